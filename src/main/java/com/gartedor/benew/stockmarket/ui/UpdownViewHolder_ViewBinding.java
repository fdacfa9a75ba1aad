/*
 * Binds the two title TextViews of an UpdownViewHolder to the views with matching ids in source,
 * and clears them again on unbind.
 */
package com.gartedor.benew.stockmarket.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class UpdownViewHolder_ViewBinding<T extends UpdownViewHolder> implements Unbinder {
  protected T target;

  public UpdownViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.topTitle = finder.findRequiredViewAsType(source, R.id.item_top_title, "field 'topTitle'", TextView.class);
    target.bottomTitle = finder.findRequiredViewAsType(source, R.id.item_bottom_title, "field 'bottomTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: target is cleared at the end, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTitle = null;
    target.bottomTitle = null;

    this.target = null;
  }
}
