/*
 * Acts as the ButterKnife entry point for UpdownViewHolder. It returns a binding that assigns the
 * holder's two views from source when constructed.
 */
package com.gartedor.benew.stockmarket.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdownViewHolder_ViewBinder implements ViewBinder<UpdownViewHolder> {
    @Override
    public Unbinder bind(Finder finder, UpdownViewHolder target, Object source) {
        return new UpdownViewHolder_ViewBinding<>(target, finder, source);
    }
}
