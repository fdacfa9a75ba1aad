/*
 * Creates the FriendListActivity_ViewBinding that wires the bottom button's click for a
 * FriendListActivity; the returned Unbinder later removes that wiring.
 */
package com.gartedor.benew.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListActivity_ViewBinder implements ViewBinder<FriendListActivity> {
    @Override public Unbinder bind(Finder finder, FriendListActivity target, Object source) {
        return new FriendListActivity_ViewBinding<>(target, finder, source);
    }
}
