/*
 * Shows one of four record-query H5 pages in a Cordova web view, picking the page from a type
 * number in the launching intent and the address from the current company held in the QHTConfig
 * singleton. onCreate finds the views, wires the title bar, the record-type popup, the company
 * popup and the web view, and then makes the first loadUrl call. Both popups lead back into
 * loadUrl, which rebuilds the title, logo, account name and page URL, and loads the page only when
 * the URL has changed. The activity also serves as the CordovaInterface for plugins and keeps the
 * last plugin that asked for an activity result.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.view.AccountPopupMenu;
import com.brirovo.trade.view.PopupHelper;
import com.brirovo.trade.view.RecordPopupMenu;
import com.brirovo.trade.view.RefreshTitleBar;
import com.brirovo.trade.web.WebViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * 查询历史 H5页面展示
 */
public class QueryRecordH5Activity extends Activity implements View.OnClickListener, CordovaInterface {
    /**
     * Page types passed to show() and used as the switch keys in loadUrl; the first three also
     * equal the positions of the record popup's options, whose index is assigned straight to type.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_MATCHED = 1;
    public static final int TYPE_TRANS = 2;
    public static final int TYPE_STATE = 3;
    /**
     * Intent extra that carries the page type from show() to onCreate.
     */
    private static final String KEY_TYPE = "keyType";

    private CordovaWebView cordovaWebView;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private RefreshTitleBar titleBar;
    private TextView tvTitle;
    private String url = "";
    private String title = "";
    private PopupHelper menuPopWindow;
    private RelativeLayout rlCompanyLayout;
    private PopupHelper companyPopWindow;
    private RelativeLayout popupBackground;
    private ImageView ivLogo;
    private TextView tvCompanyName;
    private ImageView ivClose;
    /**
     * onCreate overwrites this from the intent, and a missing extra gives TYPE_ORDER, so this
     * starting value is not what a launch sees.
     */
    private int type = TYPE_MATCHED;
    private CordovaPlugin cordovaPlugin;
    /**
     * Cleared at the end of onCreate so the first onResume skips a reload, then set again there so
     * every later resume reloads the page.
     */
    private boolean isReload = true;
    private static ProgressBar progressBar;

    private Resources rs;

    /**
     * Any int is accepted; a value outside 0 to 3 matches no case in loadUrl, so the order path is
     * used and the previous title stays.
     */
    public static void show(Context context, int type) {
        Intent intent = new Intent(context, QueryRecordH5Activity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_query_record_h5);
        type = this.getIntent().getIntExtra(KEY_TYPE, TYPE_ORDER);
        // Default title, replaced by loadUrl whenever the current company has URL data.
        title = this.getResources().getString(R.string.brirovo_demo_query_record_order);

        // Order matters: initViews fills the fields that the later init steps use, and loadUrl
        // needs both the views and the configured web view.
        initViews();
        initTitleBar();
        initMenuView();
        initCompanyView();
        initWebView();
        loadUrl(type);
        isReload = false;
    }

    private void initCompanyView() {
        // The popup lists QHTConfig's signInfoList, so the clicked position indexes that same list
        // below.
        AccountPopupMenu companyMenu = new AccountPopupMenu(getActivity(), QHTConfig.getInstance().signInfoList);
        companyPopWindow = new PopupHelper(getActivity(), companyMenu.getView());

        companyMenu.setOnItemClickListener(new AccountPopupMenu.AccountItemListener() {
            @Override
            public void onItemClick(int position) {
                companyPopWindow.dismiss();
                popupBackground.setVisibility(View.GONE);
                changeCompanyOrientation(true);

                SignInfoEntity selSignInfo  = QHTConfig.getInstance().signInfoList.get(position);
                SignInfoEntity curSignInfo  = QHTConfig.getInstance().getCurCompanyEntity();
                // Only a different company id reloads the page; picking the current company just
                // closes the popup and resets the arrow.
                if (selSignInfo.getCompanyId() != curSignInfo.getCompanyId()) {
                    QHTConfig.getInstance().setCurCompanyEntity(selSignInfo);
                    loadUrl(type);
                }

            }
        });
    }

