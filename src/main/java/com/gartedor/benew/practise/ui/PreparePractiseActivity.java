/*
 * Shows the screen where the user picks one of several stocks with a similar history before
 * starting a practice session. onCreate reads the original stock's secode, builds the views, then
 * requests the list over HTTP. The response body reaches mHandler as HANDLER_DATA, a LoadKLineData
 * task parses it into prepareList and kLineList off the main thread, and HANDLER_KLINE builds the
 * pager and enables the buttons. Entry 0 of prepareList is the original stock and each later entry
 * is one pager page, so mSelectPostion is kept one ahead of the page index. The like button posts
 * the current pair and HANDLER_LIKE flips the stored like state, while the begin button hands
 * stockRelationDTO to the practice screen.
 */
package com.gartedor.benew.practise.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.widget.IconPageIndicator;
import com.gartedor.benew.base.ui.widget.MyLeftRightGestureListener;
import com.gartedor.benew.base.util.FinishEvent;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.ResponseIntDTO;
import com.gartedor.benew.base.util.http.ServerErrorCode;
import com.gartedor.benew.practise.data.PrepareDTO;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始练习前的准备
 */
public class PreparePractiseActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

    /**
     * Message codes for mHandler: HTTP body arrived (obj is the body, or null on failure), parsing
     * finished (obj is a Boolean), and like request finished (arg1 is the server code).
     */
    private static final int HANDLER_DATA = 0;
    private static final int HANDLER_KLINE = 1;
    private static final int HANDLER_LIKE = 2;

    // 点赞按钮
    private Button likeBtn;
    // 点赞描述
    private TextView likeDesTV;

    // 开始按钮
    private Button beginBtn;

    /**
     * Pressing this shows the original stock's K-line on the current page, and releasing it
     * restores the similar stock's K-line.
     */
    private ImageView compareBtn;
    // 原股票的股票名称
    private TextView stockNameTV;
    // 原股票的股票代码
    private TextView stockCodeTV;

    // 相似度
    private TextView stockSimiTV;

    /**
     * Turns daily price lists into KLine objects and draws them onto a StockView.
     */
    private StockLineUtil stockLineUtil;

    /**
     * Index into prepareList and kLineList of the similar stock on screen. It starts at 1 because
     * index 0 is the original stock, and it equals the pager page plus one.
     */
    private int mSelectPostion = 1;

    private ViewPager viewPager = null;

    /**
     * Parsed server list, filled on the worker thread. Entry 0 is the original stock and the rest
     * are similar stocks.
     */
    private PrepareDTO[] prepareList;

    // 存入走势图的k线list
    private List<KLine> kLineList;

    //获取k线数据
    private LoadKLineData loadKLineData = null;

    // 表示预设股票数量的变量
    private int mListCount;

    /**
     * The indicator and the gesture detector both drive the same viewPager; the detector gets
     * every touch through dispatchTouchEvent.
     */
    private IconPageIndicator imagePageIndicator;
    private MyLeftRightGestureListener myLeftRightGestureListener;
    private GestureDetector leftRightDetector = null;

    // 查看相似股票的入口的第一张图片
    private RelativeLayout tipsFirstView;
    // 查看相似股票的入口的第二张图片
    private RelativeLayout tipsSecondView;

    /**
     * One view per similar stock, so stockViews[i] shows prepareList[i + 1] and kLineList[i + 1].
     */
    private ArrayList<StockView> stockViews = new ArrayList<StockView>();

    /**
     * Holds the original stock in stock and the selected similar stock in similarStock. It is null
     * until HANDLER_KLINE succeeds, which is why the buttons stay disabled until then.
     */
    private StockRelationDTO stockRelationDTO;

    // 原股票的secode
    private String originSecode;

    /**
     * Created on the main thread, so HTTP callbacks and the worker task post results here to touch
     * the views.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DATA:
                    if(msg.obj != null){
                        // A body arrived, so the error view call gets View.GONE and parsing moves
                        // to the app's background executor, keeping Gson work off the main thread.
                        sendErrorMessage(View.GONE,1);
                        loadKLineData = new LoadKLineData((String)msg.obj);
                        benewApp.getInstance().submit(loadKLineData);
                    }else{
                        // Reached only from onFailure, which sends an empty message.
                        dismissProgressDialog();
                        sendErrorMessage(View.VISIBLE,1);
                    }
                    break;

                case HANDLER_KLINE:
                    dismissProgressDialog();
                    // True only when the list had more than one entry and every K-line was built.
                    // A one-entry list or unparsable JSON arrives as false and closes the screen
                    // with a toast.
                    if ((boolean)msg.obj) {
                        // 给相似关系DTO对象赋值
                        stockRelationDTO = new StockRelationDTO();

                        // 给原股赋值
                        PrepareDTO dto = prepareList[0];
                        stockRelationDTO.stock.secode = dto.secode;
                        stockRelationDTO.stock.code = dto.stockCode;
                        stockRelationDTO.stock.name = dto.stockName;
                        stockRelationDTO.stock.exchange = dto.exchange;
                        // The start date is the trade date of the first daily entry, so
                        // stockDailyInfoDTOs must not be empty.
                        stockRelationDTO.stock.stockStartDate = dto.stockDailyInfoDTOs.get(0).tradeDate;

                        // 开始练习默认是取列表的第二条
                        updateSimilarRelationDTO(prepareList[mSelectPostion]);

                        // Starts at 1 because the original stock gets no page. For example, 4
                        // entries give 3 views for pages 0 to 2.
                        for(int i=1; i< mListCount; i++){
                            stockViews.add(getStockView());
                        }
                        viewPager.setAdapter(new KLineAdapter(stockViews));
                        // With mSelectPostion at 1, this opens page 0, the first similar stock.
                        viewPager.setCurrentItem(mSelectPostion -1);

                        refreshKLine(mSelectPostion,false);
                        imagePageIndicator.setViewPager(viewPager);

                        // Begin, like and compare are enabled only here, after stockRelationDTO has
                        // been built.
                        beginBtn.setClickable(true);
                        likeBtn.setClickable(true);
                        compareBtn.setEnabled(true);

                    }else{
                        WidgetUtil.getInstance().toastWarnning(getApplicationContext(),"该股票没有相似股");
                        finish();
                    }
                    break;

                case HANDLER_LIKE:
                    dismissProgressDialog();

                    // arg1 carries the server code, or FAILED when the request or parsing failed;
                    // anything but SUCCESS leaves the like state untouched.
                    if(msg.arg1 == ServerErrorCode.SUCCESS.getCode()){

                        int likesStatus = prepareList[mSelectPostion].likesStatus;
                        // Toggle: 1 becomes 0, and any other value becomes 1.
                        likesStatus =  likesStatus == 1 ? 0 : 1;

                        prepareList[mSelectPostion].likesStatus = likesStatus;

                        // Liking adds one to the count and unliking removes one. For example, 5
                        // likes with status 0 turns into status 1 and "6人".
                        if(likesStatus == 1){

                            refreshLikeState(true,true,false,prepareList[mSelectPostion]);
                        }else{
                            refreshLikeState(false,false,true,prepareList[mSelectPostion]);
                        }
                    }

                    break;

                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Request body for the like call. Gson writes the four fields under these names as JSON.
     */
    private class RelationDTO implements Serializable{
        private String secode;
        private String stockStartDate;
        private String similarSecode;
        private String similarStockStartDate;

    }

    private class MyCallBack implements MyLeftRightGestureListener.LeftRightGestureListenerCallback {
        @Override
        public void onLeft() {
            // The current page is mSelectPostion - 1, so this moves to the page before it and does
            // nothing on page 0.
            if(mSelectPostion - 1 > 0){
                viewPager.setCurrentItem(mSelectPostion - 1 - 1);
            }
        }

        @Override
        public void onRight() {
            // Moves to page mSelectPostion, the next page. With 4 entries, pages run 0 to 2, so at
            // mSelectPostion 3 the condition fails and nothing happens.
            if(prepareList != null && mSelectPostion < prepareList.length - 1){
                viewPager.setCurrentItem(mSelectPostion);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the secode must be read before getPrepareData builds the URL, and
        // views and lists must exist before any response can reach the handler.
        super.onCreate(savedInstanceState);
        // 获取原股票的secode
        getDataFromIntent();
        super.initHeaderView();
        initUI();
        initData();
        getPrepareData();
        // Registered here and unregistered in onDestroy, so onFinishEvent can close this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_prepair_main);
    }


    /**
     * 获取数据
     */
    private void getDataFromIntent(){
        Intent intent = getIntent();
        originSecode = intent.getStringExtra("practise_prepare_secode");
    }

    private void initUI() {

        // Two tip overlays shown one after the other on the first visit only.
        tipsFirstView = (RelativeLayout) findViewById(R.id.prepare_tips_first);
        tipsSecondView = (RelativeLayout) findViewById(R.id.prepare_tips_second);

        stockNameTV = (TextView) findViewById(R.id.prepare_stockname_tv);
        stockCodeTV = (TextView) findViewById(R.id.prepare_stockcode_tv);

        stockSimiTV = (TextView) findViewById(R.id.prepare_stocksimi_tv);

        beginBtn = (Button) findViewById(R.id.prepare_begin_btn);
        likeBtn = (Button) findViewById(R.id.prepare_stocklike_btn);
        likeDesTV = (TextView) findViewById(R.id.prepare_stocklike_des_tv);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        beginBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        // setOnClickListener会使按钮可点，数据到达前不可点
        beginBtn.setClickable(false);
        likeBtn.setClickable(false);

        // 对比
        compareBtn = (ImageView) findViewById(R.id.prepare_stockcompare_btn);
        compareBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the whole gesture here, so the matching ACTION_UP arrives
                // and switches the overlay back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 埋点计数
                        LogEventsManager.getInstance().addEvent("similarSelect_duibi_longClick");
                        refreshKLine(mSelectPostion,true);
                        break;
                    case MotionEvent.ACTION_UP:
                        refreshKLine(mSelectPostion,false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // 数据到达前不可用，不可用时不会收到触摸
        compareBtn.setEnabled(false);


        showTips();

        initErrorView();

        initViewPager();

    }

    private void showTips(){
        // 判断是不是第一次进入该页面
        if(benewUtil.getInstance().isFirstPrepare(this)){
            tipsFirstView.setVisibility(View.VISIBLE);
            benewUtil.getInstance().setFirstPrepareFlase(this);
        }else{
            tipsFirstView.setVisibility(View.GONE);
            tipsSecondView.setVisibility(View.GONE);
        }
        // Tapping the first tip swaps it for the second; tapping the second hides it, ending the
        // sequence.
        tipsFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tipsFirstView.setVisibility(View.GONE);
                tipsSecondView.setVisibility(View.VISIBLE);
            }
        });

        tipsSecondView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tipsSecondView.setVisibility(View.GONE);
            }
        });
    }


    private StockView getStockView(){
        StockView stockView = new StockView(this);
        // Disabled so the chart does not take touch input.
        stockView.setEnabled(false);
        // 设置边框内边距
        stockView.setFramePadding(10, 30, 5, 10, 20);
        return stockView;
    }

    /**
     * 初始化管理图的viewpager
     */
    private void initViewPager(){
        // The detector turns horizontal swipes into MyCallBack's onLeft and onRight calls, which
        // page the viewPager.
        myLeftRightGestureListener = new MyLeftRightGestureListener(
                getApplicationContext(), new MyCallBack());
        myLeftRightGestureListener
                .setGestureExcuteMode(MyLeftRightGestureListener
                        .GestureExcuteMode.BothEdge);
        myLeftRightGestureListener.setMinDistanceX(5, 200);
        leftRightDetector = new GestureDetector(getApplicationContext(), myLeftRightGestureListener);

        viewPager = (ViewPager) findViewById(R.id.prepare_stockview_viewpager);
        viewPager.setOnPageChangeListener(this);
        imagePageIndicator = (IconPageIndicator) findViewById(R.id.prepare_stockview_indicator);
        imagePageIndicator.setOnPageChangeListener(this);
    }

    /**
     * 初始化需要用到的数据
     */
    private void initData(){
        // Filled by LoadKLineData in the same order as prepareList, so kLineList[i] belongs to
        // prepareList[i].
        kLineList = new ArrayList<KLine>();
        stockLineUtil = new StockLineUtil();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.prepare_begin_btn:
                // 埋点计数
                LogEventsManager.getInstance().addEvent("similarSelect_kaishi_click");
                // Copies the shown similar stock into stockRelationDTO before it is handed to the
                // practice screen.
                updateSimilarRelationDTO(prepareList[mSelectPostion]);
                beginPractise(stockRelationDTO);
                break;

            case R.id.prepare_stocklike_btn:
                // 点赞的是当前显示的相似股
                updateSimilarRelationDTO(prepareList[mSelectPostion]);
                dealWithLike();
                break;

            default:
                break;
        }

    }

    /**
     * 刷新k线和股票名称、股票代码
     * @param position 所在的k线
     * @param isOwn 是否为对比原股
     */
    private void refreshKLine(int position, boolean isOwn){
        // The view is always the current page's, so comparing only swaps what is drawn on it. The
        // original stock uses kLineList[0] and prepareList[0], and otherwise the index matches the
        // page. For example, page 2 gives mSelectPostion 3, stockViews[2], kLineList[3] and
        // prepareList[3].
        if(isOwn){
            stockLineUtil.displayOverlay(stockViews.get(position - 1), kLineList.get(0), this);
            refreshView(prepareList[0], isOwn);
        }else{
            stockLineUtil.displayOverlay(stockViews.get(position - 1), kLineList.get(position), this);
            refreshView(prepareList[position], isOwn);
        }
    }

    /**
     * 刷新点赞图标和点赞人数
     */
    private void refreshLikeState(boolean isLike, boolean isAdd, boolean isRemove, PrepareDTO dto){
        // The style follows isLike. isAdd and isRemove also change the count shown and the count
        // stored in dto, keeping the two equal.
        if(isLike){
            likeBtn.setBackgroundResource(R.drawable.prepare_like_yes_bg);
            likeBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
        }else{
            likeBtn.setBackgroundResource(R.drawable.prepare_like_no_bg);
            likeBtn.setTextColor(getResources().getColor(R.color.color_4482ef));
        }

        if(isAdd){
            // The text is set from the old value before the field is bumped. For example, likes 5
            // shows "6人" and then stores 6.
            likeBtn.setText((dto.likes + 1) + "人");
            dto.likes += 1;
        }

        if(isRemove){
            likeBtn.setText((dto.likes - 1) + "人");
            dto.likes -= 1;
        }

    }


    private void refreshView(PrepareDTO dto, boolean isOwn){

        stockNameTV.setText(dto.stockName);
        stockCodeTV.setText(dto.stockCode);
        // 原股票和预设股票进入页面时的显示有区分
        if(isOwn){
            stockNameTV.setVisibility(View.VISIBLE);
            stockCodeTV.setVisibility(View.VISIBLE);

            likeBtn.setVisibility(View.INVISIBLE);
            likeDesTV.setVisibility(View.INVISIBLE);

            stockSimiTV.setVisibility(View.INVISIBLE);

        }else{
            stockNameTV.setText("历史行情");
            stockNameTV.setVisibility(View.VISIBLE);
            stockCodeTV.setVisibility(View.INVISIBLE);

            likeBtn.setVisibility(View.VISIBLE);
            likeDesTV.setVisibility(View.VISIBLE);

            stockSimiTV.setVisibility(View.VISIBLE);
            stockSimiTV.setText(NumberUtil.getInstance().formatPercentWithUnit((float) dto.score) + "相似度");
        }



        // The count is written directly here, so the refreshLikeState calls below pass isAdd and
        // isRemove as false and change only the style. A likesStatus other than 0 or 1 leaves the
        // style as it was.
        likeBtn.setText(dto.likes + "人");

        if(dto.likesStatus == 0){
            refreshLikeState(false,false,false,dto);
        }else if(dto.likesStatus == 1) {
            refreshLikeState(true,false,false,dto);
        }

    }


    /**
     * 更新相似股票关系DTO
     */
    private void updateSimilarRelationDTO(PrepareDTO dto){
        // Only similarStock is written; stock keeps the original set in HANDLER_KLINE. This
        // requires stockRelationDTO to be non-null.
        stockRelationDTO.similarStock.secode = dto.secode;
        stockRelationDTO.similarStock.stockStartDate = dto.stockDailyInfoDTOs.get(0).tradeDate;
        stockRelationDTO.similarStock.name = dto.stockName;
        stockRelationDTO.similarStock.exchange = dto.exchange;
        stockRelationDTO.similarStock.code = dto.stockCode;
    }


    @Override
    protected void dealWithHeader(View v, int src) {

    }

    /**
     * 开始练习
     */
    private void beginPractise(StockRelationDTO stockRelationDTO) {
        IntentUtil.gotoPractiseActivity(this,stockRelationDTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling sets the loader's flag, so a loader still parsing skips posting to the
        // handler once it checks the flag.
        stopLoadKLineData();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void stopLoadKLineData(){
        if(loadKLineData != null){
            loadKLineData.cancel();
        }
    }

    /**
     * Runs on the app's executor. It parses the body, builds one KLine per entry and posts
     * HANDLER_KLINE at most once, guarded by isDone.
     */
    private class LoadKLineData implements Runnable{
        private boolean isDone = false;
        private String json = null;

        public LoadKLineData(String json) {
            this.json = json;
        }
        public void cancel(){
            isDone = true;
        }

        public void run() {
            Boolean result = false;

            Gson gson = new Gson();

            try {
                // On a syntax error prepareList stays as it was, null on the first load, and the
                // flow falls through to a false result.
                prepareList = gson.fromJson(json, PrepareDTO[].class);
            } catch (JsonSyntaxException e) {
                // 解析失败按没有数据处理
            }
            if(prepareList != null && !isDone){

                mListCount = prepareList.length;

                // 当预设股票为0支时，只下载了原始股
                if(prepareList.length == 1){
                    Message msg = mHandler.obtainMessage(HANDLER_KLINE);
                    msg.obj = result;
                    msg.what = HANDLER_KLINE;
                    mHandler.sendMessage(msg);
                    isDone = true;
                    return;
                }

                for(int i=0; i< mListCount; i++){
                    kLineList.add(stockLineUtil.getKLineDataForNew(prepareList[i].stockDailyInfoDTOs));
                }
                result = true;
            }

            // Also reached when parsing failed, which posts false. A cancelled task posts nothing.
            if(!isDone){
                Message msg = mHandler.obtainMessage(HANDLER_KLINE);
                msg.obj = result;
                msg.what = HANDLER_KLINE;
                mHandler.sendMessage(msg);
                isDone = true;
            }
        }
    }


    /**
     * 获取练习相关的数据
     */
    private void getPrepareData() {
        // The progress dialog is dismissed when the K-line result or a failure arrives.
        if(!benewUtil.getInstance().isFirstPrepare(this)){
            showProgressDialog();
        }
        Call call = HttpUtils.getInstance().getHttpClient().newCall(
                HttpUtils.getInstance().getRequest("https://m.stockapp.example/app-server/stock/" + originSecode));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // 无数据的消息显示错误页
                mHandler.sendEmptyMessage(HANDLER_DATA);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Runs on OkHttp's thread, so the body is passed to mHandler instead of touching
                // views here.
                String body =  response.body().string();

                Message msg = mHandler.obtainMessage(HANDLER_DATA);
                msg.obj = body;
                msg.what = HANDLER_DATA;

                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * 处理点赞事件
     */
    private void dealWithLike(){
        // Dismissed in the HANDLER_LIKE branch for both success and failure.
        showProgressDialog();

        // Built from stockRelationDTO, so onClick must call updateSimilarRelationDTO first to
        // target the stock on screen.
        RelationDTO dto = new RelationDTO();
        dto.stockStartDate = stockRelationDTO.stock.stockStartDate;
        dto.secode = stockRelationDTO.stock.secode;

        dto.similarStockStartDate = stockRelationDTO.similarStock.stockStartDate;
        dto.similarSecode = stockRelationDTO.similarStock.secode;

        Gson gson = new Gson();
        String json = gson.toJson(dto);

        Call call = HttpUtils.getInstance().getHttpClient().newCall(
                HttpUtils.getInstance().getPostJsonRequest("https://m.stockapp.example/app-server/stock/like",json));
        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = mHandler.obtainMessage(HANDLER_LIKE);
                msg.arg1 = ServerErrorCode.FAILED.getCode();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();

                Gson gson = new Gson();
                ResponseIntDTO dto = null;
                try {
                    dto = gson.fromJson(body, ResponseIntDTO.class);
                } catch (JsonSyntaxException e) {
                }

                Message msg = mHandler.obtainMessage(HANDLER_LIKE);

                msg.what = HANDLER_LIKE;
                // The server code is forwarded in arg1; the handler flips the like only when it
                // equals SUCCESS. A body without a code counts as FAILED.
                msg.arg1 = dto != null ? dto.code : ServerErrorCode.FAILED.getCode();

                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the page index to the prepareList index. For example, page 0 gives 1.
        mSelectPostion = position + 1;
        refreshKLine(mSelectPostion, false );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector takes the event as a swipe, the children get ACTION_CANCEL in place of
        // the original action, so the swipe does not also act as a tap or drag inside the pager.
        if (leftRightDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 完成界面关闭
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFinishEvent(FinishEvent event) {
        // Runs on a background thread. Only while cur is below sum does this screen count itself
        // and close, so a shared event closes at most sum - cur subscribers.
        if(event.getCur() < event.getSum()){
            event.addCur();
            finish();
        }

    }

}
