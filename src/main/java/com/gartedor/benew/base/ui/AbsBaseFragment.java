/*
 * Base fragment that leaves showing and closing the progress dialog to subclasses through
 * ProgressDialogInterface; dismissProgressBar simply forwards to dismissProgressDialog.
 */
package com.gartedor.benew.base.ui;

import android.support.v4.app.Fragment;

import com.gartedor.benew.base.ui.widget.ProgressDialogInterface;

/**
 * Fragment基类：子类提供进度框的显示与关闭
 */
public abstract class AbsBaseFragment extends Fragment implements ProgressDialogInterface {

    /**
     * 数据加载完成后关闭加载进度
     */
    public void dismissProgressBar() {
        dismissProgressDialog();
    }
}
