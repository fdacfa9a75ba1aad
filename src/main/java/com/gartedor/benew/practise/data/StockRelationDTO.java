/*
 * Pairs a stock with a similar stock. The inner item class is non-static, so each item serializes
 * together with its enclosing object.
 */
package com.gartedor.benew.practise.data;

import java.io.Serializable;

public class StockRelationDTO implements Serializable{
	public StockRelationItem stock=new StockRelationItem();
	public StockRelationItem similarStock=new StockRelationItem();
	public class StockRelationItem implements Serializable{
		public String name;
		public String code;
		public String secode;
		public String exchange;
		public String stockStartDate;
	}
}
