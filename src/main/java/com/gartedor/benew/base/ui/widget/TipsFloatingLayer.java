/*
 * Shows a full-screen, non-focusable overlay window holding a title and content text, added
 * straight to the WindowManager at application window type. show inflates the layout, fills in the
 * texts and registers a one-shot pre-draw listener that blurs the layer's drawing cache through
 * WidgetUtil. It then adds the view and, by default, wires the cancel button to hide. hide removes
 * the view and clears the context, so each instance is single-use: any later show returns false
 * because mContext is null.
 */
package com.gartedor.benew.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.WidgetUtil;

public class TipsFloatingLayer {

    public enum TipsType {

        NORMAL();

    }

    ;

    /**
     * Cleared by hide; once it is null, every later show call returns false without adding a
     * window.
     */
    private Context mContext = null;

    private int tipsShownFlgResId = 0;

    private int tipsShowImgResId = 0;

    private FrameLayout tipsLayout = null;
    private ImageView cancelBtn = null;

    public TipsFloatingLayer(Context context) {
        mContext = context;
    }



    /**
     * The public entry always lets the cancel button close the layer. It returns false and adds
     * nothing when the title is null or empty.
     */
    public boolean show(TipsType tipsType, String title, String content) {
        return show(tipsType, true, title, content);
    }

    private boolean show(TipsType tipsType, boolean isHide, String title, String content) {
        // isTipsShown always returns false, so only a missing context or an empty title stops the
        // display.
        if (mContext == null || isTipsShown(tipsType) || TextUtils.isEmpty(title)) {
            return false;
        }

        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window manager becomes the view's only container.
        tipsLayout = (FrameLayout) inflater.inflate(R.layout.benew_base_tips_layout, null);
        cancelBtn = (ImageView) tipsLayout.findViewById(R.id.benew_base_tips_cancel);

        ((TextView) tipsLayout.findViewById(R.id.benew_base_tips_title)).setText(title);
        ((TextView) tipsLayout.findViewById(R.id.benew_base_tips_content)).setText(content);

        // Blur the layer's own drawing cache once, just before it is first drawn
        tipsLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the blur runs only before the first frame, not on every
                        // later pre-draw pass.
                        tipsLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        tipsLayout.buildDrawingCache();
                        Bitmap bmp = tipsLayout.getDrawingCache();

                        WidgetUtil.getInstance().blur(bmp, tipsLayout, mContext);

                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });

        // MATCH_PARENT in both directions covers the whole app window. FLAG_NOT_FOCUSABLE leaves
        // key input with the window underneath, and the translucent pixel format lets alpha in the
        // layer show what lies below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

            mWindowManager.addView(tipsLayout, lp);


        // When isHide is false the cancel button gets no listener, so only an explicit hide call
        // removes the layer.
        if (isHide) {

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    hide();
                }
            });
        }
        return true;
    }

    private Boolean isTipsShown(TipsType tipsType) {
        return false;
    }

    public void hide() {



        // Guarding on both fields makes a second hide call do nothing instead of removing a view
        // that is no longer attached.
        if (tipsLayout != null && mContext != null) {
            WindowManager mWindowManager =
                    (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(tipsLayout);
            tipsLayout = null;
        }

        // Dropped even when no view was shown, so this instance cannot show again.
        mContext = null;
    }
}
