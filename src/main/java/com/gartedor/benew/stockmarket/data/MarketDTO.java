/*
 * Groups one market snapshot: weather counts, index list, rising and falling stock lists, and
 * BENEW list.
 */
package com.gartedor.benew.stockmarket.data;

import java.util.List;

/**
 * 行情Market数据
 */
public class MarketDTO {

    public MarketWeatherDTO weather;
    
    public List<IndexDTO> quotation;
    
    public List<SimpleStockDTO> up_list;
    
    public List<SimpleStockDTO> down_list;
    
    public List<BenewListDTO> topList;
}
