/*
 * Butter Knife binder for PractiseActivity: bind passes the target, finder and source to a new
 * PractiseActivity_ViewBinding and returns that binding as the Unbinder.
 */
package com.gartedor.benew.practise.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PractiseActivity_ViewBinder implements ViewBinder<com.gartedor.benew.practise.ui.PractiseActivity> {
  @Override
  public Unbinder bind(Finder finder, com.gartedor.benew.practise.ui.PractiseActivity target, Object source) {
    return new PractiseActivity_ViewBinding<>(target, finder, source);
  }
}
