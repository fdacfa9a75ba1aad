/*
 * Butter Knife entry point that creates an OpenCompanyListActivity_ViewBinding for the activity
 * and returns it as its Unbinder.
 */
package com.gartedor.benew.trade.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenCompanyListActivity_ViewBinder implements ViewBinder<OpenCompanyListActivity> {
  @Override public Unbinder bind(Finder finder, OpenCompanyListActivity target, Object source) {
    return new OpenCompanyListActivity_ViewBinding<>(target, finder, source);
  }
}
