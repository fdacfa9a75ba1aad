/*
 * Replays a finished stock-trading practice session one day at a time. It first loads the
 * session's trade records, from PractiseDB or, when none are stored, from the review endpoint. It
 * then downloads the stock's daily K-line and index data and lets the user step through up to 30
 * days. Network callbacks and the background LoadKLineData task never touch views; they post to
 * mHandler, whose HANDLER_DATA, HANDLER_KLINE_DATA and HANDLER_KLINE cases chain review data to
 * the K-line download to the screen refresh on the main thread. dateNum is the shared state: the
 * arrow buttons change it, and it indexes tradeHistoryList, stockIndexInfoDTOList and the K-line
 * shown.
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

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.PrepareDTO;
import com.gartedor.benew.practise.data.StockIndexInfoDTO;
import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.stockdetail.data.ExchageType;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PractiseReviewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes for mHandler. A normal load runs HANDLER_DATA, then HANDLER_KLINE_DATA, then
	 * HANDLER_KLINE.
	 */
	private static final int HANDLER_DATA = 0;
	private static final int HANDLER_KLINE = 1;
	private static final int HANDLER_KLINE_DATA = 2;
	private TextView stopTV;
	private TextView incomeTV;
	private TextView capitalTV;
	private TextView dateTV;
	private TextView stateTV;
	private TextView closeTV;
	private TextView priceTV;
	private TextView turnoverTV;
	private TextView indexTypeTV;
	private TextView indexTV;
	private StockView mStockView;
	private StockLineUtil stockLineUtil;
	private ImageView leftArrowImg;
	private Button leftBtn;
	private RelativeLayout leftLayout;
	private ImageView rightArrowImg;
	private Button rightBtn;
	private RelativeLayout rightLayout;
	private TrainingHistoryDTO trainingHistoryDTO;
	private List<TradeDTO> tradeHistoryList;
	private PractiseDB dbManger;
	/**
	 * The 1-based day currently shown, kept between 1 and 30 by the arrow handlers; day n reads
	 * element n - 1 of each per-day list.
	 */
	private int dateNum = 1;
	private KLine mDayKLine;
	/**
	 * The most recent K-line task, kept so onDestroy can cancel it; every reload replaces it.
	 */
	private LoadKLineData loadKLineData = null;
	/**
	 * Per-day market index values taken from the K-line response and read at dateNum - 1 in
	 * refreshView.
	 */
	private List<StockIndexInfoDTO> stockIndexInfoDTOList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromIntent();
		initUI();
		initData();
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.benew_practise_main);
	}

	/**
	 * Expects the launching intent to carry a TrainingHistoryDTO under practise_item; getExtras()
	 * returns null for an intent without extras, and this line then throws.
	 */
	private void getDataFromIntent() {
		trainingHistoryDTO = (TrainingHistoryDTO) getIntent().getExtras()
				.getSerializable("practise_item");
	}
	
	private void initUI() {
		stopTV = (TextView) findViewById(R.id.practise_stop_tv);
		stopTV.setText(R.string.practise_review_stop_title);
		stopTV.setOnClickListener(this);
		incomeTV = (TextView) findViewById(R.id.practise_income_tv);
		capitalTV = (TextView) findViewById(R.id.practise_capital_tv);
		dateTV = (TextView) findViewById(R.id.practise_action_date);
		stateTV = (TextView) findViewById(R.id.practise_positionstate_tv);
		closeTV = getItem("最新价", R.id.practise_item_close);
		priceTV = getItem("成本价", R.id.practise_item_price);
		turnoverTV = getItem("换手率(%)", R.id.practise_item_turnover);
	
		// The index row is looked up directly rather than through getItem because its title is set
		// later in refreshView, depending on the exchange.
		LinearLayout layout = (LinearLayout) findViewById(R.id.practise_item_index);
		indexTypeTV = (TextView) layout.findViewById(R.id.item_title);
		indexTV = (TextView) layout.findViewById(R.id.item_value);
		
		leftArrowImg = (ImageView) findViewById(R.id.practise_left_img);
		leftBtn = (Button) findViewById(R.id.practise_left_btn);
		leftLayout = (RelativeLayout) findViewById(R.id.practise_left_layout);
		rightArrowImg = (ImageView) findViewById(R.id.practise_right_img);
		rightBtn = (Button) findViewById(R.id.practise_right_btn);
		rightLayout = (RelativeLayout) findViewById(R.id.practise_right_layout);
		// Both each button and its surrounding layout route to onClick, so setBtnUnable and
		// setBtnEnable must switch both of them.
		leftBtn.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		initStockView();
		initBottomBtn();
		initErrorView();
	}

	/**
	 * Every item row reuses the item_title and item_value ids, so the lookups are scoped to the
	 * row layout; the title is set once and the value view is returned for later updates.
	 */
	private TextView getItem(String title, int layoutRes) {
		LinearLayout layout = (LinearLayout) findViewById(layoutRes);
		TextView txt = (TextView) layout.findViewById(R.id.item_title);
		txt.setText(title);
		
		return (TextView) layout.findViewById(R.id.item_value);
	}

	private void initStockView() {
		mStockView = (StockView) findViewById(R.id.practise_stockview);
		// Disabled and not long-clickable, so the chart is display-only during the review.
		mStockView.setEnabled(false);
		mStockView.setFramePadding(10, 30, 5, 10,20);
		mStockView.setLongClickable(false);
	}

	private void initData() {
		// Reset to day 1 because the first K-line load always targets day 1.
		dateNum = 1;
		dbManger = PractiseDB.getInstance(this);
		stockLineUtil = new StockLineUtil();
		tradeHistoryList = new ArrayList<TradeDTO>();
		tradeHistoryList = dbManger
				.getAllTradeDTOById(trainingHistoryDTO.tradeId);
		// The review is fetched from the network only when the local database returns no trade
		// list for this tradeId; otherwise the local record gives the stock for the K-line request.
		if (tradeHistoryList == null) {
			getReviewData();
		} else {
			trainingHistoryDTO = dbManger.getTradeHistoryDTOById((int) trainingHistoryDTO.tradeId, AcountUtil.getInstance().getToken(this));
			mHandler.sendEmptyMessage(HANDLER_DATA);
		}
	}

	/**
	 * Gives the left button the enabled colour; it is greyed and made unclickable once K-line data
	 * arrives, since day 1 has no earlier day.
	 */
	private void initBottomBtn() {
		leftBtn.setText(R.string.practise_btn_yesterday);
		leftBtn.setTextColor(getResources().getColor(R.color.color_4482ef));
		leftArrowImg.setVisibility(View.VISIBLE);
		leftArrowImg.setImageResource(R.drawable.practise_btn_left_arrow_n);
		rightBtn.setText(R.string.practise_btn_tomorrow);
	}

	/**
	 * Passing null JSON makes LoadKLineData skip parsing and reuse the K-line list already held by
	 * stockLineUtil, rebuilding only the chart for the given day.
	 */
	private void refreshData(int dateNum) {

		loadKLineData = new LoadKLineData(null, dateNum);
		benewApp.getInstance().submit(loadKLineData);
	}

	/**
	 * Needs tradeHistoryList to hold at least dateNum entries. For example, on day 3 the current
	 * trade is index 2 and the previous one is index 1, while day 1 has no previous trade.
	 */
	private void refreshPraciseDataAndView() {
		TradeDTO tradeDTO = tradeHistoryList.get(dateNum - 1);
		TradeDTO lastDto = null;
		if (tradeHistoryList.size() > 0 && dateNum > 1) {
			lastDto = tradeHistoryList.get(dateNum - 2);
		}
		// The last data item of the K-line built for dateNum supplies the close and turnover
		// values shown for that day.
		KLineItem item = (KLineItem) this.mDayKLine.getLastDataItem();
		refreshView(dateNum, item, lastDto, tradeDTO);
		stockLineUtil.displayOverlay(mStockView, mDayKLine, this);
	}

	private void refreshView(int dateNum, KLineItem item, TradeDTO lastDto,
			TradeDTO historyDTO) {
		// For example, dateNum 7 shows "7/30天".
		dateTV.setText(dateNum + "/30天");
		closeTV.setText(NumberUtil.getInstance().formatStandardDecimal(
				item.tclose));

		float index = stockIndexInfoDTOList.get(dateNum - 1).stockIndex;
		indexTV.setTextColor(StockUtil.getInstance().getTextColor(index));
		indexTV.setText(NumberUtil.getInstance().formatPercentWithUnit(index));
		turnoverTV.setText(NumberUtil.getInstance().formatWithUnit(
				item.turnrate));
		// Only these two exchange types set an index title; any other exchange leaves the title
		// text as it was.
		if (trainingHistoryDTO.exchange.equals(ExchageType.MD002.toString())) {
			indexTypeTV.setText("上证指数");
		} else if (trainingHistoryDTO.exchange
				.equals(ExchageType.SZMD002.toString())) {
			indexTypeTV.setText("深圳指数");
		}

		incomeTV.setText(NumberUtil.getInstance()
				.formatPercent(historyDTO.currentYieldRate));

		// A trade price of 0 means no open position, so the cost shows "--" with state 空仓;
		// otherwise the price shows with 持仓.
		if (historyDTO.tradePrice == 0) {
			priceTV.setText("--");
			stateTV.setText("空仓");
		} else {
			priceTV.setText(NumberUtil.getInstance().formatStandardDecimal(
					historyDTO.tradePrice));
			stateTV.setText("持仓");
		}
		capitalTV.setText("总资产"
				+ NumberUtil.getInstance().formatStandardDecimal(
						historyDTO.currentAsset));
	}

	/**
	 * Clickability doubles as the enabled flag, so moving back from day 30 re-enables the right
	 * button. For example, a tap on day 2 moves to day 1, disables the left button and reloads day
	 * 1.
	 */
	private void dealWithLeftBtn() {
		if (!rightBtn.isClickable()) {
			setBtnEnable(rightBtn, rightLayout);
		}
		if (dateNum > 1) {
			dateNum--;
			if (dateNum == 1) {
				setBtnUnable(leftBtn, leftLayout);
			}
			refreshData(dateNum);
		}
	}

	/**
	 * Mirrors dealWithLeftBtn with 30 as the upper bound: a tap on day 29 loads day 30 and
	 * disables the right button.
	 */
	private void dealWithRightBtn() {
		if (!leftBtn.isClickable()) {
			setBtnEnable(leftBtn, leftLayout);
		}
		if (dateNum < 30) {
			dateNum++;
			if (dateNum == 30) {
				setBtnUnable(rightBtn, rightLayout);
			}
			refreshData(dateNum);
		}
	}

	/**
	 * Greys the text and blocks clicks on both the button and its layout; setBtnEnable reverses
	 * all three.
	 */
	private void setBtnUnable(Button btn, View view) {
		btn.setClickable(false);
		view.setClickable(false);
		btn.setTextColor(getResources().getColor(R.color.color_909090));
	}

	private void setBtnEnable(Button btn, View view) {
		btn.setClickable(true);
		view.setClickable(true);
		btn.setTextColor(getResources().getColor(R.color.color_4482ef));
	}
	@Override
	protected void dealWithHeader(View v, int option) {

	}

	/**
	 * Cancels the pending K-line task, so a run that has not yet reached its posting step does not
	 * post HANDLER_KLINE after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		stopLoadKLineData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void stopLoadKLineData() {
		if (loadKLineData != null) {
			loadKLineData.cancel();
		}
	}
	
	/**
	 * Fetches the review by tradeId. On failure, or when parsing yields null, it hides the
	 * progress dialog and passes VISIBLE to sendErrorMessage. On success, trainingHistoryDTO and
	 * tradeHistoryList are replaced from the response.
	 */
	private void getReviewData(){
		showProgressDialog();
		 Call call = HttpUtils.getInstance().getHttpClient()
                 .newCall(HttpUtils.getInstance().getRequest("https://m.trainer.example/server/training/review/"+trainingHistoryDTO.tradeId));  
           call.enqueue(new Callback() { 
                				@Override
                				public void onFailure(Request request, IOException e) {
                					dismissProgressDialog();
                					sendErrorMessage(View.VISIBLE, 1);
                				}
                
                  				@Override
                 				public void onResponse(Response response) throws IOException {  
                  					String body = response.body().string(); 
                  					// Runs on the OkHttp callback thread, so the result is handed
                  					// to mHandler instead of being applied to views here.
                  					trainingHistoryDTO = new Gson().fromJson(body, TrainingHistoryDTO.class);
                   							if(trainingHistoryDTO!=null){
                   								sendErrorMessage(View.GONE, 1);
                   								tradeHistoryList =trainingHistoryDTO.tradeDTO;
                
                							}else{
                								dismissProgressDialog();
                								sendErrorMessage(View.VISIBLE, 1); 
                								return;
                							}
                						// HANDLER_DATA is sent only when parsing succeeded, so the
                						// K-line request follows a review.
                						Message msg = mHandler.obtainMessage(HANDLER_DATA);
                						msg.obj = body;
                						msg.what=HANDLER_DATA;
                						mHandler.sendMessage(msg);
                					}  
                  				});	
	}
	
	
	/**
	 * Requests the daily data for the session's secode starting at its stockStartDate. This needs
	 * trainingHistoryDTO to be loaded, which is why it runs only from HANDLER_DATA.
	 */
	private void getPractiseLineData(){
		Call call = HttpUtils.getInstance().getHttpClient()
                .newCall(HttpUtils.getInstance().getRequest("https://m.trainer.example/server/stock/trade/"+trainingHistoryDTO.secode+"/"+trainingHistoryDTO.stockStartDate));  
          call.enqueue(new Callback() { 
               				@Override
               				public void onFailure(Request request, IOException e) {
               					// a message without payload shows the network error view
               					mHandler.sendEmptyMessage(HANDLER_KLINE_DATA);
               				}
               
                 				@Override
                 				public void onResponse(Response response) throws IOException {  
                 					String body = response.body().string(); 
                  					// The raw body is passed on unparsed; LoadKLineData parses it
                  					// off the main thread.
                  					Message msg = mHandler.obtainMessage(HANDLER_KLINE_DATA);
                 					msg.obj = body;
                 					msg.what=HANDLER_KLINE_DATA;
                 					mHandler.sendMessage(msg);
                 					
                  				}  
                 				});	
	}
	
	/**
	 * Created without a Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread; this is where callback and task results reach the views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DATA:
				getPractiseLineData();
				break;
			case HANDLER_KLINE:
				dismissProgressDialog(); 
				refreshPraciseDataAndView();
				break;
			case HANDLER_KLINE_DATA:
				// A non-null body starts the first full load at day 1, with the left button
				// disabled because there is no earlier day. A null obj comes from a failed request
				// or from LoadKLineData finding no K-line list, and it ends loading with the error
				// view shown.
				if (msg.obj != null){
					setBtnUnable(leftBtn, leftLayout);
					loadKLineData = new LoadKLineData((String)msg.obj, 1);
					benewApp.getInstance().submit(loadKLineData);
					setNetErrorVisibility(View.GONE, 1);
				}else{
					dismissProgressDialog();
					setNetErrorVisibility(View.VISIBLE, 1);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Background task that turns the downloaded JSON into the chart for one day. Only the first
	 * load passes JSON; later day changes pass null and reuse the list held by stockLineUtil.
	 */
	private class LoadKLineData implements Runnable {
		/**
		 * Set by cancel() or after a result is posted; it is checked before parsing and before
		 * posting, so a cancelled task stops early.
		 */
		private boolean isDone = false;
		private int dateNum;
		private String json = null;

		public LoadKLineData(String json, int dateNum) {
			this.json = json;
			this.dateNum = dateNum;
		}

		public void cancel() {
			isDone = true;
		}

		@Override
		public void run() {
			Boolean result = false;
			// Only a task that was given a body parses anything; reload tasks go straight to the
			// stored list.
			if (!TextUtils.isEmpty(json) && !isDone) {
				PrepareDTO dto = new Gson().fromJson(json, PrepareDTO.class);
				if (dto != null && !isDone) {
					// 因为需要把所有的K线数据都一次下载下来，所以只有dateNum == 1的时候才去设置数据
					if (dateNum == 1) {
						stockLineUtil.setKLineItemList(dto.stockDailyInfoDTOs);
					}
					// Replaced on every successful parse, whatever the dateNum.
					stockIndexInfoDTOList = dto.stockIndexInfoDTOs;
				}
			}
			// 没有K线数据（如服务器返回错误）时显示错误页
			if (stockLineUtil.getkLineItemList() == null) {
				mHandler.sendEmptyMessage(HANDLER_KLINE_DATA);
				return;
			}
			// Builds the K-line for the requested day from the stored list; a null result posts
			// nothing.
			mDayKLine = stockLineUtil.getKLineData(dateNum);   

			if (!isDone) {
				if (mDayKLine != null) {
					Message msg = mHandler.obtainMessage(HANDLER_KLINE);
					msg.obj = result;
					msg.what = HANDLER_KLINE;
					mHandler.sendMessage(msg);
					isDone = true;
				}
			}
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.practise_stop_tv:
			showFinishWarnDialog();
			break;
		case R.id.practise_left_layout:
		case R.id.practise_left_btn:
			dealWithLeftBtn();
			// Only backward navigation logs an analytics event.
			LogEventsManager.getInstance().addEvent("trainRetro_shangyitian_click");
			break;
		case R.id.practise_right_layout:
		case R.id.practise_right_btn:
			dealWithRightBtn();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		showFinishWarnDialog();
	}
	
	// 结束复盘前的确认提示
	private void showFinishWarnDialog() {
		// Confirming cancels the dialog and then finishes the activity, ending the review.
		DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.cancel();
				finish();
			}
		};
		WidgetUtil.getInstance().getDialogNoBtnNoTitle(this,
				R.drawable.benew_base_dialog_warn_img, R.string.practise_review_stop_warn,
				"确定", okClickListener).show();
	}
}
