package com.gartedor.benew.stockdetail.data;

/**
 * Exchange codes keep their literal spelling, so renaming a constant changes the matching name.
 */
public enum ExchageType {
    MD001,  //上海交易所
    MD002,   //深圳交易所
    SZMD001,   //上海交易所（行情接口）
    SZMD002   //深圳交易所（行情接口）
}
