/*
 * Runs a guest screen where shaking the phone fetches a random stock, charts it, and then lets the
 * user ask for a related practice pair or go to login. A shake stops the ShakeListener, vibrates
 * and calls getPrepareData. OkHttp callbacks post results to mHandler, which passes content to a
 * LoadKLineData task through benewApp's submit. That task posts HANDLER_KLINE back to draw the
 * chart, fill the info rows and restart listening. The begin button stays unclickable until a load
 * succeeds, since its request needs prepareDTO; onPause tears the listener down and onResume
 * rebuilds it.
 */
package com.gartedor.benew.guest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.HandlerCode;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.guest.data.GuestPrepareDTO;
import com.gartedor.benew.guest.shake.ShakeListener;
import com.gartedor.benew.guest.shake.ShakeUtil;
import com.gartedor.benew.guest.shake.ShakeView;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;

/**
 * 免登页
 */
public class GuestActivity extends BaseActivity {

    /**
     * Views bound by GuestActivity_ViewBinding, which also routes the two buttons' clicks to
     * gotoLogin and gotoPractise.
     */
    @BindView(R.id.guest_prepare_login_btn)
    Button loginBtn;

    @BindView(R.id.guest_prepare_begin_btn)
    Button beginBtn;

    @BindView(R.id.guese_prepare_stockname_tv)
    TextView stockNameTV;


    @BindView(R.id.guest_prepare_stockcode_tv)
    TextView stockCodeTV;

    @BindView(R.id.guest_prepare_stockview)
    StockView mStockView;

    @BindView(R.id.guest_prepare_stock_info)
    TextView stockInfoTV;

    //摇一摇根布局
    @BindView(R.id.guest_shake_frame)
    LinearLayout shakeLayout;

    //摇一摇视图
    private ShakeView shakeView;

    /**
     * The three info rows are looked up by hand in initUI; each holds children with the same ids,
     * which setItemView finds within the given row.
     */
    RelativeLayout stockYieldLayout;
    RelativeLayout stockPriceLayout;
    RelativeLayout stockPchgLayout;

    /**
     * Kept from the last practice reply before it is passed to IntentUtil.gotoPractiseActivity.
     */
    private StockRelationDTO stockRelationDTO;

    /**
     * Built on the worker thread by LoadKLineData and drawn on the main thread when HANDLER_KLINE
     * arrives.
     */
    private KLine kLine;

    /**
     * Task for the latest fetched content; replaced on each HANDLER_DATA with content and
     * cancelled in onDestroy.
     */
    private LoadKLineData loadKLineData = null;

    /**
     * Set by LoadKLineData.run off the main thread, then read on the main thread for the info rows
     * and for secode in getPractiseData.
     */
    private GuestPrepareDTO prepareDTO;

    private ShakeListener shakeListener;

    private StockLineUtil stockLineUtil;

    private ShakeUtil shakeUtil;

    //判断是否第一次摇
    private boolean isFirstShake = true;


