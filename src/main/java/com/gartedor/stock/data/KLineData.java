/*
 * Holds K-line bar lists for three rehabilitation types and computes one technical indicator
 * series, chosen by mParams.paramsType, over a given list. init stores a list in its slot, sets
 * the starting column and marks each bar as rising or falling. initParams then fills
 * technique.listParams item by item through one linkData method. initBundle scans the visible span
 * of those items and writes their min and max into technique.limit, read back through getLimit.
 * mParams, technique.listParams and technique.limit are shared state, so initParams must run
 * before initBundle, and initBundle reads the drawData.startColumn that init sets.
 */
package com.gartedor.stock.data;

import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineData
{
	private List<KLineItem>        listK          = null;//原始数据
	private List<KLineItem>        listBefore     = null;//前复权后的数据
	private List<KLineItem>        listAfter      = null;//后复权后的数据
	public  Boolean                needRefreshBeforeRehabilitation = true;
	public  Boolean                needRefreshAfterRehabilitation = true;

	public  KLineParams mParams       = new KLineParams();
	private KLineTechParams technique    = new KLineTechParams();


	/**
	 * Stores listK in the slot for rehabilitationType, then starts the view at the newest
	 * defaultColumns bars: with 100 bars and 60 default columns startColumn is 40, and with 30
	 * bars it is 0. isFall is set on the passed list whichever slot it went to.
	 */
	public void init(KLine K, List<KLineItem> listK, KLineDrawData drawData
										, KLineParams.RehabilitationType rehabilitationType)
	{
		setList(listK,rehabilitationType);
		drawData.startColumn = drawData.defaultColumnIndex = Math.max(0, listK.size() - drawData.defaultColumns);
		K.setColumns(drawData.defaultColumns);

		int size = listK.size();
		if(size > 0){
			KLineItem itemK = listK.get(0);
			// The first bar has no predecessor, so it falls only when it closes below its open.
			itemK.isFall = itemK.tclose < itemK.topen;
			for (int i = 1; i < size; i++){
				itemK = listK.get(i);
				// A bar whose close equals its open takes its direction from the previous close,
				// and copies the previous flag when that close is equal too, so one direction
				// carries through a run of flat bars.
				if(itemK.tclose == itemK.topen){
					KLineItem lastItemK = listK.get(i-1);

					if(itemK.tclose == lastItemK.tclose)
						itemK.isFall = lastItemK.isFall;
					else
						itemK.isFall = itemK.tclose < lastItemK.tclose;
				}
				else
					itemK.isFall = itemK.tclose < itemK.topen;
			}
		}

		// 数据量不足时调整最小列数
		size = listK.size() + 1;
		// Shrinks the minimum column count when bars are few: with 40 bars size is 41, and if the
		// minimum exceeds 41 it becomes 41>>2 = 10; with 5 bars it becomes max(2, 1) = 2.
		if (K.getMinColumns() > size) K.setMinColumns(Math.max(2, size >> 2));
	}

	/** 获取复权数据到K线数据 **/
	public List<KLineItem> getList() {
		return getList(mParams.rehabilitationType);
	}

	/**
	 * Returns the slot for the type; a slot never filled by setList is still null.
	 */
	public List<KLineItem> getList(KLineParams.RehabilitationType rehabilitationType) {
		List<KLineItem> returnKLine;
		switch (rehabilitationType) {
			case EBeforeRehabilitation:
				returnKLine = listBefore;
				break;
			case EAfterRehabilitation:
				returnKLine = listAfter;
				break;
			case ENoRehabilitation:
			default:
				returnKLine = listK;
				break;
		}
		return returnKLine;
	}

	/**获取无前后复权数据**/
	public List<KLineItem> getNoRhList() {
		return listK;
	}

	/** 设置list到K线数据 **/
	public void setList(List<KLineItem> list, KLineParams.RehabilitationType rehabilitationType) {
		switch (rehabilitationType) {
			case EBeforeRehabilitation:
				listBefore = list;
				break;
			case EAfterRehabilitation:
				listAfter = list;
				break;
			case ENoRehabilitation:
			default:
				listK = list;
				break;
		}
	}

	public void initParams(List<KLineItem> listK)
	{
		if (listK == null) return;
		int size = listK.size();

		// The list is allocated once and reused on later calls; volume mode skips allocation, and
		// initBundle then returns early while the list is null. An empty input gets capacity 32.
		if (technique.listParams == null && mParams.paramsType != KLineParams.ParamsType.EVolume)
		{
			int capacity = size;
			if (capacity <= 0) capacity = 32;

			technique.listParams = new ArrayList<>(capacity);
		}
		// Every linkData method reads index 0 first, so an empty list skips them all.
		if(size > 0)
			switch (mParams.paramsType) {
				case EVolume:
					break;
				case EBOLL:
					linkDataBOLL(listK);
					break;
				case EKDJ:
					linkDataKDJ(listK);
					break;
				case ECCI:
					linkDataCCI(listK);
					break;
				case EMACD:
					linkDataMACD(listK);
					break;
				case EOBV:
					linkDataOBV(listK);
					break;
				case EPSY:
					linkDataPSY(listK);
					break;
				case ERSI:
					linkDataRSI(listK);
					break;
				case EWVAD:
					linkDataWVAD(listK);
					break;
			}
	}

	/**
	 * CCI over a 14-bar window of typical price (high+low+close)/3. Before 14 prices exist the
	 * mean covers every price so far, the first bar's CCI is fixed at 0, and a zero mean deviation
	 * gives 0 rather than a division.
	 */
	private void linkDataCCI(List<KLineItem> listK) {
		int size = listK.size();
		float[] arrayPrice = new float[size];
		KLineItem itemK = listK.get(0);
		KLineTech itemT = technique.getTechItem(0);
		float sumPrice = (itemK.thigh + itemK.tlow + itemK.tclose) / 3,
				ma = itemK.tclose;
		arrayPrice[0] = (itemK.thigh + itemK.tlow + itemK.tclose) / 3;
		itemT.cci = 0;

		for (int i = 1; i < size; i++) {
			itemK = listK.get(i);
			itemT = technique.getTechItem(i);
			arrayPrice[i] = (itemK.thigh + itemK.tlow + itemK.tclose) / 3;//TP
			//MA
			sumPrice += arrayPrice[i];
			// At i = 14 the sum holds 15 prices, so dropping arrayPrice[0] leaves indices 1 to 14,
			// exactly 14.
			if (i >= 14) {
				sumPrice -= arrayPrice[i - 14];
				ma = sumPrice / 14;
			} else {
				ma = sumPrice / (i + 1);
			}
			//MD
			float md = technique._getMD(arrayPrice, ma, i, 14);
			//CCI
			itemT.cci = md == 0 ? 0 : (arrayPrice[i] - ma) / (0.015f * md);
		}
	}

	/**
	 * Each bar contributes (close-open)/(high-low)*vol, or 0 when high equals low; wvad is the sum
	 * of the last 24 contributions divided by 10000, and wvadma averages the last 6 wvad values,
	 * or all of them before six exist.
	 */
	private void linkDataWVAD(List<KLineItem> listK) {
		int size = listK.size();
		float[] arrayWvad = new float[size];
		float sumWvad = 0,
				sumWvadMa = 0;
		KLineItem itemK;
		KLineTech itemT;
		for (int i = 0; i < size; i++) {
			itemK = listK.get(i);
			itemT = technique.getTechItem(i);
			//WVAD
			arrayWvad[i] = (itemK.thigh == itemK.tlow ? 0 :
					(itemK.tclose - itemK.topen) / (itemK.thigh - itemK.tlow) * itemK.vol);
			sumWvad += arrayWvad[i];
			if (i >= 24) {
				sumWvad -= arrayWvad[i - 24];
				itemT.wvad = sumWvad / 10000f;
			} else {
				itemT.wvad = sumWvad / 10000f;
			}
			//WVADMA
			sumWvadMa += itemT.wvad;
			if (i >= 6) {
				// Reads the wvad written six items back, so items must be filled in index order.
				sumWvadMa -= technique.getTechItem(i - 6).wvad;
				itemT.wvadma = sumWvadMa / 6;
			} else {
				itemT.wvadma = sumWvadMa / (i + 1);
			}
		}
	}

	/**
	 * Three RSI lines over 6, 12 and 24 bars. Up moves and absolute moves are averaged plainly
	 * until the period is reached, then smoothed as (value + previous average * (n-1)) / n. RSI is
	 * the up average over the absolute average times 100; when no price has moved it repeats the
	 * previous RSI, or 0 on the first bar.
	 */
	private void linkDataRSI(List<KLineItem> listK) {
		int size = listK.size();
		KLineTech lastTech = null;
		KLineTechParams.RSIMaData thisData = technique.new RSIMaData(),
				lastData = technique.new RSIMaData();
		float sumUp1 = 0,
				sumUp2 = 0,
				sumUp3 = 0,
				sumAll1 = 0,
				sumAll2 = 0,
				sumAll3 = 0;
		for (int i = 0; i < size; i++) {
			KLineItem itemK = listK.get(i);
			KLineTech itemT = technique.getTechItem(i);
			//Up  All
			float diff;
			// With no previous close on the first bar, a tenth of the close counts as the move: a
			// close of 20 gives a rise of 2.
			if(i == 0 && itemK.close_yesterday < DataUtil.EPSILON){
				diff = itemK.tclose * 0.1f;
			}
			else{
				diff = itemK.tclose - itemK.close_yesterday;
			}
			float valueUp = Math.max(diff, 0);
			float valueAll = Math.abs(diff);
			sumUp1 += valueUp;
			sumAll1 += valueAll;
			if (i >= 6) {
				// Example with n = 6: a previous ma1 of 0.5 and a rise of 2 give (2 + 2.5) / 6 =
				// 0.75.
				sumUp1 = valueUp + lastData.ma1 * 5;
				thisData.ma1 = sumUp1 / 6;
				sumAll1 = valueAll + lastData.ma4 * 5;
				thisData.ma4 = sumAll1 / 6;
			} else {
				thisData.ma1 = sumUp1 / (i + 1);
				thisData.ma4 = sumAll1 / (i + 1);
			}

			sumUp2 += valueUp;
			sumAll2 += valueAll;
			if (i >= 12) {
				sumUp2 = valueUp + lastData.ma2 * 11;
				thisData.ma2 = sumUp2 / 12;
				sumAll2 = valueAll + lastData.ma5 * 11;
				thisData.ma5 = sumAll2 / 12;
			} else {
				thisData.ma2 = sumUp2 / (i + 1);
				thisData.ma5 = sumAll2 / (i + 1);
			}

			sumUp3 += valueUp;
			sumAll3 += valueAll;
			if (i >= 24) {
				sumUp3 = valueUp + lastData.ma3 * 23;
				thisData.ma3 = sumUp3 / 24;
				sumAll3 = valueAll + lastData.ma6 * 23;
				thisData.ma6 = sumAll3 / 24;
			} else {
				thisData.ma3 = sumUp3 / (i + 1);
				thisData.ma6 = sumAll3 / (i + 1);
			}
			//RSI
			itemT.rsi1 = thisData.ma4 > 0 ? (thisData.ma1 / thisData.ma4) * 100 :
					lastTech == null ? 0 : lastTech.rsi1;
			itemT.rsi2 = thisData.ma5 > 0 ? (thisData.ma2 / thisData.ma5) * 100 :
					lastTech == null ? 0 : lastTech.rsi2;
			itemT.rsi3 = thisData.ma6 > 0 ? (thisData.ma3 / thisData.ma6) * 100 :
					lastTech == null ? 0 : lastTech.rsi3;
			//swap
			KLineTechParams.RSIMaData temp;
			// The two holders are swapped rather than reallocated, so each pass writes into the
			// object from two bars back; each of the six averages is rewritten before it is read
			// as lastData.
			temp = lastData;
			lastData = thisData;
			thisData = temp;

			lastTech = itemT;
		}
	}

	/**
	 * OBV is a running total of volume signed by whether the close is above, below or equal to the
	 * previous close, followed by a 30-item moving average of that total.
	 */
	private void linkDataOBV(List<KLineItem> listK) {
		int size = listK.size();
		float sumOBVMa = 0;
		for (int i = 0; i < size; i++) {
			KLineItem itemK = listK.get(i);
			KLineTech itemT = technique.getTechItem(i);
			int compareRes = Float.compare(itemK.tclose, itemK.close_yesterday);
			//OBV
			if (compareRes > 0)
				itemT.obv = itemK.vol;
			else if (compareRes < 0)
				itemT.obv = -itemK.vol;
			else
				itemT.obv = 0;
			// Adds the previous total, so obv at i sums the signed volume from bar 0.
			if (i > 0) itemT.obv += technique.getTechItem(i - 1).obv;
			//OBVMA
			sumOBVMa += itemT.obv;
			if (i >= 30) {
				sumOBVMa -= technique.getTechItem(i - 30).obv;
				itemT.obvma = sumOBVMa / 30;
			} else {
				itemT.obvma = sumOBVMa / (i + 1);
			}
		}
	}

	/**
	 * PSY is the share of rising closes among the last 12 bars, in percent: 9 rises give 75. The
	 * divisor is 12 from the start, so 3 rises in the first 4 bars give 25. psyma averages the
	 * last 6 psy values.
	 */
	private void linkDataPSY(List<KLineItem> listK) {
		int size = listK.size();
		float[] arrayPsy = new float[size];
		float sumPsy = 0,
				sumPsyMa = 0;
		for (int i = 0; i < size; i++) {
			KLineItem itemK = listK.get(i);
			KLineTech itemT = technique.getTechItem(i);
			arrayPsy[i] = (itemK.tclose > itemK.close_yesterday ? 1 : 0);
			sumPsy += arrayPsy[i];
			if (i >= 12) sumPsy -= arrayPsy[i - 12];
			itemT.psy = sumPsy / 12 * 100;
			sumPsyMa += itemT.psy;
			if (i >= 6) {
				sumPsyMa -= technique.getTechItem(i - 6).psy;
				itemT.psyma = sumPsyMa / 6;
			} else {
				itemT.psyma = sumPsyMa / (i + 1);
			}
		}
	}

	/**
	 * boll is a 20-close moving average, and upper and lower sit twice the root of the mean
	 * squared gap from it; each gap is measured against that bar's own average.
	 */
	private void linkDataBOLL(List<KLineItem> listK) {
		int size = listK.size();
		float sumClose = 0,
				stdSum = 0;
		float[] arrayDiff = new float[size];
		int i;
		KLineItem itemK;
		KLineTech itemT;
		for (i = 0; i < size; i++) {
			itemK = listK.get(i);
			itemT = technique.getTechItem(i);
			sumClose += itemK.tclose;
			if (i >= 19) {
				itemT.boll = sumClose / 20;
				// The oldest close is dropped after averaging, so the sum holds 19 closes when the
				// next bar is added.
				sumClose -= listK.get(i - 20 + 1).tclose;
			} else {
				itemT.boll = sumClose / (i + 1);
			}
			//MB stuff
			arrayDiff[i] = (float) Math.pow((itemK.tclose - itemT.boll), 2);
			stdSum += arrayDiff[i];
			// At i = 20 the sum holds 21 squared gaps; dropping index 0 leaves 20, matching
			// size_md.
			if (i > 19) {
				//保留稳定区间内计算
				stdSum -= arrayDiff[i - 20];
				if (stdSum < 0) {
					//兼容下，不抛出无效值
					stdSum = Math.abs(stdSum);
				}
			}
			int size_md = Math.min(i + 1, 20);
			float std2 = (float) (2 * (Math.sqrt(stdSum / size_md)));

			// A flat band, as when every close is equal, is widened to a tenth of the average: a
			// boll of 10 gives 9 and 11.
			if (std2 < DataUtil.EPSILON)
				std2 = itemT.boll*0.1f;
			itemT.upper = itemT.boll + std2;
			itemT.lower = itemT.boll - std2;
		}
	}

	/**
	 * K and D are 1/3-weighted smoothings of RSV, the close's place within the 9-bar high-low
	 * range, which is read back from technique.limit; J is 3K - 2D.
	 */
	private void linkDataKDJ(List<KLineItem> listK) {
		int size = listK.size();
		KLineItem itemK = listK.get(0);
		KLineTech lastData = technique.getTechItem(0);

		// A first bar with no range gets K = 17; otherwise its RSV over 3, as if the prior K were
		// 0. A close at mid-range gives RSV 50, K 16.67, D 5.56, J 38.89.
		if(itemK.thigh == itemK.tlow){
			lastData.k = 17;
		}
		else{
			lastData.k = (itemK.tclose - itemK.tlow) / (itemK.thigh - itemK.tlow) * 100;
			lastData.k /= 3;
		}
		lastData.d = lastData.k / 3;
		lastData.j = 3 * lastData.k - 2 * lastData.d;
		for (int i = 1; i < size; i++) {
			KLineTech currentData = technique.getTechItem(i);
			// 计算结果写入 technique.limit
			technique._getNLowHigh(i, listK, 9);
			// These are the same limit fields that initBundle later overwrites.
			float arraymax = technique.limit._max;
			float arraymin = technique.limit._min;
			// An empty range sets K to 17 instead of dividing by zero.
			if (arraymax == arraymin) {
				currentData.k = 17;
			} else {
				itemK = listK.get(i);
				float rsv = (itemK.tclose - arraymin) / (arraymax - arraymin) * 100;
				// Example: a previous K of 60 and RSV of 90 give 40 + 30 = 70.
				currentData.k = 2 * lastData.k / 3 + rsv / 3;
			}

			currentData.d = 2 * lastData.d / 3 + currentData.k / 3;
			currentData.j = 3 * currentData.k - 2 * currentData.d;
			lastData = currentData;
		}
	}

	/**
	 * Both EMAs start at the first close, and the first item's dif, dea and macd are not written
	 * here; dea is a 9-period EMA of dif seeded from that first item's dea.
	 */
	private void linkDataMACD(List<KLineItem> listK) {
		int size = listK.size();
		KLineItem itemK = listK.get(0);
		KLineTech lastData = technique.getTechItem(0);
		float ema12 = itemK.tclose,
				ema26 = itemK.tclose;
		for (int i = 1; i < size; i++) {
			itemK = listK.get(i);
			KLineTech currentData = technique.getTechItem(i);
			ema12 = technique._calcEMA(ema12, itemK.tclose, 12);
			ema26 = technique._calcEMA(ema26, itemK.tclose, 26);
			//MACD
			currentData.dif = ema12 - ema26;
			currentData.dea = technique._calcEMA(lastData.dea, currentData.dif, 9);
			currentData.macd = 2 * (currentData.dif - currentData.dea);
			lastData = currentData;
		}
	}


	/**
	 * Collects the min and max of the indicator items from drawData.startColumn up to dataEnd,
	 * capped at the item count. With no items in that span, max stays 0 and min stays
	 * Float.MAX_VALUE.
	 */
	public void initBundle(KLineDrawData drawData,int dataEnd) {
		if (technique.listParams == null) return;
		
		float bundleMax = 0f;
		float bundleMin = Float.MAX_VALUE;

		int size = Math.min(dataEnd, technique.listParams.size());
		KLineTechParams.ParamsLimit bundle = technique.new ParamsLimit();
		KLineTech item;
		for (int i = drawData.startColumn;i < size;i++) {
			item = technique.listParams.get(i);
			item.getBundle(mParams.paramsType,bundle);
			if (bundleMax< bundle._max) bundleMax= bundle._max;
			if (bundleMin> bundle._min) bundleMin= bundle._min;
		}
		// Equal bounds are pushed apart by EPSILON each way, so the range between them is never
		// zero.
		if (Math.abs(bundleMax - bundleMin) < DataUtil.EPSILON) {//0除处理
			bundleMin -= DataUtil.EPSILON;
			bundleMax += DataUtil.EPSILON;
		}
		switch (mParams.paramsType) {
			case ECCI:
				// CCI keeps zero inside the range: values from 20 to 80 give 0 to 80.
				if (bundleMin > 0) bundleMin = 0;
				if (bundleMax < 0) bundleMax = 0;
				break;
			case EMACD:
				// MACD is made symmetric about zero: min -3 and max 5 become -5 and 5.
				bundleMax = Math.max(Math.abs(bundleMax), Math.abs(bundleMin));
				bundleMin = -bundleMax;
				break;
		}
		technique.limit._max = bundleMax;
		technique.limit._min = bundleMin;
	}

	/**
	 * Returns the live list, which is null until initParams allocates it.
	 */
	public List<KLineTech> getListParams(){
		return technique.listParams;
	}
	public KLineTechParams.ParamsLimit getLimit(){
		return technique.limit;
	}
}
