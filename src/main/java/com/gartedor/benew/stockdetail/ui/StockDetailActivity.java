/*
 * Shows one stock's detail screen: a native market fragment in the upper frame and a lazily loaded
 * web fragment for the predict section in the lower frame, under a header whose title, color and
 * progress bar are set through public methods. The stock item arrives as a serialized intent extra
 * and is the shared state that the tabs, trade, similar-K-line and follow actions all read;
 * refreshData and refreshTop update it in place. A value in the "ABTest" shared preferences picks
 * the predict URL, the web view height and the scroll offset, so those three checks must stay in
 * step. A follow request runs off the main thread, and its reply returns through mHandler, which
 * flips focusStatus and repaints the button. Touch events also go to registered listeners before
 * normal dispatch.
 */
package com.gartedor.benew.stockdetail.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.BuySellH5Activity;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.TabBuilder;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.DateUtil;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.ResponseIntDTO;
import com.gartedor.benew.base.util.http.ServerErrorCode;
import com.gartedor.benew.practise.ui.SimilarStockListActivity;
import com.gartedor.benew.stockdetail.data.ExchageType;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.trade.data.TradeConstant;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.webview.BaseWebFragment;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class StockDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment tags used when the market, predict and diagnose builders are added to the fragment
     * manager.
     */
    private static final String TAG_MARKET = "stockdetail_market";

    private static final String TAG_PREDICT = "stockdetail_predict";

    private static final String TAG_DIAGNOSE = "stockdetail_diagnose";

    /**
     * Message codes for mHandler: HANDLER_FOLLOW carries the follow request's server code in arg1,
     * and HANDLER_ABTEST is accepted but changes nothing.
     */
    private static final int HANDLER_FOLLOW = 0x00;

    private static final int HANDLER_ABTEST = 0x01;

    /**
     * ButterKnife fields are assigned directly by StockDetailActivity_ViewBinding, so they must
     * not be private.
     */
    @BindView(R.id.stockdetail_buy_btn)
    Button buyBtn;

    @BindView(R.id.stockdetail_sell_btn)
    Button sellBtn;

    @BindView(R.id.stockdetail_practise_btn)
    Button practiseBtn;

    @BindView(R.id.stockdetail_addstock_btn)
    Button addStockBtn;

    /**
     * 顶部的标题，行情、诊断
     */
    private TextView marketTV;

    private TextView diagnoseTV;

    /**
     * 底边线
     */
    private View marketLine;

    private View diagnoseLine;

    /**
     * 存储当前选择的股票信息
     */
    private StockItemDTO stockItemDTO;

    private HeaderView headerView;

    private LinearLayout upLayout;

    private LinearLayout bottomLayout;

    private LinearLayout lastLayout;

    /**
     * 存储TAB信息
     */
    private TabBuilder mMarketTab;

    private TabBuilder mPredictTab;

    private TabBuilder mDiagnoseTab;

    private TabBuilder mLastTabBuilder = null;

    private ScrollView innerScrollView;

    private ScrollView scrollView;

    /**
     * Set from the intent; when true, the first delay in dealWitchScrollView is shorter,
     * scrollToPredict is repeated, and onAttachFragment stops resetting the scroll to the top.
     */
    private boolean isShowPredict = false;

    private boolean isInitScroll = false;

    /**
     * Created in a field initializer with no explicit Looper, so it is tied to the thread that
     * builds the activity, the main thread, and can touch views; sendAddStock's network callback
     * posts here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FOLLOW:
                    if (msg.arg1 == ServerErrorCode.SUCCESS.getCode()) {
                        // A success code means the server accepted the toggle: 1 becomes 0, and
                        // any other value becomes 1. The button is then repainted and a toast is
                        // shown.
                        stockItemDTO.focusStatus = (stockItemDTO.focusStatus == 1 ? 0 : 1);
                        refreshFollowState(stockItemDTO.focusStatus, true);
                    }
                    break;
                case HANDLER_ABTEST:
                    if (msg.obj != null) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initUI, because the tab URLs are built from stockItemDTO.secode.
        getDataFromIntent();
        super.initHeaderView();
        super.initToastView();
        initUI();
        LogEventsManager.getInstance().addEvent("viewstock_open_action");
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_stockdetail_main);
    }

    private void getDataFromIntent() {
        // Precondition: the launching intent carries extras with a serialized StockItemDTO under
        // this key; the predict flag defaults to false.
        stockItemDTO = (StockItemDTO) this.getIntent().getExtras().getSerializable("stockdetail_stock_item");
        isShowPredict = this.getIntent().getBooleanExtra("stockdetail_is_showpredict", false);
    }

    private void initUI() {
        scrollView = (ScrollView) findViewById(R.id.stockdetail_frame_scroll);
        upLayout = (LinearLayout) findViewById(R.id.stockdetail_frame_layout_up);
        bottomLayout = (LinearLayout) findViewById(R.id.stockdetail_frame_layout_down);
        lastLayout = (LinearLayout) findViewById(R.id.stockdetail_frame_layout_last);
        marketTV = (TextView) findViewById(R.id.stockdetail_market_title_tv);
        diagnoseTV = (TextView) findViewById(R.id.stockdetail_diagnose_title_tv);
        marketLine = findViewById(R.id.stockdetail_market_line);
        diagnoseLine = findViewById(R.id.stockdetail_diagnose_line);
        marketTV.setOnClickListener(this);
        diagnoseTV.setOnClickListener(this);
        initHeader();
        initTab();
        // 添加错误界面
        initErrorView();
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        super.headerView.setHeaderColor(getResources().getColor(R.color.color_b3b3b3));
        super.headerView.setTitleTextColor(getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_ffffff));
        super.headerView.setLeftImg(R.drawable.benew_base_back_btn_white);
        super.headerView.setShowDivider(false);
    }

    @Override
    public void onAttachedToWindow() {
        // Puts the outer scroll at the top, then starts the delayed lazy load of the predict page
        // and, if it was requested, the scroll to it.
        super.onAttachedToWindow();

        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }

        dealWitchScrollView();
    }

    private void initTab() {
        mMarketTab = new TabBuilder(this, TAG_MARKET, StockDetailFragment.class, R.string.stockdetail_tab_market, null,
                null);
        SharedPreferences sp = getSharedPreferences("ABTest", Context.MODE_PRIVATE);
        // A missing key reads as 1. A value of 1 picks the "or" page and anything else the "and"
        // page; the same test sets the web view height in transToFragment and the scroll offset in
        // scrollToPredict.
        int status = sp.getInt("View132Tabshow", 1);
        final String predictUrl;
        if (status != 1) {
            predictUrl = "https://m.stockapp.example/#/stock/detail/and/" + stockItemDTO.secode;
        } else {
            predictUrl = "https://m.stockapp.example/#/stock/detail/or/" + stockItemDTO.secode;
        }
        mPredictTab = new TabBuilder(this, TAG_PREDICT, BaseWebFragment.class, R.string.stockdetail_tab_predict, null,
                predictUrl);
        final String diagnoseUrl = "https://m.stockapp.example/#/stock/detail/or/" + stockItemDTO.secode;
        mDiagnoseTab = new TabBuilder(this, TAG_DIAGNOSE, BaseWebFragment.class, R.string.stockdetail_tab_diagnose,
                null, diagnoseUrl);

        // The market builder goes to the upper frame and the predict builder to the lower one; the
        // fragments are created inside this call.
        transToFragment(mMarketTab, mPredictTab, mDiagnoseTab);
    }

    private void dealWitchScrollView() {
        // With the predict flag set, the page load starts after 1 ms, otherwise after 50 ms; the
        // sleep happens on a worker thread so the main thread is not blocked.
        final int sleepTime = isShowPredict ? 1 : 50;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(sleepTime);

                    // Fragment and view calls must run on the main thread, so the worker hands
                    // them over here; mPredictTab.fragment was created in onCreate and must be a
                    // BaseWebFragment.
                    StockDetailActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            LogEventsManager.getInstance().addEvent("benewIndex_yuce_show");

                            ((BaseWebFragment) StockDetailActivity.this.mPredictTab.fragment).lazyLoadUrl();

                            if (isShowPredict) {
                                // Four scroll passes run 500 ms apart, at about 0.5, 1.0, 1.5 and
                                // 2.0 s; scrollToPredict moves only while the lower frame is still
                                // far enough down, so later passes do nothing once it has been
                                // reached.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        int count = 0;
                                        while (count < 4) {
                                            try {
                                                Thread.sleep(500);

                                                StockDetailActivity.this.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        scrollToPredict();
                                                    }
                                                });
                                            } catch (Exception e) {
                                                // Any exception, including an interrupt during the
                                                // sleep, stops the remaining passes.
                                                break;
                                            }

                                            count++;
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Creates a fragment only when its builder has none yet, so a repeated call adds no
     * duplicates; all adds go in one transaction.
     */
    private void transToFragment(TabBuilder tabUpBuilder, TabBuilder tabDownBuilder, TabBuilder lastBuilder) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (tabUpBuilder.fragment == null) {
            tabUpBuilder.fragment = Fragment.instantiate(tabUpBuilder.activity, tabUpBuilder.clss.getName());
            // The market fragment gets the shared stock item before it is shown.
            if (tabUpBuilder.fragment instanceof StockDetailFragment) {
                ((StockDetailFragment) tabUpBuilder.fragment).setStockItemDTO(stockItemDTO);
            }
            transaction.add(R.id.stockdetail_frame_layout_up, tabUpBuilder.fragment, tabUpBuilder.tag);
        }
        if (tabDownBuilder.fragment == null) {
            tabDownBuilder.fragment = Fragment.instantiate(tabDownBuilder.activity, tabDownBuilder.clss.getName());
            if (tabDownBuilder.fragment instanceof BaseWebFragment) {
                SharedPreferences sp = getSharedPreferences("ABTest", Context.MODE_PRIVATE);
                ((BaseWebFragment) tabDownBuilder.fragment).setUrl(tabDownBuilder.url);
                // Same preference test as in initTab: 920 dp for the "and" page and 520 dp
                // otherwise, converted to pixels for the screen density.
                int status = sp.getInt("View132Tabshow", 1);
                if (status != 1) {
                    ((BaseWebFragment) tabDownBuilder.fragment).setViewHeight(benewUtil.dip2px(this, 920));
                } else {
                    ((BaseWebFragment) tabDownBuilder.fragment).setViewHeight(benewUtil.dip2px(this, 520));
                }
                ((BaseWebFragment) tabDownBuilder.fragment).setLazyLoading(true);
                ((BaseWebFragment) tabDownBuilder.fragment).setSecode(stockItemDTO.secode);
            }
            transaction.add(R.id.stockdetail_frame_layout_down, tabDownBuilder.fragment, tabDownBuilder.tag);
        }
        // The commit only schedules the transaction and is allowed after state has been saved, so
        // onShow below runs before the fragments are actually added.
        transaction.commitAllowingStateLoss();
        ((ITab) tabUpBuilder.fragment).onShow(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // 不跳转到预测时保证ScrollView复位
        super.onAttachFragment(fragment);
        if (!isShowPredict && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 隐藏当前Tab
     */
    private void hideCurTab(TabBuilder tabBuilder) {
        // Hides the previous tab only when it differs from the requested one, and tells its
        // fragment through onHide.
        if (mLastTabBuilder != null && mLastTabBuilder.fragment != null && mLastTabBuilder != tabBuilder) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mLastTabBuilder.fragment);
            transaction.commitAllowingStateLoss();
            ((ITab) mLastTabBuilder.fragment).onHide(this);
        }
    }

    /**
     * Scrolls the outer view down by the lower frame's on-screen Y, in pixels. Example: frame at
     * y=900 gives scrollBy 900, or 720 when the preference is not 1; at y=400 with the preference
     * not 1 the offset is 220, which is not above 300, so nothing moves.
     */
    public void scrollToPredict() {
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        bottomLayout.getLocationOnScreen(location);
        SharedPreferences sp = getSharedPreferences("ABTest", Context.MODE_PRIVATE);
        int status = sp.getInt("View132Tabshow", 1);
        int offset = location[1];
        if (status != 1) {
            offset = offset - 180;
        }
        if (offset > 300) {
            scrollView.scrollBy(0, offset);
        }
    }

    /**
     * 重设标题的颜色
     */
    @Deprecated
    private void setMarketSelected(boolean isMarketSelected) {
        // Highlights one title and its underline and dims the other, market versus diagnose.
        refreshTitle(isMarketSelected, marketTV, marketLine);
        refreshTitle(!isMarketSelected, diagnoseTV, diagnoseLine);
    }

    @Deprecated
    private void refreshTitle(boolean isSelected, TextView textView, View line) {
        if (isSelected) {
            line.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.color_4482ef));
        } else {
            line.setVisibility(View.INVISIBLE);
            textView.setTextColor(getResources().getColor(R.color.color_909090));
        }
    }

    /**
     * Stores the trade state, minute and date in the shared stock item; the header title is name
     * plus code, and the second text is the state followed by the formatted date and minute.
     */
    public void refreshTop(String state, String time, String date) {
        stockItemDTO.tradeMinute = time;
        stockItemDTO.tradeDate = date;
        stockItemDTO.stockStatus = state;
        super.headerView
                .setTitle(stockItemDTO.name + " " + stockItemDTO.code, state
                        + DateUtil.getInstance().fomatDate(stockItemDTO.tradeDate, stockItemDTO.tradeMinute));
    }

    /**
     * Copies only exchange, trade count, code and focus status; name and secode stay as received
     * from the intent, and dealWithFollow then works from the new focus status.
     */
    public void refreshData(StockItemDTO dto) {
        stockItemDTO.exchange = dto.exchange;
        stockItemDTO.tradeCount = dto.tradeCount;
        stockItemDTO.code = dto.code;
        stockItemDTO.focusStatus = dto.focusStatus;
    }

    /**
     * 0 shows the not-followed icon and 1 the followed icon; any other value changes nothing. The
     * analytics event is logged on each call, but the toast only when isClick is true, as after a
     * confirmed toggle.
     */
    public void refreshFollowState(int followState, boolean isClick) {
        if (followState == 0) {
            LogEventsManager.getInstance().addEvent("viewstock_cancelguanzhu_click");
            addStockBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.stockdetail_addstock_icon_no), null, null, null);
            addStockBtn.setTextColor(getResources().getColor(R.color.color_457aee));
            if (isClick) {
                WidgetUtil.getInstance().toastSuccess(this, "已删除自选");
            }
        } else if (followState == 1) {
            LogEventsManager.getInstance().addEvent("viewstock_guanzhu_click");
            addStockBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.stockdetail_addstock_icon_yes), null, null, null);
            addStockBtn.setTextColor(getResources().getColor(R.color.color_909090));
            if (isClick) {
                WidgetUtil.getInstance().toastSuccess(this, "添加成功");
            }
        }
    }

    /**
     * The header color is derived from the percentage change by StockUtil.
     */
    public void refreshHeaderBackground(float pchg) {
        super.headerView.setHeaderColor(StockUtil.getInstance().getBgColor(pchg));
    }

    /**
     * The progress bar shown by the refresh header option is hidden only through this method.
     */
    public void showProgressBar(boolean isShow) {
        super.headerView.setProgressBarShow(isShow);
    }

    /**
     * 买入按钮
     */
    @OnClick({R.id.stockdetail_buy_btn, R.id.stockdetail_buybtn_layout})
    public void gotoBuy(View v) {
        gotoTrade(BuySellH5Activity.TYPE_BUY);
    }

    /**
     * 卖出按钮
     */
    @OnClick({R.id.stockdetail_sell_btn, R.id.stockdetail_sellbtn_layout})
    public void gotoSell(View v) {
        gotoTrade(BuySellH5Activity.TYPE_SELL);
    }

    /**
     * 加自选按钮
     */
    @OnClick({R.id.stockdetail_addstock_btn, R.id.stockdetail_addstockbtn_layout})
    public void gotoAddStock(View v) {
        dealWithFollow();
    }

    /**
     * 相似K线
     */
    @OnClick({R.id.stockdetail_practise_btn, R.id.stockdetail_practisebtn_layout})
    public void gotoPractise(View v) {
        IntentUtil.gotoDetailWebActivity(StockDetailActivity.this, "https://m.stockapp.example/#/training/similar/"
                + stockItemDTO.secode, "相似K线", SimilarStockListActivity.class, null);
        LogEventsManager.getInstance().addEvent("viewstock_liangu_click");
    }

    /**
     * 跳转到交易页面*
     */
    private void gotoTrade(int type) {
        // Trading needs at least one entry in signInfoList; without one, a warning is shown and
        // the web page of the add-company type opens instead.
        if (QHTConfig.getInstance().signInfoList.size() > 0) {
            BuySellH5Activity.show(this, getMarketType(stockItemDTO.exchange), stockItemDTO.code, type);
        } else {
            WidgetUtil.getInstance().toastWarnning(this, R.string.brirovo_demo_msg_bind_capital_account);
            CordovaWebActivity.show(this, Constants.CORDOVA_WEB_TYPE_ADD_COMPANY, TradeConstant.COMPANY_ID_DONGGUAN);
        }
    }

    /**
     * 用exchange查找对应的交易市场*
     */
    private String getMarketType(String exchange) {

        // MD002 maps to the SH market, SZMD002 to SZ, and any other exchange to SH. exchange must
        // be non-null, since equals is called on it.
        return exchange.equals(ExchageType.MD002.toString()) ? String.valueOf(TradeConstant.TRADE_MARKET_SH)
                : exchange.equals(ExchageType.SZMD002.toString()) ? String.valueOf(TradeConstant.TRADE_MARKET_SZ) : String.valueOf(TradeConstant.TRADE_MARKET_SH);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Clicks on the two title views are only reported to the analytics agent here.
        VdsAgent.onClick(this, view);
    }

    /**
     * 关注/取消关注按钮
     */
    private void dealWithFollow() {

        // Unfollowing (status 1) first asks for confirmation; following is sent at once. The same
        // request goes out in both cases, and the handler flips the local status on success.
        if (stockItemDTO.focusStatus == 1) {

            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    dialogInterface.cancel();
                    sendAddStock();
                }
            };
            CustomDialog dialog = WidgetUtil.getInstance().getDialogNoBtnNoTitle(this,
                    R.drawable.benew_base_dialog_warn_img, R.string.stockdetail_delete_stock, "确定", okClickListener);
            // Back press cannot dismiss the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            sendAddStock();
        }
    }

    /**
     * 关注/取消关注接口*
     */
    private void sendAddStock() {

        // The callback runs on an OkHttp background thread, so the result reaches the UI through
        // mHandler. On failure, or a reply that is empty or not JSON, nothing is posted and the
        // button keeps its state.
        Call call = HttpUtils
                .getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getPostRequest("https://m.stockapp.example/app-server/stock/focus",
                                stockItemDTO.secode, "stock_focus_add"));
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException exception) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads and consumes the whole body, so it can be read only once.
                String body = response.body().string();
                ResponseIntDTO dto;
                try {
                    dto = new Gson().fromJson(body, ResponseIntDTO.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (dto == null) {
                    return;
                }
                // arg1 carries the server code; the handler treats only the success code as a
                // completed toggle.
                Message msg = mHandler.obtainMessage(HANDLER_FOLLOW);
                msg.what = HANDLER_FOLLOW;
                msg.arg1 = dto.code;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void dealWithHeader(View v, int option) {

        // Header option 1 only logs the back click. Option 4 shows the progress bar and asks the
        // market fragment to reload.
        if (option == 1) {
            LogEventsManager.getInstance().addEvent("viewstock_fanhui_click");

        } else if (option == 4) {
            showProgressBar(true);
            LogEventsManager.getInstance().addEvent("viewstock_shuaxin_click");
            // The cast relies on transToFragment having created the market fragment as a
            // StockDetailFragment.
            StockDetailFragment fragment = (StockDetailFragment) mMarketTab.fragment;
            fragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 将触摸事件分发给已注册的监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees every event before normal dispatch; return values are ignored, so a
        // listener cannot consume the event.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }
    /**
     * 10 is only the starting capacity. Duplicates are allowed, each copy is called once per
     * event, and unregister removes one copy.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

}
