/*
 * Runs the app's main screen, a bottom radio group of five tabs, each backed by a TabBuilder whose
 * fragment is created on first selection and afterwards only shown or hidden. onCreate reads the
 * requested start tab from the launch intent, builds the tabs and opens the first one, starts an
 * update check, and sends two asynchronous requests: one saves A/B test groups and switch flags to
 * shared preferences, and the other may open a market pop-up page. mLastTabBuilder is the state
 * shared across tab switches: transToFragment hides it, shows or adds the new fragment, then
 * records the new tab, and each fragment is told through ITab when it is shown or hidden. Touch
 * events are also passed to listeners that fragments register.
 */
package com.gartedor.benew.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.data.ABTestDTO;
import com.gartedor.benew.base.data.SwitchersDTO;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.TabBuilder;
import com.gartedor.benew.base.update.UpdateAsyncTask;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.marketactivity.MarketPopActivity;
import com.gartedor.benew.stockmarket.ui.MarketFragment;
import com.gartedor.benew.trade.ui.TradeFragment;
import com.gartedor.benew.webview.BaseWebFragment;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 整个应用的主界面，含有5个TAB，每个TAB对应一个fragment
 */
public class MainTabActivity extends BaseActivity {
    // 5个底部TAB的TAG
    private static final String TAG_OPTIONAL = "main_optional";
    /**
     * Each tag is given to the fragment manager when the tab's fragment is first added to the
     * container, one per tab.
     */
    private static final String TAG_DISCOVERY = "main_discovery";
    private static final String TAG_MARKET = "main_market";
    private static final String TAG_TRADE = "main_trade";
    private static final String TAG_PLATESENSE = "main_platesense";

    // 5个TAB
    private TabBuilder mOptionalTab; // 自选股
    private TabBuilder mDiscoveryTab; // 发现
    private TabBuilder mMarketTab; // 行情
    private TabBuilder mTradeBuilder; // 交易
    private TabBuilder mPlateSenseTab; // 盘感
    /**
     * Start tab from the launch intent, 0 when the extra is missing or not an Integer; initTab
     * acts only on the value 3, which opens the market tab.
     */
    private int postion = 0;

    /**
     * Tab whose fragment is showing; null only until initTab's first transToFragment call, which
     * every branch of initTab makes.
     */
    private TabBuilder mLastTabBuilder = null;

    @BindView(R.id.main_bottom_radiogroup)
    RadioGroup bottomRG;

    /**
     * 标识是否在前台
     *
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initUI, because initTab reads postion to choose the starting tab.
        getDataFromIntent();
        initUI();
        LogEventsManager.getInstance().startTimingEvent("benew_active_time");

        /*注册一个点击两次退出的接口*/
        setExit_App(true);
        checkUpdate();

