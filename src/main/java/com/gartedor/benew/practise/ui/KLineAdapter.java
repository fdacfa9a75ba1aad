/*
 * Pages through a fixed list of prebuilt StockView instances. Each page is the list's own view,
 * added to the pager when needed and removed when paged out. Every indicator dot uses the same
 * selector drawable.
 */
package com.gartedor.benew.practise.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.IconPagerAdapter;
import com.gartedor.stock.widget.StockView;

import java.util.ArrayList;

/**
 * 相似股K线图的ViewPager适配器，每页一个StockView，指示器用圆点图标
 */
public class KLineAdapter extends PagerAdapter implements IconPagerAdapter {

    private ArrayList<StockView> stockViews;

    public KLineAdapter(ArrayList<StockView> stockViews) {
        this.stockViews = stockViews;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.prepare_circle_selector;
    }

    @Override
    public int getCount() {
        return stockViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StockView stockView = stockViews.get(position);
        // The view is reused rather than inflated, so it must not still have a parent; destroyItem
        // removing it first keeps that true.
        container.addView(stockView);
        return stockView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
