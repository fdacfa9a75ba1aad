/*
 * Opens a Cordova web view on a trade page and hosts it as the Cordova activity. The static show
 * and show* helpers look up the company's entry in QHTConfig.secuUrlMap and a page path in
 * tradeH5Map, build the URL with UrlBuilder, and start this activity with the URL and title as
 * intent extras. When either lookup is null they show a toast and start nothing. onCreate reads
 * the extras, then finds the views, sets up the title bar and configures and loads the web view,
 * in that order. Plugin activity results are routed back through the single cordovaPlugin slot.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.util.UrlBuilder;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.view.RefreshTitleBar;
import com.brirovo.trade.web.WebViewHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class CordovaWebActivity extends Activity implements CordovaInterface {

    /**
     * Cached pool handed to Cordova plugins through getThreadPool; threads are created on demand
     * and reused while idle.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Intent extra keys shared by every show overload and read back in onCreate; callers and the
     * reader must use the same constants.
     */
    protected static final String KEY_URL = "keyUrl";

    protected static final String KEY_TITLE = "keyTitle";

    private RefreshTitleBar titleBar;

    private CordovaWebView cordovaWebView;

    /**
     * Holds only the last plugin that asked for an activity result, so a later request replaces an
     * earlier one before its result arrives.
     */
    private CordovaPlugin cordovaPlugin;

    /**
     * Static, so it refers to the progress bar of whichever instance ran initViews most recently.
     */
    private static ProgressBar progressBar;

    /**
     * Replaced in onCreate by the intent extra, which is null when the caller did not put one.
     */
    private String mUrl = "";

    private String mTitle = "";

    /**
     * 根据传入的url调转新的页面, 标题也从资源中根据id获取
     *
     * @param context 环境的线程和Activity
     * @param titleId 标题id
     * @param url     调转的url
     */
    public static void show(Context context, int titleId, String url) {
        // Resolves the string resource first and then delegates, so both overloads produce the
        // same intent.
        String title = context.getResources().getString(titleId);
        show(context, title, url);
    }

    /**
     * 根据传入的url和title构建新的调转页面
     * @param context   环境的线程和Activity
     * @param url       调转的url
     * @param title     调转页面的标题
     */
    public static void show(Context context, String title, String url) {
        // An explicit intent to this class; the URL and title travel as string extras under
        // KEY_URL and KEY_TITLE.
        Intent intent = new Intent(context, CordovaWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 展示持仓页面, 如果secuUrlMap中没有对应的公司信息或持仓地址为空则不能构建到持仓页面的URL
     *
     * @param context  环境的线程和Activity
     * @param companyId 公司代码
     */
    public static void showPosition(Context context, int companyId) {
        // A missing companyId key or a missing POSITION_URL entry both lead to the toast branch,
        // and no activity is started.
        SecuUrlEntity mSecuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(companyId);
        String positionUrl = QHTConfig.getInstance().tradeH5Map.get("POSITION_URL");
        if (mSecuUrlEntity != null && positionUrl != null) {
            // The company's TRADE_URL, the position path and companyId are combined by UrlBuilder;
            // the company name becomes the page title.
            String url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, positionUrl, companyId);
            show(context, mSecuUrlEntity.COMPANY_NAME, url);
        } else {
            Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示交易的购买和出售页面, 只有当前的公司信息和交易地址不为空的情况下才能构建交易
     *
     * @param context    环境的线程和Activity
     * @param title      交易界面的标题
     * @param secuName   待买卖的股票名称
     * @param secuCode   待买卖的公司证券代码
     * @param type       买卖的类型 (1:买入 ;2:卖出)
     * @param companyId 股票属于的公司
     */
    public static void showTrade(Context context, String title, String secuName, String secuCode, int type, int companyId) {
        // Starts empty, so a type that is neither buy nor sell reaches show with an empty URL.
        String url = "";
        SecuUrlEntity mSecuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(companyId);
        // Buy and sell differ only in the tradeH5Map key, BUY_URL or SELL_URL; both pass the
        // security code and name to the URL builder.
        switch (type) {
            case Constants.TRADE_ORDER_TYPE_BUY:
                    String url_buy = QHTConfig.getInstance().tradeH5Map.get("BUY_URL");
                    if (mSecuUrlEntity != null && url_buy != null) {
                        url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, url_buy, companyId, secuCode, secuName);
                    } else {
                        Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                        // Returning here skips the show call at the end, so a failed lookup opens
                        // nothing.
                        return;
                    }
                break;

            case Constants.TRADE_ORDER_TYPE_SEL:
                    String url_sell = QHTConfig.getInstance().tradeH5Map.get("SELL_URL");
                    if (mSecuUrlEntity != null && url_sell != null) {
                        url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, url_sell, companyId, secuCode, secuName);
                    } else {
                        Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                break;
        }
        show(context, title, url);
    }

    /**
     * 展示出入金列表页面, 只有当前的公司信息和出入金地址不为空的情况下才能构建出入金列表页面
     *
     * @param context    环境的线程和Activity
     * @param type       出入金的类型 (1:入金 ;2:出金)
     * @param companyId 股票所属的公司
     */
    public static void showTrans(Context context, int type, int companyId) {
        Resources res = context.getResources();
        String url = "";
        // The company is looked up once, before the switch; each branch then checks it together
        // with its own page path.
        SecuUrlEntity mSecuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(companyId);
        // Roll-in and roll-out share this title and differ only in the tradeH5Map key used.
        String title = res.getString(R.string.brirovo_demo_title_trade_trans);
        switch (type) {
            case Constants.TRADE_TRANS_TYPE_ROLL_IN:
                String inUrl = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_TRANS_URL");
                if (mSecuUrlEntity != null && inUrl != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, inUrl, companyId);
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case Constants.TRADE_TRANS_TYPE_ROLL_OUT:
                String outUrl = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_WITHDRAW_URL");
                if (mSecuUrlEntity != null && outUrl != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, outUrl, companyId);
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }

        show(context, title, url);
    }

    /**
     * 服务大厅的签署公司, 交易, 资金, 查询和出入金 页面
     *
     * @param context    环境的线程和Activity
     * @param type       调转的类型 (2:签署公司 ;3:交易 ;4:资金 ;5:查询 ;6:出入金)
     * @param companyId 股票所属的公司
     */
    public static void show(Context context, int type, int companyId) {
        Resources res = context.getResources();
        String url = "";
        String title = "";
        SecuUrlEntity mSecuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(companyId);
        // Each case sets its own title and tradeH5Map key, for example CORDOVA_WEB_TYPE_CAPITAL
        // uses CAPITAL_URL. Every failed lookup returns before show.
        switch (type) {
            // The declare case sets nothing, so the page opens with an empty title and an empty
            // URL, the same as any unlisted type.
            case Constants.CORDOVA_WEB_TYPE_DECLARE:
                break;
            case Constants.CORDOVA_WEB_TYPE_ADD_COMPANY:
                title = res.getString(R.string.brirovo_demo_title_add_company);

                String url_sign = QHTConfig.getInstance().tradeH5Map.get("SIGN_URL");
                if (mSecuUrlEntity != null && url_sign != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, url_sign, companyId);
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case Constants.CORDOVA_WEB_TYPE_ORDER:
                title = res.getString(R.string.brirovo_demo_title_trade);

                String url_buy = QHTConfig.getInstance().tradeH5Map.get("BUY_URL");
                if (mSecuUrlEntity != null && url_buy != null) {
                    // Empty strings are passed for the security code and name, so the order page
                    // opens with no security selected.
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, url_buy, companyId, "", "");
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case Constants.CORDOVA_WEB_TYPE_CAPITAL:
                title = res.getString(R.string.brirovo_demo_title_trade_capital);


                String capitalUrl = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_URL");
                if (mSecuUrlEntity != null && capitalUrl != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, capitalUrl, companyId, "", "");
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case Constants.CORDOVA_WEB_TYPE_TRANS:
                title = res.getString(R.string.brirovo_demo_title_trade_trans);


                String transUrl = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_TRANS_URL");
                if (mSecuUrlEntity != null && transUrl != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, transUrl, companyId);
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case Constants.CORDOVA_WEB_TYPE_RECORD:
                title = res.getString(R.string.brirovo_demo_title_trade_query);


                String queryUrl = QHTConfig.getInstance().tradeH5Map.get("RECORD_ORDER_URL");
                if (mSecuUrlEntity != null && queryUrl != null) {
                    url = UrlBuilder.buildUrl(mSecuUrlEntity.TRADE_URL, queryUrl, companyId);
                } else {
                    Toast.makeText(context, R.string.brirovo_demo_msg_data_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        // Reached only when the matching case built a URL or left the defaults in place.
        show(context, title, url);
    }

    /**
     * 展示公共 Web 页面, 并把传入的Bundle附加到调转的Activity
     *
     * @param context 环境的线程和Activity
     * @param title   调转Activity的标题
     * @param url     调转的链接
     * @param bundle  传入Bundle, 可以为null
     */
    public static void show(Context context, String title, String url, Bundle bundle) {
        Intent intent = new Intent(context, CordovaWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // The bundle's extras are merged into the same intent, so a KEY_URL or KEY_TITLE entry in
        // it replaces the values put above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_web);
        Log.d(CordovaWebActivity.class.getName(), "onCreate");
        // Both extras must be read before the init calls, because initTitleBar matches the pattern
        // against mUrl and initWebView loads it.
        mUrl = getIntent().getStringExtra(KEY_URL);
        mTitle = getIntent().getStringExtra(KEY_TITLE);

        // Views are looked up first, because the next two calls use the titleBar, progressBar and
        // cordovaWebView fields.
        initViews();
        initTitleBar();
        initWebView();

    }

    /**
     * 初始化标题栏显示控制
     */
    private void initTitleBar() {
        // 链接中包含IP地址时在标题后追加测试标识
        Pattern pattern = Pattern.compile(Constants.IP_REGEX);
        // Pattern.matcher throws a NullPointerException when mUrl is null, so a KEY_URL extra is
        // required.
        Matcher matcher = pattern.matcher(mUrl);
        if (matcher.find()) {
            // find matches anywhere in the URL, not only at the start, and the suffix is added to
            // mTitle itself.
            mTitle = mTitle + getResources().getString(R.string.brirovo_demo_title_test);
        }
        titleBar.setTitleText(mTitle);
        titleBar.setRefreshLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator shown here is hidden by the chrome client once progress
                // reaches 100.
                titleBar.showLoading();
                cordovaWebView.reload();
            }
        });
    }

    /**
     * 初始化页面
     * RefreshTitleBar 用于显示网页加载状态
     * progressBar 显示网页加载进度条
     * cordovaWebView 显示调转的链接
     */
    private void initViews() {
        titleBar = (RefreshTitleBar) findViewById(R.id.brirovo_demo_titlebar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        cordovaWebView = (CordovaWebView) findViewById(R.id.cordovaWebView);

    }

    /**
     * 设置WebView的Setting和加载URL
     */
    private void initWebView() {
        // Cordova init
        Config.init(this);
        // Config.init resets the whitelist, so the page's own URL has to be added after it;
        // otherwise loading it would be refused.
        Config.addWhiteListEntry(mUrl, false);
        WebViewHelper.whiteListTradeSites();
        WebViewHelper.setUserAgent(cordovaWebView);

        WebViewHelper.initWebViewSetting(cordovaWebView);

        // The URL is loaded before the custom clients below are set.
        cordovaWebView.loadUrl(mUrl);

        cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "tel:" anywhere is neither loaded nor passed on; every other
                // URL is loaded inside this same web view.
                if (url.indexOf("tel:") < 0) {
                    view.loadUrl(url);
                }
                // Returning true on both paths stops the WebView's default handling, so navigation
                // never leaves this view.
                return true;

            }

            // Empty on purpose of scope: load errors are neither reported nor passed to the
            // Cordova client.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finishes, so the back stack never holds pages from before
                // the latest load.
                cordovaWebView.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, 40 sets the bar to 40 and shows it again if hidden; 100 hides the
                // bar and stops the title bar's loading indicator.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    titleBar.hideLoading();
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 其他交易页面的 Config.init 会重置白名单，回到本页时再加入本页的站点
        Config.addWhiteListEntry(mUrl, false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews assigned the view.
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Returns the same pool for every call, so all plugins of this activity share it.
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // Overwrites any earlier plugin; only this one receives the next onActivityResult.
        this.cordovaPlugin = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // The plugin is stored before the activity starts, so the result can be routed back to it
        // in onActivityResult.
        this.cordovaPlugin = command;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for any request code go to the stored plugin, and no other plugin receives them.
        if (cordovaPlugin != null)
            cordovaPlugin.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // When backHistory moves back, the activity stays; otherwise the default back behaviour
        // finishes it.
        if (cordovaWebView.backHistory()) {
            cordovaWebView.canGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is consumed here and only logged; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(CordovaWebActivity.class.getName(), "onKeyDown KEYCODE_BACK ");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