    /**
     * Message codes for mHandler; a network failure uses HandlerCode.HANDLER_NET_FAILURE.
     */
    private static final int HANDLER_DATA = 0;
    private static final int HANDLER_KLINE = 1;
    private static final int HANDLER_PRCTISE = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_login_guest_prepare);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initShake();
        setExit_App(true);
    }

    private void initUI() {
        super.initHeaderView();
        stockYieldLayout = (RelativeLayout) findViewById(R.id.guest_prepare_stock_yield);
        stockPriceLayout = (RelativeLayout) findViewById(R.id.guest_prepare_stock_price);
        stockPchgLayout = (RelativeLayout) findViewById(R.id.guest_prepare_stock_pchg);
        mStockView.setEnabled(false);
        mStockView.setFramePadding(10, 30, 5, 10, 20);
        initErrorView();
        initShakeView();

        // Stays unclickable until the first HANDLER_KLINE, so getPractiseData does not run before
        // prepareDTO holds a stock.
        beginBtn.setClickable(false);
    }

    /**初始化摇一摇视图**/
    private void initShakeView(){
        shakeView = new ShakeView(this);
        shakeLayout.addView(shakeView);
    }

    /**
     * Creates each helper only if missing, so the onCreate and onResume calls share them, except
     * the listener, which destroyShake drops on pause and this call rebuilds; the shake callback
     * is set again each time.
     */
    private void initShake() {
        if (stockLineUtil == null) {
            stockLineUtil = new StockLineUtil();
        }
        if (shakeUtil == null) {
            shakeUtil = new ShakeUtil(this);
        }
        if (shakeListener == null) {
            shakeListener = new ShakeListener(this);
        }
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                LogEventsManager.getInstance().addEvent("yaoyiyao_huangu_shake");
                // 摇动手机后，再伴随震动提示~~
                beginBtn.setClickable(false);
                // A first shake shows the loading state; later ones run the close animation, and
                // the flag turns false only after a successful load.
                if(isFirstShake){
                    startShake(false);
                }else{
                    startShake(true);
                }
            }
        });

    }

    /**开启摇一摇*/
    private void startShake(boolean isAgain){
        shakeLayout.setVisibility(View.VISIBLE);
        // Listening stops for the length of the fetch; stopShake after a successful load, or
        // resumeShake after empty content or a network failure, starts it again.
        shakeListener.stop();
        shakeUtil.startVibrato();
        if(isAgain){
            shakeLayout.setVisibility(View.VISIBLE);
            shakeView.startCloseAnim(shakeLayout);
        }else{
            shakeView.showLoadingState(true);
        }
        getPrepareData();
    }

    /**停止摇一摇*/
    private void stopShake(){
        // Ends a successful load: listening starts again, building a listener if pause dropped it,
        // and shakeLayout gets the open animation.
        shakeUtil.cancelVibrato();
        if(shakeListener == null){
            shakeListener = new ShakeListener(this);
        }
        shakeListener.start();
        shakeView.startOpenAnim(shakeLayout);
    }

    /**恢复页面摇一摇*/
    private void resumeShake(){
        shakeUtil.cancelVibrato();
        // Paused, the listener is gone; onResume's initShake makes a new one that listens.
        if(shakeListener != null){
            shakeListener.start();
        }
        shakeView.showLoadingState(false);
    }

    /**销毁摇一摇**/
    private void destroyShake(){
        // Unregistering, stopping and dropping the listener leaves onResume's initShake to build a
        // fresh one; the vibration and the view's timer are ended too.
        if(shakeListener != null){
            shakeListener.unregistShakeListener();
            shakeListener.stop();
            shakeListener = null;
        }
        shakeUtil.cancelVibrato();
        shakeView.clearTimer();
    }

    @OnClick(R.id.guest_prepare_begin_btn)
    public void gotoPractise(View view) {
        LogEventsManager.getInstance().addEvent("yaoyiyao_xiangsiliangu_click");
        getPractiseData();
    }

    @OnClick(R.id.guest_prepare_login_btn)
    public void gotoLogin(View view) {
        // 打开登录页
        LogEventsManager.getInstance().addEvent("yaoyiyao_denglu_click");
        IntentUtil.gotoLogin(this, true);
    }

    /**
     * Fills the name, code, description and three item rows from the DTO; the numeric fields pass
     * through Float.valueOf before NumberUtil formats them.
     */
    private void refreshInfoView(GuestPrepareDTO dto) {
        stockNameTV.setText(dto.name);
        stockCodeTV.setText(dto.code);
        stockInfoTV.setText(dto.desc);
        setItemView(stockYieldLayout, "收益预测", NumberUtil.getInstance().formatPercentWithPositiveLetter(Float.valueOf(dto.yieldRate)));
        setItemView(stockPriceLayout, "最新价", NumberUtil.getInstance().formatStandardDecimal(Float.valueOf(dto.price)));
        setItemView(stockPchgLayout, "涨跌幅", NumberUtil.getInstance().formatPercentWithPositiveLetter(Float.valueOf(dto.pchg)));
    }

    /**
     * The layout must contain guest_prepare_item_title and guest_prepare_item_value, else
     * findViewById returns null and setText throws NullPointerException.
     */
    private void setItemView(RelativeLayout layout, String title, String value) {
        TextView titleTV;
        TextView valueTV;
        titleTV = (TextView) layout.findViewById(R.id.guest_prepare_item_title);
        valueTV = (TextView) layout.findViewById(R.id.guest_prepare_item_value);

        titleTV.setText(title);
        valueTV.setText(value);
    }

    @Override
    protected void dealWithHeader(View v, int option) {
        // 5: 头部登录按钮
        if (option == HeaderView.HEADER_TEXT) {
            // 打开登录页
            LogEventsManager.getInstance().addEvent("yaoyiyao_denglu_click");
            IntentUtil.gotoLogin(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first means a task that has not yet reached its isDone checks posts no
        // HANDLER_KLINE after the activity is gone.
        stopLoadKLineData();
        destroyShake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initShake();
    }

    @Override
    protected void onPause() {
        super.onPause();
        destroyShake();
    }

    public void stopLoadKLineData() {
        if (loadKLineData != null) {
            loadKLineData.cancel();
        }
    }

    /**
     * Runs off the main thread; isDone serves as the cancel flag and also marks the task finished
     * once it has posted its message, so a second run posts nothing.
     */
    private class LoadKLineData implements Runnable {

        private boolean isDone = false;
        private GuestPrepareDTO dto = null;

        public LoadKLineData(GuestPrepareDTO dto) {
            this.dto = dto;
        }

        public void cancel() {
            isDone = true;
        }

        @Override
        public void run() {
            Boolean result = false;
            // Publishes the DTO to the activity field that the HANDLER_KLINE case reads.
            prepareDTO = dto;
            if (prepareDTO != null && !isDone) {
                kLine = stockLineUtil.getKLineDataForNew(prepareDTO
                        .stockResultDayBeforeList);
                result = true;
            }

            // Checked again because cancel can arrive while the chart data is being built.
            if (!isDone) {
                Message msg = mHandler.obtainMessage(HANDLER_KLINE);
                msg.obj = result;
                msg.what = HANDLER_KLINE;
                mHandler.sendMessage(msg);
                isDone = true;
            }

        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there; every network and
     * worker result comes back through it before any view is touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Non-null content passes View.GONE to sendErrorMessage and starts chart building;
                // null content, from an empty or unparseable reply, passes View.VISIBLE and
                // resumes listening.
                case HANDLER_DATA:
                    if (msg.obj != null) {
                        sendErrorMessage(View.GONE, 1);
                        loadKLineData = new LoadKLineData((GuestPrepareDTO) msg.obj);
                        benewApp.getInstance().submit(loadKLineData);
                    } else {
                        sendErrorMessage(View.VISIBLE, 1);
                        resumeShake();
                    }
                    break;
                // Success path: chart, info rows and listening are restored, and from now on
                // shakes take the close-animation branch and the begin button works.
                case HANDLER_KLINE:
                    dismissProgressDialog();
                    stockLineUtil.displayOverlay(mStockView,
                            kLine, GuestActivity.this);
                    refreshInfoView(prepareDTO);
                    stopShake();
                    isFirstShake = false;
                    beginBtn.setClickable(true);
                    break;
                case HANDLER_PRCTISE:
                    dismissProgressDialog();
                    // A reply without content opens no practice, which needs the stock pair.
                    if (msg.obj != null) {
                        stockRelationDTO = (StockRelationDTO) msg.obj;
                        IntentUtil.gotoPractiseActivity(GuestActivity.this, stockRelationDTO);
                    }
                    break;
                // 网络连接失败
                case HandlerCode.HANDLER_NET_FAILURE:
                    dismissProgressDialog();
                    WidgetUtil.getInstance().toastWarnning(GuestActivity.this, "请查看网络连接！");
                    resumeShake();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches one random stock; the callbacks run on OkHttp's worker thread, so they post results
     * to mHandler instead of touching views.
     */
    private void getPrepareData() {
        final Calendar calendar = Calendar.getInstance();
        final long oldTime = calendar.getTimeInMillis();
        Call call = HttpUtils
                .getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.app.example/app-server/api/v1/stock/train/random/show"));
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                try {
                    // A failure is reported no sooner than 400 ms after it happens.
                    Thread.sleep(400);
                    Message msg = mHandler.obtainMessage(HandlerCode.HANDLER_NET_FAILURE);
                    msg.what = HandlerCode.HANDLER_NET_FAILURE;
                    mHandler.sendMessage(msg);
                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // JSONResult of GuestPrepareDTO rather than raw maps.
                Type objectType = new TypeToken<JSONResult<GuestPrepareDTO>>() {
                }.getType();
                JSONResult<GuestPrepareDTO> jsonResult = null;
                try {
                    jsonResult = GsonUtil.fromJson(body, objectType);
                } catch (JsonSyntaxException e) {
                    // A reply that is not JSON, such as an error page, is handled as no content.
                }

                Message msg = mHandler.obtainMessage(HANDLER_DATA);
                msg.obj = jsonResult != null ? jsonResult.content : null;
                msg.what = HANDLER_DATA;
                long lastTime = calendar.getTimeInMillis();
                // The message is sent only inside this branch, after sleeping 800 ms less the gap;
                // with a 300 ms gap it sleeps 500 ms.
                if (lastTime - oldTime < 800) {
                    try {
                        Thread.sleep(800 - (lastTime - oldTime));
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {

                    }
                }

            }
        });
    }

    /**
     * Needs prepareDTO to be set, which the begin button's clickable state ensures; shows the
     * progress dialog that the HANDLER_PRCTISE or failure case dismisses.
     */
    private void getPractiseData() {
        showProgressDialog();
        Call call = HttpUtils
                .getInstance()
                .getHttpClient()
                .newCall(
                        HttpUtils.getInstance().getRequest(
                                "https://m.app.example/app-server/api/v1/stock/train/random/selection/" + prepareDTO.secode));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendMessage(mHandler.obtainMessage(HandlerCode.HANDLER_NET_FAILURE));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Parses the same way as getPrepareData but posts at once, with no delay.
                String body = response.body().string();
                Type objectType = new TypeToken<JSONResult<StockRelationDTO>>() {
                }.getType();
                JSONResult<StockRelationDTO> jsonResult = null;
                try {
                    jsonResult = GsonUtil.fromJson(body, objectType);
                } catch (JsonSyntaxException e) {
                    // A reply that is not JSON is handled as no content.
                }
                Message msg = mHandler.obtainMessage(HANDLER_PRCTISE);
                msg.what = HANDLER_PRCTISE;
                msg.obj = jsonResult != null ? jsonResult.content : null;
                mHandler.sendMessage(msg);
            }
        });
    }


}
