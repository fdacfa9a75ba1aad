/*
 * Shows a capital information page for the current company in a Cordova web view, titled with the
 * text passed to show. onCreate wires the views and title bar, adds the company picker when
 * QHTConfig.CUSTOMER_CHOICE is set, and configures the web view. onResume and every company change
 * call changeUrl, which builds the page URL from the company's TRADE_URL and the "CAPITAL_URL"
 * path in tradeH5Map. It loads that URL only when it differs from the page shown. As the
 * CordovaInterface, the activity keeps one plugin to receive activity results.
 */
package com.brirovo.trade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kwl.common.utils.LogUtil;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.util.ImageLoader2;
import com.brirovo.trade.util.UrlBuilder;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.view.AccountPopupMenu;
import com.brirovo.trade.view.PopupHelper;
import com.brirovo.trade.view.RefreshTitleBar;
import com.brirovo.trade.web.WebViewHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class CapitalInfoActivity extends Activity implements 
		View.OnClickListener, CordovaInterface {
	
	/**
	 * Intent extra key shared by show and onCreate.
	 */
	private static final String KEY_TITLE = "keyTitle";
	
	private RelativeLayout rlCompanyLayout;
	private ImageView ivLogo;
	private TextView tvCompanyName;
	private ImageView ivClose;
	/**
	 * Created only when QHTConfig.CUSTOMER_CHOICE is true; all uses sit behind that flag or the
	 * header listener registered under it.
	 */
	private PopupHelper companyPopWindow;
	
	private CordovaWebView cordovaWebView;
	/**
	 * Last plugin registered for activity results; a newer registration replaces it.
	 */
	private CordovaPlugin cordovaPlugin;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Static, so it refers to the bar of whichever instance last ran initViews.
	 */
	private static ProgressBar progressBar;
	private RefreshTitleBar titleBar;
	private RelativeLayout popupBackground;
	
	/**
	 * url keeps the last built capital URL, starting as "" until changeUrl builds one.
	 */
	private String url = "", title="";
	
	/**
	 * The title becomes the title-bar text; getStringExtra gives null if it was not put.
	 */
	public static void show(Context ctx, String title){
		Intent intent = new Intent(ctx, CapitalInfoActivity.class);
		intent.putExtra(KEY_TITLE, title);
		ctx.startActivity(intent);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_capital_info_h5);
        title = getIntent().getStringExtra(KEY_TITLE);
        // initViews must come first since the later steps use the views it looks up; the page
        // itself is first loaded from onResume.
        initViews();
        initTitleBar();
        if(QHTConfig.CUSTOMER_CHOICE){
        	initCompanyView();
        }
        initWebView();
    }
	
	private void initCompanyView() {
		AccountPopupMenu companyPopupMenu = new AccountPopupMenu(getActivity(), 
				QHTConfig.getInstance().signInfoList);
		companyPopWindow = new PopupHelper(getActivity(), companyPopupMenu.getView());
		// Switches company only when the picked id differs from the current one, then rebuilds and
		// loads the capital URL.
		companyPopupMenu.setOnItemClickListener(new AccountPopupMenu.AccountItemListener() {
			@Override
			public void onItemClick(int pos) {
				companyPopWindow.dismiss();
				popupBackground.setVisibility(View.GONE);
				changeOrientation(true);
				SignInfoEntity temp = QHTConfig.getInstance().signInfoList.get(pos);
	            if(temp.getCompanyId() != QHTConfig.getInstance().getCurCompanyEntity().getCompanyId()){
					QHTConfig.getInstance().setCurCompanyEntity(temp);
					changeUrl();					
	            }
			}
		});
	}

	/**
	 * true shows the closed-arrow icon, false the open one.
	 */
	private void changeOrientation(boolean isClose){
		if(isClose){
			ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
		}else{
			ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
		}
	}
    
    private void initTitleBar() {
    	// Uses the title taken from the intent in onCreate, so this must run after that read.
    	titleBar.setTitleText(title);
		titleBar.setRefreshLis(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				titleBar.showLoading();
				cordovaWebView.reload();
			}
		});
	}
    
    private void initViews() {
    	titleBar = (RefreshTitleBar) findViewById(R.id.brirovo_demo_titlebar);
    	progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    	cordovaWebView = (CordovaWebView) findViewById(R.id.cordovaWebView);
    	rlCompanyLayout = (RelativeLayout) findViewById(R.id.rlCompanyLayout);
    	ivLogo = (ImageView) findViewById(R.id.ivLogo);
    	tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
    	ivClose = (ImageView) findViewById(R.id.ivClose);
		// Without customer choice, the header and arrow are hidden and popupBackground stays null.
		if(QHTConfig.CUSTOMER_CHOICE){
			rlCompanyLayout.setOnClickListener(this);
			popupBackground = (RelativeLayout) findViewById(R.id.popupBackground);
			// A tap on the dim area closes the picker and shows the closed arrow.
			popupBackground.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					companyPopWindow.dismiss();
					popupBackground.setVisibility(View.GONE);
					changeOrientation(true);					
				}
			});
		}else{
			rlCompanyLayout.setVisibility(View.GONE);
			ivClose.setVisibility(View.GONE);
		}
	}
    
    @SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebView(){
    	// Cordova config is initialised before the whitelist and settings are applied.
    	Config.init(this);
        WebViewHelper.whiteListTradeSites();
    	WebViewHelper.setUserAgent(cordovaWebView);
    	WebViewHelper.initWebViewSetting(cordovaWebView);
    	// Logs url before any load, so it still holds its initial "" here.
    	LogUtil.d("WebActivity url---> " + url);
    	cordovaWebView.setWebViewClient(new CordovaWebViewClient(this, cordovaWebView){
    		
    		// Overridden without super, so Cordova's error handling does not run.
    		@Override
    		public void onReceivedError(WebView view, int errorCode,
    				String description, String failingUrl) {
    		}
    		
    		@Override
    		public void onLoadResource(WebView view, String url) {
    			super.onLoadResource(view, url);
    		}
    		
    		// Always returns true, so every navigation is loaded explicitly. A URL containing
    		// "tel:" anywhere is not loaded by the first branch. cordovaWebView.backHistory() is
    		// called on every navigation, before the "pages_app" test; when it returns true and
    		// the URL contains "pages_app", the URL is loaded and history cleared.
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			// tel: links are not loaded in the web view
    			if(url.indexOf("tel:") < 0){
    				view.loadUrl(url);
    			}
    			
    			if(cordovaWebView.backHistory() && url.contains("pages_app")){
    				view.loadUrl(url);
    				cordovaWebView.clearHistory();
    			}else{
    				Log.e("shouldOverrideUrlLoading", url);
    			}
    			return true;
    		}

    		@Override
    		public void onPageFinished(WebView view, String url) {
    			super.onPageFinished(view, url);
				Log.e("onPageFinished", url);
    			// Clears history after each finished page so it does not build up.
    			cordovaWebView.clearHistory();
    		}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("onPageStarted", url);
			}
    	});
    	// The bar follows progress from 0 to 100, hides at 100 and reappears for any lower value.
    	cordovaWebView.setWebChromeClient(new CordovaChromeClient(this, cordovaWebView){
    		@Override
    		public void onProgressChanged(WebView view, int newProgress) {
    			super.onProgressChanged(view, newProgress);
    			progressBar.setProgress(newProgress);
				Log.e("onProgressChanged", "");
    			if (newProgress == 100) {
    				progressBar.setVisibility(View.GONE);
    	        } else {
    	        	if(progressBar.getVisibility()==View.GONE)
    	        		progressBar.setVisibility(View.VISIBLE);
    	        }
    		}
    	});
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if(id == R.id.rlCompanyLayout){
			// The picker is toggled over popupBackground, then the arrow shows whether it is open.
			companyPopWindow.toggle(rlCompanyLayout, popupBackground);
			changeOrientation(!companyPopWindow.isShowing());
		}else if(id == R.id.title_refresh){
			// Reloads the current page in place.
			cordovaWebView.reload();
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return; the URL comparison in changeUrl keeps an
        // unchanged page from reloading.
        changeUrl();
    }
	
	/**
	 * Example: company 7 mapped in secuUrlMap with a "CAPITAL_URL" path gives url built from
	 * company 7's TRADE_URL, that path and 7, loaded if it differs from the current page. With no
	 * secuUrlMap entry nothing happens. With no path, url keeps its previous value, which is still
	 * compared and loaded when different.
	 */
	private void changeUrl(){
        int companyID = QHTConfig.getInstance().getCurCompanyEntity().getCompanyId();
    	SecuUrlEntity tempSecuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(companyID); 
    	if(tempSecuUrlEntity != null) {
    		ImageLoader2.getInstance().displayImage(UrlBuilder.buildLogoUrl(tempSecuUrlEntity.LOGO_URL), ivLogo, false);
    		tvCompanyName.setText(tempSecuUrlEntity.COMPANY_NAME + " " + QHTConfig.getInstance().getCurCompanyEntity().getCuacctCode());
    		String baseUrl = tempSecuUrlEntity.TRADE_URL;
    		String tempUrl = QHTConfig.getInstance().tradeH5Map.get("CAPITAL_URL");
    		if(tempUrl != null){
    			// Unlike the buy/sell page, only the company id goes into the URL, with no market
    			// or security code.
    			url = UrlBuilder.buildUrl(baseUrl, tempUrl, companyID);
    		}
            if(!url.equals(cordovaWebView.getUrl())){
            	cordovaWebView.loadUrl(url);
            }
    	}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(QHTConfig.CUSTOMER_CHOICE){
			companyPopWindow.dismiss();
			popupBackground.setVisibility(View.GONE);
		}
		
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets Cordova tear down the web view when the activity ends.
        cordovaWebView.handleDestroy();
    }

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// No Cordova messages are handled; each gets null.
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		cordovaPlugin = plugin;
	}
	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// Records the plugin before launching so the result can be routed back to it.
		cordovaPlugin = command;
		this.startActivityForResult(intent, requestCode);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no plugin recorded, only the default handling runs.
        if(cordovaPlugin != null){
            cordovaPlugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
