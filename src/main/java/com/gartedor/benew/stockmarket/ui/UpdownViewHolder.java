/*
 * Holds the two TextViews of one UpdownAdapter cell. These fields are package-private so a binding
 * class in this package can assign them.
 */
package com.gartedor.benew.stockmarket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class UpdownViewHolder extends BaseViewHolder {

    @BindView(R.id.item_top_title)
    TextView topTitle;
    @BindView(R.id.item_bottom_title)
    TextView bottomTitle;

    UpdownViewHolder(View view) {
        super(view);
    }

}
