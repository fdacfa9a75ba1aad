package com.gartedor.benew.stockdetail.data;

/**
 * status uses the same letters as StateType.
 */
public class MarketInfoDTO {
    public String type;   //股票类型：股票、指数、恒生指数;
    public String status;   //股市状态 ：S开盘前；C集合竞价；T交易中；B午间休市；E收盘；P停牌';
    public String tradeDate;   //交易时间，格式yyyy.MM.dd；
    public String tradeMinute;   //交易时间，格式H:mm；
    public long time;   //交易日期时间
    public int refresh;  //是否刷新数据 0不刷新 1刷新
}
