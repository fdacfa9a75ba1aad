/*
 * Each of the three constructors calls its super constructor and then initView. initView sets the
 * background colour, inflates the common title layout as children of this view, and then calls the
 * base class init with the same attributes.
 */
package com.brirovo.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.brirovo.trade.R;

/**
 * 普通标题栏: 返回按钮和标题
 */
public class CommonTitleBar extends BaseTitleBar {

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonTitleBar(Context context) {
        super(context);
        // This constructor is used from code, so it passes null attrs and init gets no XML
        // attributes.
        initView(context, null);
    }

    /**
     * The layout must be inflated into this view before init, because init looks up the shared
     * title views in it.
     */
    private void initView(Context context, AttributeSet attrs) {
        setBackgroundResource(R.color.brirovo_demo_titlebar_background);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.brirovo_demo_title_bar_common, this, true);
        init(context, attrs);
    }
}
