/*
 * Shows one stock's price detail and its charts, reloading from the server every ten seconds while
 * shown. RefreshRunnable fetches the detail item and, unless detail-only mode is on, all four
 * chart series. Each OkHttp callback passes its body to mHandler, which updates views on its own
 * thread or hands chart JSON to a background job. Those jobs build charts through the shared
 * stockLineUtil and post a display message, and refreshLineView draws a series only if it matches
 * the checked radio button. setStockItemDTO must run before refresh, because every request URL
 * ends in stockItemDTO.secode.
 */
package com.gartedor.benew.stock.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.ResponseDTO;
import com.gartedor.benew.locallog.manager.LogEventsManager;
import com.gartedor.benew.practise.util.StockLineUtil;
import com.gartedor.benew.stock.data.StateType;
import com.gartedor.benew.stock.data.StockItemDTO;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.StockView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class StockDetailFragment extends BaseFragment implements ITab, View.OnClickListener {

	/**
	 * The stock being shown. setStockItemDTO creates it, each non-null HANDLER_DATA reply replaces
	 * it, and its secode is appended to every request.
	 */
	private StockItemDTO stockItemDTO;

	private TextView priceTV;
	private TextView changeTV;
	private TextView chgTV;

	private TextView followStateTV;
	private TextView followCountTV;

	private RadioGroup lineTypeRG;

	private StockView mStockView;
	/**
	 * The latest chart for each series, kept so refreshLineView can draw whichever one the checked
	 * tab asks for. Each is overwritten by its own load job.
	 */
	private Minute mMinuteLine = null;
	private KLine mDayLine;
	private KLine mWeekLine;
	private KLine mMonthLine;

	private TextView openTV;
	private TextView prevcloseTV;
	private TextView highTV;
	private TextView lowTV;

	private TextView stockViewStateTV;

	/**
	 * Shared by all chart jobs. LoadKLineData stores an item list here and then reads the built
	 * KLine back, so the list it holds is whatever the last job stored.
	 */
	private StockLineUtil stockLineUtil;

	/**
	 * A single instance, so removeCallbacks in stopRefresh can find and drop the pending cycle.
	 */
	private RefreshRunnable refreshRunnable = new RefreshRunnable();
	// 是否只刷新当前明细
	private boolean isOnlyRefreshDetail = false;

	/**
	 * Message codes for mHandler. Codes 2 to 4 also serve as the series type in LoadKLineData and
	 * as arg1 in refreshLineView; the minute display uses arg1 1.
	 */
	private static final int HANDLER_DATA = 0;
	private static final int HANDLER_KLINE_MINUTE = 1;
	private static final int HANDLER_KLINE_DAY = 2;
	private static final int HANDLER_KLINE_WEEK = 3;
	private static final int HANDLER_KLINE_MONTH = 4;
	private static final int HANDLER_KLINE_DISPLAY = 5;
	private static final int HANDLER_KLINE_MINUTE_DISPLAY = 6;
	private static final int HANDLER_REFRESH_LOADING = 7;
	private static final int HANDLER_FOLLOW = 8;

	/**
	 * Built without a Looper, so it runs on the looper of the thread that creates the fragment.
	 * Network callbacks and load jobs post here so that views are touched only on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply or parse job that lands after the fragment is gone changes nothing.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
				case HANDLER_DATA:
					if (msg.obj != null) {
						// Only a non-null item replaces the current one, so a reply that could not
						// be parsed leaves the previous data on screen.
						stockItemDTO = (StockItemDTO) msg.obj;
						refeshActivity();
						// In detail-only mode the top bar still updates, but the price fields and
						// the follow label stay as they are.
						if (!isOnlyRefreshDetail) {
							refreshView(stockItemDTO);
						}
					}
					break;
				case HANDLER_KLINE_MINUTE:
					// JSON parsing is moved off this thread by submitting the job to benewApp.
					LoadMinuteLineData loadMinuteData = new LoadMinuteLineData((String) msg.obj);
					benewApp.getInstance().submit(loadMinuteData);
					break;
				case HANDLER_KLINE_DAY:
				case HANDLER_KLINE_WEEK:
				case HANDLER_KLINE_MONTH:
					LoadKLineData loadData = new LoadKLineData((String) msg.obj, msg.what);
					benewApp.getInstance().submit(loadData);
					break;
				case HANDLER_KLINE_MINUTE_DISPLAY:
				case HANDLER_KLINE_DISPLAY:
					// arg1 says which series finished: 1 for minute, 2 to 4 for day, week and
					// month.
					refreshLineView(msg.arg1);
					break;
				case HANDLER_REFRESH_LOADING:
					// Sent with a delay from getStockDetail, so the bar stays visible for at least
					// a second.
					if (getActivity() != null && getActivity() instanceof StockDetailActivity) {
						((StockDetailActivity) getActivity()).showProgressBar(false);
					}
					break;
				case HANDLER_FOLLOW:
					// arg1 is the server's code. Only code 1 flips the flag locally; e.g.
					// focusStatus 0 becomes 1 and the label reads "已关注". Any other code leaves it
					// unchanged.
					if (msg.arg1 == 1) {
						stockItemDTO.focusStatus = stockItemDTO.focusStatus == 1 ? 0 : 1;
						refreshFollowState(stockItemDTO.focusStatus);
					}
					break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public int getReslayout() {
		return R.layout.benew_stockdetail_market;
	}

	@Override
	public void initView(View view) {
		priceTV = (TextView) view.findViewById(R.id.stockdetail_price_tv);
		changeTV = (TextView) view.findViewById(R.id.stockdetail_change_tv);
		chgTV = (TextView) view.findViewById(R.id.stockdetail_chg_tv);

		followStateTV = (TextView) view.findViewById(R.id.stockdetial_followstate_tv);
		followStateTV.setOnClickListener(this);
		followCountTV = (TextView) view.findViewById(R.id.stockdetail_followcount_tv);

		lineTypeRG = (RadioGroup) view.findViewById(R.id.stockdetail_kline_rg);
		dealWithKLineTypeClick();

		mStockView = (StockView) view.findViewById(R.id.stockdetail_stockview);
		stockViewStateTV = (TextView) view.findViewById(R.id.stockdetail_stockview_state);
		initViews(view);
		// stockLineUtil exists only from here on, so chart jobs depend on initView having run.
		initData();
	}

	/**
	 * Copies only secode, stockName and tradeCount from the given item. The price fields get
	 * constant values and focusStatus starts at 0 until the first HANDLER_DATA reply replaces the
	 * whole object.
	 */
	public void setStockItemDTO(StockItemDTO item) {

		stockItemDTO = new StockItemDTO();
		stockItemDTO.secode = item.secode;
		stockItemDTO.stockName = item.stockName;
		stockItemDTO.focusStatus = 0;
		stockItemDTO.pchg = 5.3f;
		stockItemDTO.change = 15.3f;
		stockItemDTO.topen = 26.5f;
		stockItemDTO.lclose = 24.0f;
		stockItemDTO.thigh = 34.56f;
		stockItemDTO.tlow = 28.23f;

		stockItemDTO.tradeCount = item.tradeCount;
	}

	private void initViews(View view) {
		openTV = getItem(view, "开盘价", R.id.stockdetail_item_open);
		prevcloseTV = getItem(view, "昨收价", R.id.stockdetail_item_prevclose);
		highTV = getItem(view, "最高价", R.id.stockdetail_item_high);
		lowTV = getItem(view, "最低价", R.id.stockdetail_item_low);
	}

	/**
	 * Every row layout reuses the same title and value ids, so each lookup is scoped to the row's
	 * LinearLayout. It sets the title and returns the value view for later updates.
	 */
	private TextView getItem(View view, String title, int layoutRes) {
		LinearLayout layout = (LinearLayout) view.findViewById(layoutRes);
		TextView titleTV = (TextView) layout.findViewById(R.id.practise_main_item_title);
		titleTV.setText(title);
		TextView textview = (TextView) layout.findViewById(R.id.practise_main_item_value);
		return textview;

	}

	private void initData() {
		stockLineUtil = new StockLineUtil();
	}

	public void setOnlyRefreshDetail(boolean isOnlyRefreshDetail) {
		this.isOnlyRefreshDetail = isOnlyRefreshDetail;
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// Clears any pending cycle first, so calling refresh twice still leaves one ten-second
		// loop. A queued HANDLER_DATA is kept, so a reply that has already arrived is still shown.
		stopRefresh(false);
		mHandler.post(refreshRunnable);
	}

	// 停止刷新
	private void stopRefresh(Boolean remove) {
		// Drops the pending cycle and any queued chart messages. onPause and onDestroy pass remove
		// as true, which also drops a queued detail reply.
		mHandler.removeCallbacks(refreshRunnable);
		mHandler.removeMessages(HANDLER_KLINE_MINUTE);
		mHandler.removeMessages(HANDLER_KLINE_DAY);
		mHandler.removeMessages(HANDLER_KLINE_WEEK);
		mHandler.removeMessages(HANDLER_KLINE_MONTH);
		mHandler.removeMessages(HANDLER_KLINE_MINUTE_DISPLAY);
		mHandler.removeMessages(HANDLER_KLINE_DISPLAY);
		if (remove) {
			mHandler.removeMessages(HANDLER_DATA);
		}
	}

	/**
	 * Background job that turns minute-chart JSON into a Minute and posts
	 * HANDLER_KLINE_MINUTE_DISPLAY with arg1 1. isDone makes it post at most once, and cancel
	 * stops it before it builds or posts.
	 */
	private class LoadMinuteLineData implements Runnable {
		private boolean isDone = false;

		private String json = null;

		public LoadMinuteLineData(String json) {
			this.json = json;
		}

		public void cancel() {
			isDone = true;
		}

		@Override
		public void run() {
			Boolean result = false;
			if (!TextUtils.isEmpty(json) && !isDone) {
				// Given an empty body, mMinuteLine keeps its earlier value, and the check below
				// can still post that value for display.
				mMinuteLine = stockLineUtil.getMinuteData(json, stockItemDTO);
			}

			if (!isDone && mMinuteLine != null) {
				Message msg = mHandler.obtainMessage(HANDLER_KLINE_MINUTE_DISPLAY);
				msg.obj = result;
				msg.what = HANDLER_KLINE_MINUTE_DISPLAY;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
				isDone = true;
			}
		}
	}

	/**
	 * Same pattern for the day, week and month series. type is the handler code that created the
	 * job, so the built KLine lands in the matching field.
	 */
	private class LoadKLineData implements Runnable {
		private boolean isDone = false;
		private String json = null;
		private int type; // 2、日线 ；3、周线；4、月线；

		public LoadKLineData(String json, int msgType) {
			this.json = json;
			this.type = msgType;
		}

		public void cancel() {
			isDone = true;
		}

		@Override
		public void run() {
			Boolean result = false;
			if (!TextUtils.isEmpty(json) && !isDone) {
				Gson gson = new Gson();
				// The TypeToken keeps the generic List element type so Gson builds KLineItem
				// objects.
				List<KLineItem> dto = gson.fromJson(json, new TypeToken<List<KLineItem>>() {}.getType());
				// When json is empty or parses to null, the list stored by an earlier job stays in
				// stockLineUtil, and getKLineData builds from that list.
				if (dto != null && !isDone) {
					stockLineUtil.setKLineItemList(dto);
				}
			}

			KLine line = stockLineUtil.getKLineData();

			switch (type) {
				case HANDLER_KLINE_DAY:
					mDayLine = line;
					break;
				case HANDLER_KLINE_WEEK:
					mWeekLine = line;
					break;
				case HANDLER_KLINE_MONTH:
					mMonthLine = line;
					break;
			}

			if (!isDone && line != null) {
				Message msg = mHandler.obtainMessage(HANDLER_KLINE_DISPLAY);
				msg.obj = result;
				msg.what = HANDLER_KLINE_DISPLAY;
				// e.g. a week job sends arg1 3, which is drawn only if the week button is checked.
				msg.arg1 = type;
				mHandler.sendMessage(msg);
				isDone = true;
			}
		}

	}

	/**
	 * Each run fetches the detail and, unless detail-only mode is on, the four chart series. It
	 * then schedules itself again in 10000 ms, so the loop lasts until stopRefresh removes it.
	 */
	private final class RefreshRunnable implements Runnable {
		public void run() {

			getStockDetail();

			if (!isOnlyRefreshDetail) {
				// Shows the loading label before the chart requests go out; refreshLineView hides
				// it again.
				refreshStockViewState(true);
				getKLineData("https://stock.example/app-server/stock/detail/minute/", HANDLER_KLINE_MINUTE);
				getKLineData("https://stock.example/app-server/stock/detail/daily/", HANDLER_KLINE_DAY);
				getKLineData("https://stock.example/app-server/stock/detail/week/", HANDLER_KLINE_WEEK);
				getKLineData("https://stock.example/app-server/stock/detail/month/", HANDLER_KLINE_MONTH);
			}
			mHandler.postDelayed(this, 10000);

		}

	}

	/**
	 * 刷新页面顶部的股票状态信息
	 */
	private void refeshActivity() {
		// The top bar lives in StockDetailActivity; under any other host this does nothing.
		if (getActivity() != null && getActivity() instanceof StockDetailActivity) {
			((StockDetailActivity) getActivity()).refreshTop(benewUtil.getInstance().getStateStr(stockItemDTO.stockStatus), stockItemDTO.tradeMinute, stockItemDTO.tradeDate, stockItemDTO.stockCode, stockItemDTO.tradeCount);
		}
	}

	private void refreshView(StockItemDTO item) {
		// benewUtil picks each colour from the sign of the value being shown.
		priceTV.setTextColor(benewUtil.getTextColor(getActivity(), item.tradePrice));
		changeTV.setTextColor(benewUtil.getTextColor(getActivity(), item.change));
		chgTV.setTextColor(benewUtil.getTextColor(getActivity(), item.pchg));

		priceTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tradePrice));
		changeTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.change));
		chgTV.setText(NumberUtil.getInstance().formatPercentWithLetter(item.pchg));

		openTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.topen));
		prevcloseTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.lclose));
		highTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.thigh));
		lowTV.setText(NumberUtil.getInstance().formatStandardDecimal(item.tlow));

		refreshFollowState(item.focusStatus);

	}

	/**
	 * false hides the label. true shows "该股票已退市" when stockStatus equals StateType.C's string, and
	 * "加载中.." otherwise.
	 */
	private void refreshStockViewState(boolean isShow) {
		if (!isShow) {
			stockViewStateTV.setVisibility(View.GONE);
		}

		if (isShow) {
			if (stockItemDTO != null && stockItemDTO.stockStatus != null && stockItemDTO.stockStatus.equals(StateType.C.toString()))
				stockViewStateTV.setText("该股票已退市");
			else
				stockViewStateTV.setText("加载中..");
			stockViewStateTV.setVisibility(View.VISIBLE);
		}
	}

	private void refreshFollowState(int followState) {
		// Only 0 and 1 change the label; any other value leaves the text as it was.
		if (followState == 0) {
			followStateTV.setText("+ 关注");
			followStateTV.setTextColor(getResources().getColor(R.color.color_4482ef));
		} else if (followState == 1) {
			followStateTV.setText("已关注");
			followStateTV.setTextColor(getResources().getColor(R.color.color_4482ef));
		}
	}

	private void dealWithKLineTypeClick() {
		// Switching tab restyles the buttons, shows the loading label and fetches only that
		// series. refreshLineView draws the result when its type matches the checked button.
		lineTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				setKLineTypeSelected();
				refreshStockViewState(true);
				switch (radioGroup.getCheckedRadioButtonId()) {
					case R.id.stockdetail_kline_timesharing:
						getKLineData("https://stock.example/app-server/stock/detail/minute/", HANDLER_KLINE_MINUTE);
						break;
					case R.id.stockdetail_kline_day:
						getKLineData("https://stock.example/app-server/stock/detail/daily/", HANDLER_KLINE_DAY);
						break;
					case R.id.stockdetail_kline_week:
						getKLineData("https://stock.example/app-server/stock/detail/week/", HANDLER_KLINE_WEEK);
						break;
					case R.id.stockdetail_kline_month:
						getKLineData("https://stock.example/app-server/stock/detail/month/", HANDLER_KLINE_MONTH);
						break;
				}
			}
		});
	}

	private void setKLineTypeSelected() {
		// Every child is cast to RadioButton, so the group must hold only radio buttons.
		for (int i = 0, size = lineTypeRG.getChildCount(); i < size; i++) {
			RadioButton radioButton = (RadioButton) lineTypeRG.getChildAt(i);
			if (radioButton.isChecked()) {
				setTabSelected(true, radioButton);
			} else {
				setTabSelected(false, radioButton);
			}
		}
	}

	private void setTabSelected(boolean isSelected, RadioButton radioButton) {
		if (isSelected) {
			radioButton.setTextColor(getResources().getColor(R.color.color_ffffff));
			radioButton.setBackgroundResource(R.drawable.stockdetail_kline_type_s);
		} else {
			radioButton.setTextColor(getResources().getColor(R.color.color_909090));
			radioButton.setBackgroundResource(R.drawable.benew_base_trans);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.stockdetial_followstate_tv:
				// Logs the click event before the follow request is sent.
				LogEventsManager.getInstance().addEvent("viewstock_guanzhu_click");
				dealWithFollow();
				break;
		}
	}

	/**
	 * A series is drawn only when it matches the checked tab. A day reply that arrives while week
	 * is checked is stored in mDayLine but not drawn.
	 */
	private void refreshLineView(int type) {
		int checkId = lineTypeRG.getCheckedRadioButtonId();
		switch (checkId) {
			case R.id.stockdetail_kline_timesharing:
				if (type == 1) {
					stockLineUtil.displayOverlay(mStockView, mMinuteLine, getActivity(), stockViewStateTV);
				}
				break;
			case R.id.stockdetail_kline_day:
				if (type == 2) {
					stockLineUtil.displayOverlay(mStockView, mDayLine, getActivity(), stockViewStateTV);
				}
				break;
			case R.id.stockdetail_kline_week:
				if (type == 3) {
					stockLineUtil.displayOverlay(mStockView, mWeekLine, getActivity(), stockViewStateTV);
				}
				break;
			case R.id.stockdetail_kline_month:
				if (type == 4) {
					stockLineUtil.displayOverlay(mStockView, mMonthLine, getActivity(), stockViewStateTV);
				}
				break;

		}

		// Runs even when nothing was drawn, so a reply for another tab also clears "加载中..".
		refreshStockViewState(false);
	}

	private void dealWithFollow() {

		// Posts the stock's secode to the focus endpoint. The result reaches the UI only through
		// HANDLER_FOLLOW.
		Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getPostRequest("https://stock.example/app-server/stock/focus", stockItemDTO.secode));
		call.enqueue(new com.squareup.okhttp.Callback() {
			// A failed request sends no message, so the follow label stays as it was.
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(Response response) throws IOException {
				// A body that is empty or not JSON is dropped, as a failure is.
				String body = response.body().string();
				Gson gson = new Gson();
				ResponseDTO dto;
				try {
					dto = gson.fromJson(body, ResponseDTO.class);
				} catch (JsonParseException e) {
					return;
				}
				if (dto == null) {
					return;
				}
				Message msg = mHandler.obtainMessage(HANDLER_FOLLOW);
				msg.what = HANDLER_FOLLOW;
				// The server code travels in arg1; the handler flips the state only when it is 1.
				msg.arg1 = dto.code;
				mHandler.sendMessage(msg);

			}
		});
	}

	private void getStockDetail() {

		if (getActivity() != null && getActivity() instanceof StockDetailActivity) {
			((StockDetailActivity) getActivity()).showProgressBar(true);
		}
		// Start time, so the progress bar is hidden no sooner than one second after the request.
		long loadTime = System.currentTimeMillis();

		// Needs stockItemDTO to be set; its secode is appended to the detail path.
		Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest("https://stock.example/app-server/stock/detail/" + stockItemDTO.secode));
		call.enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(Response response) throws IOException {
				String body = response.body().string();
				Gson gson = new Gson();
				// A body that is not JSON gives no item; the loading bar is still hidden below.
				StockItemDTO dto = null;
				try {
					dto = gson.fromJson(body, StockItemDTO.class);
				} catch (JsonParseException e) {
				}

				// what is set to HANDLER_DATA, which decides the branch. A null dto there changes
				// nothing on screen.
				Message msg = mHandler.obtainMessage(HANDLER_FOLLOW);
				msg.what = HANDLER_DATA;
				msg.obj = dto;
				mHandler.sendMessage(msg);

				// 加载提示至少显示一秒
				msg = mHandler.obtainMessage(HANDLER_REFRESH_LOADING);
				long waittingTime = System.currentTimeMillis() - loadTime;
				// e.g. a reply after 300 ms waits 700 ms more; a reply after 1500 ms hides the bar
				// at once.
				waittingTime = waittingTime >= 1000 ? 0 : (1000 - waittingTime);
				mHandler.sendMessageDelayed(msg, waittingTime);
			}
		});
	}

	/**
	 * Appends secode to url and sends the raw body back under handlerTag, whose handler branch
	 * starts the parsing job. A failed request sends nothing, so the loading label stays.
	 */
	private void getKLineData(String url, final int handlerTag) {
		Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest(url + stockItemDTO.secode));
		call.enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read here on the callback thread, before it is handed to the
				// handler.
				String body = response.body().string();

				Message msg = mHandler.obtainMessage(handlerTag);
				msg.obj = body;
				msg.what = handlerTag;
				mHandler.sendMessage(msg);
			}
		});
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
	public void onHide(BaseActivity activity) {
	}

	@Override
	public void onShow(BaseActivity activity) {
		// A new refresh cycle starts each time the tab is shown.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// true also drops a queued detail reply, so views are not updated after the pause.
		stopRefresh(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRefresh(true);
		// Called after the loop has been stopped, so no queued draw reaches the view.
		mStockView.destory();
	}

}
