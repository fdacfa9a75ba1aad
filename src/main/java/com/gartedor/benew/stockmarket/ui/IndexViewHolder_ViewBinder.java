/*
 * Acts as the ButterKnife entry point for IndexViewHolder. It returns a binding that assigns the
 * holder's four views from source as soon as it is built.
 */
package com.gartedor.benew.stockmarket.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexViewHolder_ViewBinder implements ViewBinder<IndexViewHolder> {
    @Override
    public Unbinder bind(Finder finder, IndexViewHolder target, Object source) {
        return new IndexViewHolder_ViewBinding<>(target, finder, source);
    }
}
