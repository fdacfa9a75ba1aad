/*
 * Fragment form of the position page: it inflates the same layout through an inflater whose
 * context is a CordovaContext, wires the title bar, the optional company picker and the Cordova
 * web view once, and loads the current company's page from QHTConfig on each resume. The inflated
 * root is cached in rootView and returned again from later onCreateView calls, so the views,
 * listeners and loaded page outlive view recreation. Choosing another company sets QHTConfig's
 * current company and calls loadUrl, which uses the companyId field to skip a company already
 * shown. Here the company picker is set up when CUSTOMER_CHOICE is true, and the page URL always
 * includes the company name.
 */
package com.brirovo.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.util.ImageLoader2;
import com.brirovo.trade.util.UrlBuilder;
import com.brirovo.trade.cordova.CordovaContext;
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
 * Implements CordovaInterface itself, so the Cordova clients in initWebView receive this fragment
 * and its thread pool.
 */
@Instrumented
public class PositionH5Fragment extends Fragment implements OnClickListener, CordovaInterface {

    private RefreshTitleBar titleBar;

    private ProgressBar progressBar;
    private CordovaWebView cordovaWebView;

    private TextView tvTitle;
    private ImageView ivLogo;
    private ImageView ivClose;
    /**
     * Company id of the page last loaded, 0 until the first load; read and written by loadUrl,
     * which the popup callback also calls.
     */
    private int companyId;
    private RelativeLayout popupBackground;
    private RelativeLayout rlCompanyLayout;

    private PopupHelper companyPopWindow;
    /**
     * Created once per fragment instance and handed to Cordova through getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Inflated once and reused across onCreateView calls; while it is set, init has already run.
     */
    private View rootView;

    /**
     * Starts PositionH5Activity rather than adding this fragment, so the caller gets the activity
     * screen with isSecuName false.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PositionH5Activity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("TAG", "oncreateView -H5");
        if (savedInstanceState != null) {
            Log.i("TAG", "savedInstanceState!=null");
        }
        if (null == rootView) {
            // Inflates with a clone of the inflater whose context is a CordovaContext around the
            // host activity, so the views in the layout, the CordovaWebView included, are created
            // with that context.
            rootView = inflater.cloneInContext(new CordovaContext(getActivity()))
                    .inflate(R.layout.brirovo_demo_trade_position_h5, container, false);
            // init runs only on this first inflation; later calls reuse the views already wired.
            init();
        } else {
            // A reused root may still be attached to its old container, and Android will not add a
            // view that already has a parent, so it is detached first.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        return rootView;
    }

    private void init() {
        initView();
        initTitleBar();
        // The company popup is built only when CUSTOMER_CHOICE is true, the same condition that
        // initView, onPause and onClick use.
        if (QHTConfig.CUSTOMER_CHOICE) {
            initCompanyView();
        }
        initWebView();
    }

    private void initView() {
        titleBar = (RefreshTitleBar) rootView.findViewById(R.id.brirovo_demo_titlebar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        cordovaWebView = (CordovaWebView) rootView.findViewById(R.id.cordovaWebView);
        tvTitle = (TextView) rootView.findViewById(R.id.title_text);
        ivLogo = (ImageView) rootView.findViewById(R.id.imageView1);
        ivClose = (ImageView) rootView.findViewById(R.id.imageView2);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        rlCompanyLayout = (RelativeLayout) rootView.findViewById(R.id.rlCompanyLayout);
        if (QHTConfig.CUSTOMER_CHOICE) {
            popupBackground = (RelativeLayout) rootView.findViewById(R.id.popupBackground);
            // Tapping the dimmed background closes the popup, hides the background and resets the
            // arrow to closed.
            popupBackground.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    companyPopWindow.dismiss();
                    popupBackground.setVisibility(View.GONE);
                    changeOrientation(true);
                }
            });
            rlCompanyLayout.setOnClickListener(this);
        } else {
            // Without the picker the arrow is hidden but still keeps its space in the layout.
            ivClose.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @description 初始化标题栏公司列表
     */

    private void initCompanyView() {
        // Item positions from this menu index straight into QHTConfig's signInfoList.
        AccountPopupMenu accountPopupMenu = new AccountPopupMenu(getActivity(),
                QHTConfig.getInstance().signInfoList);
        companyPopWindow = new PopupHelper(getActivity(), accountPopupMenu.getView());
        accountPopupMenu.setOnItemClickListener(new AccountPopupMenu.AccountItemListener() {

            @Override
            public void onItemClick(int position) {
                companyPopWindow.dismiss();
                popupBackground.setVisibility(View.GONE);
                changeOrientation(true);
                SignInfoEntity signInfo = QHTConfig.getInstance().signInfoList.get(position);
                // Reloads only for a different company; picking the company already current just
                // closes the popup. getCurCompanyEntity is read here without a null check, so a
                // current company must exist when an item is picked.
                if (signInfo.getCompanyId() != QHTConfig.getInstance().getCurCompanyEntity()
                        .getCompanyId()) {
                    QHTConfig.getInstance().setCurCompanyEntity(signInfo);
                    loadUrl();
                }
            }
        });
    }

