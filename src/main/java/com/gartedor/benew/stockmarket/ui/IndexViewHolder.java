/*
 * Holds the four TextViews of one IndexAdapter cell. IndexViewHolder_ViewBinding writes these
 * package-private fields from the @BindView ids.
 */
package com.gartedor.benew.stockmarket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class IndexViewHolder extends BaseViewHolder {

    @BindView(R.id.index_stockname)
    TextView indexStockName;
    @BindView(R.id.index_stockprice)
    TextView indexStockPrice;
    @BindView(R.id.index_stockchange)
    TextView indexStockChange;
    @BindView(R.id.index_stockchg)
    TextView indexStockChg;

    IndexViewHolder(View view) {
        super(view);
    }

}
