/*
 * Groups a stock's item info with minute and kline payloads of one generic type T.
 */
package com.gartedor.benew.stockdetail.data;

public class StockDetailDTO<T> {
    public StockItemDTO stockDetailInfo;  // 股票第一页信息
    public T minute;  // 分时折线图信息
    public T kline;   // kline信息
}
