/*
 * Shows a web page full screen, taking its title and URL from the launching Intent. onCreate reads
 * the extras, sets up the header and the WebView, shows an animated placeholder, registers with
 * EventBus and posts the first load. The placeholder gives way to the page when a LoadStateEvent
 * arrives saying loading has ended. Pages reach native code through a JavaScriptInterface named
 * "android". Pausing turns off JavaScript and the WebView, and resuming turns them back on and
 * asks the page to refresh.
 */
package com.gartedor.benew.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;

import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity {
    /**
     * title
     */
    protected String mTitle = null;
    /**
     * url
     */
    private String mUrl = null;
    /**
     * webview
     */
    private WebView mWebView = null;
    /**
     * WebView 的 loadUrl(String, Map) 方法
     */
    private Method mLoadUrl = null;
    private CookieManager cm = null;
    protected AnimationDrawable mGapAnimation;
    @BindView(R.id.base_webview_gap_img) protected ImageView mGapView;
    @BindView(R.id.base_webview_bottom_btn) protected Button mBottomBtn;
    /**
     * Set only after WebView.onPause was invoked without error, so onResume resumes the view only
     * when it was actually paused.
     */
    private boolean isOnPause = false;
    /**
     * Created on the thread that builds the activity, so it runs work on the main looper.
     * onLoadStateEvent uses it to reach the UI thread, and it is also handed to
     * JavaScriptInterface.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private JavaScriptInterface javaScriptInterface;
    private TrainingHistoryDTO trainingHistoryDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because initView decides on the header from mTitle and
        // loadFirstPage loads mUrl.
        getDataFromIntent();
        initView();
        // Registration comes before the load is posted, so a LoadStateEvent sent while the page
        // loads reaches onLoadStateEvent. Events posted before registering would not be delivered.
        EventBus.getDefault().register(this);
        showLoading(true);
        loadFirstPage();  //加载页面
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_base_webview_act);
    }

    private void getDataFromIntent() {
        final Intent intent = getIntent();
        mTitle = intent.getStringExtra("webview_title");
        mUrl = intent.getStringExtra("webview_url");
        trainingHistoryDTO = (TrainingHistoryDTO)getIntent().getExtras().getSerializable("practise_resutlt_item");
    }

    private void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            super.initHeaderView();
            headerView.setVisibility(View.VISIBLE);
            headerView.setHeaderTitle(mTitle);
            headerView.setLeftType(1);
        }
        mBottomBtn.setVisibility(View.GONE);
        initWebView();
        initErrorView();
    }

    /**
     * 设置加载进度条的显示与隐藏
     *
     * @param isLoading
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            mWebView.setVisibility(View.GONE);
            mGapView.setVisibility(View.VISIBLE);

            // The background is fetched once and cached. If it is null, nothing starts and the
            // next call tries again.
            if (mGapAnimation == null) {
                mGapAnimation = (AnimationDrawable) mGapView.getBackground();
            }

            if (mGapAnimation != null) {
                mGapAnimation.start();
            }

        } else {
            mWebView.setVisibility(View.VISIBLE);
            mGapView.setVisibility(View.GONE);
            if (mGapAnimation != null) {
                mGapAnimation.stop();
            }
        }
    }

    /**
     * Turns on JavaScript and DOM storage and fits pages to the screen width with wide viewport
     * and overview mode. It keeps pinch zoom but hides the on-screen zoom buttons. Each settings
     * step is skipped when the view or its settings are null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.base_webview);
        WebSettings webSettings = null;
        if (mWebView != null) {
            webSettings = mWebView.getSettings();
        }
        if (webSettings != null) {
            //开启JavaScript支持
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //启用Storage API
            webSettings.setDomStorageEnabled(true);
        }

        //隐藏缩放按钮
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11, setDisplayZoomControls hides the buttons. Older releases fall back to
            // getControlls.
            if (webSettings != null) {
                webSettings.setDisplayZoomControls(false);
            }

        } else
            getControlls();

        doSecurityControll();//防止searchBox_Javascriptinterface远程"代码执行"漏洞

        if (mWebView != null) {
            VdsAgent.setWebChromeClient(mWebView, new CustomWebChromeClient(this));
            mWebView.setWebViewClient(new CustomWebViewClient(this));
        }

        initLoadUrlMethod();
        setCacheSettings();
        initWebviewHeight();

        // The name "android" makes the interface reachable from page scripts as window.android.
        javaScriptInterface = new JavaScriptInterface(this, mHandler, mWebView, this);
        mWebView.addJavascriptInterface(javaScriptInterface, "android");

    }

    /**
     * Sizes the WebView to the display in pixels instead of MATCH_PARENT. For example, a 1080 x
     * 1920 display gives 1080 x 1920 params.
     */
    private void initWebviewHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        mWebView.setLayoutParams(params);
    }

    private void setCacheSettings()  {
    }

    /**
     * Reaches getZoomButtonsController by reflection on releases without setDisplayZoomControls.
     * Every failure is swallowed, leaving the buttons as they were.
     */
    private void getControlls() {
        if (mWebView != null) {
            try {
                Object zoomController = mWebView.getClass()
                        .getMethod("getZoomButtonsController")
                        .invoke(mWebView, new Object());
                if (zoomController != null)
                    ((ZoomButtonsController) zoomController).getContainer()
                            .setVisibility(View.GONE);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 防止searchBox_Javascriptinterface远程"代码执行"漏洞
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void doSecurityControll() {
        // removeJavascriptInterface does not exist before API 11, so the NoSuchMethodError thrown
        // there is ignored.
        try {
            if (mWebView != null)
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (NoSuchMethodError err) {
        }
    }

    /**
     * 得到WebView类中的loadUrl方法
     */
    private void initLoadUrlMethod() {
        // On any lookup failure mLoadUrl stays null.
        try {
            Class<?> classType = Class.forName("android.webkit.WebView");
            mLoadUrl = classType.getMethod("loadUrl", String.class, Map.class);
        } catch (Exception err) {

        }
    }

    /**
     * The script calls BenewH5.refresh() when the page defines it and otherwise reloads the page.
     * Nothing happens once onDestroy has nulled mWebView or when no URL was given.
     */
    private void refresh() {
        if (mWebView != null && mUrl != null)
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadUrl("javascript:if (typeof(BenewH5) === 'undefined' || typeof(BenewH5.refresh) === 'undefined'){location.reload();} else {BenewH5.refresh();};");
                }
            });
    }

    /**
     * 加载首页
     */
    private void loadFirstPage() {
        if (mWebView != null)
            loadUrl();
    }

    /**
     * 加载url
     */
    private void loadUrl() {
        // Posting defers the load to the view's queue on the UI thread instead of running it
        // inside onCreate.
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置js是否可以操作
     *
     * @param isEnabled
     */
    private void setJavaScriptEnabled(boolean isEnabled) {
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            if (webSettings != null)
                webSettings.setJavaScriptEnabled(isEnabled);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The view is hidden, stopped and destroyed, then nulled, so the null checks in the other
        // methods turn them into no-ops.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
            isOnPause = false;
        }
        removeProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            setJavaScriptEnabled(false);
            if (mWebView != null) {
                // WebView.onPause is reached by reflection. A failure lands in the empty catch and
                // leaves isOnPause false.
                mWebView.getClass().getMethod("onPause").invoke(mWebView,
                        (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. The script is only posted
        // here, so it runs after setJavaScriptEnabled(true) below.
        refresh();
        try {
            setJavaScriptEnabled(true);

            if (isOnPause) {
                if (mWebView != null)
                    mWebView.getClass().getMethod("onResume")
                            .invoke(mWebView, (Object[]) null);
                isOnPause = false;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void dealWithHeader(View v, int option) {

    }

    /**
     * BACKGROUND mode delivers off the main thread when the event is posted from it, so
     * showLoading goes through mHandler. Events saying loading is still in progress are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoadStateEvent(LoadStateEvent event) {
        if (!event.isLoaing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                }
            });
        }
    }
}
