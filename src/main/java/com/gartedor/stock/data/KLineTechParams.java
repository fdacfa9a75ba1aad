/*
 * Base for indicator calculations: it owns the per-bar result list and a shared limit object, and
 * supplies moving-average, window low-high and mean-deviation helpers. Every call to _getNLowHigh
 * overwrites that limit.
 */
package com.gartedor.stock.data;

import com.gartedor.stock.parser.KLineItem;

import java.util.List;

public class KLineTechParams {

	/**
	 * When timeIndex is past the end, the list is padded with blank entries up to and including
	 * it, and the last one added is returned.
	 */
	protected KLineTech getTechItem(int timeIndex) {
		KLineTech item = null;
		int len = listParams.size();
		if(timeIndex < len) {
			item = listParams.get(timeIndex);
		}else {
			for(int i = len; i <= timeIndex; ++i) {
				item = new KLineTech();
				listParams.add(item);
			}
		}
		return item;
	}
	
	protected ParamsLimit limit = new ParamsLimit();
	public class ParamsLimit {
		public float _max = 0;
		public float _min = 0;
	}

	//ema:指数移动均线
	public float _calcEMA(float ema0_, float close_, int cycle_) {
		// Weights the old average by (cycle - 1) and the close by 2, both over (cycle + 1); with
		// cycle 12, previous 10 and close 13 it gives 110/13 + 26/13 ≈ 10.46.
		return (cycle_ - 1) * ema0_ / (cycle_ + 1) + 2 * close_ / (cycle_ + 1); 
	}
	
	/**
	 * The window is the _EM bars ending at i, or fewer near the start; the maximum starts at 0.01,
	 * so it never comes out below that.
	 */
	public void _getNLowHigh(int i, List<KLineItem> klineItems, int _EM) {
		int index;
		limit._min = Float.MAX_VALUE;
		limit._max = 0.01f;
		int start = 0;
		if(i >= _EM) {
			start = i - _EM + 1; 
		}
		for (index = start; index <= i; ++index) {
			KLineItem item = klineItems.get(index);
			if(item.tlow < limit._min) {
				limit._min = item.tlow;
			}
			if(item.thigh > limit._max) {
				limit._max = item.thigh;
			}
		}
	}
	/**
	 * Mean absolute deviation over the window. Example: i = 2, cycle = 5 sums 3 prices and divides
	 * by 3.
	 */
	public float _getMD(float[] price, float ma, int i, int cycle) {
		float md = 0;
		int j;
		int last = i + 1;
		int start = 0;
		if(i >= cycle) {
			start = last - cycle;
		}
		for(j = start; j < last; ++j) {
			md += Math.abs(ma - price[j]);
		}
		// j now equals last, so the divisor is the number of prices actually summed.
		if(j >= cycle) {
			md /= cycle;
		}else{
			md /= j;
		}
		return md;
	}
	
	/**
	 * Six protected running values with no methods of their own.
	 */
	public class RSIMaData {
		protected float ma1 = 0;
		protected float ma2 = 0;
		protected float ma3 = 0;
		protected float ma4 = 0;
		protected float ma5 = 0;
		protected float ma6 = 0;
	}
	
	protected List<KLineTech> listParams;
}
