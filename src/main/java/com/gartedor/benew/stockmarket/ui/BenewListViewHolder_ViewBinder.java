/*
 * Acts as the ButterKnife entry point for BenewListViewHolder. It returns a binding that looks up
 * and assigns the holder's views from source as soon as it is built.
 */
package com.gartedor.benew.stockmarket.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BenewListViewHolder_ViewBinder implements ViewBinder<BenewListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, BenewListViewHolder target, Object source) {
        return new BenewListViewHolder_ViewBinding<>(target, finder, source);
    }
}
