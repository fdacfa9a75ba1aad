/*
 * Horizontal strip of icons, one per ViewPager page, with the current page's icon selected.
 * setViewPager binds a pager whose adapter must also be an IconPagerAdapter, makes this view the
 * pager's page listener and builds the icons through notifyDataSetChanged. Page events come back
 * through the OnPageChangeListener methods: onPageSelected moves the selection, and all three are
 * passed on to the listener given to setOnPageChangeListener, because the pager holds only one
 * listener and that is this view.
 */
package com.gartedor.benew.base.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图标页码指示器：ViewPager每页一个图标（由IconPagerAdapter给出），当前页的图标为选中状态。
 * 接管ViewPager的页面监听，再转给setOnPageChangeListener设置的监听。
 */
public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Child i of this layout is the icon for page i; it is the only child of the scroll view.
     */
    private final LinearLayout mIconsLayout;

    private ViewPager mViewPager;
    /**
     * The outside listener hears page events only through this view.
     */
    private ViewPager.OnPageChangeListener mListener;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        // WRAP_CONTENT width lets the row grow wider than the strip, which is what makes it
        // scrollable.
        addView(mIconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, so the icons are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so its events stop arriving here.
            mViewPager.setOnPageChangeListener(null);
        }
        // The adapter must be set before binding, since the icons are built from it.
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // Replaces whatever page listener the pager had before.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The pager is moved first; the icons below then follow the requested item.
        mViewPager.setCurrentItem(item);

        int tabCount = mIconsLayout.getChildCount();
        // Exactly one icon ends up selected when item is in range; an out-of-range item clears
        // them all.
        for (int i = 0; i < tabCount; i++) {
            mIconsLayout.getChildAt(i).setSelected(i == item);
        }
        // An item outside 0..tabCount-1, such as 0 when the adapter is empty, skips the scroll
        // because getChildAt would return null.
        if (item >= 0 && item < tabCount) {
            // Keeps the selected icon inside the visible part of the strip.
            smoothScrollTo(mIconsLayout.getChildAt(item).getLeft(), 0);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the icons from scratch; call it after the adapter's count or icons change. It
        // reads mViewPager, so it works only after setViewPager.
        mIconsLayout.removeAllViews();
        // The pager's adapter must implement IconPagerAdapter.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(iconAdapter.getIconResId(i));
            mIconsLayout.addView(view);
        }
        // Reapplies the current page's selection to the new icons.
        setCurrentItem(mViewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The strip is updated before the outside listener runs, so that listener sees the new
        // page already selected.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }
}
