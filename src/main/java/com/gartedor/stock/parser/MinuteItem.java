/*
 * Holds one intraday quote point, filled from an org.json object or from a timestamp. The display
 * time is the trade date concatenated with the trade minute.
 */
package com.gartedor.stock.parser;

import java.util.Date;

import org.json.JSONObject;

public class MinuteItem {
	public float tradePrice = 0;
	public String tradeDate = null;
	public String tradeMinute = null;
	public String mintTime = null;
	public String exchange = null;
	public float lclose = 0;
	public long tradeVolume = 0;
	public float tradeTotalVolume = 0;
	public float tradeValue = 0;
	public float totalValueTraded = 0;
	public float averageValueTraded = 0;
	public float pchg = 0;
	public String percentage = null;
	public int fallState = 0;

	public MinuteItem() {
	}

	/**
	 * optDouble gives NaN for missing numbers, optLong gives 0, and optString gives an empty
	 * string, so a missing price shows up as NaN rather than 0. The average, change, percentage
	 * and fall state are not set here.
	 */
	public MinuteItem(JSONObject jsonObj) {
		if (jsonObj != null) {
			tradePrice = (float) jsonObj.optDouble("tradePrice");
			lclose = (float) jsonObj.optDouble("lclose");
			tradeVolume = jsonObj.optLong("tradeVolume");
			tradeTotalVolume = (float) jsonObj.optDouble("tradeTotalVolume");
			tradeValue = (float) jsonObj.optDouble("tradeValue");
			totalValueTraded = (float) jsonObj.optDouble("totalValueTraded");
			exchange = jsonObj.optString("exchange");
			tradeMinute = jsonObj.optString("tradeMinute");
			tradeDate = jsonObj.optString("tradeDate");
			mintTime = tradeDate + tradeMinute;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("time:").append(mintTime);
		sb.append("tradePrice:").append(tradePrice);
		sb.append("averageValueTraded:").append(averageValueTraded);
		sb.append("volume:").append(tradeVolume);
		return sb.toString();
	}
	/**
	 * Formats the date in the default time zone as yyyy-MM-dd'T'HH:mm:ss; mintTime and tradeMinute
	 * are left unchanged.
	 */
	public void setDate(long milliseconds){
		Date day=new Date(milliseconds);
		this.tradeDate=DataUtil.dateFormat.format(day);
	}
}
