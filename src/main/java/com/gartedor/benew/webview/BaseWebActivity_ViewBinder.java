/*
 * Binds a BaseWebActivity by returning a BaseWebActivity_ViewBinding, which assigns its views and
 * can later clear them.
 */
package com.gartedor.benew.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseWebActivity_ViewBinder implements ViewBinder<BaseWebActivity> {
  @Override public Unbinder bind(Finder finder, BaseWebActivity target, Object source) {
    return new BaseWebActivity_ViewBinding<>(target, finder, source);
  }
}
