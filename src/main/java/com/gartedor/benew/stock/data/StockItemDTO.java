/*
 * Serializable quote snapshot for one stock, passed to the detail screen as an Intent extra;
 * fields are public and are changed in place by callers.
 */
package com.gartedor.benew.stock.data;

import java.io.Serializable;

public class StockItemDTO implements Serializable{
	public String exchange; // 交易所代码10
	public String secode;
	public String stockCode; // 证券代码8
	public String stockName; // 证券名称40
	public String tradeDate; // 当前交易日期8
	public String tradeMinute; // 当前交易时间8
	public String stockStatus; // 证券状态8
	public float tradePrice; // 最近价P8
	public float lclose; // 昨收N12
	public float change;
	public float pchg;
	/**
	 * Boxed Long, so unlike the float price fields it can be null rather than defaulting to 0.
	 */
	public Long tradeVolume; // 成交量(股)
	public String totalValueTraded; // 成交金额
	public float topen; // 开
	public float thigh; // 高
	public float tlow; // 低

	public String limitUp;
	public String limitDown;
	public int tradeCount;  // 本周该股共被训练过X人次
	public int focusStatus;
}
