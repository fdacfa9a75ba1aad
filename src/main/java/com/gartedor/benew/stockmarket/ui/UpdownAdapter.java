/*
 * Binds the four cells built by MarketWeatherDTO.getList, with the title on top and the count
 * below, coloured by isUp.
 */
package com.gartedor.benew.stockmarket.ui;

import android.content.Context;
import android.view.View;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.stockmarket.data.MarketListType;
import com.gartedor.benew.stockmarket.data.MarketWeatherDTO;

import java.util.List;

public class UpdownAdapter extends AbsListAdapter<MarketWeatherDTO.UpdownDTO, UpdownViewHolder> {

    private MarketListType listType;
    private Context mContext;

    public UpdownAdapter(Context context, List<MarketWeatherDTO.UpdownDTO> list) {

        super(context, list);
        mContext = context;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.benew_stockmarket_item_updown;
    }

    @Override
    protected UpdownViewHolder buildItemViewHolder(View view) {
        return new UpdownViewHolder(view);
    }

    @Override
    protected void bindDataToView(final MarketWeatherDTO.UpdownDTO bean, UpdownViewHolder viewHolder, int position) {

        viewHolder.topTitle.setText(bean.title);
        // value is an int count with a fixed suffix, so 12 shows as "12家".
        viewHolder.bottomTitle.setText(bean.value + "家");
        // The colour ignores the count. A fixed +1.0 or -1.0 goes to getTextColor, so every up
        // cell takes the rising colour and every down cell the falling one, even at 0.
        if (bean.isUp) {
            viewHolder.bottomTitle.setTextColor(StockUtil.getInstance().getTextColor(1.0F));
        } else {
            viewHolder.bottomTitle.setTextColor(StockUtil.getInstance().getTextColor(-1.0F));
        }

    }


}