    /**
     * Builds the page URL from the current company's TRADE_URL, the POSITION_URL entry of
     * tradeH5Map, the company id and the company name, then loads it. It returns without changes
     * when there is no current company, when secuUrlMap has no entry for it, or when its id
     * matches companyId. For example, after company 5 is loaded, switching to 8 loads the page for
     * 8, and resuming on 8 again does nothing.
     */
    private void loadUrl() {
        SignInfoEntity curCompanyEntity = QHTConfig.getInstance().getCurCompanyEntity();
        SecuUrlEntity companyUrlData = curCompanyEntity == null ? null : QHTConfig.getInstance().secuUrlMap
                .get(curCompanyEntity.getCompanyId());
        if (companyUrlData != null && curCompanyEntity != null
                && companyId != curCompanyEntity.getCompanyId()) {
            // Set before the POSITION_URL check, so a missing URL still marks this company as done
            // until another one is chosen.
            companyId = curCompanyEntity.getCompanyId();
            String url = QHTConfig.getInstance().tradeH5Map.get("POSITION_URL");
            if (url != null) {
                // The title reads as the company name followed by the account code in parentheses.
                tvTitle.setText(companyUrlData.COMPANY_NAME + "("
                        + curCompanyEntity.getCuacctCode() + ")");
                ImageLoader2.getInstance().displayImage(
                        UrlBuilder.buildLogoUrl(companyUrlData.LOGO_URL), ivLogo, false);
                String loadUrl = UrlBuilder.buildUrlWithCompanyName(companyUrlData.TRADE_URL, url, companyId,
                        companyUrlData.COMPANY_NAME);
                // Avoids a reload when the web view already holds the same URL.
                if (!loadUrl.equals(cordovaWebView.getUrl())) {
                    cordovaWebView.loadUrl(loadUrl);
                }
            }
        }
    }

    /**
     * Picks the closed arrow icon for true and the open one for false.
     */
    private void changeOrientation(boolean isClose) {
        if (isClose) {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
        } else {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
        }
    }

    private void initTitleBar() {
        titleBar.setRefreshLis(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                titleBar.showLoading();
                // The loading indicator shown here is cleared in onProgressChanged when progress
                // reaches 100.
                cordovaWebView.reload();
            }
        });
    }

    private void initWebView() {
        // The config, the whitelist, the user agent and the settings must all be in place before
        // the clients are set and before the first loadUrl from onResume.
        Config.init(getActivity());
        WebViewHelper.whiteListTradeSites();
        WebViewHelper.setUserAgent(cordovaWebView);
        WebViewHelper.initWebViewSetting(cordovaWebView);
        cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onPageFinished", url);
                // History is wiped after each finished page, leaving the web view no pages to go
                // back to.
                cordovaWebView.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageStarted", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are swallowed, everything else goes to this WebView (trade sites only)
                if (url.indexOf("tel:") < 0) {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app has handled every URL, so none is
                // passed on to the system.
                return true;
            }

        });
        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
                Log.e("onProgressChanged", "");
                // Hides both indicators once loading completes, and shows the bar again when a
                // later load starts after an earlier one hid it.
                if (progress == 100) {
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

    @Override
    public void onResume() {
        // VdsAgent is notified before the framework call; loadUrl then runs and skips a company
        // that is already loaded.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        loadUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroy event on to the Cordova web view after the fragment's own teardown.
        cordovaWebView.handleDestroy();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        // Closes an open company popup and its background whenever the fragment pauses;
        // companyPopWindow is set only under this same condition.
        if (QHTConfig.CUSTOMER_CHOICE) {
            companyPopWindow.dismiss();
            popupBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public ExecutorService getThreadPool() {
        // Gives Cordova this fragment's own cached pool.
        return threadPool;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.rlCompanyLayout:
                // toggle runs first, so isShowing reflects the new state: a shown popup gives the
                // open arrow, a hidden one the closed arrow.
                companyPopWindow.toggle(titleBar, popupBackground);
                changeOrientation(!companyPopWindow.isShowing());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes and visibility hints are only passed on to VdsAgent after the
        // framework handles them; neither one reloads the page.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
