/*
 * Kinds of K-line period: minute, day, week and month.
 */
package com.gartedor.benew.stockdetail.data;

public enum KLineType {
    //分K、日K、周K、月K
    Minute, Day, Week, Month
}
