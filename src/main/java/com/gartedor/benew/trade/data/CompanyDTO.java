/*
 * One company entry, filled from the list JSON by matching field names.
 */
package com.gartedor.benew.trade.data;

public class CompanyDTO {
	public String descStr;
	public int id;
	public boolean isCreateAccount;
	public boolean isTrade;
	public String logoUrl;
	public String name;
	public String stockBrokerId;
	public String urlEncodeName;
}
