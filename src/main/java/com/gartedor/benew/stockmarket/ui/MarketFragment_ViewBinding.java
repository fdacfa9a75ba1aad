/*
 * Assigns and later clears seven view fields of a MarketFragment for ButterKnife: a scroll view,
 * three grid views, a rank layout, a progress bar and a temperature layout.
 */
package com.gartedor.benew.stockmarket.ui;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;
import com.gartedor.benew.stockmarket.widget.TempratureLayout;

public class MarketFragment_ViewBinding<T extends MarketFragment> implements Unbinder {
  protected T target;

  /**
   * Binds seven views, so these fields in MarketFragment must not be private. rankLayout is a
   * LinearLayout and tempratureLayout a TempratureLayout; changing a view's type in the layout
   * makes the type check throw.
   */
  public MarketFragment_ViewBinding(T target, Finder finder, Object source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    // Lookups run in this order. The first missing id throws, and the fields after it stay
    // unassigned.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.stockmarket_scrollview, "field 'scrollView'", ScrollView.class);
    target.indexGV = finder.findRequiredViewAsType(source, R.id.stockmarket_index_gridview, "field 'indexGV'", GridView.class);
    target.updownGV = finder.findRequiredViewAsType(source, R.id.stockmarket_gridview_updown, "field 'updownGV'", GridView.class);
    target.benewlistGV = finder.findRequiredViewAsType(source, R.id.stockmarket_gridview_benewlist, "field 'benewlistGV'", GridView.class);
    target.rankLayout = finder.findRequiredViewAsType(source, R.id.stockmarket_rankview, "field 'rankLayout'", LinearLayout.class);
    target.tempratureBar = finder.findRequiredViewAsType(source, R.id.stockmarket_temprature, "field 'tempratureBar'", ProgressBar.class);
    target.tempratureLayout = finder.findRequiredViewAsType(source, R.id.stockmarket_temprature_layout, "field 'tempratureLayout'", TempratureLayout.class);
  }

  @Override
  public void unbind() {
    // Uses the saved target; after the first call it is null, so any second call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to its views; fragment code reading them
    // after unbind gets null.
    target.scrollView = null;
    target.indexGV = null;
    target.updownGV = null;
    target.benewlistGV = null;
    target.rankLayout = null;
    target.tempratureBar = null;
    target.tempratureLayout = null;

    // Clearing target marks this binding as spent, which the null check above relies on.
    this.target = null;
  }
}
