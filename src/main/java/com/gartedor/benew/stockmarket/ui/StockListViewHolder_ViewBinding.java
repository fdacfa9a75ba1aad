/*
 * Assigns and later clears the four TextView fields of a StockListViewHolder for ButterKnife.
 */
package com.gartedor.benew.stockmarket.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class StockListViewHolder_ViewBinding<T extends StockListViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each id must resolve to a TextView; otherwise findRequiredViewAsType throws and names the
   * field.
   */
  public StockListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.list_item_title, "field 'itemTitle'", TextView.class);
    target.itemDes = finder.findRequiredViewAsType(source, R.id.list_item_des, "field 'itemDes'", TextView.class);
    target.itemTwo = finder.findRequiredViewAsType(source, R.id.list_item_two, "field 'itemTwo'", TextView.class);
    target.itemThree = finder.findRequiredViewAsType(source, R.id.list_item_three, "field 'itemThree'", TextView.class);
  }

  @Override
  public void unbind() {
    // Uses the saved target; after the first unbind it is null, so a repeat call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemDes = null;
    target.itemTwo = null;
    target.itemThree = null;

    this.target = null;
  }
}
