/*
 * Holds market-wide counts of rising, falling, unchanged and limit-move stocks plus a temperature,
 * and turns four of those counts into labelled cells for UpdownAdapter.
 */
package com.gartedor.benew.stockmarket.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情Weather数据
 */
public class MarketWeatherDTO {
    public int up;
    
    public int down;
    
    public int unchanged;
    
    public int up_five;
    
    public int down_five;
    
    public int limit_up;
    
    public int limit_down;
    
    public int temperature;

    /**
     * Builds a new four-entry list each call, in fixed order: limit_up, up_five, limit_down,
     * down_five. isUp is true for the first two, so UpdownAdapter colours them as rises. up, down,
     * unchanged and temperature are left out.
     */
    public List<UpdownDTO> getList() {
        List<UpdownDTO> list = new ArrayList<>();
        UpdownDTO upDTO = new UpdownDTO();
        upDTO.title = "涨停";
        upDTO.value = limit_up;
        upDTO.isUp = true;
        list.add(upDTO);

        upDTO = new UpdownDTO();
        upDTO.title = "≥+5%";
        upDTO.value = up_five;
        upDTO.isUp = true;
        list.add(upDTO);

        upDTO = new UpdownDTO();
        upDTO.title = "跌停";
        upDTO.value = limit_down;
        upDTO.isUp = false;
        list.add(upDTO);

        upDTO = new UpdownDTO();
        upDTO.title = "≤-5%";
        upDTO.value = down_five;
        upDTO.isUp = false;
        list.add(upDTO);
        return list;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing MarketWeatherDTO; getList
     * supplies it.
     */
    public class UpdownDTO {
        public String title;
        public int value;
        public boolean isUp;

    }
}
