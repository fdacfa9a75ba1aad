/*
 * Acts as the ButterKnife entry point for MarketFragment. It returns a binding that assigns the
 * fragment's seven views from source when constructed.
 */
package com.gartedor.benew.stockmarket.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketFragment_ViewBinder implements ViewBinder<MarketFragment> {
  @Override
  public Unbinder bind(Finder finder, MarketFragment target, Object source) {
    return new MarketFragment_ViewBinding<>(target, finder, source);
  }
}
