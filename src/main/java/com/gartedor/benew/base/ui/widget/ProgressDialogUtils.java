/*
 * Wraps one indeterminate ProgressDialog for an activity, queuing show and dismiss on a shared
 * static Handler so they run in posting order, while removeProgressDialog dismisses at once on the
 * calling thread. Cancelling the dialog can forward to the activity's back handling.
 */
package com.gartedor.benew.base.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.gartedor.benew.R;

public class ProgressDialogUtils implements ProgressDialogInterface {

    /**
     * Created when the class loads, so it is bound to that thread's Looper and shared by all
     * instances.
     */
    private static Handler mHandler = new Handler();
    private Activity mActivity = null;
    /**
     * Defaults to true; the boolean show overload sets it, and it persists for later plain show
     * calls.
     */
    private boolean isActivityBack = true;
    private ProgressDialog mProgressDialog = null;
    private View layout;
    private ShowRunnable showRunnable = new ShowRunnable();
    private DismissRunnable dismissRunnable = new DismissRunnable();

    public ProgressDialogUtils(Activity activity) {
        mActivity = activity;
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            int version = Build.VERSION.SDK_INT;
            if (version >= 21) {
                mProgressDialog = new ProgressDialog(mActivity, R.style.benew_base_progressdialog);
            } else {
                mProgressDialog = new ProgressDialog(mActivity);
            }
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            // Cancel comes from the back key, since touching outside does not cancel; with
            // isActivityBack true it also runs the activity's back handling.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (isActivityBack) {
                        mActivity.onBackPressed();
                    }
                }
            });
        }
    }

    public void setCancel(boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
    }

    /**
     * Needs layout, which exists only after a queued show has run; each show inflates a new
     * layout, so text set earlier is lost.
     */
    public void setDescription(String description) {
        ((TextView) layout.findViewById(R.id.benew_base_progress_tv)).setText(description);
    }

    private void dismissProgressDialogImmediatily() {
        synchronized (ProgressDialogUtils.this) {
            // Skipped while the activity is finishing and when the dialog is not showing.
            if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            if (mProgressDialog != null) {
                VdsAgent.showDialog(mProgressDialog);
                // The content view is replaced after the dialog is shown through VdsAgent.
                layout = LayoutInflater.from(mActivity).inflate(R.layout.benew_base_progress, null);
                mProgressDialog.setContentView(layout);
            }
        }
    }

    private class DismissRunnable implements Runnable {
        @Override
        public void run() {
            dismissProgressDialogImmediatily();
        }
    }

    @Override
    public void showProgressDialog(boolean isBack) {
        isActivityBack = isBack;
        showProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        mHandler.post(showRunnable);
    }

    @Override
    public void dismissProgressDialog() {
        // Queued behind any pending show, so show followed by dismiss hides the dialog;
        // removeProgressDialog instead acts immediately, and a show still in the queue will appear
        // after it.
        mHandler.post(dismissRunnable);
    }

    @Override
    public void removeProgressDialog() {
        dismissProgressDialogImmediatily();
    }
}
