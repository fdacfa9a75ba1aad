/*
 * Shows a stock chart. onCreate binds the StockView, sets whether it is enabled from the
 * orientation, and starts a background task that reads a K-line JSON asset and parses it into the
 * daily K-line. Back on the UI thread, the task sets the frame padding for that overlay's type and
 * hands the overlay to the view. Configuration changes later flip the same enabled state. Only
 * mDayKLine is filled here; the other chart fields stay null.
 */
package com.gartedor.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.parser.KLineParser;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.Overlay;
import com.gartedor.stock.widget.StockArea;
import com.gartedor.stock.widget.StockView;
import com.gartedor.stock.widget.YearKLine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {

	/**
	 * Market area passed to the KLine constructor; the parser is given AREA_CN directly instead.
	 */
	StockArea mStockArea = StockArea.AREA_CN;
	private KLine mDayKLine;
	private KLine mWeekKLine;
	private KLine mMonthKLine;
	private Minute mTimeSharing;
	private Minute mDay5TimeSharing;
	private YearKLine mYearKLine;
	private ProgressDialog dialog;
	private StockView mStockView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mStockView = (StockView) findViewById(R.id.StockView);
		initView();
		initData();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) { // 必须要调用super
		// Landscape enables the chart and portrait disables it; any other orientation leaves the
		// current state as it is. The view is updated before super is called.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mStockView.setEnabled(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mStockView.setEnabled(false);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Initialize the display
	 */
	private void initData() {
		int orientation = this.getRequestedOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mStockView.setEnabled(true);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mStockView.setEnabled(false);
		}
		// Parsing runs off the UI thread, so the view gets its overlay only in onPostExecute.
		new loadData().execute();
		
	}

	private void initView() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				MainActivity.this.onClick(v);
			}
		};
	}

	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	/**
	 * A null overlay is ignored. Minute passes 60 as the third padding value, while KLine and
	 * YearKLine pass 5; the last two values are 10 and 20 for all three. Any other Overlay type
	 * keeps the padding set earlier but is still displayed.
	 */
	private void displayOverlay(Overlay overlay) {
		if (overlay != null) {
			int width = 60; // 宽度
			int height = 30; // 高度

			if (overlay instanceof Minute) {
				mStockView.setFramePadding(width, height, width, 10, 20);

			} else if (overlay instanceof KLine) {
				mStockView.setFramePadding(width, height, 5, 10, 20);

			}else if(overlay instanceof YearKLine){
				mStockView.setFramePadding(width, height, 5, 10, 20);
			}
			mStockView.setCurrentOverlay(overlay, this.getRequestedOrientation());
		}
	}

	/**
	 * Always reports true; success is not tracked, only whether mDayKLine ends up set.
	 */
	private class loadData extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {

			initKLineData();

			return true;
		}

		@Override
		protected void onPreExecute() {
			// 显示ProgressDialog
			if (dialog == null) {
				// Created once and reused if the task runs again.
				dialog = new ProgressDialog(MainActivity.this);
				dialog.setMessage("正在加载...");
			}
			VdsAgent.showDialog(dialog);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// If reading the asset failed, mDayKLine is still null and displayOverlay does
			// nothing.
			displayOverlay(mDayKLine);

			super.onPostExecute(result);
		}
	}

	/**
	 * Reads the asset line by line into one string; readLine drops line breaks, so lines join
	 * directly. On IOException the trace is printed and mDayKLine keeps its previous value.
	 */
	private void initKLineData() {
		InputStream stream;
		try {
			stream = getAssets().open("KLine.json");
			InputStreamReader isReader = new InputStreamReader(stream);  
	        BufferedReader buffReader = new BufferedReader(isReader);  
			String line;
			StringBuilder sb = new StringBuilder();  
			while((line = buffReader.readLine()) != null){
				sb.append(line);
			}
			String strJson = sb.toString();  
			// Removes every space, including any inside JSON string values, before parsing.
			strJson = strJson.replace(" ", "");
			KLineParser parser = new KLineParser(StockArea.AREA_CN,
					strJson, null);
			mDayKLine = new KLine(mStockArea, parser.getList(),
					KLineParams.RehabilitationType.ENoRehabilitation);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

}
