/*
 * Binds TradeFragment's two image buttons to its fields, routes their clicks to open and
 * bindAcount, and undoes all of this in unbind. The constructor finds each view through the Finder
 * and keeps its own reference to it. That reference lets unbind detach the listeners after the
 * fragment's fields have been cleared.
 */
package com.gartedor.benew.trade.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class TradeFragment_ViewBinding<T extends TradeFragment> implements Unbinder {
  protected T target;

  private View view2131624362;

  private View view2131624363;

  public TradeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so both buttons must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.trade_main_btn_open, "field 'tradeMainBtnOpen' and method 'open'");
    target.tradeMainBtnOpen = finder.castView(view, R.id.trade_main_btn_open, "field 'tradeMainBtnOpen'", ImageView.class);
    view2131624362 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls open only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trade_main_btn_trade, "field 'tradeMainBtnTrade' and method 'bindAcount'");
    target.tradeMainBtnTrade = finder.castView(view, R.id.trade_main_btn_trade, "field 'tradeMainBtnTrade'", ImageView.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAcount(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tradeMainBtnOpen = null;
    target.tradeMainBtnTrade = null;

    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;

    this.target = null;
  }
}
