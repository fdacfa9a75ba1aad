/*
 * Holds the five TextViews of one BenewListAdapter cell. The fields are package-private so
 * BenewListViewHolder_ViewBinding, in the same package, can assign them from the @BindView ids.
 */
package com.gartedor.benew.stockmarket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class BenewListViewHolder extends BaseViewHolder {

    @BindView(R.id.item_one)
    TextView itemOne;
    @BindView(R.id.item_two)
    TextView itemTwo;
    @BindView(R.id.item_three)
    TextView itemThree;
    @BindView(R.id.item_bottom_left)
    TextView itemBottomLeft;
    @BindView(R.id.item_bottom_right)
    TextView itemBottomRight;

    BenewListViewHolder(View view) {
        super(view);
    }

}
