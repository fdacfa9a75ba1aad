/*
 * Gives Butter Knife its entry point for GuestActivity: bind returns a new
 * GuestActivity_ViewBinding, which binds at once and is the Unbinder.
 */
package com.gartedor.benew.guest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuestActivity_ViewBinder
  implements ViewBinder<GuestActivity>
{
  public Unbinder bind(Finder finder, GuestActivity target, Object source)
  {
    return new GuestActivity_ViewBinding<>(target, finder, source);
  }
}
