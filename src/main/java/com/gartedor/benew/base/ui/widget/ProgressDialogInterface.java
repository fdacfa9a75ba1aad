/*
 * Progress dialog contract shared by BaseFragment, BaseUIInterface and ProgressDialogUtils.
 */
package com.gartedor.benew.base.ui.widget;

public interface ProgressDialogInterface {

    void showProgressDialog(boolean isActivityBack);

    void showProgressDialog();

    void dismissProgressDialog();

    void removeProgressDialog();
}
