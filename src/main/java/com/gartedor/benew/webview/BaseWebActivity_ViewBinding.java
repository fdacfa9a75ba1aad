/*
 * Fills BaseWebActivity's bottom button and gap image fields from the source hierarchy when
 * constructed, and sets them back to null on unbind.
 */
package com.gartedor.benew.webview;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class BaseWebActivity_ViewBinding<T extends BaseWebActivity> implements Unbinder {
  protected T target;

  public BaseWebActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBottomBtn = finder.findRequiredViewAsType(source, R.id.base_webview_bottom_btn, "field 'mBottomBtn'", Button.class);
    target.mGapView = finder.findRequiredViewAsType(source, R.id.base_webview_gap_img, "field 'mGapView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBtn = null;
    target.mGapView = null;

    this.target = null;
  }
}
