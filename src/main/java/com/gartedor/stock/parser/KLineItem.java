/*
 * Holds one candlestick bar: prices, volume, indicator values and a trade date. The date string is
 * parsed lazily into cached year, month and day fields. Those fields back the week and year
 * lookups and the "_yyyy_MM_dd" key that the parser uses to look up adjustment factors.
 */
package com.gartedor.stock.parser;

import java.io.Serializable;
import java.util.Calendar;

public class KLineItem implements Serializable {
	public float close_yesterday = 0;
	public boolean isFall = true;

	/**
	 * The value -1 means not parsed yet; cacluateDate treats any year of 1900 or more as already
	 * cached.
	 */
	private short year = -1;
	private short month = -1;
	private short day = -1;
	public float topen = 0;
	public float tclose = 0;
	public float thigh = 0;
	public float tlow = 0;
	public float vol = 0;
	public float turnrate = 0;
	public float change = 0;
	public float pchg = 0;
	public String tradeDate = null;
	public String strVolume = null;
	public String exchange;

	// MA
	public float ma5 = 0;
	public float ma10 = 0;
	public float ma20 = 0;
	public float[] ma;

	// macd
	public float macdDif = 0;
	public float macdDea = 0;
	public float macd = 0;

	// kdj
	public float kdjK = 0;
	public float kdjD = 0;
	public float kdjJ = 0;

	@Override
	public KLineItem clone() {
		KLineItem child = new KLineItem();
		child.tradeDate = this.tradeDate;
		child.topen = this.topen;
		child.thigh = this.thigh;
		child.tlow = this.tlow;
		child.tclose = this.tclose;
		child.vol = this.vol;
		child.close_yesterday = this.close_yesterday;
		child.year = this.year;
		child.month = this.month;
		child.day = this.day;
		return child;
	}

	/**
	 * Reuses the caller's Calendar, so its locale decides week numbering; month - 1 converts to
	 * Calendar's zero-based months, and -1 is returned when the date can't be read.
	 */
	public int getWeek(Calendar calender) {
		int week = -1;
		if (cacluateDate()) {
			calender.set(year, month - 1, day);
			week = calender.get(Calendar.WEEK_OF_YEAR);
		}
		return week;
	}

	/**
	 * Parses year, month and day from tradeDate once and caches them; year >= 1900 means they are
	 * already set. False when tradeDate is neither yyyy-MM-dd... nor yyyyMMdd.
	 */
	private Boolean cacluateDate() {
		Boolean b;
		if (year >= 1900) {
			b = true;
		} else {
			// tradeDate starts with yyyy-MM-dd
			if (tradeDate != null && tradeDate.length() >= 10) {
				StringBuffer sb = new StringBuffer(tradeDate);
				// The substring offsets skip the dashes, so "2024-03-05" gives 2024, 3 and 5; a
				// non-digit in those positions throws NumberFormatException.
				year = Short.parseShort(sb.substring(0, 4));
				month = Short.parseShort(sb.substring(5, 7));
				day = Short.parseShort(sb.substring(8, 10));
				b = true;
			} else if (tradeDate != null && tradeDate.length() == 8) { // yyyyMMdd
				year = Short.parseShort(tradeDate.substring(0, 4));
				month = Short.parseShort(tradeDate.substring(4, 6));
				day = Short.parseShort(tradeDate.substring(6, 8));
				b = true;
			} else {
				b = false;
			}
		}
		return b;
	}

	public int getMonth() {
		return cacluateDate() ? month : -1;
	}

	public int getYear() {
		return cacluateDate() ? year : -1;
	}

	/**
	 * Produces keys such as _2024_03_05, zero-padded to match the parser's "_yyyy_MM_dd" factor
	 * keys; returns null when the date can't be read.
	 */
	public String getRehabilitationDate() {
		String ret = null;
		if (cacluateDate()) {
			StringBuilder sb = new StringBuilder(11);
			sb.append('_');
			sb.append(year);
			sb.append('_');
			if (month < 10) {
				sb.append('0');
			}
			sb.append(month);
			sb.append('_');
			if (day < 10) {
				sb.append('0');
			}
			sb.append(day);
			ret = sb.toString();
		}
		return ret;
	}
	/**
	 * Uses the default time zone and sets the cache directly, so later lookups skip parsing;
	 * tradeDate is rewritten as zero-padded yyyy-MM-dd.
	 */
	public void setDate(long milliseconds){
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		year=(short) calendar.get(Calendar.YEAR);
		month=(short) (calendar.get(Calendar.MONTH)+1);
		day=(short) calendar.get(Calendar.DAY_OF_MONTH);
		StringBuilder sb=new StringBuilder(11);
		sb.append(year);
		sb.append('-');
		if (month<10) {
			sb.append('0');
		}
		sb.append(month);
		sb.append('-');
		if (day<10) {
			sb.append('0');
		}
		sb.append(day);
		tradeDate=sb.toString();
	}
}
