/*
 * Builds K-line and minute chart widgets from parsed item lists, and looks up closes by window
 * position. Callers store the full K-line and minute lists with the setters. The position-based
 * and no-argument getters read those stored lists, so the setters must run first. The day KLine
 * and the Minute are cached in this shared instance and reused, re-initialised with new data;
 * getKLineDataForNew builds a fresh chart each time, and the asset loader replaces the cached one.
 * The overlay helpers attach a chosen overlay to a StockView.
 */
package com.gartedor.benew.practise.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.KLineParser;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.parser.MinuteParser;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.Overlay;
import com.gartedor.stock.widget.StockArea;
import com.gartedor.stock.widget.StockView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class StockLineUtil {
	private static StockLineUtil mInstance;

	private List<KLineItem> kLineItemList;
	private List<MinuteItem> kMinuteItemList;

	/** k线图 */
	private KLine mDayKLine;
	/** 分时图 */
	private Minute mMinuteLine;

	/** k线数据集合 */
	private List<KLine> kLineList;

	public static StockLineUtil getInstance() {
		if (mInstance == null) {
			mInstance = new StockLineUtil();
		}
		return mInstance;
	}
	
	/**
	 * 修改K线数据
	 */
	public void setKLineItemList(List<KLineItem> kLineItemList) {
		this.kLineItemList = kLineItemList;
	}
	
	/**
	 * 修改分时数据
	 */
	public void setMinuteItemList(List<MinuteItem> kMinuteItemList) {
		this.kMinuteItemList = kMinuteItemList;
	}
	
	
	/**
	 * 初始化k线图表 
	 **/
	public KLine getKLineData(List<KLineItem> listK) {
		KLineItem lastedItem =  new KLineItem();
		
		//数据为空哪可以--自行判断
		KLineParser mklineParser = new KLineParser(StockArea.AREA_CN,listK,new KLineItem());
	
		List<KLineItem> list = mklineParser.getList();
		// If the parser yields nothing, a blank KLineItem is added so the chart has at least one
		// item.
		if (list.size() <= 0) {
			mklineParser.addItem(StockArea.AREA_CN, lastedItem);
		}
		Boolean hadData  = list.size() > 0 ;
		
		// The first call builds and styles the cached KLine. Later calls re-init it only when
		// hadData is true; otherwise they return the earlier chart unchanged.
		if (mDayKLine == null) {
			mDayKLine = new KLine(StockArea.AREA_CN, list,
					KLineParams.RehabilitationType.ENoRehabilitation);
			mDayKLine.setRedRise(true);// 设置成红涨绿跌
			
			mDayKLine.setParamsType(KLineParams.ParamsType.EVolume);// 显示量柱 hide mvol
			
			mDayKLine.setSupportBigMode(false); // 设置是否支持大图模式 
		} else if(hadData){
			mDayKLine.init(list, KLineParams.RehabilitationType.ENoRehabilitation);
		}
		
		return mDayKLine;

	}
	
	/**
	 * 初始化k线图表 
	 **/
	public KLine getKLineDataForNew(List<KLineItem> listK) {
		// This local shadows the cached field, so each call returns a new, separately styled KLine
		// and leaves the cached chart untouched.
		KLine mDayKLine = null;
		KLineItem lastedItem =  new KLineItem();
		
		//数据为空哪可以--自行判断
		KLineParser mklineParser = new KLineParser(StockArea.AREA_CN,listK,new KLineItem());
	
		List<KLineItem> list = mklineParser.getList();
		if (list.size() <= 0) {
			mklineParser.addItem(StockArea.AREA_CN, lastedItem);
		}
		
		mDayKLine = new KLine(StockArea.AREA_CN, list,
				KLineParams.RehabilitationType.ENoRehabilitation);
		mDayKLine.setRedRise(true);// 设置成红涨绿跌
		
		mDayKLine.setParamsType(KLineParams.ParamsType.EVolume);// 显示量柱 hide mvol
		
		mDayKLine.setSupportBigMode(false); // 设置是否支持大图模式 
		
		return mDayKLine;
	}

	
	/**
	 * 初始化分时图表
	 **/
	public Minute getMinuteData(List<MinuteItem> listM ,StockItemDTO stockDto,boolean isIndex) {
		
		// Both overloads parse with MinuteParser and pass stockDto.lclose as the previous close,
		// so stockDto must not be null.
		MinuteParser minutParser = new MinuteParser(StockArea.AREA_CN, 0.0F,"", listM);
		
		List<MinuteItem> list = minutParser.getList();
		
		return getMinute(list, stockDto.lclose,isIndex);
	}
	
	/**
	 * 初始化分时图表
	 **/
	public Minute getMinuteData(String minuteStr ,StockItemDTO stockDto,boolean isIndex) {
		
		MinuteParser minutParser = new MinuteParser(StockArea.AREA_CN, 0.0F,"", minuteStr);
		
		List<MinuteItem> list = minutParser.getList();
		
		return getMinute(list, stockDto.lclose,isIndex);
		
		
	} 
	
	
	private Minute getMinute(List<MinuteItem> list, float lastClosePrice,  boolean isIndex) {
		
		//设置第一个item的昨收
		if(list != null && list.size() > 0 && lastClosePrice > DataUtil.EPSILON){
			MinuteItem item = list.get(0);
			item.tradePrice = lastClosePrice;
		}

		Boolean hadData  = list.size() > 0 ;
		// The Minute is built and styled once. Later calls re-init it with the new list and close,
		// and only when the list is non-empty.
		if (mMinuteLine == null) {
			mMinuteLine = new Minute(StockArea.AREA_CN, lastClosePrice, list,isIndex);
			mMinuteLine.setRedRise(true);
			mMinuteLine.setSupportBigMode(false);
		} else if (hadData) {
			mMinuteLine.init(lastClosePrice, list);
		}
		
		return mMinuteLine;
	}
	
	

	/**
	 * position 注意点：从哪个位置画k线
	 * @param position
	 * @return
	 */
	public KLine getKLineData(int position) {
		
		// Takes 60 items, indices position-1 through position+58; e.g. position 1 gives indices 0
		// to 59. The stored list must hold at least position+59 items, and the result is a view
		// backed by kLineItemList.
		List<KLineItem> listK = kLineItemList.subList(position-1, position+59);
		
		return getKLineData(listK);
	}
	
	public KLine getKLineData() {
		// Uses the whole stored list, so setKLineItemList must have run.
		return getKLineData(kLineItemList);
	}
	
	public List<KLineItem> getkLineItemList() {
		return kLineItemList;
	}
	
	
	public Minute getMinuteLineData(StockItemDTO stockDto ,boolean isIndex) {
			
		// Reads the list stored by setMinuteItemList.
		return getMinuteData(kMinuteItemList, stockDto,isIndex);
	} 
	
	
	
	/*
     * 解析本地Json文件生成K线
     */
    public KLine getKLineData(Context context) {
        try {
            // Reads KLine.json from the app assets and joins its lines into one string.
            InputStreamReader isReader = new InputStreamReader(context.getAssets().open("KLine.json"));
            
            BufferedReader buffReader = new BufferedReader(isReader);
            StringBuilder build = new StringBuilder();
            String line = "";
            while ((line = buffReader.readLine()) != null) {
                build.append(line);
            }
            // Removing every space also removes spaces inside JSON string values.
            String kLineStr = build.toString().replace(" ", "");
            KLineParser mklineParser = new KLineParser(StockArea.AREA_CN, kLineStr, null);
           

				// Keeps 60 items from the parser and replaces the cached day KLine. On IOException
				// the stack trace is printed and the previously cached KLine, possibly null, is
				// returned.
				mDayKLine = new KLine(StockArea.AREA_CN, mklineParser.getList(60),
				        KLineParams.RehabilitationType.ENoRehabilitation);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mDayKLine;
    }

	/**
	 * 获取当日收盘价格
	 * @param position
	 * @return
	 */
	public float getTWMClose(int position) {
		// Example with size 91: position 30 reads index 88, while position 31 reads index 90.
		// Day 30 and the list's last day, which has no next close, read their own close. Below the
		// size bound the result is 0.
		if (kLineItemList.size() >= position+59) {
			if (position == 30 || kLineItemList.size() == position+59) {
				return kLineItemList.get(position+59-1).tclose;
			} else {
				// The window from getKLineData(int) ends at index position+58, so this is the
				// close of the item just after that window.
				return kLineItemList.get(position+59).tclose;
			}
		} else {
			return 0f;
		}
	}

	/**
	 * 获取上个交易日收盘价格
	 * @param position
	 * @return
	 */
	public float getYSTClose(int position) {
		// Outside the special cases of getTWMClose, this reads index position+57, the
		// second-to-last item of the window for position.
		return getTWMClose(position-2);
	}

	
	
	/**
	 * 展示单个StockView
	 * @param strockAreaView
	 * @param overlay
	 * @param context
	 */
	public void displayOverlay(StockView strockAreaView, Overlay overlay,Activity context) {
		// Any null argument makes this a no-op.
		if (strockAreaView == null || overlay == null || context == null) {
			return;
		}
		
		// The overlay is laid out for the activity's requested orientation.
		strockAreaView.setCurrentOverlay(overlay, context.getRequestedOrientation());
	}
	
	/**
	 * 展示单个StockView
	 * @param strockAreaView
	 * @param overlay
	 * @param context
	 * @param tvEmpty
	 */
	public void displayOverlay(StockView strockAreaView, Overlay overlay,Activity context,TextView tvEmpty) {
		if (strockAreaView == null || overlay == null || context == null) {
			// tvEmpty must be non-null. It is shown when any other argument is null and hidden
			// after a successful display, and its visibility is set only when it changes.
			if (tvEmpty.getVisibility() != View.VISIBLE) {
				tvEmpty.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		strockAreaView.setCurrentOverlay(overlay, context.getRequestedOrientation());
		if (tvEmpty.getVisibility() != View.GONE) {
			tvEmpty.setVisibility(View.GONE);
		}
	}
}
