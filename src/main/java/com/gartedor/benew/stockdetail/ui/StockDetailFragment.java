/*
 * Shows one stock's live quote page: a header of prices, a minute chart with a buy/sell order
 * book, and day, week or month K-line charts picked by a radio group. A refresh tick fetches the
 * checked chart and the market status on the app's background executor and posts the parsed result
 * to mHandler. The handler updates the header and hands the chart data to a loader runnable, which
 * builds the chart on the executor and posts again so the handler can draw it. Touching a chart
 * reports a focus change, also routed through the handler, that shows the touched point's numbers
 * or moves an animated dot to the minute line's end. setStockItemDTO must run before initView,
 * since view setup reads the stock's index flag and its previous close.
 */
package com.gartedor.benew.stockdetail.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.widget.CustomListView;
import com.gartedor.benew.base.util.DateUtil;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.stockdetail.data.MarketInfoDTO;
import com.gartedor.benew.stockdetail.data.PankouDTO;
import com.gartedor.benew.stockdetail.data.StateType;
import com.gartedor.benew.stockdetail.data.StockDetailDTO;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.stockdetail.data.StockType;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.widget.DotAnimUtil;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.Overlay;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 一体化详情页
 *
 */
public class StockDetailFragment extends BaseFragment implements ITab, View.OnClickListener,
        GestureDetector.OnGestureListener, Overlay.OnFoucsChangedListener{

    /**
     * These codes double as line-type numbers: 1 to 4 are passed as handlerTag, return as msg.arg1
     * and are compared in refreshLineView, while 6 is compared in refreshFocus.
     */
    private static final int HANDLER_KLINE_MINUTE = 1;
    private static final int HANDLER_KLINE_DAY = 2;
    private static final int HANDLER_KLINE_WEEK = 3;
    private static final int HANDLER_KLINE_MONTH = 4;
    /**
     * 5 is the what of a finished K-line build, and 5 or 6 also rides in arg2 of a focus message
     * to say whether the focused overlay is a K-line or the minute line; 7 to 9 are used only as
     * message codes.
     */
    private static final int HANDLER_KLINE_DISPLAY = 5;
    private static final int HANDLER_KLINE_MINUTE_DISPLAY = 6;
    private static final int HANDLER_FOCUS_DISPLAY = 7;
    private static final int HANDLER_REFRESH_LOADING = 8;
    private static final int HANDLER_MARKET_INFO = 9;

    /**
     * Its background is recoloured from the percent change on every header refresh, and the other
     * header TextViews live inside it.
     */
    private LinearLayout topContentLayout;
    private TextView priceTV, changeTV, pchgTV, openTV, lcloseTV, volumeTV,
            turnrateTV, highTV, lowTV, totalValueTV, amplitudeTV, totalMarketTV,
            circulationMarketTV;

    /**
     * Holds only a partial copy of the caller's item at first, then is replaced wholesale by the
     * server's object on each chart response, so later reads of secode, lclose and stockStatus
     * come from the latest response.
     */
    private StockItemDTO stockItemDTO;

    private LinearLayout minuteContentLayout;
    private TextView minuteTimeTV, minutePriceTV, minuteChgTV, minuteVolumeTV;

    private LinearLayout klineContentLayout;
    private TextView kOpenTV, kHighTV, kVolumeTV, kTimeTV, kCloseTV,
            kLowTV, kChgTV;

    /**
     * The checked button here decides which endpoint a refresh fetches and which finished chart
     * refreshLineView is willing to draw.
     */
    private RadioGroup lineTypeRG;

    private ImageView dotInnerImg, dotOuterImg;
    private DotAnimUtil dotAnimUtil;

    /**
     * Cleared after the first response so the follow state and the activity's data are pushed only
     * once per fragment instance.
     */
    private boolean isInit = true;

    @Override
    public int getReslayout() {
        return R.layout.benew_stockdetail_market;
    }

    private ScrollView mScrollView;
    public ScrollView getScrollView(){
        return mScrollView;
    }

    /**
     * The chart host; the minute or K-line overlay built by a loader is shown in it through
     * stockLineUtil.displayOverlay.
     */
    private StockView mStockView;
    private TextView stockViewStateTV;
    private CustomListView buyListView;
    /**
     * Created once with the ten placeholder rows; later updates refill pankouList in place and ask
     * this adapter to redraw against the latest previous close.
     */
    private PankouAdapter pankouAdapter;
    /**
     * Backs the order-book list, so it must only be changed on the handler's thread, where the
     * adapter reads it.
     */
    private List<PankouDTO> pankouList = new ArrayList<PankouDTO>();

    /**
     * 测试分时的json
     */
    public static final String testminutejson = "{\"code\":1,\"t\":1476351778660,\"msg\":\"OK\",\"content\":{\"stockDetailInfo\":{\"code\":\"600006\",\"secode\":\"2010000007\",\"name\":\"[0xe4][0xb8][0x9c][0xe9][0xa3][0x8e][0xe6][0xb1][0xbd][0xe8][0xbd][0xa6]\",\"exchange\":\"MD002\",\"tradeDate\":\"20161011\",\"tradeMinute\":\"1500\",\"price\":6.9,\"topen\":6.95,\"lclose\":6.87,\"change\":0.03000000000000025,\"pchg\":0.0044,\"volume\":12887978,\"turnrate\":0.264,\"thigh\":6.95,\"tlow\":6.85,\"totalValueTraded\":88792900,\"stockAmplitude\":0.218,\"totalMarketValue\":343,\"circulationMarketValue\":618,\"panKou\":{\"buyPrice5\":[6.89,6.88,6.87,6.86,6.85],\"sellPrice5\":[6.9,6.91,6.92,6.93,6.94],\"buyVolume5\":[81500,60199,108700,151800,27920],\"sellVolume5\":[42184,163800,150600,231200,216600]},\"focusStatus\":0,\"forecast\":\"1\"},\"minute\":[{\"tradeVolume\":8903105,\"tradeTotalVolume\":8903105,\"tradeValue\":91235917,\"totalValueTraded\":91235917,\"averageValueTraded\":10.2477,\"tradeMinute\":\"1459\",\"tradeDate\":\"20161011\",\"tradePrice\":10.3,\"lclose\":10.24,\"exchange\":\"SZMD002\",\"pchg\":0.0059},{\"tradeVolume\":8903106,\"tradeTotalVolume\":8903106,\"tradeValue\":91235918,\"totalValueTraded\":91235918,\"averageValueTraded\":11.2477,\"tradeMinute\":\"1459\",\"tradeDate\":\"20161011\",\"tradePrice\":10.4,\"lclose\":11.24,\"exchange\":\"SZMD002\",\"pchg\":0.006},{\"tradeVolume\":8903107,\"tradeTotalVolume\":8903107,\"tradeValue\":91235919,\"totalValueTraded\":91235919,\"averageValueTraded\":12.2477,\"tradeMinute\":\"1459\",\"tradeDate\":\"20161011\",\"tradePrice\":10.5,\"lclose\":12.24,\"exchange\":\"SZMD002\",\"pchg\":0.0061}]}}";

    public static final String testklinejson = "{\"code\":1,\"t\":1476356577807,\"msg\":\"OK\",\"content\":{\"stockDetailInfo\":{\"code\":\"600006\",\"secode\":\"2010000007\",\"name\":\"东风汽车\",\"exchange\":\"MD002\",\"tradeDate\":\"20161011\",\"tradeMinute\":\"1500\",\"price\":6.9,\"topen\":6.95,\"lclose\":6.87,\"change\":0.03000000000000025,\"pchg\":0.0044,\"volume\":12887978,\"turnrate\":0.264,\"thigh\":6.95,\"tlow\":6.85,\"totalValueTraded\":88792900,\"stockAmplitude\":0.218,\"totalMarketValue\":343,\"circulationMarketValue\":618,\"panKou\":{\"buyPrice5\":[6.89,6.88,6.87,6.86,6.85],\"sellPrice5\":[6.9,6.91,6.92,6.93,6.94],\"buyVolume5\":[81500,60199,108700,151800,27920],\"sellVolume5\":[42184,163800,150600,231200,216600]},\"focusStatus\":0,\"forecast\":\"1\"},\"kline\":[{\"ma5\":6.6052,\"ma10\":6.6052,\"ma20\":6.6052,\"macdDif\":0,\"macdDea\":0,\"macd\":0,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.6365,\"tclose\":6.6052,\"thigh\":6.6365,\"tlow\":6.5551,\"vol\":2.91,\"turnrate\":2.88,\"tradeDate\":\"20140102\",\"exchange\":\"sh\",\"change\":-0.01,\"pchg\":-0.3436},{\"ma5\":6.5206,\"ma10\":6.5206,\"ma20\":6.5206,\"macdDif\":-0.026,\"macdDea\":-0.0052,\"macd\":-0.0416,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.5613,\"tclose\":6.436,\"thigh\":6.5613,\"tlow\":6.3608,\"vol\":2.9,\"turnrate\":2.85,\"tradeDate\":\"20140103\",\"exchange\":\"sh\",\"change\":-0.03,\"pchg\":-1.0345},{\"ma5\":6.436,\"ma10\":6.436,\"ma20\":6.436,\"macdDif\":-0.0616,\"macdDea\":-0.0165,\"macd\":-0.0902,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.4234,\"tclose\":6.2668,\"thigh\":6.4485,\"tlow\":6.2041,\"vol\":2.86,\"turnrate\":2.78,\"tradeDate\":\"20140106\",\"exchange\":\"sh\",\"change\":-0.08,\"pchg\":-2.7875},{\"ma5\":6.4062,\"ma10\":6.4062,\"ma20\":6.4062,\"macdDif\":-0.0704,\"macdDea\":-0.0273,\"macd\":-0.0862,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.2542,\"tclose\":6.3169,\"thigh\":6.367,\"tlow\":6.2542,\"vol\":2.81,\"turnrate\":2.77,\"tradeDate\":\"20140107\",\"exchange\":\"sh\",\"change\":0.01,\"pchg\":0.3584},{\"ma5\":6.3808,\"ma10\":6.3808,\"ma20\":6.3808,\"macdDif\":-0.0854,\"macdDea\":-0.0389,\"macd\":-0.093,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.3294,\"tclose\":6.2793,\"thigh\":6.3984,\"tlow\":6.2668,\"vol\":2.82,\"turnrate\":2.77,\"tradeDate\":\"20140108\",\"exchange\":\"sh\",\"change\":-0.02,\"pchg\":-0.7143},{\"ma5\":6.3056,\"ma10\":6.3556,\"ma20\":6.3556,\"macdDif\":-0.1016,\"macdDea\":-0.0514,\"macd\":-0.1003,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.2793,\"tclose\":6.2292,\"thigh\":6.3232,\"tlow\":6.154,\"vol\":2.8,\"turnrate\":2.76,\"tradeDate\":\"20140109\",\"exchange\":\"sh\",\"change\":-0.02,\"pchg\":-0.7194},{\"ma5\":6.238,\"ma10\":6.3187,\"ma20\":6.3187,\"macdDif\":-0.1302,\"macdDea\":-0.0672,\"macd\":-0.126,\"kdjK\":7.33,\"kdjD\":6.6,\"kdjJ\":8.23,\"topen\":6.179,\"tclose\":6.0976,\"thigh\":6.2354,\"tlow\":6.0537,\"vol\":2.79,\"turnrate\":2.7,\"tradeDate\":\"20140110\",\"exchange\":\"sh\",\"change\":-0.04,\"pchg\":-1.4493}]}}";

    public static final String testmarketjson = "{\"code\":1,\"t\":1476425443158,\"msg\":\"OK\",\"content\":{\"type\":\"A\",\"status\":\"T\",\"time\":1476425443157}}";

    /**
     * Set from setStockItemDTO; it picks the smaller text sizes and turns off setChangeHeight on
     * the minute chart.
     */
    private boolean isIndex;

    /**
     * One instance is shared by the minute and K-line loaders; for K-lines the item list must be
     * set before getKLineData is read, because that call builds from the stored list.
     */
    private StockLineUtil stockLineUtil;

    /**
     * The runnable handed to BaseFragment's refresh machinery is created here, and mHandler is
     * bound to the looper of the thread that constructs the fragment, so every case below runs on
     * that thread.
     */
    public StockDetailFragment() {
        refreshRunnable = new BaseFragment.RefreshRunnable();
        // Messages arrive from worker threads, so all view and adapter work below is confined to
        // this handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LoadMinuteLineData loadMinuteLineData;
                LoadKLineData loadKLineData;
                switch (msg.what) {
                    // The market status has already been stored in marketInfoDTO on the worker
                    // thread before this message is sent, so nothing is left to do.
                    case HANDLER_MARKET_INFO:
                        break;
                    case HANDLER_KLINE_MINUTE:
                        // obj is the response's content and is null when the body had none; in
                        // that case neither the header nor the chart changes.
                        if (msg.obj != null) {
                            StockDetailDTO dto = (StockDetailDTO) msg.obj;
                            refreshStockDetail(dto.stockDetailInfo);

                            // The header is refreshed first so that the loader captures the new
                            // stockItemDTO, whose order-book levels and previous close it needs;
                            // the minute field is then passed on as text for Gson to parse off the
                            // UI thread.
                            loadMinuteLineData = new LoadMinuteLineData(dto.minute.toString(), stockItemDTO);
                            benewApp.getInstance().submit(loadMinuteLineData);
                        }
                        break;
                    case HANDLER_KLINE_DAY:
                    case HANDLER_KLINE_WEEK:
                    case HANDLER_KLINE_MONTH:
                        if (msg.obj != null) {
                            StockDetailDTO dto = (StockDetailDTO) msg.obj;
                            refreshStockDetail(dto.stockDetailInfo);
                            // msg.what is kept as the loader's type so that the finished line is
                            // stored in the day, week or month field and drawn only if that tab is
                            // still checked.
                            loadKLineData = new LoadKLineData(dto.kline.toString(), msg.what);
                            benewApp.getInstance().submit(loadKLineData);
                        }
                        break;
                    // arg1 carries the K-line type the loader built, for example 3 for the week
                    // line.
                    case HANDLER_KLINE_DISPLAY:
                        refreshLineView(msg.arg1);
                        break;
                    case HANDLER_KLINE_MINUTE_DISPLAY:
                        // The order book is refreshed against the latest previous close before the
                        // minute chart is drawn; its levels are refilled here, on the UI thread.
                        if (msg.obj != null) {
                            pankouList.clear();
                            pankouList.addAll((List<PankouDTO>) msg.obj);
                        }
                        // The order book is redrawn even when no new list came, using the rows
                        // already in pankouList.
                        if (pankouList != null) {
                            pankouAdapter.setInit(false);
                            pankouAdapter.notifyDataSetChanged(stockItemDTO.lclose);
                        }
                        refreshLineView(msg.arg1);
                        break;
                    // Only hides the activity's progress bar; the activity check keeps this from
                    // running after the fragment is detached or under another host.
                    case HANDLER_REFRESH_LOADING:
                        if (getActivity() != null && getActivity() instanceof StockDetailActivity) {
                            ((StockDetailActivity)getActivity()).showProgressBar(false);
                        }
                        break;
                    case HANDLER_FOCUS_DISPLAY:
                        // arg1 is -1 when nothing is focused, so it becomes the focus flag, while
                        // arg2 picks the minute or K-line branch; the end flag is read from the
                        // isMinuteEnd field as it stands when the message is handled.
                        refreshFocus(msg.arg2, msg.arg1 != -1, msg.obj, isMinuteEnd);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void initView(View view){

        // Reset so each new view logs the scroll-depth events once more.
        isDataStatisticsForecast = false;
        isDataStatisticsHot = false;

        mScrollView = (ScrollView) view.findViewById(R.id.stockdetail_scollview);

        topContentLayout = (LinearLayout)view.findViewById(R.id.stockdetail_top_content);
        initTopViews(topContentLayout);

        minuteContentLayout = (LinearLayout)view.findViewById(R.id.stockdetail_middle_minute);
        initMinuteViews(minuteContentLayout);

        klineContentLayout = (LinearLayout)view.findViewById(R.id.stockdetail_middle_kline);
        initKLineViews(klineContentLayout);

        lineTypeRG = (RadioGroup)view.findViewById(R.id.stockdetail_kline_rg);
        // Installs the tab listener that restyles the tabs and fetches the chosen chart at once
        // instead of waiting for the next tick.
        dealWithKLineTypeClick();

        //默认是分时图
        mStockView = (StockView)view.findViewById(R.id.stockdetail_stockview);
        mStockView.setLongClickable(true);
        // The minute chart is the default, so its padding is applied up front: (0, 60, 10) becomes
        // setFramePadding(0, 10, 70, 20, 20).
        setStockViewPadding(0, 60, 10);

        stockViewStateTV = (TextView)view.findViewById(R.id.stockdetail_stockview_state);

        //手势监听事件
        mGestureDetector = new GestureDetector(getActivity(),this);
        // The activity forwards its touch events through this listener, so the gesture detector
        // sees the whole page's scrolling, not just the chart's.
        myOnTouchListener = new StockDetailActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mGestureDetector.onTouchEvent(ev);
            }
        };
        ((StockDetailActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);

        // Needs stockItemDTO to be set already, because the adapter is built with its previous
        // close.
        initPankouView(view);
        initData();

        // Shows the loading label over the chart until the first chart is drawn by
        // refreshLineView.
        refreshLoadingView(true);

        initAnim(view);
    }

    /**
     * 初始化分时线的动画
     * @param view
     */
    private void initAnim(View view) {
        dotInnerImg = (ImageView)view. findViewById(R.id.dot_inner);
        dotOuterImg = (ImageView)view.findViewById(R.id.dot_outer);
        // The two dot views are animated together by this helper in startDotAnim and stopDotAnim.
        dotAnimUtil = new DotAnimUtil(getActivity());
    }

    /**
     * 设置传入的对象
     * @param item
     */
    public void setStockItemDTO(StockItemDTO item){
        // Makes a new object rather than keeping the caller's, copying only the identity fields;
        // focusStatus starts at 0 until the first response supplies the real value.
        stockItemDTO = new StockItemDTO();
        stockItemDTO.secode = item.secode;
        stockItemDTO.name = item.name;
        stockItemDTO.focusStatus = 0;
        stockItemDTO.tradeCount = item.tradeCount;
        stockItemDTO.forecast = item.forecast;
        // isIndex is derived from the secode and mirrored into the fragment field that the view
        // setup reads.
        stockItemDTO.isIndex = stockItemDTO.getIsIndex(item.secode);
        isIndex = stockItemDTO.isIndex;
    }

    /**
     * 初始化股票整体变化
     * @param view
     */
    private void initTopViews(View view){

        //股票价格等
        priceTV = (TextView)view.findViewById(R.id.stockdetail_price_value);
        // An index gets 30 instead of 45, so the price fits its smaller layout.
        setTextSizeForIndex(priceTV, 45, 30);
        changeTV = (TextView)view.findViewById(R.id.stockdetail_change_value);
        pchgTV = (TextView)view.findViewById(R.id.stockdetail_pchg_value);

        // Every header value starts as a dash until the first response fills it.
        initTextViewForShow(priceTV);
        initTextViewForShow(changeTV);
        initTextViewForShow(pchgTV);

        //横向排列
        openTV = getVerticalItem(view, "开盘价", R.id.stockdetail_open_layout);
        lcloseTV = getVerticalItem(view, "昨收价", R.id.stockdetail_lclose_layout);
        volumeTV = getVerticalItem(view, "成交量", R.id.stockdetail_volume_layout);
        turnrateTV = getVerticalItem(view, "换手率", R.id.stockdetail_turnrate_layout);

        //横向
        RelativeLayout layout = getHorizontalItem(view, "最高", "最低", R.id.stockdetail_item_left_layout);
        // The three horizontal blocks reuse the same child ids, so each value view must be looked
        // up inside its own block, not from the root.
        highTV = (TextView) layout.findViewById(R.id.top_item_value);
        lowTV = (TextView)layout.findViewById(R.id.bottom_item_value);
        initTextViewForShow(highTV);
        initTextViewForShow(lowTV);

        layout = getHorizontalItem(view, "成交额", "振幅", R.id.stockdetail_item_middle_layout);
        totalValueTV = (TextView)layout.findViewById(R.id.top_item_value);
        amplitudeTV = (TextView)layout.findViewById(R.id.bottom_item_value);
        initTextViewForShow(totalValueTV);
        initTextViewForShow(amplitudeTV);

        layout = getHorizontalItem(view, "总市值", "流通市值", R.id.stockdetail_item_right_layout);
        totalMarketTV = (TextView)layout.findViewById(R.id.top_item_value);
        circulationMarketTV = (TextView)layout.findViewById(R.id.bottom_item_value);
        initTextViewForShow(totalMarketTV);
        initTextViewForShow(circulationMarketTV);
    }

    /**
     * 初始化分时值
     * @param view
     */
    private void initMinuteViews(View view){
        minuteTimeTV = (TextView)view.findViewById(R.id.middle_item_title);
        // Each minute value view gets its title and a "--" placeholder; only the price uses the
        // index-dependent size.
        minutePriceTV = getHorizontalText(view, "价", "--", R.id.stockdetail_item_left_layout);
        setTextSizeForIndex(minutePriceTV, 14, 12);
        minuteChgTV = getHorizontalText(view, "幅", "--", R.id.stockdetail_item_middle_layout);
        minuteVolumeTV = getHorizontalText(view, "量", "--", R.id.stockdetail_item_right_layout);

        // INVISIBLE rather than GONE keeps its space, so the radio group and this panel can swap
        // over one another without moving the chart.
        minuteContentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化K线值
     * @param view
     */
    private void initKLineViews(View view){

        // Seven slots of the K-line panel are filled in the same way, and the open, high, close
        // and low values shrink from 14 to 12 for an index.
        kOpenTV = getHorizontalText(view, "开", "--",R.id.stockdetail_item_one_layout);
        setTextSizeForIndex(kOpenTV, 14, 12);
        kHighTV = getHorizontalText(view, "高", "--", R.id.stockdetail_item_two_layout);
        setTextSizeForIndex(kHighTV, 14, 12);
        kVolumeTV = getHorizontalText(view, "量", "--", R.id.stockdetail_item_three_layout);
        // The time slot has no title and is right-aligned at a fixed size of 12 so the date sits
        // at the panel's edge.
        kTimeTV = getHorizontalText(view, "", "--", R.id.stockdetail_item_four_layout);
        kTimeTV.setGravity(Gravity.RIGHT);
        kTimeTV.setTextSize(12);
        kCloseTV = getHorizontalText(view, "收", "--", R.id.stockdetail_item_five_layout);
        setTextSizeForIndex(kCloseTV, 14, 12);
        kLowTV = getHorizontalText(view, "低", "--", R.id.stockdetail_item_six_layout);
        setTextSizeForIndex(kLowTV, 14, 12);
        kChgTV = getHorizontalText(view, "幅", "--", R.id.stockdetail_item_seven_layout);
        // The eighth slot has no value to show and is made INVISIBLE, so the grid keeps its shape.
        View hiddenLayout = klineContentLayout.findViewById(R.id.stockdetail_item_eight_layout);
        hiddenLayout.setVisibility(View.INVISIBLE);

        // GONE, unlike the minute panel, so it takes no space until a K-line point is focused.
        klineContentLayout.setVisibility(View.GONE);
    }

    //获取竖向的TextView
    private TextView getVerticalItem(View view, String title, int layoutRes){
        // Looks up the title and value inside the given container by the shared item ids, sets the
        // title and dashes the value.
        LinearLayout layout = (LinearLayout)view.findViewById(layoutRes);
        ((TextView) layout.findViewById(R.id.item_title)).setText(title);
        TextView textview = ((TextView)layout.findViewById(R.id.item_value));
        initTextViewForShow(textview);
        return textview;
    }

    //获取横向的RelativeLayout
    private RelativeLayout getHorizontalItem(View view, String topTitle, String bottomTitle, int layoutRes){
        // Only sets the two titles; callers fetch the top and bottom value views from the returned
        // layout themselves.
        RelativeLayout layout = (RelativeLayout)view.findViewById(layoutRes);
        ((TextView)layout.findViewById(R.id.top_item_title)).setText(topTitle);
        ((TextView)layout.findViewById(R.id.bottom_item_title)).setText(bottomTitle);
        return layout;
    }

    //获取横向的TextView
    private TextView getHorizontalText(View view, String title, String value, int layoutRes){
        // Sets both the title and the starting value text and returns the value view.
        RelativeLayout layout = (RelativeLayout)view.findViewById(layoutRes);
        ((TextView)layout.findViewById(R.id.item_title)).setText(title);
        TextView textview = ((TextView)layout.findViewById(R.id.item_value));
        textview.setText(value);
        return textview;
    }

    private void initPankouView(View view){
        buyListView = (CustomListView) view.findViewById(R.id.stockdetail_stockview_buysell);
        // Ten empty rows are added: indexes 0 to 4 as sell levels, then 5 to 9 as buy levels, so
        // the list shows its full height before data arrives.
        for (int i = 0; i < 10; i++) {
            PankouDTO dto = new PankouDTO();
            if (i < 5) {
                dto.state = PankouDTO.PANKOU_SELL;
                pankouList.add(dto);
            } else {
                dto.state = PankouDTO.PANKOU_BUY;
                pankouList.add(dto);
            }
        }
        // The adapter is built only once and marked as initial, so it can draw the empty rows
        // until the handler clears that mark.
        if (pankouAdapter == null) {
            pankouAdapter = new PankouAdapter(getActivity(), pankouList, stockItemDTO.lclose);
            pankouAdapter.setInit(true);
            buyListView.setAdapter(pankouAdapter);
            pankouAdapter.notifyDataSetChanged();
        }
    }

    private void initData(){
        // A fresh StockLineUtil per view, shared by both loader kinds.
        stockLineUtil = new StockLineUtil();
    }

    private void initTextViewForShow(TextView textView){
        textView.setText("-");
    }

    /**
     * 停止刷新
     */
    @Override
    protected void stopRefresh(Boolean remove){
        //手动停止刷新
        mHandler.removeCallbacks(refreshRunnable);
        // Only queued messages are dropped; a request already running on the executor still sends
        // its message when it finishes, and focus and market messages are left in the queue.
        mHandler.removeMessages(HANDLER_KLINE_MINUTE);
        mHandler.removeMessages(HANDLER_KLINE_DAY);
        mHandler.removeMessages(HANDLER_KLINE_WEEK);
        mHandler.removeMessages(HANDLER_KLINE_MONTH);
        mHandler.removeMessages(HANDLER_KLINE_MINUTE_DISPLAY);
        mHandler.removeMessages(HANDLER_KLINE_DISPLAY);
        mHandler.removeMessages(HANDLER_REFRESH_LOADING);

    }

    /**
     * 开始刷新
     */
    @Override
    protected void startRefresh(Runnable runnable) {
        //如果数据未完成焦点状态，刷新数据
        if (!mStockView.isFocusColumn()){
            // Until the first market status arrives the fetch always runs; after that it runs only
            // while refresh is 1, and otherwise the progress bar is hidden and only the market
            // status is asked again, so the fetch resumes with trading.
            if (marketInfoDTO != null){
                if (marketInfoDTO.refresh == 1){
                    refreshLineData();
                    refreshMarketInfo();
                } else {
                    if (baseActivity instanceof StockDetailActivity) {
                        ((StockDetailActivity) baseActivity).showProgressBar(false);
                    }
                    refreshMarketInfo();
                }
            } else {
                refreshLineData();
                refreshMarketInfo();
            }
        }
        // The runnable is re-posted every 6000 ms whether or not a fetch ran, so the loop goes on
        // until stopRefresh removes it.
        mHandler.postDelayed(runnable, 6000);
    }

    private StockDetailActivity.MyOnTouchListener myOnTouchListener;

    private void refreshMarketInfo(){
        // Its result is written straight into marketInfoDTO on the worker thread and is read by
        // the next tick and by the loading label.
        getMarketInfo("https://m.stockapp.example/app-server/api/v1/stock/quotation/status/" + StockType.cn.toString(), "stock_detail_market_info");
    }

    private void refreshLineData() {
        // Maps the checked tab to an endpoint and a handler code; the minute chart appends the
        // bare secode, while the day, week and month charts prefix it with their period segment,
        // for example "week/" plus the secode.
        int checkId = lineTypeRG.getCheckedRadioButtonId();
        switch (checkId){
            case R.id.stockdetail_kline_timesharing:
                getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/minute/", HANDLER_KLINE_MINUTE, "stock_detail_minute", stockItemDTO.secode);
                break;
            case R.id.stockdetail_kline_day:
                getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_DAY, "stock_detail_daily_k", "day/"+stockItemDTO.secode);
                break;
            case R.id.stockdetail_kline_week:
                getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_WEEK, "stock_detail_weekly_k", "week/"+stockItemDTO.secode);
                break;
            case R.id.stockdetail_kline_month:
                getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_MONTH, "stock_detail_month_k", "month/"+stockItemDTO.secode);
                break;

        }
    }

    private void refreshStockDetail(StockItemDTO stockDetailInfo){
        // The server's object replaces the local one, so any field it lacks is lost from what
        // setStockItemDTO copied.
        stockItemDTO = stockDetailInfo;
        refeshActivityView(stockItemDTO);
        // The header views are touched only while the fragment is attached and visible; the
        // activity header is refreshed regardless.
        if (isAdded() && isVisible()){
            refreshDetailView(stockItemDTO);
        }
    }

    /**
     * 刷新头尾
     * @param stockItemDTO
     */
    private void refeshActivityView(StockItemDTO stockItemDTO){
        // All calls go through the activity, so nothing happens while the fragment is detached or
        // hosted elsewhere.
        if (getActivity() != null && (getActivity() instanceof StockDetailActivity)){
            ((StockDetailActivity)getActivity()).refreshHeaderBackground(stockItemDTO.pchg);
            ((StockDetailActivity)getActivity()).showProgressBar(false);
            // Follow state and the activity's data come from the first response only; later ticks
            // change just the header colour, progress bar and status line.
            if (isInit){
                ((StockDetailActivity)getActivity()).refreshFollowState(stockItemDTO.focusStatus, false);
                ((StockDetailActivity)getActivity()).refreshData(stockItemDTO);
                isInit = false;
            }
            // stockStatus must be non-null here, since equals is called on it; the E state stops
            // the end-of-line dot.
            if (stockItemDTO.stockStatus.equals(StateType.E.toString())){
                stopDotAnim();
            }
            if (getActivity() != null && getActivity() instanceof StockDetailActivity){
                ((StockDetailActivity)getActivity()).refreshTop(StockUtil.getInstance().getStateStr(stockItemDTO.stockStatus), stockItemDTO.tradeMinute, stockItemDTO.tradeDate);

            }
        }
    }

    /**
     * 刷新顶部行情数据
     * @param item
     */
    private void refreshDetailView(StockItemDTO item){
        // Colour is chosen from the percent change by StockUtil, the same rule the minute and
        // K-line values use for their text.
        topContentLayout.setBackgroundColor(StockUtil.getInstance().getBgColor(item.pchg));

        priceTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.price));
        changeTV.setText(NumberUtil.getInstance().formatStandardDecimalWithPositiveLetter(item.change));
        pchgTV.setText(NumberUtil.getInstance().formatPercentWithPositiveLetter(item.pchg));
        openTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.topen));
        lcloseTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.lclose));
        // Volume is divided by 100 before formatting and the unit suffix is appended, for example
        // 250000 becomes 2500.0 and then the formatted text plus the suffix.
        volumeTV.setText(NumberUtil.getInstance().formatDisplayVolume((float) item.volume / 100) + "手");
        turnrateTV.setText(NumberUtil.getInstance().formatPercentWithUnit(item.turnrate));
        highTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.thigh));
        lowTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tlow));
        totalValueTV.setText(NumberUtil.getInstance().formatDisplayVolume(item.totalValueTraded));
        amplitudeTV.setText(NumberUtil.getInstance().formatPercentWithUnit(item.stockAmplitude));
        // Both market values are multiplied by 10000 before formatting, so 343 is formatted as
        // 3430000.
        totalMarketTV.setText(NumberUtil.getInstance().formatDisplayVolume(item.totalMarketValue * 10000));
        circulationMarketTV.setText(NumberUtil.getInstance().formatDisplayVolume(item.circulationMarketValue * 10000));
    }

    private void setTextSizeForIndex(TextView textView, int big, int small){
        // big and small are text sizes passed straight to setTextSize; an index takes the small
        // one.
        if (isIndex){
            textView.setTextSize(small);
        } else {
            textView.setTextSize(big);
        }
    }

    /**
     * 刷新挂牌
     * @param forecast
     */
    @Deprecated
    private void refreshPredict(int forecast){
    }

    /**
     * 加载数据时，加载更新
     * @param isShow
     */
    private void refreshLoadingView(boolean isShow){
        // Hiding and showing are separate checks: false only hides, and true picks the text before
        // making the label visible.
        if (!isShow) stockViewStateTV.setVisibility(View.GONE);
        if (isShow){
            // The delisted text shows only once a market status with state C has arrived; before
            // any status, or with any other state, the loading text is used.
            if (marketInfoDTO != null && marketInfoDTO.status != null && marketInfoDTO.status.equals(StateType.C.toString())){
                stockViewStateTV.setText("该股票已退市");
            } else {
                stockViewStateTV.setText("加载中..");
            }
            stockViewStateTV.setVisibility(View.VISIBLE);
        }
    }

    @Deprecated
    private int getPredictDrawable(int state){
        int res = 0;
        switch (state){
            case 1:
                res = R.drawable.stockdetail_info_tag_good;
                break;
            case 2:
                res = R.drawable.stockdetail_info_tag_middle;
                break;
            case 3:
                res = R.drawable.stockdetail_info_tag_bad;
                break;
        }
        return res;
    }

    /**
     * 选择K线的类型
     */
    private void dealWithKLineTypeClick(){
        // Runs on the UI thread whenever the checked tab changes, including programmatic changes.
        lineTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
                // The tab styles are refreshed before the fetch so the new selection shows at
                // once, and the loading label covers the old chart until refreshLineView draws the
                // new one.
                setKLineTypeSelected();
                refreshLoadingView(true);
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.stockdetail_kline_timesharing:
                        LogEventsManager.getInstance().addEvent("viewstock_timesharingtab_click");
                        getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/minute/", HANDLER_KLINE_MINUTE, "stock_detail_minute", stockItemDTO.secode);
                        break;
                    case R.id.stockdetail_kline_day:
                        // Leaving the minute chart stops the end-of-line dot, since only the
                        // minute line has one.
                        stopDotAnim();
                        LogEventsManager.getInstance().addEvent("viewstock_timesharingtab_click");
                        getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_DAY, "stock_detail_daily_k", "day/"+stockItemDTO.secode);
                        break;
                    case R.id.stockdetail_kline_week:
                        stopDotAnim();
                        LogEventsManager.getInstance().addEvent("viewstock_timesharingtab_click");
                        getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_WEEK, "stock_detail_weekly_k", "week/"+stockItemDTO.secode);
                        break;
                    case R.id.stockdetail_kline_month:
                        stopDotAnim();
                        LogEventsManager.getInstance().addEvent("viewstock_timesharingtab_click");
                        getKLineData("https://m.stockapp.example/app-server/api/v2/stock/detail/kline/others/", HANDLER_KLINE_MONTH, "stock_detail_month_k", "month/"+stockItemDTO.secode);
                        break;
                }
            }
        });
    }

    private void setKLineTypeSelected(){
        View btn;
        // Every child of the radio group is cast to RadioButton, so the group must hold nothing
        // else.
        int size = lineTypeRG.getChildCount();
        for(int i=0; i<size; i++){
            btn = lineTypeRG.getChildAt(i);
            if(((RadioButton)btn).isChecked()){
                setTabSelected(true, (RadioButton) btn);
            }else{
                setTabSelected(false, (RadioButton) btn);
            }
        }
    }

    /**
     * 设置tab选择状态
     *
     * @param checkFlag true选中tab false未选中tab
     * @param radioButton tab对象
     */
    private void setTabSelected(boolean checkFlag, RadioButton radioButton) {
        // Selected tabs get the highlight colour and background; the rest get grey text and a
        // transparent background.
        if (checkFlag) {
            radioButton.setTextColor(getResources().getColor(R.color.color_457aee));
            radioButton.setBackgroundResource(R.drawable.stockdetail_kline_type_new_s);
        } else {
            radioButton.setTextColor(getResources().getColor(R.color.color_909090));
            radioButton.setBackgroundResource(R.drawable.benew_base_trans);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    @Deprecated
    private void scrollToDiagnose(Activity activity){
        if (activity instanceof StockDetailActivity){
            ((StockDetailActivity)activity).scrollToPredict();
        }
    }

    /**
     * 绘制k线图
     * @param type
     */
    private void refreshLineView(int type) {
        // A finished chart is drawn only if its type matches the tab checked now, so a late
        // response for a tab the user has left is dropped; the loading label is hidden in every
        // case.
        int checkId = lineTypeRG.getCheckedRadioButtonId();
        switch (checkId) {
            case R.id.stockdetail_kline_timesharing:
                // The minute chart takes padding (0, 60, 10) while the K-lines use (0, 0, 60),
                // traced in setStockViewPadding.
                if (type == HANDLER_KLINE_MINUTE) {
                    setStockViewPadding(0, 60, 10);
                    //需要设置这个属性
                    if (isIndex) {
                        mStockView.setChangeHeight(false);
                    } else {
                        mStockView.setChangeHeight(true);
                    }

                    // Registering here makes this fragment the receiver of foucsChanged for the
                    // line about to be shown.
                    mMinuteLine.setOnFoucsChangedListener(this);

                    // The order book is shown only beside the minute chart.
                    changeStockView(true);
                    stockLineUtil.displayOverlay(mStockView, mMinuteLine, getActivity(), stockViewStateTV);

                }
                break;
            case R.id.stockdetail_kline_day:
                if (type == HANDLER_KLINE_DAY) {
                    setStockViewPadding(0, 0, 60);
                    mDayLine.setOnFoucsChangedListener(this);

                    mStockView.setChangeHeight(false);

                    changeStockView(false);
                    stockLineUtil.displayOverlay(mStockView, mDayLine, getActivity(), stockViewStateTV);

                }
                break;
            case R.id.stockdetail_kline_week:
                if (type == HANDLER_KLINE_WEEK) {
                    setStockViewPadding(0, 0, 60);
                    mWeekLine.setOnFoucsChangedListener(this);

                    mStockView.setChangeHeight(false);

                    changeStockView(false);
                    stockLineUtil.displayOverlay(mStockView, mWeekLine, getActivity(), stockViewStateTV);

                }

                break;
            case R.id.stockdetail_kline_month:
                if (type == HANDLER_KLINE_MONTH) {
                    setStockViewPadding(0, 0, 60);
                    mMonthLine.setOnFoucsChangedListener(this);

                    mStockView.setChangeHeight(false);

                    changeStockView(false);
                    stockLineUtil.displayOverlay(mStockView, mMonthLine, getActivity(), stockViewStateTV);
                }
                break;
        }

        //取消加载动画
        refreshLoadingView(false);
    }

    /**
     * 设置StockView的边距
     * @param left
     * @param right
     * @param bottom
     */
    private void setStockViewPadding(int left, int right, int bottom) {
        // The arguments are reordered for setFramePadding: (left, right, bottom) = (0, 0, 60)
        // becomes setFramePadding(0, 60, 10, 20, 20).
        mStockView.setFramePadding(left, bottom, right + 10, 20, 20);
    }

    private void changeStockView(boolean isMinute) {
        // VISIBLE for the minute chart, GONE for every K-line.
        if(isMinute){
            buyListView.setVisibility(View.VISIBLE);
        }else{
            buyListView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载K线数据
     * @param url
     * @param handlerTag
     * @param event
     * @param urlend 股票后缀
     */
    private void getKLineData(final String url, final int handlerTag, final String event, final String urlend){
        // The request blocks, so it is run on the app's executor; the parsed content goes back
        // through mHandler with what equal to handlerTag, which the handler switches on.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is the base endpoint plus urlend, and event is passed to the request
                    // builder alongside it.
                    Response response = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest(url + urlend, event)).execute();
                    if (response != null){
                        Message msg = mHandler.obtainMessage(handlerTag);
                        // The body can be read only once, so it is kept in a local string for
                        // parsing.
                        String body = response.body().string();

                        //从okhttp获取的json怎么解析
                        Type objectType = new TypeToken<JSONResult<StockDetailDTO>>(){}.getType();
                        // The generic type comes from a TypeToken so Gson can build JSONResult
                        // with StockDetailDTO as its content.
                        JSONResult<StockDetailDTO> jsonResult = (JSONResult<StockDetailDTO>) GsonUtil.fromJson(body, objectType);
                        // content may be null, and the handler then skips the update.
                        msg.obj = jsonResult.content;
                        msg.what = handlerTag;
                        mHandler.sendMessage(msg);
                    }

                } catch (IOException e) {
                    // A network failure is only printed; no message is sent, so the loading label
                    // stays until a later tick succeeds.
                    e.printStackTrace();
                }
            }
        };

        benewApp.getInstance().submit(refreshRunnable);
    }

    /**
     * 获取大盘的标题
     */
    private void getMarketInfo(final String url, final String event){
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest(url, event)).execute();
                    if (response != null){
                        Message msg = mHandler.obtainMessage(HANDLER_MARKET_INFO);
                        String body = response.body().string();
                        //从okhttp获取的json怎么解析
                        Type objectType = new TypeToken<JSONResult<MarketInfoDTO>>(){}.getType();
                        JSONResult<MarketInfoDTO> jsonResult = (JSONResult<MarketInfoDTO>) GsonUtil.fromJson(body, objectType);
                        // The field is set here on the worker thread before the message goes out,
                        // and startRefresh and refreshLoadingView read it later on the UI thread.
                        marketInfoDTO = jsonResult.content;
                        msg.obj = marketInfoDTO;

                        msg.what = HANDLER_MARKET_INFO;
                        mHandler.sendMessage(msg);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        benewApp.getInstance().submit(refreshRunnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow(BaseActivity activity) {
        // Becoming the visible tab hands off to the base class refresh.
        super.refresh();
    }

    @Override
    public void onHide(BaseActivity activity) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The chart view is torn down after the base class finishes its own teardown.
        mStockView.destory();
    }

    @Override
    protected void dealWithHeader(View v, int option) {

    }

    /**
     * OverLayer激活的监听
     * @param overlay
     * @param focusColumn
     * @param object
     * @param isEnd
     */
    @Override
    public void foucsChanged(Overlay overlay, int focusColumn, Object object, boolean isEnd) {
        // The overlay reports focus from its own event code, so the change is packed into a
        // message and handled by refreshFocus on the handler's thread.
        Message msg = mHandler.obtainMessage(HANDLER_FOCUS_DISPLAY);
        // arg1 holds the focus column, and -1 means no column is focused.
        msg.what = HANDLER_FOCUS_DISPLAY;
        msg.arg1 = focusColumn;
        msg.obj = object;
        // The end flag is kept in a field, not the message, and refreshFocus reads the value set
        // by the most recent call.
        isMinuteEnd = isEnd;
        // arg2 tells refreshFocus which overlay spoke: the minute line gets 6, every other overlay
        // gets 5.
        if(overlay instanceof Minute){
            msg.arg2 = HANDLER_KLINE_MINUTE_DISPLAY;
        }else{
            msg.arg2 = HANDLER_KLINE_DISPLAY;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * 重新绘制各种状态
     * @param type
     * @param isFocus
     */
    private void refreshFocus(int type, boolean isFocus, Object object, boolean isEnd) {
        // Decides which panel replaces the radio group, based on overlay kind, focus and the
        // checked tab.
        int checkId = lineTypeRG.getCheckedRadioButtonId();
        // With no focused item only the end dot can change, and only for the minute overlay, at
        // the line end, on the minute tab.
        if (object == null) {
            if (type == HANDLER_KLINE_MINUTE_DISPLAY && isEnd && checkId == R.id.stockdetail_kline_timesharing) {
                if (stockItemDTO.stockStatus.equals(StateType.E.toString())) {
                    stopDotAnim();
                } else {
                    startDotAnim(mMinuteLine.getEndPoint(), type);
                }
            }
            return;
        }

        // On the minute tab, focusing swaps the radio group for the minute panel; losing focus
        // swaps it back.
        if (type == HANDLER_KLINE_MINUTE_DISPLAY && checkId == R.id.stockdetail_kline_timesharing) {
            if (isFocus) {
                lineTypeRG.setVisibility(View.INVISIBLE);
                minuteContentLayout.setVisibility(View.VISIBLE);
                refreshMinuteView((MinuteItem) object);
                // While a point is focused the scroll view is told not to intercept touches, so
                // dragging moves the focus instead of scrolling the page.
                mScrollView.requestDisallowInterceptTouchEvent(true);
            } else {
                mScrollView.requestDisallowInterceptTouchEvent(false);
                lineTypeRG.setVisibility(View.VISIBLE);
                minuteContentLayout.setVisibility(View.INVISIBLE);
            }
            // At the line end the dot follows the trading state: E stops it, any other state moves
            // it to the minute line's end point.
            if (isEnd) {
                if (stockItemDTO.stockStatus.equals(StateType.E.toString())) {
                    stopDotAnim();
                } else {
                    startDotAnim(mMinuteLine.getEndPoint(), type);
                }
            }
        } else {
            // Any other case treats the object as a KLineItem and uses the K-line panel, hiding
            // the minute panel as well.
            if (isFocus) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
                lineTypeRG.setVisibility(View.INVISIBLE);
                minuteContentLayout.setVisibility(View.INVISIBLE);
                klineContentLayout.setVisibility(View.VISIBLE);
                refreshKLineView((KLineItem)object);
            } else {
                mScrollView.requestDisallowInterceptTouchEvent(false);
                lineTypeRG.setVisibility(View.VISIBLE);
                minuteContentLayout.setVisibility(View.INVISIBLE);
                klineContentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新分时数字
     * @param item
     */
    private void refreshMinuteView(MinuteItem item){
        // A null item leaves the previous numbers on screen.
        if(item != null){
            minuteTimeTV.setText(DateUtil.getInstance().fomatMinute(item.tradeMinute));

            minutePriceTV.setTextColor(StockUtil.getInstance().getTextColor(item.pchg));
            minuteChgTV.setTextColor(StockUtil.getInstance().getTextColor(item.pchg));
            minutePriceTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tradePrice));
            minuteChgTV.setText(NumberUtil.getInstance().formatPercentWithPositiveLetter(item.pchg));
            // Volume is divided by 100 before getDisplayVolume and the unit suffix is appended, as
            // in the header.
            minuteVolumeTV.setText(NumberUtil.getInstance().getDisplayVolume(item.tradeVolume / 100) + "手");
        }
    }


    /**
     * 刷新K线
     * @param item
     */
    private void refreshKLineView(KLineItem item){
        if(item != null){
            // One colour from the percent change is applied to open, high, close, low and change;
            // volume and date keep their own colours.
            int color = StockUtil.getInstance().getTextColor(item.pchg);
            kOpenTV.setTextColor(color);
            kHighTV.setTextColor(color);
            kCloseTV.setTextColor(color);
            kLowTV.setTextColor(color);
            kChgTV.setTextColor(color);
            kOpenTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.topen));
            kHighTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.thigh));
            kVolumeTV.setText(NumberUtil.getInstance().getDisplayVolume(item.vol));
            kTimeTV.setText(DateUtil.getInstance().fomatDate(item.tradeDate));
            kCloseTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tclose));
            kLowTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tlow));
            kChgTV.setText(NumberUtil.getInstance().formatPercentWithPositiveLetter(item.pchg));
        }
    }

    /**
     * Set false after the first dot placement.
     */
    private boolean isFirstShowDot = true;

    /**
     * Written by the loaders on the executor and read by the handler when drawing and by the dot
     * logic for the end point.
     */
    private Minute mMinuteLine = null;
    private KLine mDayLine, mWeekLine, mMonthLine;
    /**
     * Carries the end flag from foucsChanged to the HANDLER_FOCUS_DISPLAY handling.
     */
    private boolean isMinuteEnd = false;
    /**
     * 开启动画
     * @param location
     */
    private void startDotAnim(int[] location, int minuteType){

        // A null end point means there is nowhere to put the dot, so nothing changes.
        if (location == null) {
            return;
        }
        //第二次，进入分歧点时取消了选择，无法绘制动画
        if (minuteType == HANDLER_KLINE_MINUTE_DISPLAY && (location[0] != dotInnerImg.getX() || location[1] != dotInnerImg.getY() || !dotInnerImg.isShown())) {
            // The dots move only for the minute overlay and only when the end point differs from
            // the inner dot's current position or the dot is hidden.
            ViewGroup.MarginLayoutParams margins;

            margins = new ViewGroup.MarginLayoutParams(dotInnerImg.getLayoutParams());
            if (isFirstShowDot) {
                // Margins centre each dot on the point's x and push it down from its y: for
                // location {300, 120} and a 20 by 20 inner dot, left is 290 and top is 140.
                margins.setMargins(location[0] - margins.width / 2, location[1] + margins.height, 0, 0);
            } else {
                margins.setMargins(location[0] - margins.width / 2, location[1] + margins.height, 0, 0);
            }
            RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(margins);

            dotInnerImg.setLayoutParams(innerLayoutParams);

            margins = new ViewGroup.MarginLayoutParams(dotOuterImg.getLayoutParams());
            if (isFirstShowDot) {
                // The outer dot is lowered by half its own height, so a 40 by 40 outer dot at
                // {300, 120} gets left 280 and top 140, sharing the inner dot's top edge.
                margins.setMargins(location[0] - margins.width / 2, location[1] + margins.height / 2, 0, 0);
            } else {
                margins.setMargins(location[0] - margins.width / 2, location[1] + margins.height / 2, 0, 0);
            }
            RelativeLayout.LayoutParams outerLayoutParams = new RelativeLayout.LayoutParams(margins);

            dotOuterImg.setLayoutParams(outerLayoutParams);
            // A dot hidden by stopDotAnim must be made visible again before its animation can be
            // seen.
            if (!dotInnerImg.isShown()) {
                //第二次，进入分歧点时取消了选择，动画不可见。
                dotInnerImg.setVisibility(View.VISIBLE);
                dotOuterImg.setVisibility(View.VISIBLE);
            }
            // The animation restarts after every move; the first-show flag is cleared so later
            // calls count as repeats.
            dotAnimUtil.startAnim(dotInnerImg, dotOuterImg);
            isFirstShowDot = false;
        }
    }

    /**
     * 关闭动画
     */
    private void stopDotAnim(){
        // isShown is false when the dot or any parent is hidden, so stopping twice does nothing
        // the second time.
        if (dotInnerImg.isShown()) {
            dotInnerImg.setVisibility(View.GONE);
            dotOuterImg.setVisibility(View.GONE);

            dotAnimUtil.stopAnim(dotInnerImg, dotOuterImg);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every gesture callback returns false, so the detector never consumes the touch and the
        // chart and scroll view still get it.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    private boolean isDataStatisticsForecast;
    private boolean isDataStatisticsHot;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The scroll view's on-screen top edge is taken as the scroll depth; as the page moves up,
        // y grows more negative.
        int[] location = new int[2];
        getScrollView().getLocationOnScreen(location);
        int y = location[1];
        // The stored "View132Tabshow" value, 1 when absent, chooses which threshold and event
        // apply.
        SharedPreferences ABTestSP = getContext().getSharedPreferences("ABTest", Activity.MODE_PRIVATE);
        int View132Tabshow = ABTestSP.getInt("View132Tabshow", 1);
        // Each event is logged once per view: with the flag at 1, a y of -1200 passes the -1100
        // check and sets isDataStatisticsForecast, so later scrolls skip it.
        if (View132Tabshow != 1) {
            if (y<=-2100&&!isDataStatisticsHot) {
                isDataStatisticsHot = true;
                LogEventsManager.getInstance().addEvent("viewstock_hot_show");
            }
        }else{
            if (y<=-1100&&!isDataStatisticsForecast) {
                isDataStatisticsForecast = true;
                LogEventsManager.getInstance().addEvent("viewstock_yuce_show");
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 回调之后直接不处理
     */
    private class LoadMinuteLineData implements Runnable {
        /**
         * Once true the runnable neither parses nor posts; it is set after the one message is
         * sent, so a given instance posts at most once.
         */
        private boolean isDone = false;

        public void cancel() {
            isDone = true;
        }

        private String json = null;
        private StockItemDTO stockItemDTO;

        /**
         * Keeps the response's stock object so the order-book levels and previous close used are
         * the ones from the same response.
         */
        public LoadMinuteLineData(String json, StockItemDTO stockItemDTO) {
            this.json = json;
            this.stockItemDTO = stockItemDTO;
        }

        @Override
        public void run() {
            // Stays null when the JSON is empty, and the handler then redraws the old rows.
            List<PankouDTO> list = null;
            if (!TextUtils.isEmpty(json) && !isDone) {
                Gson gson = new Gson();
                List<MinuteItem> dto = gson.fromJson(json, new TypeToken<List<MinuteItem>>() {}.getType());
                // pankouList is the list the adapter was built on, so the new levels go with the
                // HANDLER_KLINE_MINUTE_DISPLAY message and are refilled on the UI thread.
                list = stockItemDTO.getPankouList();
                if(dto != null && !isDone){
                    // The built line goes into the fragment field, which the handler reads when it
                    // draws.
                    mMinuteLine = stockLineUtil.getMinuteData(dto, stockItemDTO, isIndex);
                }
            }

            // The check is on the shared field, so a line from an earlier response also lets the
            // message through.
            if (!isDone && mMinuteLine!= null) {
                Message msg = mHandler.obtainMessage(HANDLER_KLINE_MINUTE_DISPLAY);
                msg.obj = list;
                msg.what = HANDLER_KLINE_MINUTE_DISPLAY;
                msg.arg1 = HANDLER_KLINE_MINUTE;
                mHandler.sendMessage(msg);
                // Marking done after sending stops a second run of this instance from posting
                // again.
                isDone = true;
            }
        }
    }

    private class LoadKLineData implements Runnable{
        /**
         * Same single-post guard as the minute loader.
         */
        private boolean isDone = false;

        public void cancel() {
            isDone = true;
        }

        private String json = null;

        private int type;

        public LoadKLineData(String json, int msgType) {
            this.json = json;
            this.type = msgType;
        }

        @Override
        public void run() {
            // The value put into obj is always false, and the handler's K-line case reads only
            // arg1.
            Boolean result = false;
            if (!TextUtils.isEmpty(json) && !isDone) {
                Gson gson = new Gson();
                List<KLineItem> dto = gson.fromJson(json, new TypeToken<List<KLineItem>>() { }.getType());
                if (dto != null && !isDone) {
                    // The list is stored first because getKLineData below builds the line from
                    // whatever list the util holds.
                    stockLineUtil. setKLineItemList(dto);
                }
            }

            // Runs even when the JSON was empty, in which case it builds from the list already
            // held.
            KLine line = stockLineUtil.getKLineData();
            // The line is kept in the field for its period so refreshLineView can find it by type.
            switch (type){
                case HANDLER_KLINE_DAY:
                    mDayLine = line;break;
                case HANDLER_KLINE_WEEK:
                    mWeekLine =line;break;
                case HANDLER_KLINE_MONTH:
                    mMonthLine = line;break;
            }
            // arg1 carries the period so refreshLineView can check it against the tab still
            // checked.
            if (!isDone && line != null) {
                Message msg = mHandler.obtainMessage(HANDLER_KLINE_DISPLAY);
                msg.obj = result;
                msg.what = HANDLER_KLINE_DISPLAY;
                msg.arg1 = type;
                mHandler.sendMessage(msg);
                isDone = true;
            }
        }
    }

    /**
     * Null until the first market status arrives; while null, every tick fetches chart data.
     */
    private MarketInfoDTO marketInfoDTO;

    /**
     * Built in initView with this fragment as listener and fed by the activity's touch listener.
     */
    private GestureDetector mGestureDetector;

}
