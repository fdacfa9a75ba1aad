/*
 * Butter Knife entry point that creates a TradeCompanyListActivity_ViewBinding for the activity
 * and returns it as its Unbinder.
 */
package com.gartedor.benew.trade.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeCompanyListActivity_ViewBinder implements ViewBinder<TradeCompanyListActivity> {
  @Override public Unbinder bind(Finder finder, TradeCompanyListActivity target, Object source) {
    return new TradeCompanyListActivity_ViewBinding<>(target, finder, source);
  }
}
