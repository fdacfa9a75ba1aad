/*
 * Serializable data for one stock: its daily K-line items and index values, identifiers, training
 * flags, like count and status, and a score.
 */
package com.gartedor.benew.practise.data;

import com.gartedor.stock.parser.KLineItem;

import java.io.Serializable;
import java.util.List;

/**
 * 准备模块使用的sotck数据结构
 */
public class PrepareDTO implements Serializable {
    public List<KLineItem> stockDailyInfoDTOs;

    public List<StockIndexInfoDTO> stockIndexInfoDTOs;
    public String secode;
    public String exchange;
    public String stockName;
    public String stockCode;
    public boolean hasTrained;
    public boolean isTrained;
    public int likes;
    public double score;
    public int likesStatus;
}
