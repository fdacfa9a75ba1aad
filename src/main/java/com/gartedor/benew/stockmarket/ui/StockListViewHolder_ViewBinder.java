/*
 * Acts as the ButterKnife entry point for StockListViewHolder. It returns a binding that assigns
 * the holder's four views from source when built.
 */
package com.gartedor.benew.stockmarket.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StockListViewHolder_ViewBinder implements ViewBinder<StockListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, StockListViewHolder target, Object source) {
        return new StockListViewHolder_ViewBinding<>(target, finder, source);
    }
}
