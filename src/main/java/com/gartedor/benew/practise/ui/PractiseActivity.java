/*
 * Runs a 30-day simulated trading session on one stock's daily k-line. It fetches 90 daily items
 * once, then each tap on the right button advances a day, re-slicing the loaded line on a worker
 * thread and redrawing price, index, cost, asset and yield. Network, parsing and database work
 * hand their results back through mHandler, which drives the UI on the main thread. Each day
 * yields one TradeDTO appended to tradeDTOList, while the position and the next allowed action
 * live in the texts of stateTV and leftBtn. When the session ends or is stopped, the trades are
 * padded to 30 days, stored locally, uploaded unless the user is a guest, and a result page opens.
 */
package com.gartedor.benew.practise.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.util.FinishEvent;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.PrepareDTO;
import com.gartedor.benew.practise.data.StockIndexInfoDTO;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.practise.data.TradeType;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.gartedor.benew.practise.util.ActionUtil;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.stockdetail.data.ExchageType;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its text is the position state: 持仓 while holding, 空仓 when flat. refreshView and
     * caculateLastData branch on this text, so changing these label strings changes behaviour.
     */
    private TextView stateTV;
    private TextView dateTV;
    private TextView incomeTV, capitalTV;

    private StockView mStockView;
    private KLine mDayKLine;

    private TrainingHistoryDTO trainingHistoryDTO;

    private TextView stopTV;
    private TextView closeTV;
    private TextView priceTV;
    private TextView turnoverTV;
    private TextView indexTV;
    private TextView indexTypeTV;

    private ImageView leftArrowImg;
    private ImageView rightArrowImg;

    /**
     * Its text (买入 buy or 卖出 sell) decides what dealWithLeftBtn does, and refreshView swaps it
     * after each trade day.
     */
    private Button leftBtn;
    private Button rightBtn;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    /**
     * Current training day, 1 to 30; dealWithRightBtn raises it to 31 to signal the end. While a
     * day is shown, tradeDTOList holds dateNum - 1 entries.
     */
    private int dateNum = 1;
    private StockLineUtil stockLineUtil;
    private PractiseDB dbManger;
    /**
     * One entry per training day from the first response, read at dateNum - 1, so day 1 reads
     * entry 0.
     */
    private List<StockIndexInfoDTO> stockIndexInfoDTOList;
    /**
     * Finished days' trades in day order; later padded to 30, stored, and sent as
     * trainingHistoryDTO.tradeDTO.
     */
    private List<TradeDTO> tradeDTOList;

    /**
     * Record of the day on screen. refreshPraciseDataAndView replaces it each day, and the buttons
     * change it until it is appended to tradeDTOList.
     */
    private TradeDTO tradeDTO;
    private boolean isGuest;
    /**
     * Most recently submitted loader, kept so onDestroy can cancel it.
     */
    private LoadKLineData loadKLineData = null;
    private StockRelationDTO stockRelationDTO;

    /**
     * Message codes for mHandler: response body or failure, k-line slice ready, save succeeded,
     * save failed.
     */
    private static final int HANDLER_DATA = 0;
    private static final int HANDLER_KLINE = 1;
    private static final int HANDLER_SAVE = 2;
    private static final int HANDLER_SAVE_FAILED = 3;

    @BindView(R.id.practise_tips)
    RelativeLayout tipsLayout;

    /**
     * Created on the main thread together with the activity and bound to its looper, so every case
     * below may touch views; worker threads only post messages here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A non-null obj is the raw response body, which a day-1 loader parses off the
                // main thread. A null obj means the request failed or the loader found no k-lines.
                case HANDLER_DATA:
                    if (msg.obj != null) {
                        loadKLineData = new LoadKLineData((String) msg.obj, 1);
                        benewApp.getInstance().submit(loadKLineData);
                        setNetErrorVisibility(View.GONE, 1);
                    } else {
                        dismissProgressDialog();
                        setNetErrorVisibility(View.VISIBLE, 1);
                    }
                    break;
                // The loader has already set mDayKLine for the current day, so the day can be
                // drawn.
                case HANDLER_KLINE:
                    dismissProgressDialog();
                    refreshPraciseDataAndView();
                    break;
                // Posted after the local save, and for registered users only after an upload that
                // returned an id; showResult opens the result page and closes this one.
                case HANDLER_SAVE:
                    WidgetUtil.getInstance().toastSuccess(PractiseActivity.this, "训练结束，保存成功");
                    showResult(isGuest);
                    break;
                case HANDLER_SAVE_FAILED:
                    // 本地已保存，关闭练习页
                    WidgetUtil.getInstance().toastWarnning(PractiseActivity.this, "训练结束，保存失败");
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Order matters. The intent data must exist before initData writes trainingHistoryDTO.tradeId,
     * the buttons must be bound before initBottomBtn styles them, and the request reads
     * stockRelationDTO.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromIntent();
        initUI();
        initData();
        getPractiseLineData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_practise_main);
    }

    /**
     * Requires the intent to carry a StockRelationDTO under practise_date_for_request. The session
     * record describes the similar stock, while the other stock's secode is stored as
     * similarStockSecode.
     */
    private void getDataFromIntent() {
        stockRelationDTO = (StockRelationDTO) getIntent().getExtras().getSerializable("practise_date_for_request");
        trainingHistoryDTO = new TrainingHistoryDTO();
        trainingHistoryDTO.secode = stockRelationDTO.similarStock.secode;
        trainingHistoryDTO.stockName = stockRelationDTO.similarStock.name;
        trainingHistoryDTO.stockCode = stockRelationDTO.similarStock.code;
        trainingHistoryDTO.exchange = stockRelationDTO.similarStock.exchange;

        trainingHistoryDTO.similarStockSecode = stockRelationDTO.stock.secode;
    }

    private void initUI() {
        stopTV = (TextView) findViewById(R.id.practise_stop_tv);
        stopTV.setText(R.string.practise_training_stop_title);
        stopTV.setOnClickListener(this);

        incomeTV = (TextView) findViewById(R.id.practise_income_tv);
        capitalTV = (TextView) findViewById(R.id.practise_capital_tv);
        dateTV = (TextView) findViewById(R.id.practise_action_date);
        stateTV = (TextView) findViewById(R.id.practise_positionstate_tv);
        stateTV.setText("空仓");

        closeTV = getItem("最新价", R.id.practise_item_close);

        priceTV = getItem("成本价", R.id.practise_item_price);

        turnoverTV = getItem("换手率(%)", R.id.practise_item_turnover);

        // The index item keeps its title view as well, because refreshView sets that title from
        // the exchange.
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.practise_item_index);
        indexTypeTV = (TextView) indexLayout.findViewById(R.id.item_title);
        indexTV = (TextView) indexLayout.findViewById(R.id.item_value);

        leftArrowImg = (ImageView) findViewById(R.id.practise_left_img);
        leftBtn = (Button) findViewById(R.id.practise_left_btn);
        leftLayout = (RelativeLayout) findViewById(R.id.practise_left_layout);
        rightArrowImg = (ImageView) findViewById(R.id.practise_right_img);
        rightBtn = (Button) findViewById(R.id.practise_right_btn);
        rightLayout = (RelativeLayout) findViewById(R.id.practise_right_layout);
        leftBtn.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        initStockView();
        initErrorView();

        showTips();

    }

    /**
     * The tip overlay appears only on the first practice, and the flag is cleared at once so later
     * sessions skip it; tapping the overlay hides it.
     */
    private void showTips() {
        if (benewUtil.getInstance().isFirstPractise(this)) {
            tipsLayout.setVisibility(View.VISIBLE);
            benewUtil.getInstance().setFirstPractiseFlase(this);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tipsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each item layout has an item_title and an item_value child. This fills the title and returns
     * the value view for later updates.
     */
    private TextView getItem(String itemTitle, int id) {
        LinearLayout itemLayout = (LinearLayout) findViewById(id);
        TextView tmpTV = (TextView) itemLayout.findViewById(R.id.item_title);
        tmpTV.setText(itemTitle);
        tmpTV = (TextView) itemLayout.findViewById(R.id.item_value);
        return tmpTV;
    }

    private void initStockView() {
        mStockView = (StockView) findViewById(R.id.practise_stockview);
        mStockView.setEnabled(false);
        mStockView.setFramePadding(10, 30, 5, 10, 20);
        mStockView.setLongClickable(false);
    }

    /**
     * The new session's id is one past the latest local history id for this account token;
     * sendPractiseData may later replace it with the server's id.
     */
    private void initData() {
        isGuest = AcountUtil.getInstance().isGuest(this);
        dateNum = 1;
        stockLineUtil = new StockLineUtil();
        dbManger = PractiseDB.getInstance(this);

        tradeDTOList = new ArrayList<TradeDTO>();
        trainingHistoryDTO.tradeId = dbManger.getLastestTradeHistoryId(AcountUtil.getInstance().getToken(this)) + 1;

        initBottomBtn();
    }

    /**
     * Each day starts with buy on the left and next day on the right, and the arrow beside the
     * left button stays hidden.
     */
    private void initBottomBtn() {
        leftBtn.setText(R.string.practise_btn_buy);
        leftBtn.setTextColor(getResources().getColor(R.color.color_4482ef));
        leftArrowImg.setVisibility(View.INVISIBLE);

        rightBtn.setText(R.string.practise_btn_tomorrow);
        rightBtn.setTextColor(getResources().getColor(R.color.color_4482ef));
        rightArrowImg.setImageResource(R.drawable.practise_btn_right_arrow_n);
    }

    /**
     * A null json makes the loader skip parsing and reuse the k-line list from the first response,
     * slicing it only up to day num.
     */
    private void refreshData(int num) {
        loadKLineData = new LoadKLineData(null, num);
        benewApp.getInstance().submit(loadKLineData);
    }

    /**
     * Because tradeDTOList holds dateNum - 1 entries, index dateNum - 2 is the previous day: on
     * day 3 the list has days 1 and 2, and get(1) is day 2. An empty list means day 1, so dto
     * stays null and refreshView opens the session.
     */
    private void refreshPraciseDataAndView() {
        // create a none tradeDto in case there is no operation of this day
        tradeDTO = new TradeDTO();
        tradeDTO.trainingHistoryId = trainingHistoryDTO.tradeId;
        tradeDTO.tradeType = TradeType.NONE;
        tradeDTO.tradePrice = 0.0f;
        tradeDTO.currentYieldRate = 0f;

        TradeDTO dto = null;
        if (tradeDTOList.size() > 0)
            dto = tradeDTOList.get(dateNum - 1 - 1);
        refreshView(dateNum, (KLineItem) mDayKLine.getLastDataItem(), dto);
        stockLineUtil.displayOverlay(mStockView, mDayKLine, this);
    }

    /**
     * Fills the new tradeDTO from the day's k-line item and the previous day's trade, then shows
     * it. Asset and yield carry over from the previous day. Only when the previous day had no
     * trade and the position is held does ActionUtil revalue them from today's close and
     * StockLineUtil's previous close, with yield measured against the starting 100000.
     */
    private void refreshView(int dateNum, KLineItem kLineItem, TradeDTO dto) {

        tradeDTO.tclose = kLineItem.tclose;
        tradeDTO.currentDay = dateNum;

        dateTV.setText(dateNum + "/30天");

        closeTV.setText(NumberUtil.getInstance().formatStandardDecimal(kLineItem.tclose));

        // Day n reads entry n - 1 of the index list.
        float index = stockIndexInfoDTOList.get(dateNum - 1).stockIndex;
        tradeDTO.currentIndex = index;
        indexTV.setTextColor(StockUtil.getInstance().getTextColor(index));
        indexTV.setText(NumberUtil.getInstance().formatPercentWithUnit(index));

        turnoverTV.setText(NumberUtil.getInstance().formatWithUnit(kLineItem.turnrate));
        // Any other exchange leaves the index title as the layout set it.
        if (trainingHistoryDTO.exchange.equals(ExchageType.MD002.toString())) {
            indexTypeTV.setText("上证指数");
        } else if (trainingHistoryDTO.exchange.equals(ExchageType.SZMD002.toString())) {
            indexTypeTV.setText("深圳指数");
        }

        if (dto != null) {
            tradeDTO.tradePrice = dto.tradePrice;
            tradeDTO.currentAsset = dto.currentAsset;
            tradeDTO.currentYieldRate = dto.currentYieldRate;

            // The previous day's trade flips the left action: after a buy only selling is offered,
            // and after a sell only buying. After a day without a trade, the button keeps its
            // text.
            if (dto.tradeType == TradeType.BUY) {
                leftBtn.setText("卖出");
            } else if (dto.tradeType == TradeType.SELL) {
                leftBtn.setText("买入");
            } else if (dto.tradeType == TradeType.NONE && stateTV.getText().equals("持仓")) {
                tradeDTO.currentAsset = ActionUtil.getLastestPosition(tradeDTO.currentAsset,
                        ((KLineItem) mDayKLine.getLastDataItem()).tclose, stockLineUtil.getYSTClose(dateNum));
                tradeDTO.currentYieldRate = ActionUtil.getLastestYieldRate(tradeDTO.currentAsset,
                        100000.0f);
            }
        } else {
            // Day 1 starts with 100000 capital and records the session's start date and the start
            // close from the index list.
            tradeDTO.currentAsset = 100000.0f;
            trainingHistoryDTO.tradeStockStartDate = kLineItem.tradeDate;
            trainingHistoryDTO.tradeStockStartTclose = stockIndexInfoDTOList.get(dateNum - 1).tclose;
        }

        // A cost price of zero means no open position, so a placeholder is shown instead.
        if (tradeDTO.tradePrice == 0.0f) {
            priceTV.setText("- -");
        } else {
            priceTV.setText(NumberUtil.getInstance().formatStandardDecimal(tradeDTO.tradePrice));
        }
        capitalTV.setText("总资产" + NumberUtil.getInstance().formatStandardDecimal(tradeDTO.currentAsset));
        incomeTV.setText(NumberUtil.getInstance().formatPercent(tradeDTO.currentYieldRate));
        // On the last day the end date and end close are recorded; an early stop sets them in
        // saveFakeData instead.
        if (dateNum == 30) {
            trainingHistoryDTO.tradeStockEndDate = kLineItem.tradeDate;
            trainingHistoryDTO.tradeStockEndTclose = stockIndexInfoDTOList.get(dateNum - 1).tclose;
        }
    }

    /**
     * Buys at today's close, which becomes the cost price. The asset is revalued through
     * ActionUtil from StockLineUtil's close for this day and today's close, and yield is taken
     * against 100000. Setting stateTV to 持仓 is what later code reads as holding.
     */
    private void dealWithBuy() {
        tradeDTO.tradeType = TradeType.BUY;
        KLineItem tmpItem = (KLineItem) mDayKLine.getLastDataItem();
        tradeDTO.tradePrice = tmpItem.tclose;
        priceTV.setText(NumberUtil.getInstance().formatStandardDecimal(tradeDTO.tradePrice));
        tradeDTO.currentAsset = ActionUtil.getLastestPosition(tradeDTO.currentAsset, stockLineUtil.getTWMClose(dateNum),
                ((KLineItem) mDayKLine.getLastDataItem()).tclose);

        tradeDTO.currentYieldRate = ActionUtil.getLastestYieldRate(tradeDTO.currentAsset,
                100000.0f);

        stateTV.setText("持仓");
    }

    /**
     * Sells at today's close. A close above the cost price counts as a win: cost 10.00 and close
     * 10.50 adds one. The asset is left as last computed, and clearing the cost price marks the
     * position as closed.
     */
    private void dealWithSell() {
        tradeDTO.tradeType = TradeType.SELL;
        KLineItem tmpItem = (KLineItem) mDayKLine.getLastDataItem();

        float gain = tmpItem.tclose - tradeDTO.tradePrice;
        if (gain > 0) {
            trainingHistoryDTO.tradeWinningTimes += 1;
        }

        tradeDTO.tradePrice = 0.0f;
        priceTV.setText("- -");
        stateTV.setText("空仓");
    }

    private void dealWithNextDay() {
        refreshData(dateNum);
        refreshLeftBtn();
    }

    /**
     * Branches on the button text, then disables the button and its layout so at most one trade is
     * made per day; refreshLeftBtn re-enables them on the next day.
     */
    private void dealWithLeftBtn() {
        if (leftBtn.getText().equals("买入")) {
            dealWithBuy();
        } else if (leftBtn.getText().equals("卖出")) {
            dealWithSell();
        }

        setBtnUnable(leftBtn, leftLayout);
    }

    /**
     * Advancing past day 30 ends the session. Otherwise today's trade is stored before the next
     * day loads, which keeps tradeDTOList one entry behind dateNum.
     */
    private void dealWithRightBtn() {
        dateNum++;
        if (dateNum > 30) {
            saveDataAndFinish(dateNum);
        } else {
            tradeDTOList.add(tradeDTO);
            dealWithNextDay();
        }

    }

    private void refreshLeftBtn() {
        leftBtn.setClickable(true);
        leftLayout.setClickable(true);
        leftBtn.setTextColor(getResources().getColor(R.color.color_4482ef));
    }

    private void setBtnUnable(Button btn, View layout) {
        btn.setClickable(false);
        layout.setClickable(false);
        btn.setTextColor(getResources().getColor(R.color.color_909090));
    }

    /**
     * On the tap after day 30, dateNum is 31, so day 30 is closed. From the stop dialog the
     * current dateNum arrives here and one less is passed on.
     */
    private void saveDataAndFinish(int dateNum) {
        // cauculate the last data
        caculateLastData(dateNum - 1);
        sendPractiseData();
    }

    /**
     * An open position is revalued and sold at the last close so the stored session ends flat. The
     * last day's trade is then appended, because no later right tap will append it.
     */
    private void caculateLastData(int dateNum) {
        if (stateTV.getText().equals("持仓")) {
            tradeDTO.currentAsset = ActionUtil.getLastestPosition(tradeDTO.currentAsset,
                    stockLineUtil.getTWMClose(dateNum), ((KLineItem) mDayKLine.getLastDataItem()).tclose);
            tradeDTO.currentYieldRate = ActionUtil.getLastestYieldRate(tradeDTO.currentAsset,
                    100000.0f);

            dealWithSell();
        }

        tradeDTOList.add(tradeDTO);
    }

    /**
     * Runs on a worker thread. After a normal end dateNum is 31 and no padding is needed. An early
     * stop records the real end day and pads with placeholder days, so the stored list has 30
     * trades in every case.
     */
    private void dealWithSaveData() {
        // if quit early
        if (dateNum < 30) {
            trainingHistoryDTO.tradeRealEndDay = dateNum;
            saveFakeData(dateNum, tradeDTO);
        }

        dbManger.insertTradeHistoryDTO(trainingHistoryDTO, AcountUtil.getInstance().getToken(this));

        dbManger.insertTradeDTOList(tradeDTOList);
    }

    /**
     * Adds 30 - dateNum trades with no action, each carrying the last day's asset and yield. With
     * dateNum 10 it adds days 11 to 30 and reads k-line items 69 to 88, so day d's close comes
     * from item d + 58 of the 90-item list.
     */
    private void saveFakeData(int dateNum, TradeDTO lastdto) {

        for (int i = 0; i < 30 - dateNum; i++) {
            TradeDTO trade = new TradeDTO();
            trade.tradePrice = 0.0f;
            trade.currentYieldRate = lastdto.currentYieldRate;
            trade.currentAsset = lastdto.currentAsset;
            trade.tradeType = TradeType.NONE;
            trade.currentDay = dateNum + 1 + i;
            trade.trainingHistoryId = trainingHistoryDTO.tradeId;
            KLineItem tmpItem = stockLineUtil.getkLineItemList().get(dateNum + 59 + i);
            // Every placeholder reuses the index value of the last real day.
            trade.currentIndex = stockIndexInfoDTOList.get(dateNum - 1).stockIndex;
            trade.tclose = tmpItem.tclose;
            tradeDTOList.add(trade);

            // The last iteration, day 30, gives the session's end date.
            if (i == 30 - dateNum - 1) {
                trainingHistoryDTO.tradeStockEndDate = tmpItem.tradeDate;
                trainingHistoryDTO.tradeStockEndTclose = tmpItem.tclose;
            }
        }
        // Overrides the k-line close set in the loop, so the end close comes from the 30th index
        // entry, the same source refreshView uses on day 30.
        trainingHistoryDTO.tradeStockEndTclose = stockIndexInfoDTOList.get(29).tclose;
    }

    private void showFinishWarnDialog() {
        // on the first day with no trade made yet, quit without saving
        if (dateNum == 1 && leftBtn.isClickable()) {
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    finish();
                }
            };
            WidgetUtil.getInstance()
                    .getDialogNoBtnNoTitle(this, R.drawable.benew_base_dialog_warn_img,
                            R.string.practise_stop_warn_no_action, "确定", okClickListener).show();
        } else {
            // Any later day, or a trade already made on day 1: confirming saves the session,
            // padded to 30 days.
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    saveDataAndFinish(dateNum);
                }
            };
            WidgetUtil.getInstance().getDialogNoBtnNoTitle(this, R.drawable.benew_base_dialog_warn_img,
                    R.string.practise_stop_warn, "确定", okClickListener).show();
        }
    }

    /**
     * Guests get a result page whose path carries the yield, secode, date range, max drawdown and
     * winning rate computed locally. Registered users get a page keyed only by the session id,
     * which by then is the server's id.
     */
    private void showResult(boolean isGuest) {
        String url = "";
        if (isGuest) {
            url = "https://m.stocktrainer.example/#/profit/profitResultTrial/" + tradeDTO.currentYieldRate + "/"
                    + trainingHistoryDTO.secode
                    + "/" + trainingHistoryDTO.stockStartDate + "-" + trainingHistoryDTO.tradeStockEndDate + "/"
                    + trainingHistoryDTO.maxDrawDown + "/" + trainingHistoryDTO.winningRate;
        } else {
            url = "https://m.stocktrainer.example/#/profit/profitResultV2/" + String.valueOf(trainingHistoryDTO.tradeId);
        }
        IntentUtil.gotoPractiseResult(this, url, trainingHistoryDTO);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each bottom button shares its case with the layout around it, so the whole area responds
        // to taps.
        switch (v.getId()) {
            case R.id.practise_stop_tv:
                showFinishWarnDialog();
                LogEventsManager.getInstance().addEvent("trainTrading_zhongzhi_click");
                break;
            case R.id.practise_left_layout:
            case R.id.practise_left_btn:
                dealWithLeftBtn();
                break;
            case R.id.practise_right_layout:
            case R.id.practise_right_btn:
                dealWithRightBtn();
                break;
            default:
                break;
        }
    }

    /**
     * Back goes through the same confirmation as the stop text, so it never closes the page
     * directly.
     */
    @Override
    public void onBackPressed() {
        showFinishWarnDialog();
    }

    @Override
    protected void dealWithHeader(View v, int type) {
    }

    /**
     * Cancelling the loader keeps it from posting a k-line message to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopLoadKLineData();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only sets a flag. A parse already under way runs on, but the checks in run stop the k-line
     * message from being posted.
     */
    public void stopLoadKLineData() {
        if (loadKLineData != null) {
            loadKLineData.cancel();
        }
    }

    /**
     * Requests 90 daily items for both stocks from their start dates. The callback runs off the
     * main thread, so it only forwards the body through mHandler; a reply's body is forwarded
     * whatever its status, and it ends in the error view if it yields no k-lines.
     */
    private void getPractiseLineData() {
        showProgressDialog();
        Gson gson = new Gson();
        String json = gson.toJson(stockRelationDTO);

        String urlString = "?secode=" + stockRelationDTO.stock.secode + "&stockStartDate="
                + stockRelationDTO.stock.stockStartDate + "&similarSecode=" + stockRelationDTO.similarStock.secode
                + "&similarStockStartDate=" + stockRelationDTO.similarStock.stockStartDate + "&size=90";
        Call call = HttpUtils.getInstance().getHttpClient()
                .newCall(HttpUtils.getInstance().getRequest("https://m.stocktrainer.example/app-server/stock/trade/" + urlString));

        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Message msg = mHandler.obtainMessage(HANDLER_DATA);
                msg.obj = body;
                msg.what = HANDLER_DATA;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // a message without payload shows the network error view
                Message msg = mHandler.obtainMessage(HANDLER_DATA);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs on the app's executor. Only the day-1 loader parses JSON and installs the k-line list,
     * start date and index list; later loaders, created with null json, just slice the list up to
     * their day. isDone is set by cancel or after posting, so each loader posts the k-line message
     * at most once.
     */
    private class LoadKLineData implements Runnable {
        private boolean isDone = false;
        private String json = null;
        private int dateNum;

        public LoadKLineData(String json, int dateNum) {
            this.json = json;
            this.dateNum = dateNum;
        }

        public void cancel() {
            isDone = true;
        }

        @Override
        public void run() {
            Boolean isFresh = false;
            if (!TextUtils.isEmpty(json) && !isDone) {
                PrepareDTO dto = new Gson().fromJson(json, PrepareDTO.class);
                if (dto != null && dto.stockDailyInfoDTOs != null && !isDone) {
                    if (dateNum == 1) {
                        stockLineUtil.setKLineItemList(dto.stockDailyInfoDTOs);
                        trainingHistoryDTO.stockStartDate = dto.stockDailyInfoDTOs.get(0).tradeDate;

                        stockIndexInfoDTOList = dto.stockIndexInfoDTOs;
                    }
                }
            }
            // 没有K线数据（如服务器返回错误）时显示错误页
            if (stockLineUtil.getkLineItemList() == null) {
                mHandler.sendEmptyMessage(HANDLER_DATA);
                return;
            }
            // mDayKLine is written here off the main thread and is read by the HANDLER_KLINE case
            // once that message arrives.
            mDayKLine = stockLineUtil.getKLineData(dateNum);
            if (!isDone && mDayKLine != null) {
                Message msg = mHandler.obtainMessage(HANDLER_KLINE);
                msg.obj = isFresh;
                msg.what = HANDLER_KLINE;
                mHandler.sendMessage(msg);
                isDone = true;
            }
        }
    }

    /**
     * Saves locally first on a worker thread. Guests then get drawdown and winning rate computed
     * in place of an upload, while registered users post the session JSON synchronously on that
     * same worker thread.
     */
    private void sendPractiseData() {
        showProgressDialog();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dealWithSaveData();
                if (isGuest) {
                    trainingHistoryDTO.tradeDTO = tradeDTOList;
                    trainingHistoryDTO.maxDrawDown = ActionUtil.getInstance().getMaxDrawDown(trainingHistoryDTO);
                    trainingHistoryDTO.winningRate = ActionUtil.getInstance().getWinningRate(trainingHistoryDTO);
                    Message msg = mHandler.obtainMessage(HANDLER_SAVE);
                    msg.what = HANDLER_SAVE;
                    mHandler.sendMessage(msg);
                    benewUtil.getInstance().setHasTrainTrue(PractiseActivity.this);
                } else {
                    trainingHistoryDTO.tradeDTO = tradeDTOList;
                    Gson gson = new Gson();
                    String json = gson.toJson(trainingHistoryDTO);
                    try {
                        Response response = HttpUtils.getInstance().getHttpClient().newCall(
                                HttpUtils.getInstance().getPostJsonRequest("https://m.stocktrainer.example/app-server/training/add", json)).execute();
                        if (response != null) {
                            String body = response.body().string();
                            TrainingHistoryDTO historyDTO = new Gson().fromJson(body, TrainingHistoryDTO.class);
                            // A reply without the server's id is a failure; the local copy stays.
                            if (historyDTO == null || historyDTO.tradeId == 0) {
                                mHandler.sendEmptyMessage(HANDLER_SAVE_FAILED);
                                return;
                            }
                            // When the server assigns a different id, the local history and trade
                            // rows are moved to it and the in-memory id follows, so the result
                            // page uses the server's id.
                            if (historyDTO.tradeId != trainingHistoryDTO.tradeId) {
                                dbManger.updateTradeHistoryDTOById(trainingHistoryDTO.tradeId, historyDTO.tradeId);
                                dbManger.updateTradeDTOById(trainingHistoryDTO.tradeId, historyDTO.tradeId);
                                trainingHistoryDTO.tradeId = historyDTO.tradeId;
                            }
                            dbManger.deleteAll();

                            Message msg = mHandler.obtainMessage(HANDLER_SAVE);
                            msg.what = HANDLER_SAVE;
                            mHandler.sendMessage(msg);

                        }
                    } catch (IOException | JsonSyntaxException e) {
                        // Network or parse errors end like a reply without an id: a warning toast
                        // and finish, with the local copy already written.
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(HANDLER_SAVE_FAILED);
                    }
                }
            }
        };
        benewApp.getInstance().submit(runnable);
    }

    /**
     * Delivered on a background thread. While the event's current count is below its sum, a
     * receiving activity calls addCur and finishes itself.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFinishEvent(FinishEvent event) {
        if (event.getCur() < event.getSum()) {
            event.addCur();
            finish();
        }
    }
}
