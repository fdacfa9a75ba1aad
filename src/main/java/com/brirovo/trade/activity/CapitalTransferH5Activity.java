/*
 * Shows the capital transfer-in or transfer-out H5 page inside a Cordova web view. The user can
 * switch between the two directions and, when QHTConfig.CUSTOMER_CHOICE is on, between signed
 * companies. onCreate sets up the views, title bar, optional company popup and web view, then
 * calls changeTransferType. That method looks up the current company's SecuUrlEntity, updates the
 * logo, name and toggles, and loads a URL built from the company's trade domain and the chosen H5
 * path. The type field is shared by the toggle listeners and the popup listener, so a company
 * switch keeps the same direction. The activity also serves as the CordovaInterface and routes
 * activity results to the plugin that asked for them.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.util.ImageLoader2;
import com.brirovo.trade.util.UrlBuilder;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.view.AccountPopupMenu;
import com.brirovo.trade.view.PopupHelper;
import com.brirovo.trade.view.RefreshTitleBar;
import com.brirovo.trade.web.WebViewHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * 资金转入 转出H5页面
 */
public class CapitalTransferH5Activity extends Activity implements View.OnClickListener,
        CordovaInterface {
    /**
     * Cached pool handed to Cordova plugins through getThreadPool for their background work.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Plugin that last asked for an activity result; each new request replaces it, and
     * onActivityResult forwards results to it.
     */
    private CordovaPlugin cordovaPlugin;
    private CordovaWebView cordovaWebView;
    private static ProgressBar progressBar;
    private RefreshTitleBar titleBar;
    /**
     * URL last built by changeTransferType; it is compared with the web view's current URL to
     * avoid loading the same page again.
     */
    private String url = "";

    private RelativeLayout rlCompanyLayout;
    private ImageView ivLogo, ivClose;
    private TextView tvCompanyName;
    private ToggleButton tbtnTrans, tbtnWithdraw;

    private PopupHelper companyPopWindow;
    private RelativeLayout popupBackground;

    /**
     * Intent extra key that carries TYPE_TRANS or TYPE_WITHDRAW from show to onCreate.
     */
    private static final String KEY_TYPE = "keyType";
    public static final int TYPE_TRANS = 0;
    public static final int TYPE_WITHDRAW = 1;

    /**
     * Current direction; changeTransferType's default branch treats any value other than
     * TYPE_WITHDRAW as transfer-in.
     */
    private int type = TYPE_TRANS;

    /**
     * Starts the page in the given direction; an int other than TYPE_WITHDRAW also opens the
     * transfer-in page.
     */
    public static void show(Context context, int type) {
        Intent intent = new Intent(context, CapitalTransferH5Activity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_capital_transfer_h5);
        // Falls back to TYPE_TRANS when the intent has no extra.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_TRANS);

        // initViews must run first because every later step uses the views it looks up, and
        // initWebView must come before changeTransferType, which loads a URL into cordovaWebView.
        initViews();
        initTitleBar();
        // companyPopWindow and popupBackground are created only in this mode; onPause and onClick
        // check the same flag before using them.
        if (QHTConfig.CUSTOMER_CHOICE) {
            initCompanyView();
        }
        initWebView();
        changeTransferType(type);
    }

    /**
     * Builds the popup from QHTConfig's signInfoList. Choosing a row closes the popup and resets
     * the arrow. Only when the chosen companyId differs from the current one is it stored as
     * current and the page reloaded in the same direction.
     */
    private void initCompanyView() {
        final AccountPopupMenu accountMenu = new AccountPopupMenu(getActivity(),
                QHTConfig.getInstance().signInfoList);
        companyPopWindow = new PopupHelper(getActivity(), accountMenu.getView());
        accountMenu.setOnItemClickListener(new AccountPopupMenu.AccountItemListener() {
            @Override
            public void onItemClick(int position) {
                companyPopWindow.dismiss();
                popupBackground.setVisibility(View.GONE);
                changeOrientation(true);
                // The clicked position indexes signInfoList directly, so the menu must list the
                // same entries in the same order.
                SignInfoEntity item = QHTConfig.getInstance().signInfoList.get(position);
                if (item.getCompanyId() != QHTConfig.getInstance().getCurCompanyEntity()
                        .getCompanyId()) {
                    // 与当前选择的营业部不同时，切换营业部并展示
                    QHTConfig.getInstance().setCurCompanyEntity(item);
                    changeTransferType(type);
                }
            }
        });
    }

    /**
     * 切换箭头
     *
     * @param isClose
     */
    private void changeOrientation(boolean isClose) {
        // true shows the closed-arrow icon and false the open-arrow icon.
        if (isClose) {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
        } else {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup and its background on pause, but only in CUSTOMER_CHOICE mode, because
        // the popup is never created otherwise.
        if (QHTConfig.CUSTOMER_CHOICE) {
            companyPopWindow.dismiss();
            popupBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: for companyId 7 with a mapped SecuUrlEntity and TYPE_WITHDRAW, the withdraw toggle
     * is checked and CAPITAL_WITHDRAW_URL from tradeH5Map is combined with TRADE_URL and 7 by
     * UrlBuilder.buildUrl. With no entity for the company nothing changes, and with no H5 path
     * only the header and toggles update.
     */
    private void changeTransferType(int type) {
        int companyId = QHTConfig.getInstance().getCurCompanyEntity().getCompanyId();
        SecuUrlEntity urlData = QHTConfig.getInstance().secuUrlMap.get(companyId);
        if (urlData != null) {
            ImageLoader2.getInstance().displayImage(UrlBuilder.buildLogoUrl(urlData.LOGO_URL),
                    ivLogo, false);
            // Shows the company name, a space, then the current account code.
            tvCompanyName.setText(urlData.COMPANY_NAME + " "
                    + QHTConfig.getInstance().getCurCompanyEntity().getCuacctCode());
            String domain = urlData.TRADE_URL;
            String h5Url;
            // Both toggles are set here because a ToggleButton flips its own checked state on each
            // click; this keeps exactly one of them checked.
            switch (type) {
                case TYPE_WITHDRAW:
                    tbtnTrans.setChecked(false);
                    tbtnWithdraw.setChecked(true);
                    h5Url = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_WITHDRAW_URL");
                    break;
                default:
                    tbtnTrans.setChecked(true);
                    tbtnWithdraw.setChecked(false);
                    h5Url = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_TRANS_URL");
                    break;
            }
            if (h5Url != null) {
                url = UrlBuilder.buildUrl(domain, h5Url, companyId);
                // Tapping the already-checked toggle rebuilds the same URL, so this check skips
                // the reload.
                if (!url.equals(cordovaWebView.getUrl())) {
                    cordovaWebView.loadUrl(url);
                }
            }
        }
    }

    protected void initViews() {
        cordovaWebView = (CordovaWebView) findViewById(R.id.cordovaWebView);
        titleBar = (RefreshTitleBar) findViewById(R.id.brirovo_demo_titlebar);
        tbtnTrans = (ToggleButton) findViewById(R.id.trans);
        tbtnWithdraw = (ToggleButton) findViewById(R.id.withdraw);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // Each toggle stores its direction in type before reloading, so a later company switch
        // keeps that direction.
        tbtnTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {// 资金转入
                VdsAgent.onClick(this, view);
                type = TYPE_TRANS;
                changeTransferType(type);
            }
        });
        tbtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {// 资金转出
                VdsAgent.onClick(this, view);
                type = TYPE_WITHDRAW;
                changeTransferType(type);
            }
        });
        
        rlCompanyLayout = (RelativeLayout) findViewById(R.id.rlCompanyLayout);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        // In single-company mode the company header and arrow are hidden, and neither a header
        // click handler nor the popup background is wired.
        if (QHTConfig.CUSTOMER_CHOICE) {
            rlCompanyLayout.setOnClickListener(this);
            popupBackground = (RelativeLayout) findViewById(R.id.popupBackground);
            // Tapping the dimmed background closes the popup in the same way a menu selection
            // does.
            popupBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    companyPopWindow.dismiss();
                    popupBackground.setVisibility(View.GONE);
                    changeOrientation(true);
                }
            });
        } else {
            rlCompanyLayout.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        // Cordova configuration is loaded before the trade sites are whitelisted and the clients
        // are attached.
        Config.init(this);
        WebViewHelper.whiteListTradeSites();

        WebViewHelper.setUserAgent(cordovaWebView);
        WebViewHelper.initWebViewSetting(cordovaWebView);
        cordovaWebView.setWebViewClient(new CordovaWebViewClient(CapitalTransferH5Activity.this,
                cordovaWebView) {
            // Every navigation is loaded in this same web view; returning true tells WebView that
            // the override handled it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onPageFinished", url);
                // History is cleared after every finished page, so the web view keeps no back
                // stack of earlier pages.
                cordovaWebView.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageStarted", url);
            }

        });

        // At 100 the progress bar and the title bar's loading indicator are hidden; any lower
        // value shows the bar again, for example when a reload starts.
        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                Log.e("onProgressChanged", "");
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    titleBar.hideLoading();
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

            }

        });
    }

    private void initTitleBar() {
        titleBar.setLeftLis(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBack();
            }
        });
        titleBar.setRefreshLis(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Shows the loading indicator, which onProgressChanged hides when progress reaches
                // 100.
                titleBar.showLoading();
                cordovaWebView.reload();
            }
        });
    }

    /**
     * Goes back in the web view when backHistory reports that it did; otherwise it falls through
     * to the normal back handling, which closes the activity.
     */
    public void onBack() {
        if (cordovaWebView.backHistory()) {
            cordovaWebView.canGoBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes destruction on to the Cordova web view after the activity's own teardown.
        cordovaWebView.handleDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Plugin messages are ignored, and null is returned for every id.
     */
    @Override
    public Object onMessage(String id, Object obj) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.cordovaPlugin = plugin;
    }

    /**
     * Remembers the requesting plugin so onActivityResult can deliver the result to it.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.cordovaPlugin = command;
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When no plugin has asked for a result, only the superclass handles it.
        if (cordovaPlugin != null) {
            cordovaPlugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int vid = view.getId();
        // Only the company header reaches this handler. Toggling shows or hides the popup, and the
        // arrow points open while the popup is showing.
        if (vid == R.id.rlCompanyLayout) {
            // 切换营业部
            companyPopWindow.toggle(rlCompanyLayout, popupBackground);
            changeOrientation(!companyPopWindow.isShowing());

        }
    }

}
