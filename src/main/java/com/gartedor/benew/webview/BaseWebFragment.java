/*
 * Embeds a WebView as a tab, configured like BaseWebActivity but fed through setters instead of an
 * Intent. setUrl, setLazyLoading and setViewHeight must be called before initView. initView then
 * either sizes and loads the page at once or, when lazy, waits for lazyLoadUrl. A LoadStateEvent
 * saying loading has ended swaps the placeholder for the page. Refreshing happens through onShow
 * when isNeedRefresh is set, not on resume. Pausing and resuming toggle JavaScript and the WebView
 * as in the activity.
 */
package com.gartedor.benew.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseWebFragment extends BaseFragment implements ITab {

    protected String mUrl = null;
    protected String mTitle = null;
    protected WebView mWebView = null;
    protected String secode = "";
    /**
     * Built on the thread that constructs the fragment. It carries showLoading back to the UI
     * thread and is shared with JavaScriptInterface.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    protected AnimationDrawable mGapAnimation;
    @BindView(R.id.base_webview_gap_img) protected ImageView mGapView;
    /**
     * True only after WebView.onPause was invoked without error, so onResume resumes only a paused
     * view.
     */
    protected boolean isOnPause;
    /**
     * When true, onShow asks the page to refresh each time the tab is shown.
     */
    protected boolean isNeedRefresh = false;
    /**
     * When true, initView neither sizes nor loads the WebView, and both wait for lazyLoadUrl.
     */
    protected boolean isLazyLoading = false;
    /**
     * Height in pixels for the WebView. 0 means the full display height.
     */
    protected int viewHeight = 0;
    protected JavaScriptInterface javaScriptInterface;

    @Override
    public int getReslayout() {
        return R.layout.benew_base_webview;
    }

    @Override
    public void initView(View rootView) {

        initWebView(rootView);  //初始化webview

        // Eager mode sizes the view here. Lazy mode leaves sizing to lazyLoadUrl.
        if(!isLazyLoading){
            initWebviewHeight(viewHeight);
        }
        initViews(rootView);
        // Posts the load only when lazy loading is off. The post runs after this method returns,
        // so the EventBus registration below is already in place.
        loadFirstPage();  //加载页面
        EventBus.getDefault().register(this);
    }

    private void initViews(View rootView) {
        showLoading(true);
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
            if (mGapAnimation == null) {
                // Cached after the first fetch. A null background means no animation, and the next
                // call retries.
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

    private void initAnim() {

    }

    /**
     * 初始化webView的高度
     */
    private void initWebviewHeight(int height) {
        // Width is always the display width. Height is the display height when 0 is passed and the
        // given value otherwise, so viewHeight 600 on a 1080 x 1920 display gives 1080 x 600.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.width = dm.widthPixels;
        if (height == 0) {
            params.height = dm.heightPixels;
        } else {
            params.height = height;
        }
        mWebView.setLayoutParams(params);
    }

    /**
     * 设置是否进行懒加载
     *
     * @param lazyLoading 若设置为true 则为懒加载
     */
    public void setLazyLoading(boolean lazyLoading) {
        // Takes effect in initView only if set before it runs. After that it only changes what
        // lazyLoadUrl does.
        isLazyLoading = lazyLoading;
    }


    /**
     * 设置webview的高度
     *
     * @param height
     */
    public void setViewHeight(int height) {
        // Read by initView or lazyLoadUrl, so it must be set before whichever of them applies.
        viewHeight = height;
    }

    public void setRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    /**
     * The posted load reads mUrl when it runs, so this must be set before then.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }


    public void setSecode(String secode) {
        this.secode = secode;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.base_webview);
        WebSettings webSettings = null;
        if (mWebView != null) {
            webSettings = mWebView.getSettings();
        }
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //启用Storage API
            webSettings.setDomStorageEnabled(true);

        }
        doSecurityControll();

        // From API 11 the zoom buttons are hidden through settings. Older releases use
        // getControlls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webSettings != null) {
                webSettings.setDisplayZoomControls(false);
            }

        } else
            getControlls();
        if (mWebView != null) {
            mWebView.setWebViewClient(new CustomWebViewClient(getActivity()));

            VdsAgent.setWebChromeClient(mWebView, new CustomWebChromeClient(getActivity()));
        }
        // The name "android" exposes the interface to page scripts as window.android.
        javaScriptInterface = new JavaScriptInterface(getActivity(), mHandler, mWebView, getActivity());
        mWebView.addJavascriptInterface(javaScriptInterface, "android");
    }

    private void getControlls() {
        if (mWebView != null) {
            // Reflection failures are swallowed, leaving the zoom buttons as they were.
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
        // Before API 11 removeJavascriptInterface is missing, and the NoSuchMethodError is
        // ignored.
        try {
            if (mWebView != null)
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (NoSuchMethodError err) {

        }
    }


    private void loadUrl() {
        if (!isLazyLoading) {
            mWebView.post(new Runnable() {

                @Override
                public void run() {

                    mWebView.loadUrl(mUrl);
                }
            });
        }

    }


    /**
     * 懒加载方式的urlload
     */
    public void lazyLoadUrl() {
        // Does nothing unless lazy loading was enabled. Each call reapplies viewHeight and reloads
        // mUrl. Call it only after initView, because mWebView is used without a null check.
        if (isLazyLoading) {
            initWebviewHeight(viewHeight);
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                }
            });
        }
    }

    @Override
    public void refresh() {
        // The script prefers BenewH5.refresh() and falls back to a reload. It is a no-op after
        // onDestroy or without a URL.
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
    public void onDestroy() {
        // Nulling the view after destroying it turns the null-checked methods into no-ops.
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
    public void onPause() {
        super.onPause();
        try {
            setJavaScriptEnabled(false);
            if (mWebView != null) {
                // A failure here skips setting isOnPause, so onResume will not try to resume the
                // view.
                mWebView.getClass().getMethod("onPause").invoke(mWebView,
                        (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setJavaScriptEnabled(true);
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.getClass().getMethod("onResume")
                            .invoke(mWebView, (Object[]) null);
                }
                isOnPause = false;

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onShow(BaseActivity activity) {
        // Only tabs created with setRefresh(true) reload when shown.
        if (isNeedRefresh) {
            refresh();
        }
    }

    @Override
    public void onHide(BaseActivity activity) {
        removeProgressDialog();
    }

    @Override
    public void startRefresh(Runnable runnable) {

    }


    @Override
    public void stopRefresh(Boolean remove) {

    }


    @Override
    protected void dealWithHeader(View v, int option) {

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoadStateEvent(LoadStateEvent event) {
        // Only the end of loading is acted on. The view change is posted to the UI thread because
        // BACKGROUND delivery may run elsewhere.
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
