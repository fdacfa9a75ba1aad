/*
 * Gathers the app's screen-navigation helpers. Each one builds an explicit Intent for a target
 * activity, attaches extras under fixed string keys and starts it from the given Context. The key
 * names form the contract with the target activities, which must read the same strings. The web
 * helpers share webview_url, with webview_title optional, and the two browser helpers do nothing
 * for null or non-network URLs.
 */
package com.gartedor.benew.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.gartedor.benew.Login.GuideActivity;
import com.gartedor.benew.Login.LoginActivity;
import com.gartedor.benew.guest.GuestActivity;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.gartedor.benew.practise.ui.PractiseActivity;
import com.gartedor.benew.practise.ui.PractiseReviewActivity;
import com.gartedor.benew.practise.ui.PreparePractiseActivity;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.stockdetail.ui.StockDetailActivity;
import com.gartedor.benew.trade.ui.OpenCompanyListActivity;
import com.gartedor.benew.trade.ui.TradeCompanyListActivity;
import com.gartedor.benew.webview.BaseWebActivity;
import com.gartedor.benew.webview.InnerWebActivity;

public class IntentUtil {
	
	/**
	 * Shared by the helpers that pass no extras; it adds no flags, so the activity starts in the
	 * caller's task.
	 */
	private static void gotoActivity(Context context, Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	public static void gotoGuideActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GuideActivity.class);
		// CLEAR_TOP finishes every activity above an existing GuideActivity in the task; without
		// FLAG_ACTIVITY_SINGLE_TOP, that GuideActivity is also recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void gotoGuest(Context context) {
		gotoActivity(context, GuestActivity.class);
	}

	public static void gotoLogin(Context context, boolean isBackable) {
		Intent intent = new Intent();
		// Sent under login_backable, which LoginActivity must read by the same key.
		intent.putExtra("login_backable", isBackable);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoMainTab(Context context){
		gotoActivity(context, MainTabActivity.class);
	}
    public static void retoMainTab(Context context){
        // makeRestartActivityTask sets NEW_TASK and CLEAR_TASK, so the current task is emptied and
        // MainTabActivity starts as its root. The component is built from the application context,
        // so any caller context works.
        Intent intent  =  Intent.makeRestartActivityTask(new ComponentName( context.getApplicationContext(),  MainTabActivity.class ));
        context.startActivity( intent);
    }

    public static void retoMainTab(Context context, int tab){
        Intent intent  =  Intent.makeRestartActivityTask(new ComponentName( context.getApplicationContext(),  MainTabActivity.class ));
        // The tab index goes to the restarted main screen under maintab_position_show.
        intent.putExtra("maintab_position_show", tab);
        context.startActivity( intent);
    }
	
	public static void gotoPreparePractiseActivity(Context context, String secode){
        Intent intent = new Intent();
        intent.putExtra("practise_prepare_secode", secode);
		intent.setClass(context, PreparePractiseActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoPractiseActivity(Context context, StockRelationDTO stockRelationDTO){
		Intent intent = new Intent();
        intent.setClass(context, PractiseActivity.class);
        //设置Bundle对象
        Bundle bundle = new Bundle();
        // PractiseActivity reads the DTO back under practise_date_for_request; putSerializable
        // requires StockRelationDTO to be Serializable.
        bundle.putSerializable("practise_date_for_request", stockRelationDTO);
        intent.putExtras(bundle);

        context.startActivity(intent);
	}
	
	public static void gotoPractiseReviewActivity(Context context, long tradeId){
		// Only tradeId is set and the other fields keep their defaults, so the review screen gets
		// just the id to work from.
		TrainingHistoryDTO trainingHistoryDTO = new TrainingHistoryDTO();
		trainingHistoryDTO.tradeId = tradeId;
		Intent intent = new Intent();
		intent.setClass(context, PractiseReviewActivity.class);
        
		intent.putExtra("practise_item", trainingHistoryDTO);
        context.startActivity(intent);
	}
	
	public static void gotoStockDetialActivity(Context context, StockItemDTO stockItem, boolean isShowPredict){
		Intent intent = new Intent();
        intent.setClass(context, StockDetailActivity.class);
        //设置Bundle对象
        Bundle bundle = new Bundle();
        bundle.putSerializable("stockdetail_stock_item", stockItem);
        // Only this overload sends stockdetail_is_showpredict; the two-argument version leaves it
        // out, so the detail screen falls back to whatever default it reads.
        bundle.putBoolean("stockdetail_is_showpredict", isShowPredict);
        intent.putExtras(bundle);

        context.startActivity(intent);
	}
	
	public static void gotoStockDetialActivity(Context context, StockItemDTO stockItem){
		Intent intent = new Intent();
        intent.setClass(context, StockDetailActivity.class);
        //设置Bundle对象
        Bundle bundle = new Bundle();
        bundle.putSerializable("stockdetail_stock_item", stockItem);
        intent.putExtras(bundle);

        context.startActivity(intent);
	}

    public static void gotoTradeCompanyListActivity(Context context){

        gotoActivity(context,TradeCompanyListActivity.class);
    }

    public static void gotoOpenCompanyListActivity(Context context){
        gotoActivity(context,OpenCompanyListActivity.class);
    }
    
    public static void gotoWebActivity(Context context,String url){
        Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }
    
    /**
     * The caller picks the activity class. extra is merged after webview_url, so a webview_url key
     * inside extra replaces the url argument.
     */
    public static void gotoDetailWebActivity(Context context,String url,Class<?> cls,Bundle extra){
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("webview_url", url);
        if(extra != null){
        	intent.putExtras(extra);
        }
        context.startActivity(intent);
    }
    
    public static void gotoDetailWebActivity(Context context,String url,String title,Class<?> cls,Bundle extra){
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        if(extra != null){
        	intent.putExtras(extra);
        }
        context.startActivity(intent);
    }
    
    public static void gotoWebActivity(Context context,String url,String title){
        Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        intent.putExtra("webview_url",url);
        intent.putExtra("webview_title",title);
        context.startActivity(intent);
    }
    
    public static void gotoPractiseResult(Context context,String url,TrainingHistoryDTO item){
        Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("practise_resutlt_item", item);
        Bundle bundle = new Bundle();
        // The item goes under practise_resutlt_item both directly and through this Bundle;
        // putExtras then writes the same key again with the same value.
        bundle.putSerializable("practise_resutlt_item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

	public static void openAndroidBrowser(Context context, String url) {
		// URLUtil.isNetworkUrl accepts only http and https, so any other scheme or a null url
		// returns without starting anything. FLAG_ACTIVITY_NEW_TASK lets this run from a
		// non-Activity context and opens the browser in its own task.
		if (url != null && URLUtil.isNetworkUrl(url)) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
	
	public static void openNewWebBrowser(Context context, String url) {
	    // Uses the same URL check as openAndroidBrowser, but opens the page inside the app in
	    // InnerWebActivity, with no task flags.
	    if (url != null && URLUtil.isNetworkUrl(url)) {
	        Intent intent = new Intent(context, InnerWebActivity.class);
	        intent.putExtra("webview_url", url);
	        context.startActivity(intent);
	    }
	}
}
