/*
 * Holds the four TextViews of one StockListAdapter row. StockListViewHolder_ViewBinding writes
 * these package-private fields from the @BindView ids.
 */
package com.gartedor.benew.stockmarket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class StockListViewHolder extends BaseViewHolder {

    @BindView(R.id.list_item_title)
    TextView itemTitle;
    @BindView(R.id.list_item_des)
    TextView itemDes;
    @BindView(R.id.list_item_two)
    TextView itemTwo;
    @BindView(R.id.list_item_three)
    TextView itemThree;

    StockListViewHolder(View view) {
        super(view);
    }

}
