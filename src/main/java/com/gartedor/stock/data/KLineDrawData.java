/*
 * Turns a window of daily bars, starting at startColumn, into Android drawing objects for a
 * candlestick chart. initBundle scans the window for the price and volume range, including any
 * enabled moving-average values, and sets up the two axis adjusters. initDrawData then maps every
 * bar into candle bodies, high-low lines, volume bars and moving-average paths, and records a date
 * label wherever the year or month changes. It also records the first bar that reaches the
 * window's highest high and lowest low. initBundle must run first over the same window, because
 * the high and low markers compare against the extremes it stores. The second
 * initBundle/initDrawData pair does the same for the indicator panel, and initTech picks which of
 * three lines are drawn and in what colors.
 */
package com.gartedor.stock.data;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.gartedor.stock.data.KLineParams.ParamsType;
import com.gartedor.stock.data.KLineTechParams.ParamsLimit;
import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.JChartStockAdjust;
import com.gartedor.stock.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineDrawData extends YearKLineDrawData {
	/**
	 * Also bounds the slots accepted by setMALines; a slot whose period is 0 or less is skipped
	 * when drawing and when finding the range.
	 */
	public final int MAX_KLINES = 5;//允许显示的均线最大数 
	public int[] MALineMap = new int[MAX_KLINES];//存放均线参数(周期)
	public Paint[] MALineColorMap = new Paint[MAX_KLINES];//存放均线颜色
	public int defaultColumns = 60;
	public int startColumn;
	public int defaultColumnIndex;
	public JChartStockAdjust jcP = null;//价格
	public JChartStockAdjust jcV = null;//成交量
	
	public boolean isYear = false;
	public float textSize = 22;
	public Boolean check = false;
	public Path[] MA_price = new Path[MAX_KLINES];//存放均线的路径
	public String highPrice = null;
	public Point highPos = null;
	public String lowPrice = null;
	public Point lowPos = null;

	public KLineDrawData() {
		super();
	}
	
	/**
	 * Clears the shared labels and rectangles, then prepares a path only for enabled slots,
	 * reusing existing Path objects so a redraw allocates nothing new.
	 */
	public void init(int len, int[] MALineMap) {
		init();
		for(int j = 0; j < MAX_KLINES; ++j) {
			if(MALineMap[j] > 0) {
				if(MA_price[j] == null) {
					MA_price[j] = new Path();
				}else {
					MA_price[j].reset();
				}
			}
		}
		highPrice = null;
		lowPrice = null;
		highPos = null;
		lowPos = null;
	}
	
	/**
	 * Throws for any index outside 0 to MAX_KLINES - 1; each call creates a fresh stroke paint
	 * rather than recoloring the old one.
	 */
	public void setMALines(int i,int time,int color){
		if( i < 0 || i >= MAX_KLINES ){
			throw new java.lang.IllegalArgumentException("The index must be between 0 and 5");
		}
		MALineMap[i] = time;
		MALineColorMap[i] = getPaint(null, color);
	}
	/**
	 * Reuses the given paint and only builds a new anti-aliased 2px stroke paint when it is null;
	 * the color is updated in both cases.
	 */
	private Paint getPaint(Paint paint, int color) {
		if(paint == null) {
			paint = new Paint();
			paint.setTextSize(22.0f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.BUTT);
			paint.setStrokeWidth(2.0f);
			paint.setAntiAlias(true);
		}
		paint.setColor(color);
		return paint;
	}
	
	public void initDrawData(KLine overlay, List<KLineItem> klineItems, int len,
			float max_price, float max_volume, float diffPrice) {
		// With a zero maximum volume, the volume scale below would divide by zero, so volume bars
		// are skipped entirely.
		boolean isVolume = (Math.abs(max_volume) > DataUtil.EPSILON);
		init(len, MALineMap);
		int curTime = -1;
		int time;
		DateTimeScale timeScale;
		boolean isDrawLow = false;
		boolean isDrawHigh = false;
		// i indexes the full item list and k is the on-screen column, so startColumn 40 with len
		// 100 draws columns 0 to 59.
		for(int i = startColumn, k = 0; i < len; ++i, ++k) {
			KLineItem item = klineItems.get(i);
			if(isYear){
				time = item.getYear();
			}else{
				time = item.getMonth();
			}
			// curTime starts at -1, so the first visible bar always opens a label, as long as no
			// real year or month equals -1.
			if(time != curTime) {
				curTime = time;
				timeScale = new DateTimeScale();
				if(isYear){
					timeScale.strTime = overlay.getDisplayYear(item.tradeDate);
				}else{
					timeScale.strTime = overlay.getDisplayMonth(item.tradeDate);
				}
				timeScale.timeIndex = k;
				this.timeCals.add(timeScale);
			}
			
			for(int j = 0; j < MAX_KLINES; ++j) {
				if(MALineMap[j] > 0 && item.ma != null) {
					// The scale is a fraction measured down from the top of the frame; with
					// max_price 12, diffPrice 4 and an average of 11 it is (12 - 11) / 4 = 0.25.
					float scalelH_T = (max_price - item.ma[j]) / diffPrice;
					Point p = overlay.getPoint(overlay.PriceFrame, k, scalelH_T);
					// The first visible bar starts each path with moveTo, and later bars extend it
					// with lineTo.
					if( i == startColumn){
						MA_price[j].moveTo(p.x, p.y);
					}else{
						MA_price[j].lineTo(p.x, p.y);
					}
				}
			}
			// high low frame start
			float scale_HL_T = (max_price - item.thigh) / diffPrice;
			float scale_HL_B = (max_price - item.tlow) / diffPrice;
			// The exact float equality holds because display_max was copied from a thigh of this
			// same window; the flag marks only the first bar that matches.
			if(!isDrawHigh && item.thigh == display_max) {
				isDrawHigh = true;
				highPrice = overlay.getNumber(item.thigh, overlay.df);
				highPos = overlay.getPoint(overlay.PriceFrame, k, scale_HL_T);
			}
			if(!isDrawLow && item.tlow == display_min) {
				isDrawLow = true;
				lowPrice = overlay.getNumber(item.tlow, overlay.df);
				lowPos = overlay.getPoint(overlay.PriceFrame, k, scale_HL_B);
			}
			KLineDrawRects drawRects = new KLineDrawRects();
			float scale_OC_T = (max_price - item.topen) / diffPrice;
			float scale_OC_B = (max_price - item.tclose) / diffPrice;
			drawRects.rectOC = overlay.getRect(overlay.PriceFrame, k, scale_OC_T, scale_OC_B);
			drawRects.rectHL = overlay.getLine(overlay.PriceFrame, k, scale_HL_T, scale_HL_B);
			if(isVolume) {
				// Volume is scaled against its own maximum and reaches down to the frame bottom at
				// 1.0; with max 1000 and vol 250 the bar spans 0.75 to 1.0.
				float scale_V_T = (max_volume - item.vol) / max_volume;
				drawRects.rect = overlay.getRect(overlay.VolumeFrame, k, scale_V_T, 1.0f);
			}
			drawRects.isFall = item.isFall;
			this.drawRects .add(drawRects);
			// high low frame end
		}
	}
	
	private float display_max;
	private float display_min;
	private float max_volume;
	private float min_price;
	private float max_price;
	/**
	 * Ranges start at 0 and Float.MAX_VALUE so the first bar replaces them; the volume adjuster
	 * always has 0 as its lower bound.
	 */
	public void initBundle(List<KLineItem> klineItems, int len) {
		max_price = 0;
		min_price = Float.MAX_VALUE;
		max_volume = 0;
		//初始化显示的最高最低价
		display_max = 0;
		display_min = Float.MAX_VALUE;
		for(int i = startColumn; i < len; ++i) {
			KLineItem item = klineItems.get(i);
			if(display_max < item.thigh) {
				display_max = item.thigh;
			}
			if(display_min > item.tlow) {
				display_min = item.tlow;
			}
			if(max_volume < item.vol) {
				max_volume = item.vol;
			}
			if(item.ma != null) {
				getBoundofMA(item.ma);
			}
		}
		
		// The moving averages may already have widened max_price and min_price, so the candle
		// extremes are merged in only where they lie further out.
		if(max_price < display_max) {
			max_price = display_max;
		}
		if(min_price > display_min) {
			min_price = display_min;
		}
		
		if(jcP == null) {
			jcP = new JChartStockAdjust(max_price, min_price, 2, false);
		}else{
			jcP.init(max_price, min_price, 2, false,false);
		}
		if(jcV == null) {
			jcV = new JChartStockAdjust(max_volume, 0, 0, true);
		}else {
			jcV.init(max_volume, 0, 0, true,false);
		}
	}

	/**
	 * Only enabled slots widen the range, so a disabled average with an extreme value does not
	 * squeeze the candles.
	 */
	private void getBoundofMA(float[] MA) {
		for(int i = 0; i < MAX_KLINES && i < MA.length; ++i) {
			if(MALineMap[i] <= 0) continue;
			if(max_price < MA[i]) {
				max_price = MA[i];
			}
			if(min_price > MA[i]) {
				min_price = MA[i];
			}
		}
	}
	
	//整个屏幕K线显示getbound end
	public void initBundle(KLineData klineData, int len) {
		KLineParams klineParams = klineData.mParams;
		ParamsType paramsType = klineParams.paramsType;
		switch(paramsType) {
		case ERSI://rsi
		case EWVAD://wvad
		case EKDJ://kdj
		case ECCI://cci
		case EOBV://obv
		case EBOLL://boll
		case EPSY://psy
		case EMACD://macd
			klineData.initBundle(this, len);
			break;
		}
	}

	public void initDrawData(KLine overlay, KLineData klineData, int len) {
		// Runs before the early returns, so stale indicator paths and MACD bars are always
		// cleared, even when nothing new is drawn.
		initTech(klineData);
		List<KLineTech> techs = klineData.getListParams();
		if(null == techs) return;
		ParamsType paramsType = klineData.mParams.paramsType;
		ParamsLimit limit = klineData.getLimit();
		float diffTech = limit._max - limit._min;
		float max = limit._max;
		// A flat indicator range would make every scale divide by zero, so nothing is drawn.
		if(Math.abs(diffTech) < DataUtil.EPSILON) {
			return;
		}
		// The indicator list may be shorter than the bar list, so the loop is limited to whichever
		// is shorter.
		len = Math.min(len, techs.size());
		for(int i = startColumn, k = 0; i < len; ++i, ++k) {
			KLineTech item = techs.get(i);
			for(int j = 0; j < MAX_TECHLINES; ++j) {
				if(MapTechLine[j] <= 0) continue;
				float temp = item.getTech(paramsType, j);
				float scalelH_T = (max - temp) / diffTech;
				Point p = overlay.getPoint(overlay.TechFrame, k, scalelH_T);
				if( i == startColumn){
					pathsTech[j].moveTo(p.x, p.y);
				}else{
					pathsTech[j].lineTo(p.x, p.y);
				}
			}
		}
		if(paramsType == ParamsType.EMACD) {
			for(int i = startColumn, k = 0; i < len; ++i, ++k) {
				KLineTech item = techs.get(i);
				float temp = item.getTech(ParamsType.EMACD, 2);
				LineRectsToDraw rect= new LineRectsToDraw();
				// Unlike the lines, the bar scale is signed and taken relative to zero rather than
				// to the top; getRect is assumed to place it around the zero axis.
				float scale = temp / diffTech;
				rect.rect = overlay.getRect(k, scale);
				// Values below EPSILON count as falling, so a bar of exactly zero is drawn as a
				// fall.
				rect.isFall = (temp < DataUtil.EPSILON);
				rectsMacd.add(rect);
			}
		}
	}
	
	public static final int TECHLINELEFT = 0;
	public static final int TECHLINEMID = 1;
	public static final int TECHLINERIGHT = 2;
	public final int MAX_TECHLINES = 3;//指标最多对应三条线
	public int[] MapTechLine = new int[MAX_TECHLINES];
	public Paint[] ColorMapTechLine = new Paint[MAX_TECHLINES];
	public Path[] pathsTech = new Path[MAX_TECHLINES];
	public List<LineRectsToDraw> rectsMacd = null;
	/**
	 * All slots are turned off first, so only the lines enabled by the current type are drawn.
	 */
	private void initTech(KLineData klineData) {
		for(int i = 0; i < MAX_TECHLINES; ++i) {
			MapTechLine[i] = 0;
			if(pathsTech[i] != null) {
				pathsTech[i].reset();
			}
		}
		ParamsType paramsType = klineData.mParams.paramsType;
		switch(paramsType) {
		case EMACD:
			initTech(TECHLINELEFT, 0xff0000ff);
			initTech(TECHLINEMID, 0xffff00ff);
			// MACD 柱只设置颜色，不画线
			ColorMapTechLine[TECHLINERIGHT] = getPaint(ColorMapTechLine[TECHLINERIGHT], 0xffc00000);
			if(rectsMacd == null) {
				rectsMacd = new ArrayList<LineRectsToDraw>(30);
			}
			break;
		case EKDJ:
			initTech(TECHLINELEFT, 0xff555555);
			initTech(TECHLINEMID, 0xffffac03);
			initTech(TECHLINERIGHT, 0xffcc22ba);
			break;
		case ECCI:
			// CCI enables only the middle slot, and getTech returns the same cci value whatever
			// the slot.
			initTech(TECHLINEMID, 0xff24581f);
			break;
		case EBOLL:
			initTech(TECHLINELEFT, 0xff984400);
			initTech(TECHLINEMID, 0xff00477d);
			initTech(TECHLINERIGHT, 0xffee2f72);
			break;
		case EPSY:
			// PSY, OBV and WVAD use the middle and right slots because getTech reads their values
			// at indexes 1 and 2.
			initTech(TECHLINEMID, 0xff8cbb0d);
			initTech(TECHLINERIGHT, 0xfffc9cb8);
			break;
		case EOBV:
			initTech(TECHLINEMID, 0xff99cf17);
			initTech(TECHLINERIGHT, 0xff00c1eb);
			break;
		case ERSI:
			initTech(TECHLINELEFT, 0xff9a2574);
			initTech(TECHLINEMID, 0xffe5ca4e);
			initTech(TECHLINERIGHT, 0xff00477d);
			break;
		case EWVAD:
			initTech(TECHLINEMID, 0xfffe6623);
			initTech(TECHLINERIGHT, 0xff00581f);
			break;
		}
		for(int i = 0; i < MAX_TECHLINES; ++i) {
			if(MapTechLine[i] > 0) {
				if(pathsTech[i] == null) {
					pathsTech[i] = new Path();
				}
			}
		}
		// The list is cleared for every type, but it is only filled when the type is MACD.
		if(rectsMacd != null) {
			rectsMacd.clear();
		}
	}
	
	private void initTech(int index, int color) {
		MapTechLine[index] = 1;
		ColorMapTechLine[index] = getPaint(ColorMapTechLine[index], color);
	}
	
	/**
	 * Adds the candle body (open to close) and the high-low line to the shared rectangle and
	 * rise/fall flag.
	 */
	public class KLineDrawRects extends LineRectsToDraw {
		public Rect rectOC = null;
		public Rect rectHL = null;
	}
}
