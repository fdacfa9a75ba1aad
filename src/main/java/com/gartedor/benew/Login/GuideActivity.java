/*
 * onCreate first decides where to go. A stored user with the guest flag off goes to the main tab,
 * and a device that has already seen the guide goes to the guest screen; both routes finish this
 * activity. Otherwise it marks the guide as seen and wires a ViewPager of guide images to an icon
 * indicator. The login and guest buttons stay hidden until onPageSelected reports the last page,
 * and each button opens its screen and finishes.
 */
package com.gartedor.benew.Login;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.widget.IconPageIndicator;
import com.gartedor.benew.base.ui.widget.IconPagerAdapter;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.util.IntentUtil;

/**
 * 启动页：已登录进主页，看过引导的游客进游客页；否则显示引导：左右滑动的几张引导图，最后一页显示登录和游客按钮
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The array order is the page order. The buttons show on index length - 1, so adding an image
     * moves them to the new last page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.benew_main_guide_1,
            R.drawable.benew_main_guide_2, R.drawable.benew_main_guide_3,
            R.drawable.benew_main_guide_4};

    private View guideBtns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录直接进主页；看过引导的游客进游客页
        if (AcountUtil.getInstance().getUser(this) != null && !AcountUtil.getInstance().isGuest(this)) {
            IntentUtil.gotoMainTab(this);
            finish();
            // The return stops the guide setup below from running on an activity that is already
            // finishing.
            return;
        }
        if (!benewUtil.getInstance().isFirstGuide(this)) {
            IntentUtil.gotoGuest(this);
            finish();
            return;
        }
        // The guide is marked as seen before the pages appear, so leaving it at any point still
        // skips it on the next launch.
        benewUtil.getInstance().setFirstGuideFalse(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new GuideAdapter());
        IconPageIndicator indicator = (IconPageIndicator) findViewById(R.id.guide_indicator);
        indicator.setViewPager(viewPager);
        // Page changes reach onPageSelected through the indicator, not through a listener on the
        // pager itself.
        indicator.setOnPageChangeListener(this);

        guideBtns = findViewById(R.id.guide_btns);
        // ViewPager does not call onPageSelected for the first page it shows, so the starting
        // hidden state has to be set here.
        guideBtns.setVisibility(View.GONE);
        findViewById(R.id.guid_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the screen change runs.
                VdsAgent.onClick(this, v);
                IntentUtil.gotoLogin(GuideActivity.this, false);
                finish();
            }
        });
        findViewById(R.id.guide_guest_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtil.gotoGuest(GuideActivity.this);
                finish();
            }
        });
        setExit_App(true);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_main_guide);
    }

    @Override
    protected void dealWithHeader(View view, int flag) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 最后一页才显示按钮
        guideBtns.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class GuideAdapter extends PagerAdapter implements IconPagerAdapter {

        @Override
        public int getIconResId(int index) {
            // Every index returns the same drawable for its indicator icon.
            return R.drawable.main_guide_circle_selector;
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is made each time a page is instantiated. destroyItem removes the
            // pages that ViewPager drops.
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDE_IMAGES[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
