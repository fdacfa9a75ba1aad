package com.gartedor.benew.base.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * The indicator listens to page changes itself. Events are passed on to the listener given in
 * setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    /**
     * initialPosition chooses the page that is selected first.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     * <p>
     * This <strong>must</strong> be used if you need to set the page before the views are drawn on screen (e.g., default
     * start page).
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
}
