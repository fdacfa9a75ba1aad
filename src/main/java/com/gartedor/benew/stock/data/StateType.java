/*
 * Single-letter trading status codes, each value named by its code.
 */
package com.gartedor.benew.stock.data;

public enum StateType{
	
	S, //正常 
	C, //停牌
	T, //休市
	B, //集合竞价  
	E, //闭市
	P,  //盘后交易
}
