/*
 * Butter Knife view binder: bind returns a new LoginActivity_ViewBinding for the target, finder
 * and source, as its Unbinder.
 */
package com.gartedor.benew.Login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
    @Override
    public Unbinder bind(Finder finder, LoginActivity target, Object source) {
        return new LoginActivity_ViewBinding(target, finder, source);
    }
}
