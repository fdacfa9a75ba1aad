/*
 * Holds a global log level and an on/off switch as static fields, plus a per-instance tag that
 * starts as "CommonLog".
 */
package com.brirovo.trade.util;

public class LogConfig {
	
	public static int level = 2;
	
	public static boolean enabled = true;
	
	private String tag = "CommonLog"; 

    public void setTag(String tag) {
		this.tag = tag;
	}    
}
