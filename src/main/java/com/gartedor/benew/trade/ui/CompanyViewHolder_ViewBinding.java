/*
 * Looks up the six row views of a CompanyViewHolder in source by id and stores them in the
 * holder's fields. unbind nulls them again, so the holder no longer references the row's views.
 */
package com.gartedor.benew.trade.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class CompanyViewHolder_ViewBinding<T extends CompanyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType fails when the id is missing or the view has another type, and the
   * quoted field name goes into that error.
   */
  public CompanyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.companyLayout = finder.findRequiredViewAsType(source, R.id.trade_company_item_layout, "field 'companyLayout'", RelativeLayout.class);
    target.companyImg = finder.findRequiredViewAsType(source, R.id.trade_company_item_img, "field 'companyImg'", ImageView.class);
    target.companyName = finder.findRequiredViewAsType(source, R.id.trade_company_item_name, "field 'companyName'", TextView.class);
    target.companyDes = finder.findRequiredViewAsType(source, R.id.trade_company_item_des, "field 'companyDes'", TextView.class);
    target.arrowImg = finder.findRequiredViewAsType(source, R.id.trade_company_item_arrow, "field 'arrowImg'", ImageView.class);
    target.openTxt = finder.findRequiredViewAsType(source, R.id.trade_company_item_open, "field 'openTxt'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyLayout = null;
    target.companyImg = null;
    target.companyName = null;
    target.companyDes = null;
    target.arrowImg = null;
    target.openTxt = null;

    this.target = null;
  }
}
