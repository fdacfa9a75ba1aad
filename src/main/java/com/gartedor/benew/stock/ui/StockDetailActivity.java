/*
 * Stock detail screen with a native market tab and a web diagnosis tab, both built from one stock
 * item read from the launching Intent. onCreate reads the item, then builds views and tabs. Title
 * clicks swap fragments through transToFragment, which creates each fragment once and afterwards
 * only hides and shows it. refreshTop and showProgressBar are the public ways to update the
 * header.
 */
package com.gartedor.benew.stock.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.TabBuilder;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.DateUtil;
import com.gartedor.benew.locallog.manager.LogEventsManager;
import com.gartedor.benew.stock.data.StockItemDTO;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.webview.BaseWebFragment;

public class StockDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView marketTV; // 行情的title
	private TextView diagnoseTV; // 诊股的title
	private View marketLine; // 行情的下划线
	private View diagnoseLine; // 诊股的下划线
	private TextView followCountTV;
	private Button practiseBtn; // 立即练习
	private HeaderView headerView;
	
	/**
	 * Shared by both tabs: the market fragment receives this object and the diagnose tab its
	 * secode; refreshTop overwrites fields in place.
	 */
	private StockItemDTO stockItemDTO;
	
	private TabBuilder mMarketTab; // 行情的tab
	private TabBuilder mDiagnoseTab; // 诊股的tab
	/**
	 * Null until the first transToFragment, so hideCurTab has nothing to hide on that first call.
	 */
	private TabBuilder mLastTabBuilder = null; // 上一个tab
	
	private LinearLayout framelLayout;
	private final static String TAG_MARKET = "stockdetail_market";
	private final static String TAG_DIAGNOSE = "stockdetail_diagnose";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.benew_stockdetail_main);
		// Must run before initUI, because initTab reads the secode; the Intent must carry extras
		// with the item under this key.
		getDataFromIntent();
		super.initHeaderView();
		initUI();
	}
	
	private void getDataFromIntent(){
		stockItemDTO = (StockItemDTO) getIntent().getExtras().getSerializable("stockdetail_stock_item");
	}
	
	private void initUI(){
		framelLayout = (LinearLayout) findViewById(R.id.stockdetail_frame_layout);
		marketTV = (TextView) findViewById(R.id.stockdetail_market_title_tv);
		diagnoseTV = (TextView) findViewById(R.id.stockdetail_diagnose_title_tv);
		marketLine = findViewById(R.id.stockdetail_market_line);
		diagnoseLine = findViewById(R.id.stockdetail_diagnose_line);
		marketTV.setOnClickListener(this);
		diagnoseTV.setOnClickListener(this);
		
		followCountTV = (TextView) findViewById(R.id.stockdetail_followcount_tv);
		practiseBtn = (Button) findViewById(R.id.stockdetail_practise_btn);
		practiseBtn.setOnClickListener(this);
		
		initTab();
		initErrorView();
	}

	private void initTab() {
		mMarketTab = new TabBuilder(this, TAG_MARKET, StockDetailFragment.class,
				R.string.stockdetail_tab_market, null,null);
		// The diagnose page address ends with the stock's secode, so each stock opens its own
		// page.
		String url = "https://m.stockapp.example/#/profit/profitDiagnose/" + stockItemDTO.secode;
		mDiagnoseTab = new TabBuilder(this, TAG_DIAGNOSE, BaseWebFragment.class,
				R.string.stockdetail_tab_diagnose, null,url);
		// The market fragment is created here, so mMarketTab.fragment is non-null for every later
		// click and header refresh.
		setMarketSelected(true);
		transToFragment(mMarketTab);
	}
	
	private void transToFragment(TabBuilder tabBuilder) {
		hideCurTab(tabBuilder);
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// First visit: the fragment is created by class name and given its URL and secode, or the
		// stock item, before being added. Later visits only show the existing instance, keeping
		// its state.
		if (tabBuilder.fragment == null) {
			tabBuilder.fragment = Fragment.instantiate(tabBuilder.activity,
					tabBuilder.clss.getName());
			if(tabBuilder.fragment instanceof BaseWebFragment){
				((BaseWebFragment)tabBuilder.fragment).setUrl(tabBuilder.url);
				((BaseWebFragment)tabBuilder.fragment).setSecode(stockItemDTO.secode);
			}else if(tabBuilder.fragment instanceof StockDetailFragment){
				((StockDetailFragment)tabBuilder.fragment).setStockItemDTO(stockItemDTO);
			}
			transaction.add(R.id.stockdetail_frame_layout,
					tabBuilder.fragment, tabBuilder.tag);
		} else {
			transaction.show(tabBuilder.fragment);
		}
		// Commits even after state was saved, accepting that the change may be lost on restore.
		transaction.commitAllowingStateLoss();
		// The fragment must implement ITab or this cast throws; onShow also runs when the same tab
		// is picked again.
		mLastTabBuilder = tabBuilder;
		((ITab) mLastTabBuilder.fragment).onShow(this);
	}
	
	/**
	 * 隐藏之前的tab
	 */
	private void hideCurTab(TabBuilder tabBuilder) {
		// Skips when the requested tab is already current: tapping market while on market neither
		// hides it nor calls onHide.
		if (mLastTabBuilder != null && mLastTabBuilder.fragment != null
				&& mLastTabBuilder != tabBuilder) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(mLastTabBuilder.fragment);
			transaction.commitAllowingStateLoss();
			((ITab) mLastTabBuilder.fragment).onHide(this);
		}
	}
	
	/**
	 * 设置行情选中、诊股未选中
	 * 
	 * @param isMarketSelected
	 *            是否行情选中
	 */
	private void setMarketSelected(boolean isMarketSelected) {
		refreshTitle(isMarketSelected, marketTV, marketLine);
		// The negation keeps exactly one title highlighted and one underline visible.
		refreshTitle(!isMarketSelected, diagnoseTV, diagnoseLine);
	}
	
	private void refreshTitle(boolean isSelected, TextView textView, View line) {
		if (isSelected) {
			line.setVisibility(View.VISIBLE);
			textView.setTextColor(getResources().getColor(
					R.color.color_4482ef));
		} else {
			// INVISIBLE keeps the underline's space, so the titles don't shift when switching.
			line.setVisibility(View.INVISIBLE);
			textView.setTextColor(getResources().getColor(
					R.color.color_909090));
		}
	}
	
	/**
	 * 刷新股票详情头部
	 */
	public void refreshTop(String state, String time, String date,
			String stockCode, int tradeCount) {
		// Updates the stored item, then rebuilds the header: name plus code as title, status
		// followed by the formatted date and time below.
		stockItemDTO.stockCode = stockCode;
		stockItemDTO.stockStatus = state;
		stockItemDTO.tradeMinute = time;
		stockItemDTO.tradeDate = date;
		stockItemDTO.tradeCount = tradeCount;
		super.headerView.setTitle(stockItemDTO.stockName + " "
				+ stockItemDTO.stockCode, stockItemDTO.stockStatus
				+ DateUtil.getInstance().fomatDate(stockItemDTO.tradeDate, stockItemDTO.tradeMinute));
		// A tradeCount of 12 puts 12 in place of %s.
		followCountTV.setText(String.format("本周该股共被训练过%s人次", String.valueOf(stockItemDTO.tradeCount)));
	}
	
	/**
	 * 是否展示进度条
	 */
	public void showProgressBar(boolean isShow){
		super.headerView.setProgressBarShow(isShow);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.stockdetail_market_title_tv:
			setMarketSelected(true);
			transToFragment(mMarketTab);
			((StockDetailFragment)mMarketTab.fragment).setOnlyRefreshDetail(false);
			LogEventsManager.getInstance().addEvent("viewstock_hangqing_click");
			break;
		case R.id.stockdetail_diagnose_title_tv:
			setMarketSelected(false);
			transToFragment(mDiagnoseTab);
			((StockDetailFragment)mMarketTab.fragment).setOnlyRefreshDetail(true);
			LogEventsManager.getInstance().addEvent("viewstock_zhengu_click");
			break;
		case R.id.stockdetail_practise_btn:
			IntentUtil.gotoPreparePractiseActivity(this, stockItemDTO.secode);
			LogEventsManager.getInstance().addEvent("viewstock_liangu_click");
			break;
		}
	}
	
	@Override
	protected void dealWithHeader(View v, int option) {
		// 1: 返回, 4: 刷新
		if (option == 1) {
			LogEventsManager.getInstance().addEvent("viewstock_fanhui_click");
		}else if(option==4){
			// Refresh always goes to the market fragment, even while the diagnose tab is showing.
			showProgressBar(true);
			LogEventsManager.getInstance().addEvent("viewstock_shuaxin_click");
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
}
