/*
 * Creates a FriendProfileActivity_ViewBinding for a FriendProfileActivity target and returns it as
 * the Unbinder that later releases its bindings.
 */
package com.gartedor.benew.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendProfileActivity_ViewBinder implements ViewBinder<FriendProfileActivity> {
    @Override public Unbinder bind(Finder finder, FriendProfileActivity target, Object source) {
        return new FriendProfileActivity_ViewBinding<>(target, finder, source);
    }
}
