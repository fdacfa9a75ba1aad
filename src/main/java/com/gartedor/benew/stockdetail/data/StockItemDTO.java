package com.gartedor.benew.stockdetail.data;

import com.gartedor.benew.base.util.StockUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockItemDTO implements Serializable{
    /**
     * code, tradeMinute, tradeDate and stockStatus start as "" rather than null.
     */
    public String code = "";
    public String name;
    public String secode;
    public float price;
    public float change;
    public float pchg; //涨幅 pchg
	public float thigh;
	public float tlow;
	public float topen;
	public float lclose;
	public float volume;
	public float totalValueTraded;

    public int tradeCount;   //今日成交汇总信息（1 总手、2 金额、3 净额、4 振辐、5 换手）
    public float turnrate;  //换手率 = 成交股数/流通股数×100%
    public float circulationMarketValue;   //流通市值
    public float totalMarketValue;   //总市值
    public float stockAmplitude;  //振幅  (最高价-最低价)/昨收
    public String exchange;    //股票交易所编号
    public boolean isIndex;   //股票是否为指数
    public PanKouList panKou;   //买卖盘口
    public int focusStatus;  //是否关注 1关注；0未关注
    public String tradeMinute = "";   //交易时间，格式H:mm；
    public String tradeDate = "";   //交易日期，格式yyyy.MM.dd；
    public int forecast;      //业绩预告：0：无, 1：有'
    public String stockStatus = "";    //当天股票状态：S开盘前；C集合竞价；T交易中；B午间休市；E收盘；P停牌；S 开市

    //List<PankouDTO> 此对象表示盘口列表, 前五位为卖盘, 后五位为买盘
    public List<PankouDTO> getPankouList() {
        // Null buy prices give null, not an empty list.
        if (panKou.buyPrice5 == null) {
            return null;
        }
        List<PankouDTO> pankouData = new ArrayList<>();
        // The list length is twice the number of buy levels. Five levels give ten entries.
        for (int i = 0; i < panKou.buyPrice5.length * 2; i++) {
            PankouDTO pankouDTO = new PankouDTO();
            // Entries 0–4 are sell levels from 卖5 down to 卖1 (the arrays hold 卖1 first), and
            // entries 5 onward map to buy index i-5.
            if (i < 5) {
                pankouDTO.price = panKou.sellPrice5[4 - i];
                pankouDTO.volume = panKou.sellVolume5[4 - i];
                pankouDTO.state = PankouDTO.PANKOU_SELL;
                pankouData.add(pankouDTO);
            } else {
                pankouDTO.price = panKou.buyPrice5[i - 5];
                pankouDTO.volume = panKou.buyVolume5[i - 5];
                pankouDTO.state = PankouDTO.PANKOU_BUY;
                pankouData.add(pankouDTO);
            }
        }
        return pankouData;
    }

    /**
     * Uses only the code argument and never reads this object's fields.
     */
    public boolean getIsIndex(String code) {
        return StockUtil.getInstance().isIndex(code);
    }
}
