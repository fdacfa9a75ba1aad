/*
 * Assigns and later clears the four TextView fields of an IndexViewHolder for ButterKnife.
 */
package com.gartedor.benew.stockmarket.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class IndexViewHolder_ViewBinding<T extends IndexViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup must find a TextView under its id; otherwise findRequiredViewAsType throws and
   * names the field. Any fields after the failing one stay unassigned.
   */
  public IndexViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.indexStockName = finder.findRequiredViewAsType(source, R.id.index_stockname, "field 'indexStockName'", TextView.class);
    target.indexStockPrice = finder.findRequiredViewAsType(source, R.id.index_stockprice, "field 'indexStockPrice'", TextView.class);
    target.indexStockChange = finder.findRequiredViewAsType(source, R.id.index_stockchange, "field 'indexStockChange'", TextView.class);
    target.indexStockChg = finder.findRequiredViewAsType(source, R.id.index_stockchg, "field 'indexStockChg'", TextView.class);
  }

  @Override
  public void unbind() {
    // Uses the saved target; once cleared it is null, so calling unbind twice throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexStockName = null;
    target.indexStockPrice = null;
    target.indexStockChange = null;
    target.indexStockChg = null;

    this.target = null;
  }
}
