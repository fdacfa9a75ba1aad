/*
 * Binds GuestActivity's views for Butter Knife: the constructor looks up each required view by id,
 * stores it in the target's field, and wires the login and begin buttons to gotoLogin and
 * gotoPractise; unbind reverses all of it.
 */
package com.gartedor.benew.guest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;
import com.gartedor.stock.widget.StockView;

public class GuestActivity_ViewBinding<T extends GuestActivity>
  implements Unbinder
{
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  protected T target;
  /**
   * Kept so unbind can detach the click listeners from the two buttons.
   */
  private View view2131624171;
  private View view2131624172;

  public GuestActivity_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredView throws if the layout lacks the id, with the description naming the field
    // and method; castView throws if the view is not a Button.
    View view = finder.findRequiredView(source, R.id.guest_prepare_login_btn, "field 'loginBtn' and method 'gotoLogin'");
    target.loginBtn = finder.castView(view, R.id.guest_prepare_login_btn, "field 'loginBtn'", Button.class);
    this.view2131624171 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before calling the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.gotoLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guest_prepare_begin_btn, "field 'beginBtn' and method 'gotoPractise'");
    target.beginBtn = finder.castView(view, R.id.guest_prepare_begin_btn, "field 'beginBtn'", Button.class);
    this.view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.gotoPractise(p0);
      }
    });
    target.stockNameTV = finder.findRequiredViewAsType(source, R.id.guese_prepare_stockname_tv, "field 'stockNameTV'", TextView.class);
    target.stockCodeTV = finder.findRequiredViewAsType(source, R.id.guest_prepare_stockcode_tv, "field 'stockCodeTV'", TextView.class);
    target.mStockView = finder.findRequiredViewAsType(source, R.id.guest_prepare_stockview, "field 'mStockView'", StockView.class);
    target.stockInfoTV = finder.findRequiredViewAsType(source, R.id.guest_prepare_stock_info, "field 'stockInfoTV'", TextView.class);
    target.shakeLayout = finder.findRequiredViewAsType(source, R.id.guest_shake_frame, "field 'shakeLayout'", LinearLayout.class);
  }

  public void unbind()
  {
    // Target fields are cleared and listeners removed before target is dropped last, so a repeat
    // call fails the null check with IllegalStateException.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.loginBtn = null;
    target.beginBtn = null;
    target.stockNameTV = null;
    target.stockCodeTV = null;
    target.mStockView = null;
    target.stockInfoTV = null;
    target.shakeLayout = null;
    this.view2131624171.setOnClickListener(null);
    this.view2131624171 = null;
    this.view2131624172.setOnClickListener(null);
    this.view2131624172 = null;
    this.target = null;
  }
}
