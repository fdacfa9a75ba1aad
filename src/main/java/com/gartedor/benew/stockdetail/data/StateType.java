/*
 * Single-letter market states, matching the status letters used by the market DTOs.
 */
package com.gartedor.benew.stockdetail.data;

public enum StateType {
    //S:开盘前；C:集合竞价 ;T:交易中；B:午间休市；E:收盘；P:停牌；
    S, C, T, B, E, P
}
