/*
 * Plain holder of public string fields and a list of KLineItem values, with no behavior of its
 * own.
 */
package com.gartedor.benew.guest.data;

import com.gartedor.stock.parser.KLineItem;

import java.util.List;

public class GuestPrepareDTO {
    public String code;
    public String desc;
    public String pchg;

    public String yieldRate;
    public String price;
    public String name;
    public String secode;

    public List<KLineItem> stockResultDayBeforeList;
}
