/*
 * Assigns the activity's company ListView in the constructor and clears it in unbind. A second
 * unbind throws because target is already null.
 */
package com.gartedor.benew.trade.ui;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

public class OpenCompanyListActivity_ViewBinding<T extends OpenCompanyListActivity> implements Unbinder {
  protected T target;

  public OpenCompanyListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view found is not a ListView.
    target.companyListView = finder.findRequiredViewAsType(source, R.id.trade_company_list_listview, "field 'companyListView'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyListView = null;

    this.target = null;
  }
}
