/*
 * Binds each SimpleStockDTO to a list row. Name and code are shown as plain text, while price and
 * change rate are coloured through StockUtil by the sign of changeRate.
 */
package com.gartedor.benew.stockmarket.ui;

import android.content.Context;
import android.view.View;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.stockmarket.data.SimpleStockDTO;

import java.util.List;

public class StockListAdapter extends AbsListAdapter<SimpleStockDTO, StockListViewHolder> {


    private Context mContext;

    public StockListAdapter(Context context, List<SimpleStockDTO> list) {

        super(context, list);
        mContext = context;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.benew_stockmarket_item_list;
    }

    @Override
    protected StockListViewHolder buildItemViewHolder(View view) {
        return new StockListViewHolder(view);
    }

    @Override
    protected void bindDataToView(final SimpleStockDTO bean, StockListViewHolder viewHolder, int position) {

        // One colour serves both price and rate, so a row at -2.5 shows both in the falling
        // colour. Name and code keep whatever colour the layout gives them.
        int changeRateColor = StockUtil.getInstance().getTextColor(bean.changeRate);

        viewHolder.itemTwo.setTextColor(changeRateColor);
        viewHolder.itemThree.setTextColor(changeRateColor);

        viewHolder.itemTitle.setText(bean.stockName);
        viewHolder.itemDes.setText(bean.stockCode);

        viewHolder.itemTwo.setText(NumberUtil.getInstance().formatStandardDecimal(bean.tradePrice));
        // The rate uses the percent formatter with a positive sign, while the price above uses
        // plain decimal formatting.
        viewHolder.itemThree.setText(NumberUtil.getInstance().formatPercentWithPositiveLetter(bean.changeRate));

    }

}
