/*
 * Assigns the activity's bottom RadioGroup field in the constructor and clears it in unbind. Each
 * binding can be unbound only once.
 */
package com.gartedor.benew.main.ui;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

/**
 * Binds MainTabActivity's bottom tab group.
 */
public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  protected T target;

  public MainTabActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RadioGroup.
    target.bottomRG = finder.findRequiredViewAsType(source, R.id.main_bottom_radiogroup, "field 'bottomRG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomRG = null;

    this.target = null;
  }
}
