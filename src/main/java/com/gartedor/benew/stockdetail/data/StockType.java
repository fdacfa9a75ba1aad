package com.gartedor.benew.stockdetail.data;

public enum StockType {
    //cn:沪深   hk:港股  us 美股  wh外汇  uschina:中国概念股  all:全部
    cn, hk, us, wh, uschina, all
}
