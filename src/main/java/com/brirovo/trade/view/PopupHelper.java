/*
 * Shows a given content view as a drop-down popup below an anchor view and keeps an arrow
 * indicator in step with it. The PopupWindow is created on the first show and reused after that.
 * onDismiss hides the arrow view stored by toggle, so toggle must have run before the popup is
 * dismissed.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brirovo.trade.QHTApp;
import com.brirovo.trade.R;

public class PopupHelper implements PopupWindow.OnDismissListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private View arrowView;

    public PopupHelper(Activity activity, View contentView) {
        this.contentView = contentView;
        this.activity = activity;
    }

    /**
     * 只显示 但是不释放
     */
    public void show(View v) {
        if (popupWindow == null) {
            // The width is the app-wide QHTApp.screenWidth, and the height wraps the content.
            popupWindow = new PopupWindow(contentView, QHTApp.screenWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.KWLPopupWindowAnimation);   //设置pop弹出和影藏的动画
            popupWindow.setFocusable(false);
            // Outside-touchable, so a tap outside the content dismisses the popup, which in turn
            // calls onDismiss.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);

        }

        // Asking to show a popup that is already visible does nothing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (popupWindow.getContentView() != contentView) {
                popupWindow.setContentView(contentView);
            }

            if (!(popupWindow instanceof PopupWindow)) {
                popupWindow.showAsDropDown(v, 0, 0);
            } else {
                // Displays the popup directly below v with no x or y offset.
                VdsAgent.showAsDropDown(popupWindow, v, 0, 0);
            }
        }

    }

    @Override
    public void onDismiss() {
        arrowView.setVisibility(View.GONE);
    }

    /**
     * 释放popWindow
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Keeps arrowView in step: visible after show, gone after any dismiss (here or by an outside touch).
     */
    public void toggle(View v,View arrowView) {
        this.arrowView = arrowView;
        if (popupWindow == null) {
            show(v);
            arrowView.setVisibility(View.VISIBLE);
        } else if (popupWindow.isShowing()) {
            dismiss();
            arrowView.setVisibility(View.GONE);
        } else {
            show(v);
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {

        // Returns false before the first show, because the window does not exist yet.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

}
