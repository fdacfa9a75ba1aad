/*
 * Exchange and board identifiers: two markets, then two Shenzhen boards.
 */
package com.gartedor.benew.stock.data;

public enum ExchageType{
	
	MD001, //上海市场 
	MD002, //深圳市场  
	SZMD001, //深圳主板
	SZMD002, //中小板
}
