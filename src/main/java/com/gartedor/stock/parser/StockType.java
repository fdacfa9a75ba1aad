/*
 * Three market constants; MinuteParser selects markets through StockArea instead.
 */
package com.gartedor.stock.parser;

/**
 * 股票的类型．
 */
public enum StockType {
    CN,
    HK,
    US
}
