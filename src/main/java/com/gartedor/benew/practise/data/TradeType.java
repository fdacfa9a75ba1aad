/*
 * Mutable int constants; PractiseDB stores the value in the tradetype column.
 */
package com.gartedor.benew.practise.data;

public class TradeType {
	public static int NONE=0;
	public static int BUY=1;
	public static int SELL=2;
}
