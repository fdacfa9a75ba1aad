/*
 * Adds one click handler to the BaseWebActivity bindings. The base_webview_bottom_btn view is
 * required, and clicks on it reach dealWithAdd through a debouncing listener. The view is kept in
 * view2131624169 so that unbind can clear its listener and drop the reference after the base class
 * has unbound.
 */
package com.gartedor.benew.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;
import com.gartedor.benew.webview.BaseWebActivity_ViewBinding;

public class FriendListActivity_ViewBinding<T extends FriendListActivity> extends BaseWebActivity_ViewBinding<T> {
  private View view2131624169;

  public FriendListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.base_webview_bottom_btn, "method 'dealWithAdd'");
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dealWithAdd(p0);
      }
    });
  }

  @Override public void unbind() {
    super.unbind();
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
  }
}
