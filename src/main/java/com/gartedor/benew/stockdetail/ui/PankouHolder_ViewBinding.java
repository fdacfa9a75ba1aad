/*
 * Fills a PankouHolder's four row views by looking each id up in the source through the finder,
 * then clears them again on unbind.
 */
package com.gartedor.benew.stockdetail.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class PankouHolder_ViewBinding<T extends PankouHolder> implements Unbinder {
  protected T target;

  public PankouHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each text view is looked up by id and cast to TextView; the quoted string names the field
    // for the finder's error message if the view is absent.
    target.pankouState = finder.findRequiredViewAsType(source, R.id.stockdetial_pankou_state, "field 'pankouState'", TextView.class);
    target.pankouPrice = finder.findRequiredViewAsType(source, R.id.stockdetial_pankou_price, "field 'pankouPrice'", TextView.class);
    target.pankouVolume = finder.findRequiredViewAsType(source, R.id.stockdetial_pankou_volume, "field 'pankouVolume'", TextView.class);
    // The divider needs no cast, so it is kept as a plain View.
    target.pankouDivider = finder.findRequiredView(source, R.id.stockdetial_pankou_divider, "field 'pankouDivider'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pankouState = null;
    target.pankouPrice = null;
    target.pankouVolume = null;
    target.pankouDivider = null;

    // Clearing target marks this binding as used and stops it holding the holder.
    this.target = null;
  }
}
