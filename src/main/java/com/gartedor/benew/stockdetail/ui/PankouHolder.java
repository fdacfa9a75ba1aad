/*
 * View holder for one order-book row, holding the state label, price, volume and divider views.
 * Each BindView annotation ties a field to a view id, and PankouHolder_ViewBinding assigns the
 * fields from the row view.
 */
package com.gartedor.benew.stockdetail.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class PankouHolder extends BaseViewHolder {

    /**
     * Fields are package-private, not private, so PankouHolder_ViewBinding in the same package can
     * assign them directly.
     */
    @BindView(R.id.stockdetial_pankou_state)
    TextView pankouState;
    @BindView(R.id.stockdetial_pankou_price)
    TextView pankouPrice;
    @BindView(R.id.stockdetial_pankou_volume)
    TextView pankouVolume;
    @BindView(R.id.stockdetial_pankou_divider)
    View pankouDivider;

    PankouHolder(View convertView) {
        super(convertView);
    }
}
