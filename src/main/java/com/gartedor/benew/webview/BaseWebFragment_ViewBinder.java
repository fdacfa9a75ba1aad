/*
 * Binds a BaseWebFragment by returning a BaseWebFragment_ViewBinding, which assigns its views and
 * can later clear them.
 */
package com.gartedor.benew.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseWebFragment_ViewBinder implements ViewBinder<BaseWebFragment> {
  @Override public Unbinder bind(Finder finder, BaseWebFragment target, Object source) {
    return new BaseWebFragment_ViewBinding<>(target, finder, source);
  }
}