    private void initMenuView() {
        List<String> menuOptions = new ArrayList<String>();
        // rs is first assigned here, and loadUrl and changeOrientation read it, so this must run
        // before either of them.
        rs = this.getResources();
        menuOptions.add(rs.getString(R.string.brirovo_demo_query_record_order));
        menuOptions.add(rs.getString(R.string.brirovo_demo_query_record_matched));
        menuOptions.add(rs.getString(R.string.brirovo_demo_query_record_trans));

        RecordPopupMenu recordMenu = new RecordPopupMenu(getActivity(), menuOptions);
        menuPopWindow = new PopupHelper(getActivity(), recordMenu.getView());
        recordMenu.setOnItemClickListener(new RecordPopupMenu.RecordItemListener() {
            @Override
            public void onItemClick(int curIndex) {
                menuPopWindow.dismiss();
                popupBackground.setVisibility(View.GONE);
                changeOrientation(true);
                // The clicked index becomes the page type directly: 0, 1 and 2 select order,
                // matched and transaction records.
                type = curIndex;
                loadUrl(type);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The company popup can only be opened in this mode, because the company row gets its
        // click listener only then.
        if (QHTConfig.CUSTOMER_CHOICE) {
            companyPopWindow.dismiss();
            popupBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume, right after onCreate has loaded the page, only arms the flag; every
        // later resume reloads the current page.
        if (!isReload) {
            isReload = true;
            Log.i("TEST", "11");
        } else {
            Log.i("TEST", "22");
            cordovaWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
    }


    private void loadUrl(int type) {
        //更新公司信息
        int companyId = QHTConfig.getInstance().getCurCompanyEntity().getCompanyId();
        SecuUrlEntity curSecuInfo  = QHTConfig.getInstance().secuUrlMap.get(companyId);

        if (curSecuInfo != null) {
            //更新logo
            String logoUrl = UrlBuilder.buildLogoUrl(curSecuInfo.LOGO_URL);
            ImageLoader2.getInstance().displayImage(logoUrl, ivLogo, false);
            //更新账号名称
            String accountName = curSecuInfo.COMPANY_NAME + " " + QHTConfig.getInstance().getCurCompanyEntity().getCuacctCode();
            tvCompanyName.setText(accountName);

            String securl = curSecuInfo.TRADE_URL;
            // Default path, kept when type matches no case.
            String path = QHTConfig.getInstance().tradeH5Map.get("RECORD_ORDER_URL");

            switch (type) {
                case TYPE_ORDER:
                    title = rs.getString(R.string.brirovo_demo_query_record_order);
                    path = QHTConfig.getInstance().tradeH5Map.get("RECORD_ORDER_URL");
                    break;
                case TYPE_MATCHED:
                    title = rs.getString(R.string.brirovo_demo_query_record_matched);
                    path = QHTConfig.getInstance().tradeH5Map.get("RECORD_MATCHED_URL");
                    break;
                case TYPE_TRANS:
                    title = rs.getString(R.string.brirovo_demo_query_record_trans);
                    path = QHTConfig.getInstance().tradeH5Map.get("RECORD_TRANS_URL");
                    break;
                case TYPE_STATE:
                    title = rs.getString(R.string.brirovo_demo_query_record_state);
                    path = QHTConfig.getInstance().tradeH5Map.get("RECORD_STATE_URL");
                    break;
            }
            tvTitle.setText(title);

            // A missing map entry leaves the page as it is, and an identical URL is not loaded
            // again, so reselecting the shown type or company does not restart the page.
            if (path != null) {
                url = UrlBuilder.buildUrl(securl, path, companyId);
                if (!url.equals(cordovaWebView.getUrl())) {
                    cordovaWebView.loadUrl(url);
                }
            }

        }
    }

    /**
     * Arrow beside the title: closed while the record popup is hidden, open while it shows.
     */
    private void changeOrientation(boolean isClose) {
        Drawable drawable;
        if (isClose) {
            drawable = rs.getDrawable(R.drawable.brirovo_demo_icon_arrow_close);
        } else {
            drawable = rs.getDrawable(R.drawable.brirovo_demo_icon_arrow_open);
        }
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                null);
    }

    /**
     * Same arrow logic for the company row's close icon.
     */
    private void changeCompanyOrientation(boolean isClose) {
        if (isClose) {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
        } else {
            ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
        }
    }

    protected void initViews() {
        cordovaWebView = (CordovaWebView) findViewById(R.id.cordovaWebView);
        titleBar = (RefreshTitleBar) findViewById(R.id.brirovo_demo_titlebar);
        tvTitle = (TextView) findViewById(R.id.title_text);
        popupBackground = (RelativeLayout) findViewById(R.id.popupBackground);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // toggle runs before isShowing is read, so the arrow follows the new state: a
                // showing popup gets the open arrow.
                menuPopWindow.toggle(titleBar, popupBackground);
                changeOrientation(!menuPopWindow.isShowing());
            }
        });
        rlCompanyLayout = (RelativeLayout) findViewById(R.id.rlCompanyLayout);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        // Company switching is offered only when CUSTOMER_CHOICE is set; otherwise the row and its
        // arrow are hidden, though loadUrl still fills them.
        if (QHTConfig.CUSTOMER_CHOICE) {
            rlCompanyLayout.setOnClickListener(this);
            //popupBackground的监听
            popupBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap on the backdrop closes both popups and resets both arrows, whichever
                    // one was open.
                    menuPopWindow.dismiss();
                    companyPopWindow.dismiss();
                    popupBackground.setVisibility(View.GONE);
                    changeOrientation(true);
                    changeCompanyOrientation(true);
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
            rlCompanyLayout.setVisibility(View.GONE);
        }

    }

    private void initWebView() {
        // Config, the trade-site whitelist, the user agent and settings are applied before the
        // clients are set and before the first load.
        Config.init(this);
        WebViewHelper.whiteListTradeSites();
        WebViewHelper.setUserAgent(cordovaWebView);
        WebViewHelper.initWebViewSetting(cordovaWebView);

        cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are swallowed, everything else goes to this view (trade sites only)
                if (url.indexOf("tel:") < 0) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from handling the URL itself; the loadUrl call
                // above has already started it.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // load errors are ignored
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onPageFinished", url);
                // History is cleared after every finished page, so the web view keeps no
                // back-navigation entries between pages.
                QueryRecordH5Activity.this.cordovaWebView.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageStarted", url);
            }


        });
        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                Log.e("onProgressChanged", "");
                // At 100 the bar is hidden and the title bar's loading state ends; any lower value
                // shows the bar again, so each reload brings it back.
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
                // The loading state set here ends in onProgressChanged once progress reaches 100.
                titleBar.showLoading();
                cordovaWebView.reload();
            }
        });
    }

    public void onBack() {
        this.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Plugins get this cached pool for their background work.
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // No messages are handled; every id returns null.
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.cordovaPlugin = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent,
                                       int requestCode) {
        // Remembers the plugin so onActivityResult can route the result back; only the latest
        // plugin is kept.
        cordovaPlugin = plugin;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go only to the last registered plugin; with none registered the result is
        // dropped.
        if (cordovaPlugin != null) {
            cordovaPlugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        // Only the company row is registered with this listener, and only when CUSTOMER_CHOICE is
        // set.
        if (viewId == R.id.rlCompanyLayout) {
            companyPopWindow.toggle(rlCompanyLayout, popupBackground);
            boolean shown = companyPopWindow.isShowing();
            changeCompanyOrientation(!shown);
        }
    }
}
