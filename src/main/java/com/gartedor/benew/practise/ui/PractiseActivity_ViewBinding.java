/*
 * Fills the activity's tipsLayout field from the view tree when constructed, and unbind() clears
 * that field again so the activity no longer holds the view.
 */
package com.gartedor.benew.practise.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class PractiseActivity_ViewBinding<T extends PractiseActivity> implements Unbinder {
  protected T target;

  public PractiseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tipsLayout = finder.findRequiredViewAsType(source, R.id.practise_tips, "field 'tipsLayout'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind() fails here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsLayout = null;

    this.target = null;
  }
}