        // Both requests are queued on OkHttp, and their callbacks run later on a background
        // thread, not on the main thread.
        getMarketSpreadData();
        getABTestData();
    }

    private void getABTestData() {
        try {
            // Exceptions from building or queuing the call are caught and ignored, and onFailure
            // does nothing, so a failed request leaves the stored A/B values as they were.
            Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest("https://m.stockapp.example/app-server/api/v1/abtest/features"));
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String body = response.body().string();
                    Log.d("ABTest", body);
                    Type objectType = new TypeToken<JSONResult<ABTestDTO>>() {
                    }.getType();
                    JSONResult<ABTestDTO> jsonResult = (JSONResult) GsonUtil.fromJson(body, objectType);
                    // An error reply has no content; the stored group stays as it was.
                    if (jsonResult == null || jsonResult.content == null) {
                        return;
                    }
                    ABTestDTO abTestDTO = jsonResult.content;
                    // The group type is stored under key "ABTest" in the "ABTest" preferences
                    // file, and each switch is stored as an int under its own name; if two
                    // switches share a name, the later putInt overwrites the earlier one.
                    SharedPreferences sp = getSharedPreferences("ABTest", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("ABTest", abTestDTO.type);
                    if (abTestDTO.switchers != null) {
                        for (SwitchersDTO sw : abTestDTO.switchers) {
                            editor.putInt(sw.name, sw.status);
                        }
                    }
                    // commit writes synchronously, which here happens on the network callback
                    // thread rather than the UI thread.
                    editor.commit();
                }
            });
        } catch (Exception e) {

        }
    }

    private void getMarketSpreadData() {
        try {
            Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest("https://m.stockapp.example/app-server/api/v1/template/activity/ad"));
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String body = response.body().string();
                    Type objectType = new TypeToken<JSONResult<Map>>() {
                    }.getType();
                    JSONResult<Map> jsonResult = (JSONResult) GsonUtil.fromJson(body, objectType);
                    // Only code 1 counts as success; the content map must then hold a "list" and a
                    // numeric "status".
                    if (jsonResult.code == 1) {
                        List list = (List) jsonResult.content.get("list");
                        // Gson parses JSON numbers inside a raw Map as Double, so the value is
                        // read through Number.intValue().
                        int status = ((Number) jsonResult.content.get("status")).intValue();
                        // Example: status 1 with a two-entry list opens the pop-up with the first
                        // entry's url; status 0, or an empty list, opens nothing.
                        if (status == 1 && !list.isEmpty()) {
                            String url = (list.get(0) != null) ? ((Map) list.get(0)).get("url").toString() : null;
                            if (url != null) {
                                Intent intent = new Intent(MainTabActivity.this, MarketPopActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 获取Intent中传入的tab位置
     */
    private void getDataFromIntent(){
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // The extra is read as Serializable and checked with instanceof, so a missing extra or
            // one of another type leaves postion at 0.
            Serializable position = bundle.getSerializable("maintab_position_show");
            if (position instanceof Integer) {
                postion = (Integer) position;
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_main);
    }

    @Override
    protected void dealWithHeader(View v, int option) {
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        initTab();
        dealWithClick();
    }

    /**
     * 设置监听
     */
    private void dealWithClick() {
        // The listener is attached after initTab, so the check calls made there do not reach it;
        // that is why initTab recolours and switches tabs itself.
        bottomRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passes the change to the instrumentation agent before the tab is handled.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Recolours every button first, then reads the checked id back from the group to
                // pick the tab; an id not matched below changes nothing.
                setTabSelected();
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.main_tab_optional:  // 自选股
                        transToFragment(mOptionalTab);
                        LogEventsManager.getInstance().addEvent("bottomMenu_zixuan_click");
                        LogEventsManager.getInstance().addEvent("bottomMenu_zixuan_action");
                        break;
                    case R.id.main_tab_discovery:
                        transToFragment(mDiscoveryTab);
                        LogEventsManager.getInstance().addEvent("bottomMenu_faxian_click");
                        break;
                    case R.id.main_tab_market:
                        transToFragment(mMarketTab);
                        LogEventsManager.getInstance().addEvent("bottomMenu_hangqing_click");
                        break;
                    case R.id.main_tab_trade:
                        transToFragment(mTradeBuilder);
                        LogEventsManager.getInstance().addEvent("bottom_jiaoyi_click");
                        break;
                    case R.id.main_tab_platesense:
                        transToFragment(mPlateSenseTab);
                        LogEventsManager.getInstance().addEvent("bottomMenu_pangan_click");
                        break;
                }
            }
        });
    }

    /**
     * 初始化各个TAB
     */
    private void initTab() {
        // The token is read once and appended to the web tabs' URLs; a fragment that already
        // exists keeps the URL it was given at creation.
        String token = AcountUtil.getInstance().getToken(this);
        // 自选股
        mOptionalTab = new TabBuilder(this, TAG_OPTIONAL,
                BaseWebFragment.class,
                R.string.base_main_tab_optional,
                null,
                "https://m.stockapp.example/#/custom/listStockV2/" + token);
        mDiscoveryTab = new TabBuilder(this, TAG_DISCOVERY,
                DiscoveryFragment.class,
                R.string.base_main_tab_discovery,
                null,
                "https://m.stockapp.example/#/discovery/topSenseV2WithToken/" + token);
        // Native tabs get an empty URL, because transToFragment passes URLs only to
        // DiscoveryFragment and BaseWebFragment instances.
        mMarketTab = new TabBuilder(this, TAG_MARKET,
                MarketFragment.class,
                R.string.base_main_tab_market,
                null,
                "");
        mTradeBuilder = new TabBuilder(this, TAG_TRADE,
                TradeFragment.class,
                R.string.base_main_tab_trade,
                null,
                "");
        mPlateSenseTab = new TabBuilder(this, TAG_PLATESENSE,
                BaseWebFragment.class,
                R.string.base_main_tab_platesense,
                null,
                "https://m.stockapp.example/#/plateSense/v3/" + token);

        // Order of precedence: an intent value of 3 opens market; otherwise, when benewUtil
        // reports both isHasTrain and isFirstMainTab, plate sense opens once and the first-time
        // flag is cleared; in every other case market opens.
        if (postion == 3) {
            LogEventsManager.getInstance().addEvent("bottom_hangqing_click");
            transToFragment(mMarketTab);
            bottomRG.check(R.id.main_tab_market);
            // Needed because the change listener is not attached yet, so nothing else would
            // recolour the buttons.
            setTabSelected();
        } else if (benewUtil.getInstance().isHasTrain(this) && benewUtil.getInstance().isFirstMainTab(this)) {
            transToFragment(mPlateSenseTab);
            benewUtil.getInstance().setFirstMainTabFalse(this);
            bottomRG.check(R.id.main_tab_platesense);
            setTabSelected();
        } else {
            LogEventsManager.getInstance().addEvent("bottomMenu_hangqing_action");
            transToFragment(mMarketTab);
            ((RadioButton) bottomRG.getChildAt(2)).setChecked(true);
            setTabSelected();
        }
    }

    /**
     * 切换到某个fragment
     */
    private void transToFragment(TabBuilder tabBuilder) {
        // Hides the previous tab in its own transaction before this one shows or adds the new tab.
        hideCurTab(tabBuilder);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The fragment is created lazily by class name; Fragment.instantiate needs a public
        // no-argument constructor on that class.
        if (tabBuilder.fragment == null) {
            tabBuilder.fragment = Fragment.instantiate(tabBuilder.activity, tabBuilder.clss.getName());
            // The URL and refresh flag are set before the add, so the fragment already holds them
            // when it is attached.
            if (tabBuilder.fragment instanceof DiscoveryFragment) {
                ((DiscoveryFragment) tabBuilder.fragment).setUrl(tabBuilder.url);
                ((DiscoveryFragment) tabBuilder.fragment).setRefresh(true);
            }
            if (tabBuilder.fragment instanceof BaseWebFragment) {
                ((BaseWebFragment) tabBuilder.fragment).setUrl(tabBuilder.url);
                ((BaseWebFragment) tabBuilder.fragment).setRefresh(true);
            } else if (tabBuilder.fragment instanceof MarketFragment) {
            }

            // Added into main_frame_layout under the tab's tag; later selections take the show
            // branch instead of adding again.
            transaction.add(R.id.main_frame_layout, tabBuilder.fragment, tabBuilder.tag);
        }
        else {
            transaction.show(tabBuilder.fragment);
        }
        // commitAllowingStateLoss lets the switch go ahead even after the state is saved, and the
        // commit is scheduled rather than run at once, so the onShow call below can reach the
        // fragment before it is attached.
        transaction.commitAllowingStateLoss();
        // The cast that follows requires every tab fragment class to implement ITab.
        mLastTabBuilder = tabBuilder;
        ((ITab) mLastTabBuilder.fragment).onShow(this);
    }

    private void hideCurTab(TabBuilder tabBuilder) {
        if (mLastTabBuilder != null && mLastTabBuilder.fragment != null &&
                mLastTabBuilder != tabBuilder) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mLastTabBuilder.fragment);
            transaction.commitAllowingStateLoss();
            ((ITab) mLastTabBuilder.fragment).onHide(this);
        }
    }

    /**
     * 设置TAB选中
     */
    private void setTabSelected() {
        // Every child of the group is cast to RadioButton, so the group must contain only radio
        // buttons.
        int size = bottomRG.getChildCount();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = (RadioButton) bottomRG.getChildAt(i);
            if (radioButton.isChecked()) {
                setTabSelected(true, radioButton);
            } else {
                setTabSelected(false, radioButton);
            }
        }
    }

    /**
     * 设置TAB是否选中
     */
    private void setTabSelected(boolean isSelected, RadioButton radioButton) {
        if (isSelected) {
            // Checked buttons get the blue highlight colour, and all others get the grey one.
            radioButton.setTextColor(getResources().getColor(R.color.color_4482ef));
        } else {
            radioButton.setTextColor(getResources().getColor(R.color.color_909090));
        }
    }

    /**
     * 检查是否更新
     */
    private void checkUpdate() {
        // UpdateAsyncTask is an AsyncTask, so execute must be called on the main thread, as it is
        // here from onCreate.
        new UpdateAsyncTask(this, true).execute();
    }

    /**
     * 获取打开此APP的scheme（外部方式打开的话）
     */
    private void getSchme() {
        // Prints parts of the launching URI to standard output; does nothing when the intent
        // carries no data.
        Intent intent = getIntent();
        intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String id = uri.getQueryParameter("id");
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timing event started in onCreate, so the measured time covers the activity's
        // whole life.
        LogEventsManager.getInstance().endTimingEvent("benew_active_time");
        // 退出时发送所有之前没有发送的事件
        LogEventsManager.getInstance().sendAllEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats onShow for the current tab, so a tab gets onShow both when it is selected and on
        // each return to the foreground.
        isForeground = true;
        ((ITab) mLastTabBuilder.fragment).onShow(this);
    }

    @Override
    protected void onPause() {
        // The flag is cleared before the superclass pause runs.
        isForeground = false;
        super.onPause();
    }

    // 注册的触摸事件监听，由Fragment使用
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each event before normal dispatch, and their return
        // values are ignored, so they can observe events but cannot consume them.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

}
