package com.gartedor.benew.stockmarket.data;

/**
 * 新股申购 data
 */
public class IPODTO {
    public int ipoCount;//当天申购数量
    public String day;
    public String date;
    public int listCount;//当天上市数量
    /**
     * Raw code; read it through IPOType.parse, where unknown codes become NO_IPO.
     */
    public int type;//市场类型：1-申购中 2-无IPO 3-倒计时
    public long onlsubbegdate;//申购开始时间
    public long t;
}
