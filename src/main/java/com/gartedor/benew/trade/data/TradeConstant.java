/*
 * Shared endpoints, keys, codes and channel values for the trade screens. The list activities
 * append COMPANY_LIST_OPEN_URL or COMPANY_LIST_TRADE_URL to HTTP_TRADE_COMPANY_LIST to choose the
 * list they request.
 */
package com.gartedor.benew.trade.data;

public class TradeConstant {
	public static final String HTTP_TRADE_COMPANY_LIST = "https://m.app.example/app-server/api/v1/stock/broker/list/";
	public static final String TRADE_ACTION_TYPE = "trade_company_list_type";
	public static final String HTTP_TRADEINFO_SEND = "https://m.app.example/app-server/api/v1/user/bindBroker";

	public static final int TRADE_MARKET_SZ = 0;
	public static final int TRADE_MARKET_SH = 1;

	public static final int TRADE_TYPE_BUY = 1;
	public static final int TRADE_TYPE_SELL = 2;

	/**
	 * CompanyAdapter compares its type against ACTION_TYPE_OPEN to show the open label instead of
	 * the arrow.
	 */
	public static final int ACTION_TYPE_OPEN = 0;
	public static final int ACTION_TYPE_TRADE = 1;

	public static final String COMPANY_LIST_OPEN_URL = "account";
	public static final String COMPANY_LIST_TRADE_URL = "trade";
	public static final String COMPANY_NAME_DONGGUAN = "%E4%B8%9C%E8%8E%9E%E8%AF%81%E5%88%B8";
	public static final int COMPANY_ID_DONGGUAN = 16700;

	public static final String TRADE_SDK_CHANNEL = "77";
	/**
	 * Derived from TRADE_SDK_CHANNEL, so changing that one value changes both.
	 */
	public static final String TRADE_SDK_RECORD_CHANNEL = "app-" + TRADE_SDK_CHANNEL;

	public static final String TRADE_SDK_URL_BASE = "http://www.welansh.com:9922/";
	//开户
	public static final String URL_H5_OPEN = TRADE_SDK_URL_BASE + "openAcct/app/index.html#/openAcct?";
	//开户进度
	public static final String URL_H5_OPEN_PROGRESS = TRADE_SDK_URL_BASE + "openAcct/app/index.html#/openAcct?";
}
