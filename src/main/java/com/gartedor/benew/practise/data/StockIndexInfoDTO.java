/*
 * Serializable holder for one index value with two close prices.
 */
package com.gartedor.benew.practise.data;

import java.io.Serializable;

public class StockIndexInfoDTO implements Serializable {
	public float tclose;
	public float lclose;
	public float stockIndex;
}
