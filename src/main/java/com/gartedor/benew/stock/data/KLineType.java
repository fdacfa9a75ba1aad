/*
 * Time spans a candlestick chart can cover, from intraday to monthly.
 */
package com.gartedor.benew.stock.data;

public enum KLineType{
	
	Minute, //分时线
	Day, //日线
	Week, //周线
	Month, //月线
}
