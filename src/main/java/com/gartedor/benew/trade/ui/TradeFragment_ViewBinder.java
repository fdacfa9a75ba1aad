/*
 * Creates a TradeFragment_ViewBinding for the target, so the view-binding library can fill
 * TradeFragment's fields and click handlers.
 */
package com.gartedor.benew.trade.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeFragment_ViewBinder implements ViewBinder<TradeFragment> {
  @Override
  public Unbinder bind(Finder finder, TradeFragment target, Object source) {
    return new TradeFragment_ViewBinding<>(target, finder, source);
  }
}
