/*
 * Wires the detail screen's four buttons and their four surrounding layouts to the activity's
 * click handlers. Each button is cast into its activity field, and both the button and its layout
 * get a debounced listener calling gotoBuy, gotoSell, gotoPractise or gotoAddStock, so they share
 * one action. unbind clears the fields and listeners and may run only once.
 */
package com.gartedor.benew.stockdetail.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class StockDetailActivity_ViewBinding<T extends StockDetailActivity> implements Unbinder {
  /**
   * Kept until unbind; null marks that the bindings have already been cleared.
   */
  protected T target;

  private View buyBtnView;

  private View sellBtnView;

  private View practiseBtnView;

  private View addStockBtnView;

  private View buyLayoutView;

  private View sellLayoutView;

  private View addStockLayoutView;

  private View practiseLayoutView;

  /**
   * findRequiredView fails when an id is absent from source; the description strings name the
   * field and method in that error.
   */
  public StockDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.stockdetail_buy_btn, "field 'buyBtn' and method 'gotoBuy'");
    target.buyBtn = finder.castView(view, R.id.stockdetail_buy_btn, "field 'buyBtn'", Button.class);
    buyBtnView = view;
    // The debounced listener ignores a click that follows another debounced click before the main
    // thread re-enables them, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBuy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_sell_btn, "field 'sellBtn' and method 'gotoSell'");
    target.sellBtn = finder.castView(view, R.id.stockdetail_sell_btn, "field 'sellBtn'", Button.class);
    sellBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSell(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_practise_btn, "field 'practiseBtn' and method 'gotoPractise'");
    target.practiseBtn = finder.castView(view, R.id.stockdetail_practise_btn, "field 'practiseBtn'", Button.class);
    practiseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPractise(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_addstock_btn, "field 'addStockBtn' and method 'gotoAddStock'");
    target.addStockBtn = finder.castView(view, R.id.stockdetail_addstock_btn, "field 'addStockBtn'", Button.class);
    addStockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddStock(p0);
      }
    });
    // Layouts are bound only for their click method and get no field in the activity.
    view = finder.findRequiredView(source, R.id.stockdetail_buybtn_layout, "method 'gotoBuy'");
    buyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBuy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_sellbtn_layout, "method 'gotoSell'");
    sellLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSell(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_addstockbtn_layout, "method 'gotoAddStock'");
    addStockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddStock(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stockdetail_practisebtn_layout, "method 'gotoPractise'");
    practiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPractise(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyBtn = null;
    target.sellBtn = null;
    target.practiseBtn = null;
    target.addStockBtn = null;

    // Removing the listeners keeps the views from referencing the activity through target.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    sellBtnView.setOnClickListener(null);
    sellBtnView = null;
    practiseBtnView.setOnClickListener(null);
    practiseBtnView = null;
    addStockBtnView.setOnClickListener(null);
    addStockBtnView = null;
    buyLayoutView.setOnClickListener(null);
    buyLayoutView = null;
    sellLayoutView.setOnClickListener(null);
    sellLayoutView = null;
    addStockLayoutView.setOnClickListener(null);
    addStockLayoutView = null;
    practiseLayoutView.setOnClickListener(null);
    practiseLayoutView = null;

    this.target = null;
  }
}
