package com.gartedor.benew.base.ui.widget;

/**
 * Supplies an icon resource for each page index, for icon-based indicators.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
