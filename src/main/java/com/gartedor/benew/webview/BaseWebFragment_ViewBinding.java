/*
 * Sets the fragment's gap ImageView at construction and clears it on unbind. Unbind works once and
 * throws on any later call.
 */
package com.gartedor.benew.webview;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class BaseWebFragment_ViewBinding<T extends BaseWebFragment> implements Unbinder {
  protected T target;

  public BaseWebFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup runs inside source; a missing view, or a view that is not an ImageView, makes
    // binding throw.
    target.mGapView = finder.findRequiredViewAsType(source, R.id.base_webview_gap_img, "field 'mGapView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGapView = null;

    this.target = null;
  }
}
