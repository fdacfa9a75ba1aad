/*
 * Holds one broker's id, name, trade page URL and logo URL in public, mutable fields.
 */
package com.brirovo.trade.entity;

/**
 * 券商地址信息 (服务 800004 的一行), 字段名与接口返回的键相同
 */
public class SecuUrlEntity {

    public int COMPANY_ID;          // 证券公司ID
    public String COMPANY_NAME;     // 证券公司名称
    public String TRADE_URL;        // 交易H5地址
    public String LOGO_URL;         // 券商图标
}
