/*
 * Assigns and later clears the five TextView fields of a BenewListViewHolder for ButterKnife.
 */
package com.gartedor.benew.stockmarket.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class BenewListViewHolder_ViewBinding<T extends BenewListViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and type-checked: a missing id, or a view that is not a TextView,
   * makes findRequiredViewAsType throw with the field named in the message.
   */
  public BenewListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemOne = finder.findRequiredViewAsType(source, R.id.item_one, "field 'itemOne'", TextView.class);
    target.itemTwo = finder.findRequiredViewAsType(source, R.id.item_two, "field 'itemTwo'", TextView.class);
    target.itemThree = finder.findRequiredViewAsType(source, R.id.item_three, "field 'itemThree'", TextView.class);
    target.itemBottomLeft = finder.findRequiredViewAsType(source, R.id.item_bottom_left, "field 'itemBottomLeft'", TextView.class);
    target.itemBottomRight = finder.findRequiredViewAsType(source, R.id.item_bottom_right, "field 'itemBottomRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // Uses the saved target; after the first unbind the target is null, so a second call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to its views.
    target.itemOne = null;
    target.itemTwo = null;
    target.itemThree = null;
    target.itemBottomLeft = null;
    target.itemBottomRight = null;

    this.target = null;
  }
}
