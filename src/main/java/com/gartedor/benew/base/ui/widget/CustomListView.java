/*
 * ListView meant to sit inside a scroll container: it always measures itself tall enough for all
 * its rows, so it never scrolls on its own and the outer view does the scrolling.
 */
package com.gartedor.benew.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView：按全部条目的高度展开，自身不滚动
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size the spec can hold makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Integer.MAX_VALUE >> 2 above is the largest
        // size that fits, because a MeasureSpec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
