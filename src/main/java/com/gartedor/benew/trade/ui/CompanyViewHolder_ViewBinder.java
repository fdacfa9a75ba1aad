/*
 * Butter Knife entry point that creates a CompanyViewHolder_ViewBinding for a holder and returns
 * it as the Unbinder for those views.
 */
package com.gartedor.benew.trade.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyViewHolder_ViewBinder implements ViewBinder<CompanyViewHolder> {
  @Override public Unbinder bind(Finder finder, CompanyViewHolder target, Object source) {
    return new CompanyViewHolder_ViewBinding<>(target, finder, source);
  }
}
