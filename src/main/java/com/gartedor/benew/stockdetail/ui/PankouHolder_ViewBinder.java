/*
 * Binder for PankouHolder: given a finder and a source, it creates a PankouHolder_ViewBinding and
 * returns it as the Unbinder.
 */
package com.gartedor.benew.stockdetail.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PankouHolder_ViewBinder implements ViewBinder<PankouHolder> {
  @Override public Unbinder bind(Finder finder, PankouHolder target, Object source) {
    return new PankouHolder_ViewBinding<>(target, finder, source);
  }
}
