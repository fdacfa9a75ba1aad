/*
 * Tabs implement this to be told when a BaseActivity shows or hides them.
 */
package com.gartedor.benew.base.ui;

/**
 * 每一个tab必须实现
 */

public interface ITab {

    void onShow(BaseActivity activity);

    void onHide(BaseActivity baseActivity);
}
