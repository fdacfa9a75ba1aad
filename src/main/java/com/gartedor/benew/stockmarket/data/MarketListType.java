/*
 * Names two distribution list kinds: up/down counts and the BENEW list.
 */
package com.gartedor.benew.stockmarket.data;

/**
 * 大盘总体分布列表的类型
 */
public enum MarketListType {
    UPDOWN, BENEW

}
