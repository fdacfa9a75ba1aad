/*
 * Connects Butter Knife to MainTabActivity: bind passes the target, finder and source to
 * MainTabActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.gartedor.benew.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTabActivity_ViewBinder implements ViewBinder<MainTabActivity> {
  @Override
  public Unbinder bind(Finder finder, MainTabActivity target, Object source) {
    return new MainTabActivity_ViewBinding<>(target, finder, source);
  }
}
