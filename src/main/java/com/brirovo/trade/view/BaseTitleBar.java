/*
 * Gives subclasses a title bar with a back button, a title text and an optional right "more"
 * button; each subclass inflates its own layout. A subclass must inflate a layout containing the
 * expected ids into this view and then call init, because every setter uses the views that init
 * looks up. The back button's right margin equals the normal title width while the more button is
 * shown, and is zero when that button is GONE.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kwl.common.utils.ResourceUtil;
import com.kwl.common.utils.StringUtil;
import com.brirovo.trade.R;

public abstract class BaseTitleBar extends LinearLayout {

    private TextView titleView;
    private ImageButton leftButton;
    private int defaultWidth = 0;

    private ImageButton rightMoreButton;

    protected void init(final Context context, AttributeSet attrs) {
        // This width is used as the back button's right margin whenever the more button is
        // showing.
        defaultWidth = ResourceUtil.getDimenPixelSize(context, R.dimen.brirovo_demo_title_width_normal);

        leftButton = (ImageButton) findViewById(R.id.titlebar_ibtn_left);

        rightMoreButton = (ImageButton) findViewById(R.id.brirovo_demo_titlebar_ibtn_right_more);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only an Activity context gets back navigation. With any other context, the click
                // does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        titleView = (TextView) findViewById(R.id.titlebar_tv_title);
        // The size from ResourceUtil.getXmlDef is applied through setTextSize(float), which reads
        // it as scaled pixels.
        int titleSize = ResourceUtil.getXmlDef(context,
                R.dimen.kwlopen_titlebar_title_textsize);
        titleView.setTextSize(titleSize);

        if (attrs != null && attrs.getAttributeCount() > 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            if (ta == null) {
                // Returning here skips only the title text. The buttons and the text size are
                // already set up.
                return;
            }
            final int N = ta.getIndexCount();
            String text = null;
            // Walks only the attributes actually set. If title_text appears it is read; otherwise
            // text stays null.
            for (int i = 0; i < N; ++i) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.TitleBar_title_text) {
                    text = ta.getString(attr);
                }
            }
            // The TypedArray is recycled before use of the text, which is safe because it was
            // already copied into a String.
            ta.recycle();
            // An empty or missing attribute leaves whatever text the layout already had.
            if (!StringUtil.isEmpty(text)) {
                titleView.setText(text);
            }
        }
    }

    public BaseTitleBar(Context context) {
        super(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitleText(CharSequence titleText) {
        titleView.setText(titleText);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleTextColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setLeftVisibility(int visibility) {
        // Any value other than VISIBLE becomes INVISIBLE rather than GONE, so the button keeps its
        // layout space.
        if (visibility != View.VISIBLE) {
            visibility = View.INVISIBLE;
        }
        leftButton.setVisibility(visibility);
    }

    public void setLeftLis(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * 设置右边更多按钮的可见性
     */
    public void setRightMoreVisibility(int visibility) {
        rightMoreButton.setVisibility(visibility);
        // Only GONE clears the margin. INVISIBLE still reserves the more button's space, so it
        // keeps the default margin.
        if (visibility == View.GONE) {
            ((LinearLayout.LayoutParams) leftButton.getLayoutParams()).rightMargin = 0;
            setLeftMarginRight(0);
        } else {
            setLeftMarginRight(defaultWidth);
        }
    }

    /**
     * Setting a listener also shows the button and restores the default margin, so callers need
     * not call setRightMoreVisibility as well.
     */
    public void setRightMoreLis(OnClickListener listener) {
        rightMoreButton.setOnClickListener(listener);
        rightMoreButton.setVisibility(VISIBLE);
        setLeftMarginRight(defaultWidth);
    }

    private void setLeftMarginRight(int right) {
        ((LinearLayout.LayoutParams) leftButton.getLayoutParams()).rightMargin = right;
        // Setting the same params object again makes the view request a new layout after the
        // margin change.
        leftButton.setLayoutParams(leftButton.getLayoutParams());
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * false hides the back button. true leaves its visibility as it is and does not show a hidden
     * button again.
     */
    public void setBack(boolean back) {
        if (!back) {
            leftButton.setVisibility(INVISIBLE);
        }
    }
}
