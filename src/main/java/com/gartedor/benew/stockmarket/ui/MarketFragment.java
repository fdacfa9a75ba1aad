/*
 * Drives the stock market tab. It fetches the market snapshot, AB-test features, the IPO brief and
 * the subscribe toggle with OkHttp. Each callback wraps the parsed JSON content in a Message for
 * mHandler, whose handleMessage runs the matching refresh method on the handler's thread. The
 * market snapshot refills five lists that back the grid and list adapters, and its
 * up/down/unchanged counts drive the temperature bar. The IPO brief sets the IPO button and may
 * start a countdown, which onHide pauses, onShow resumes and onDestroy disposes. startRefresh
 * fetches data and then posts a runnable 6 seconds later; stopRefresh cancels it.
 */
package com.gartedor.benew.stockmarket.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.data.ABTestDTO;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.base.ui.widget.CustomListView;
import com.gartedor.benew.base.util.CountdownHelper;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.locallog.util.AppUtil;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.stockmarket.data.BenewListDTO;
import com.gartedor.benew.stockmarket.data.IPODTO;
import com.gartedor.benew.stockmarket.data.IPOType;
import com.gartedor.benew.stockmarket.data.IndexDTO;
import com.gartedor.benew.stockmarket.data.MarketDTO;
import com.gartedor.benew.stockmarket.data.MarketWeatherDTO;
import com.gartedor.benew.stockmarket.data.SimpleStockDTO;
import com.gartedor.benew.stockmarket.widget.TempratureLayout;
import com.gartedor.benew.util.IntentUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarketFragment extends BaseFragment implements ITab, GestureDetector.OnGestureListener {

    @BindView(R.id.stockmarket_gridview_updown)
    GridView updownGV;

    @BindView(R.id.stockmarket_gridview_benewlist)
    GridView benewlistGV;

    @BindView(R.id.stockmarket_index_gridview)
    GridView indexGV;

    @BindView(R.id.stockmarket_scrollview)
    ScrollView scrollView;

    @BindView(R.id.stockmarket_temprature)
    ProgressBar tempratureBar;

    @BindView(R.id.stockmarket_temprature_layout)
    TempratureLayout tempratureLayout;

    @BindView(R.id.stockmarket_rankview)
    LinearLayout rankLayout;

    /**
     * Backs indexAdapter. It is refilled in place by refreshList, so the adapter keeps seeing the
     * same list object.
     */
    private List<IndexDTO> indexList = new ArrayList<IndexDTO>();

    private List<BenewListDTO> benewList = new ArrayList<BenewListDTO>();

    /**
     * Backs updownAdapter. It is filled from the weather part of the market snapshot through its
     * getList().
     */
    private List<MarketWeatherDTO.UpdownDTO> updownList = new ArrayList<MarketWeatherDTO.UpdownDTO>();

    private List<SimpleStockDTO> stockUpList = new ArrayList<SimpleStockDTO>();

    private List<SimpleStockDTO> stockDownList = new ArrayList<SimpleStockDTO>();

    private IndexAdapter indexAdapter;

    private CustomListView stockUpListView;

    private CustomListView stockDownListView;

    private ImageView stockUpView;

    private ImageView stockDownView;

    private TextView ipoDate;

    private TextView ipoDes;

    private TextView ipoMoreBtn;

    private TextView ipoSubscribeBtn;

    private BenewListAdapter benewListAdapter;

    private UpdownAdapter updownAdapter;

    private StockListAdapter upListAdapter;

    private StockListAdapter downListAdapter;

    /**
     * Last IPO brief handled by refreshIPOView.
     */
    private IPODTO ipoDto;

    /**
     * The active IPO countdown, or null when none is running. startCountDown, the tick callback,
     * onShow, onHide and onDestroy all read or reset it.
     */
    private CountdownHelper.Countdown countdown;

    private GestureDetector mGestureDetector;

    private MainTabActivity.MyOnTouchListener myOnTouchListener;

    /**
     * Message what codes. Each network callback posts one of these, and handleMessage switches on
     * it to pick the view update.
     */
    private static final int HANDLER_INDEX_DATA = 0;

    private static final int HANDLER_IPO_DATA = 1;

    private static final int HANDLER_MARKET_DATA = 2;

    private static final int HANDLER_SUBSCRIBE = 3;

    private static final int HANDLER_ABTEST = 4;

    /**
     * Smallest share of the temperature bar the unchanged segment may take, 5 percent of the
     * scaled width.
     */
    private static final float ZERO_RATE = 0.05f;

    private static final String test = "{\"code\":1,\"t\":1479980270709,\"msg\":\"OK\",\"content\":{\"up_list\":[{\"secode\":\"2010022816\",\"stockName\":\"N\u5b8f\u8f89\",\"stockCode\":\"603336\",\"tradePrice\":13.41,\"changeRate\":0.440387},{\"secode\":\"2010023140\",\"stockName\":\"N\u51ef\u4e2d\",\"stockCode\":\"002823\",\"tradePrice\":19.77,\"changeRate\":0.439913},{\"secode\":\"2010000459\",\"stockName\":\"\u65b0\u7586\u57ce\u5efa\",\"stockCode\":\"600545\",\"tradePrice\":11.06,\"changeRate\":0.100498},{\"secode\":\"2010003597\",\"stockName\":\"\u5357\u6d0b\u79d1\u6280\",\"stockCode\":\"002389\",\"tradePrice\":14.25,\"changeRate\":0.100386},{\"secode\":\"2010010445\",\"stockName\":\"\u6c38\u521b\u667a\u80fd\",\"stockCode\":\"603901\",\"tradePrice\":17.66,\"changeRate\":0.100312},{\"secode\":\"2010022811\",\"stockName\":\"\u5eb7\u5fb7\u83b1\",\"stockCode\":\"603987\",\"tradePrice\":18.22,\"changeRate\":0.100242}],\"weather\":{\"limit_down\":6,\"limit_up\":60,\"up_five\":89,\"unchanged\":12,\"temperature\":-2,\"up\":851,\"down_five\":26,\"down\":1897},\"quotation\":[{\"code\":\"000001\",\"secode\":\"2070000005\",\"name\":\"\u4e0a\u8bc1\u6307\u6570\",\"index\":\"3241.7359\",\"change\":\"0.5993000000003121\",\"pchg\":\"1.85E-4\"},{\"code\":\"399001\",\"secode\":\"2070000014\",\"name\":\"\u6df1\u8bc1\u6210\u6307\",\"index\":\"10967.4659\",\"change\":\"-6.333599999999933\",\"pchg\":\"-5.77E-4\"},{\"code\":\"399006\",\"secode\":\"2070000553\",\"name\":\"\u521b\u4e1a\u677f\u6307\",\"index\":\"2146.6265\",\"change\":\"-19.08089999999993\",\"pchg\":\"-0.00881\"}],\"down_list\":[{\"secode\":\"2010001650\",\"stockName\":\"\u51c6\u6cb9\u80a1\u4efd\",\"stockCode\":\"002207\",\"tradePrice\":23.56,\"changeRate\":-0.100076},{\"secode\":\"2010008733\",\"stockName\":\"\u5b9d\u8272\u80a1\u4efd\",\"stockCode\":\"300402\",\"tradePrice\":28.65,\"changeRate\":-0.099906},{\"secode\":\"2010003500\",\"stockName\":\"\u67d8\u4e2d\u80a1\u4efd\",\"stockCode\":\"002346\",\"tradePrice\":26.6,\"changeRate\":-0.099831},{\"secode\":\"2010000558\",\"stockName\":\"\u540c\u8fbe\u521b\u4e1a\",\"stockCode\":\"600647\",\"tradePrice\":42.85,\"changeRate\":-0.099412},{\"secode\":\"2010001567\",\"stockName\":\"\u5929\u90a6\u80a1\u4efd\",\"stockCode\":\"002124\",\"tradePrice\":13.38,\"changeRate\":-0.095946},{\"secode\":\"2010001392\",\"stockName\":\"\u56db\u5ddd\u53cc\u9a6c\",\"stockCode\":\"000935\",\"tradePrice\":32.6,\"changeRate\":-0.08427}],\"topList\":[{\"typeName\":\"\u70ed\u8bae\",\"avgPchg\":1.6,\"name\":\"\u4e2d\u56fd\u94c1\u5efa\",\"tradePrice\":10.09,\"pchg\":25.4},{\"typeName\":\"\u591a\u7a7a\",\"avgPchg\":1.6,\"name\":\"\u4e2d\u56fd\u94c1\u5efa\",\"tradePrice\":10.09,\"pchg\":25.4},{\"typeName\":\"\u9884\u6d4b\",\"avgPchg\":1.6,\"name\":\"\u4e2d\u56fd\u94c1\u5efa\",\"tradePrice\":10.09,\"pchg\":25.4}]}}";

    private static final String testipo = "{\"code\":1,\"t\":1480059811825,\"msg\":\"OK\",\"content\":{\"date\":\"11\u670828\u65e5\",\"day\":\"\u661f\u671f\u4e8c\",\"onlsubbegdate\":1480295710000,\"type\":3,\"ipoCount\":2,\"listCount\":0}}";

    @Override
    public int getReslayout() {
        return R.layout.benew_stockmarket_main;
    }

    /**
     * Order matters: initViews binds ipoSubscribeBtn, which refreshSubscribe then styles. Passing
     * false renders the stored state without a toast or log event.
     */
    @Override
    public void initView(View v) {
        initHeaderView(v);
        initViews(v);
        refreshSubscribe(false);
    }

    /**
     * The up and down lists reuse one container layout with the same inner ids, so each lookup is
     * scoped to its own container rather than the root view.
     */
    private void initViews(View view) {
        LinearLayout upLinearLayout = view.findViewById(R.id.stockmarket_list_up);
        stockUpListView = upLinearLayout.findViewById(R.id.list_listview);
        stockUpView = upLinearLayout.findViewById(R.id.list_arrow_img);
        TextView uptv = upLinearLayout.findViewById(R.id.list_title);
        uptv.setText("涨幅榜");
        stockUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/top/pchg/all/0");
            }
        });
        LinearLayout downLinearLayout = view.findViewById(R.id.stockmarket_list_down);
        stockDownListView = downLinearLayout.findViewById(R.id.list_listview);
        stockDownView = downLinearLayout.findViewById(R.id.list_arrow_img);
        TextView downtv = downLinearLayout.findViewById(R.id.list_title);
        downtv.setText("跌幅榜");
        stockDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/top/pchg/all/1");
            }
        });
        LinearLayout ipoView = view.findViewById(R.id.stockmarket_ipo_layout);
        ipoDate = ipoView.findViewById(R.id.stockmarket_ipo_date);
        ipoDes = ipoView.findViewById(R.id.stockmarket_ipo_des);
        ipoMoreBtn = ipoView.findViewById(R.id.stockmarket_ipo_more_btn);
        ipoMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogEventsManager.getInstance().addEvent("market_newshare_click");
                IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/ipo/calendar");
            }
        });

        ipoSubscribeBtn = ipoView.findViewById(R.id.stockmarket_ipo_tv);
        ipoSubscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(checkNotification()){
                    dealWithSubscribe();
                }
            }
        });
        // Runs last because it attaches adapters to stockUpListView and stockDownListView, which
        // are looked up above.
        initListView();
    }

    /**
     * Pairs each adapter with its backing field list and sets the click handlers. Index and stock
     * rows open the stock detail screen; the other grids open web pages.
     */
    private void initListView() {
        //IndexGV
        indexAdapter = new IndexAdapter(baseActivity, indexList);
        indexGV.setAdapter(indexAdapter);
        indexGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                LogEventsManager.getInstance().addEvent("market_index_click");
                IndexDTO indexDTO = (IndexDTO)parent.getItemAtPosition(position);
                gotoStockDetail(indexDTO.secode,indexDTO.name,indexDTO.code);
            }
        });
        //UpdownGV
        updownAdapter = new UpdownAdapter(baseActivity, updownList);
        updownGV.setAdapter(updownAdapter);
        updownGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                LogEventsManager.getInstance().addEvent("market_temp_click");
                MarketWeatherDTO.UpdownDTO updownDTO = (MarketWeatherDTO.UpdownDTO)parent.getItemAtPosition(position);
                // The isUp flag picks the same rising (suffix 0) or falling (suffix 1) ranking
                // page that the two arrow buttons open.
                if(updownDTO.isUp){
                    IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/top/pchg/all/0");
                }else{
                    IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/top/pchg/all/1");
                }
            }
        });
        //BenewRank
        benewListAdapter = new BenewListAdapter(baseActivity,benewList);
        benewlistGV.setAdapter(benewListAdapter);
        benewlistGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Only the position decides the target. Positions 0, 1 and 2 each log their own
                // event and open a titled ranking page; any other position does nothing.
                BenewListDTO benewListDTO = (BenewListDTO) parent.getItemAtPosition(position);
                if(position == 0){
                    LogEventsManager.getInstance().addEvent("market_rankhot_click");
                    IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/rank/hot","热议榜");
                }else if(position == 1){
                    LogEventsManager.getInstance().addEvent("market_ranklong_click");
                    IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/rank/up","看涨榜");
                }else if(position == 2){
                    LogEventsManager.getInstance().addEvent("rank_forecastgupiao_click");
                    IntentUtil.gotoWebActivity(baseActivity,"https://m.stock.example/#/rank/forecast","预测榜");
                }
            }
        });

        //listView
        upListAdapter = new StockListAdapter(baseActivity,stockUpList);
        stockUpListView.setAdapter(upListAdapter);
        downListAdapter = new StockListAdapter(baseActivity,stockDownList);
        stockDownListView.setAdapter(downListAdapter);
        stockUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SimpleStockDTO stockDTO = (SimpleStockDTO) parent.getItemAtPosition(position);
                gotoStockDetail(stockDTO.secode,stockDTO.stockName,stockDTO.stockCode);
            }
        });

        stockDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SimpleStockDTO stockDTO = (SimpleStockDTO) parent.getItemAtPosition(position);
                gotoStockDetail(stockDTO.secode,stockDTO.stockName,stockDTO.stockCode);
            }
        });
    }

    @Deprecated
    private void initGesture() {
        mGestureDetector = new GestureDetector(getActivity(), this);
        myOnTouchListener = new MainTabActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mGestureDetector.onTouchEvent(ev);
            }
        };
        ((MainTabActivity)getActivity()).registerMyOnTouchListener(myOnTouchListener);
    }

    @Override
    protected void dealWithHeader(View v, int option) {

        if(option == 7){
            LogEventsManager.getInstance().addEvent("market_search_click");
            IntentUtil.gotoWebActivity(getActivity(),"https://m.stock.example/#/search/stock");
        }
    }


    /***
     * 数据的处理
     ***/
    public MarketFragment() {
        // mHandler is built here, so it binds to the looper of the thread that constructs the
        // fragment. OkHttp callbacks run on other threads and reach the views only through
        // messages sent to it.
        refreshRunnable = new BaseFragment.RefreshRunnable();

        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case HANDLER_INDEX_DATA:
                        if (indexList.size()>0){
                            indexAdapter.notifyDataSetChanged();
                        }
                        break;
                    case HANDLER_IPO_DATA:
                        // A brief that lands after the tab is destroyed starts no countdown.
                        if (msg.obj != null && isAdded()) {
                            refreshIPOView((IPODTO) msg.obj);
                        }
                        break;
                    case HANDLER_MARKET_DATA:
                        // The progress bar is dismissed even when the snapshot content is null, so
                        // a response without content still clears the loading state.
                        dismissProgressBar();
                        if(msg.obj != null){
                            refreshMarketView((MarketDTO)msg.obj);
                        }
                        break;
                    case HANDLER_SUBSCRIBE:
                        if(msg.obj != null){
                            // The content of the subscribe response is taken as the new
                            // subscription flag. It is saved before refreshSubscribe reads it
                            // back, and passing true shows the matching toast.
                            AcountUtil.getInstance().saveSubscribeState((Boolean)msg.obj);
                            refreshSubscribe(true);
                        }
                        break;
                    case HANDLER_ABTEST:
                        if(msg.obj != null){
                            refreshRankView((ABTestDTO)msg.obj);
                        }
                        break;

                }
                // Each case only reacts to what it recognises. Other codes and null payloads fall
                // through to the default handling.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Each section goes through refreshList, so a null or empty section keeps the rows it showed
     * before. The same three weather counts feed both the custom temperature layout and the
     * progress bar.
     */
    private void refreshMarketView(MarketDTO marketDTO) {

        refreshList(marketDTO.quotation,indexList,indexAdapter);
        refreshList(marketDTO.weather.getList(),updownList,updownAdapter);
        refreshList(marketDTO.topList,benewList,benewListAdapter);
        refreshList(marketDTO.up_list,stockUpList,upListAdapter);
        refreshList(marketDTO.down_list,stockDownList,downListAdapter);
        tempratureLayout.refreshTemprature(marketDTO.weather.up,marketDTO.weather.down,marketDTO.weather.unchanged);
        refreshTemprature(marketDTO.weather.up,marketDTO.weather.down,marketDTO.weather.unchanged);

    }

    private void refreshRankView(ABTestDTO abTestDTO) {
        // The rank section is hidden whatever features the AB-test response holds.
        rankLayout.setVisibility(View.GONE);
    }



    /**
     * Replaces mlist's contents only when dtolist has at least one item, then notifies the
     * adapter. The list is changed in place rather than swapped, since each adapter was built with
     * that same list object.
     */
    private void refreshList(List dtolist, List mlist, AbsListAdapter adapter){
        if (dtolist != null && dtolist.size()>0){
            if (mlist != null)
                mlist.clear();
            mlist.addAll(dtolist);
            if (mlist.size()>0){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The type code picks one of three button states. The countdown type compares the subscription
     * start with the server time t that getIPOData copied into the DTO, not with the device clock.
     * For example, a start 90,000,000 ms after t shows the formatted remaining time and starts a
     * countdown of 90,000 seconds. A negative difference means subscription has already opened. A
     * type matching none of the three codes leaves the button unchanged.
     */
    private void refreshIPOView(IPODTO ipoDTO) {
        ipoDto = ipoDTO;
        refreshIPODetailView(ipoDto);
        if(ipoDTO.type == IPOType.NO_IPO.getCode()){
            ipoMoreBtn.setText("近期无新股");
            ipoMoreBtn.setEnabled(false);

        }else if(ipoDTO.type == IPOType.PURCHASE_IN.getCode()){
            ipoMoreBtn.setText("申购中");
            ipoMoreBtn.setEnabled(true);
        }else if(ipoDTO.type == IPOType.COUNT_DOWN.getCode()){
            long countDownTime = ipoDTO.onlsubbegdate - ipoDTO.t;
            if(countDownTime < 0){
                ipoMoreBtn.setText("申购中");
                ipoMoreBtn.setEnabled(true);
            }else{
                ipoMoreBtn.setText(getFormatTime(countDownTime));
                ipoMoreBtn.setEnabled(true);
                startCountDown(countDownTime/1000);
            }
        }
    }

    /**
     * The description joins only the non-zero counts. For example, ipoCount 2 and listCount 0 give
     * the subscription count alone, and 0 and 3 give a leading space before the listing count.
     */
    private void refreshIPODetailView(IPODTO ipoDto) {
        ipoDate.setText(ipoDto.date+"("+ipoDto.day+")");
        StringBuffer str = new StringBuffer();
        if(ipoDto.ipoCount > 0){
            str.append(ipoDto.ipoCount+"申购");
        }
        if(ipoDto.listCount > 0){
            str.append(" "+ipoDto.listCount+"上市");
        }
        ipoDes.setText(str.toString());
    }

    /**
     * The time is in seconds. Any earlier countdown is disposed first, so only one can update the
     * button.
     */
    private void startCountDown(long time){
        if(countdown != null){
            countdown.dispose();
        }
        countdown = CountdownHelper.newCountdown(time, new Runnable() {
            @Override
            public void run() {
                if (countdown == null) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // getRemains is in seconds and getFormatTime expects milliseconds, hence the
                // multiplication by 1000.
                ipoMoreBtn.setText(getFormatTime(countdown.getRemains()*1000));
                // When the countdown ends it is released and the IPO brief is fetched again, so
                // the button moves to the state the server now reports.
                if(countdown.isTimeUp()){
                    countdown.dispose();
                    countdown = null;
                    getIPOData();
                }

            }
        });
    }

    /**
     * The button reflects the stored subscription flag. The toast and log event are given only
     * when isShowToast is true, which handleMessage sets after a subscribe response; the text
     * reports whichever state the flag now holds.
     */
    private void refreshSubscribe(boolean isShowToast){
        if(!AcountUtil.getInstance().getSubscribeState()){
            ipoSubscribeBtn.setText("＋订阅");
            ipoSubscribeBtn.setTextColor(getResources().getColor(R.color.color_457aee));
            ipoSubscribeBtn.setBackgroundResource(R.drawable.stockmarket_subscribe_s);
            if(isShowToast){
                WidgetUtil.getInstance().toastWarnning(baseActivity, "取消订阅成功");
                LogEventsManager.getInstance().addEvent("newshare_cancel_click");
            }
        }else{
            ipoSubscribeBtn.setText("已订阅");
            ipoSubscribeBtn.setTextColor(getResources().getColor(R.color.color_909090));
            ipoSubscribeBtn.setBackgroundResource(R.drawable.stockmarket_subscribe_n);
            if(isShowToast){
                WidgetUtil.getInstance().toastWarnning(baseActivity, "您已成功订阅");
                LogEventsManager.getInstance().addEvent("newshare_sub_click");
            }
        }
    }

    @Override
    public void stopRefresh(Boolean remove) {
        mHandler.removeCallbacks(refreshRunnable);
        if (remove) {
            mHandler.removeMessages(HANDLER_INDEX_DATA);
            mHandler.removeMessages(HANDLER_MARKET_DATA);
            mHandler.removeMessages(HANDLER_IPO_DATA);
        }
    }

    @Override
    public void startRefresh(Runnable runnable) {
        getABTestData();
        getMarketData();
        mHandler.postDelayed(runnable,6*1000);
    }

    @Deprecated
    private void getIndexData() {
        Call call = HttpUtils.getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.stock.example/app-server/api/v1/stock/quotation"));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult<List<IndexDTO>>>() {
                }.getType();
                JSONResult<List<IndexDTO>> jsonResult = (JSONResult<List<IndexDTO>>) GsonUtil
                        .fromJson(body, objectType);
                Message msg = mHandler.obtainMessage(HANDLER_INDEX_DATA);
                msg.obj = jsonResult.content;
                if (indexList != null && msg.obj != null){
                    indexList.clear();
                }
                indexList.addAll((List<IndexDTO>)msg.obj);
                msg.what = HANDLER_INDEX_DATA;
                mHandler.sendMessage(msg);

            }
        });

    }

    /**
     * Fetches the IPO brief for refreshIPOView. A failed request posts nothing, so the IPO views
     * keep their last state.
     */
    private void getIPOData(){
        Call call = HttpUtils.getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.stock.example/app-server/api/v1/ipo/brief"));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult<IPODTO>>() {
                }.getType();
                JSONResult<IPODTO> jsonResult = (JSONResult<IPODTO>) GsonUtil
                        .fromJson(body, objectType);
                Message msg = mHandler.obtainMessage(HANDLER_IPO_DATA);
                msg.obj = jsonResult.content;
                // Copies the response's server timestamp into the brief so that refreshIPOView
                // measures the countdown against server time.
                if (msg.obj != null) {
                    ((IPODTO)msg.obj).t = jsonResult.t;
                }
                msg.what = HANDLER_IPO_DATA;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Fetches the market snapshot shown by refreshMarketView. On failure no message is sent, so
     * the views keep their last data.
     */
    private void getMarketData(){
        Call call = HttpUtils.getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.stock.example/app-server/api/v1/stock/data/dynamic"));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult<MarketDTO>>() {
                }.getType();
                JSONResult<MarketDTO> jsonResult = (JSONResult<MarketDTO>) GsonUtil
                        .fromJson(body, objectType);
                Message msg = mHandler.obtainMessage(HANDLER_MARKET_DATA);
                msg.obj = jsonResult.content;
                msg.what = HANDLER_MARKET_DATA;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * Fetches the AB-test features. Its result is passed to refreshRankView.
     */
    private void getABTestData(){
        Call call = HttpUtils.getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.stock.example/app-server/api/v1/abtest/features"));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult<ABTestDTO>>() {
                }.getType();
                JSONResult<ABTestDTO> jsonResult = (JSONResult<ABTestDTO>) GsonUtil
                        .fromJson(body, objectType);
                Message msg = mHandler.obtainMessage(HANDLER_ABTEST);
                msg.obj = jsonResult.content;
                msg.what = HANDLER_ABTEST;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * When the user is already subscribed, a non-cancelable confirmation dialog must be accepted
     * before the request goes out. When not subscribed, the request is sent at once.
     */
    private void dealWithSubscribe(){
        if(AcountUtil.getInstance().getSubscribeState()){
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    sendSubscribe();
                }
            };
            CustomDialog dialog = WidgetUtil.getInstance().getDialogNoBtnNoTitle(baseActivity,
                    R.drawable.benew_base_dialog_warn_img,
                    R.string.market_delete_subscirbe, "确定",
                    okClickListener);
            dialog.setCancelable(false);
            dialog.show();
        }else{
            sendSubscribe();
        }
    }

    /***
     *订阅
     */
    private void sendSubscribe(){
        // POSTs to the subscribe endpoint with no body built here. The server's reply content
        // becomes the new subscription state in handleMessage, so the toggle direction is decided
        // by the response rather than by this client.
        Call call = HttpUtils.getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getPostRequest(
                                "https://m.stock.example/app-server/api/v1/ipo/subscribe"));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult>() {
                }.getType();
                JSONResult jsonResult = (JSONResult) GsonUtil
                        .fromJson(body, objectType);
                Message msg = mHandler.obtainMessage(HANDLER_SUBSCRIBE);
                msg.what = HANDLER_SUBSCRIBE;
                msg.obj = jsonResult.content;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * Builds the minimal item the detail screen is given: the security code, display name and
     * ticker code.
     */
    private void gotoStockDetail(String secode,String name,String code){
        StockItemDTO stockItemDTO = new StockItemDTO();
        stockItemDTO.secode = secode;
        stockItemDTO.code = code;
        stockItemDTO.name = name;
        IntentUtil.gotoStockDetialActivity(baseActivity,stockItemDTO);
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. Minutes appear only when there
     * are no days, and seconds only when there are no days or hours; both get a leading zero below
     * 10. For example, 3,725,000 ms gives hour 1, minute 2, second 5 and prints the hour and "02"
     * minutes, dropping seconds. 125,000 ms prints "02" minutes and "05" seconds. 90,061,000 ms
     * prints only 1 day and 1 hour.
     */
    private String getFormatTime(long time){
        StringBuilder builder = new StringBuilder();
        long day = time/(60 * 60 * 24 * 1000);
        long hour = (time%(60 * 60 * 24 * 1000))/(60 * 60 * 1000);
        long minute = (time%(60 * 60 * 1000))/(60 * 1000);
        long second = (time%(60 * 1000))/1000;
        builder.append("剩余");
        if(day > 0){
            builder.append(day+"天");
        }
        if(hour > 0){
            builder.append(hour+"小时");
        }

        if (minute >= 0 && day <= 0){
            if(minute < 10){
                builder.append("0"+minute+"分");
            }else{
                builder.append(minute+"分");
            }
        }
        if(second >=0 && day <= 0 && hour <=0){
            if(second < 10){
                builder.append("0"+second+"秒");
            }else{
                builder.append(second+"秒");
            }
        }

        return builder.toString();
    }

    /**
     * Splits the bar into up, unchanged and down segments. Widths are scaled by 1000 to keep
     * precision in integer math. With all three counts zero, per is infinite and the bar is set
     * empty.
     */
    @Deprecated
    private void refreshTemprature(int up,int down,int zero){
        int width = tempratureBar.getResources().getDisplayMetrics().widthPixels*1000;
        float per = (float) width/(up+down+zero);
        // The unchanged segment is widened to at least ZERO_RATE of the bar when it would be
        // narrower. For example, on a 1080 px screen the width is 1,080,000 and per = 1,080,000 /
        // 2,760 = 391.3. Twelve unchanged gives 4,696, which is below 54,000, so this branch
        // runs.
        if(zero*per < width*ZERO_RATE){//总宽度乘以占比为最小长度
            // Continuing the example above, the shortfall is 54,000 - 4,696 = 49,304 scaled units,
            // and base expresses that shortfall in stock counts: 49,304 / 391.3 ≈ 126.
            float dec = width*ZERO_RATE-zero*per;
            float base = dec/per;//把总长度尺度变为per后的尺度
            float newup = up * per - (down/(up+down))*base;
            float newdown = down * per - (up/(up+down))*base;
            // The bar's scale here is the screen width in pixels, 1080 in the example. The
            // unchanged segment always gets 54,000 / 1000 = 54 of it, and the secondary progress
            // ends 54 past the rising segment.
            tempratureBar.setMax(width/1000);
            int zeroprogress = (int)(width*ZERO_RATE)/1000;
            int upprogress = (int)newup/1000;
            tempratureBar.setProgress(upprogress);
            tempratureBar.setSecondaryProgress(zeroprogress+upprogress);
        }else{
            // When the unchanged share is already wide enough, the raw counts are the scale. For
            // example, 851 up, 12 unchanged and 1,897 down give max 2,760, progress 851 and
            // secondary progress 863.
            tempratureBar.setMax(up+down+zero);
            tempratureBar.setProgress(up);
            tempratureBar.setSecondaryProgress(up+zero);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (Math.abs(e1.getX() - e2.getX()) > 5
                    && Math.abs(e1.getY() - e2.getY()) < 100) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }

        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Only on API 16 or newer, and only when notifications are disabled, this shows a dialog whose
     * button opens the system settings, and returns false so the subscribe action is skipped. On
     * older versions it always returns true.
     */
    private boolean checkNotification(){
        boolean result = true;
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN
                && !AppUtil.getInstance().isNotificationEnabled(baseActivity)){
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    AppUtil.getInstance().gotoSetting(baseActivity);

                    LogEventsManager.getInstance().addEvent("info_accept");
                }
            };
            CustomDialog dialog = WidgetUtil.getInstance().getDialogNoBtnNoTitle(baseActivity,
                    R.drawable.benew_base_dialog_warn_img,
                    R.string.stockmarket_notification_dailog_msg, "去设置",
                    okClickListener);
            dialog.show();
            result = false;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onShow(BaseActivity baseActivity) {
        super.refresh();
        getIPOData();
        if(countdown != null){
            countdown.resume();
        }
    }

    @Override
    public void onHide(BaseActivity baseActivity) {
        if(countdown != null){
            countdown.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdown != null){
            countdown.dispose();
            countdown = null;
        }
        EventBus.getDefault().unregister(this);
    }


}
