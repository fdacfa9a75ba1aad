package com.gartedor.benew.stockdetail.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple convenience class that can {@linkplain #bind binds} views for a target object.
 */
public final class StockDetailActivity_ViewBinder implements ViewBinder<StockDetailActivity> {

    /**
     * Entry point for Butter Knife. It builds the binding that fills the four button fields and
     * wires all eight click targets.
     */
    @Override
    public Unbinder bind(Finder finder, StockDetailActivity target, Object source) {
        return new StockDetailActivity_ViewBinding<>(target, finder, source);
    }
}
