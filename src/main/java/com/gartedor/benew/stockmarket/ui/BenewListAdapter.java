/*
 * Binds each BenewListDTO to one grid cell: type name, average change, name, price and change.
 * Each colour comes from StockUtil using the sign of the value it belongs to. A row whose status
 * is "P" takes the zero-change colour, and its change text is replaced by a fixed label. While
 * benewUtil reports the first-market flag, the cell at position 0 or 1 that binds first gets an
 * extra drawable and clears that flag.
 */
package com.gartedor.benew.stockmarket.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.stockmarket.data.BenewListDTO;
import com.gartedor.benew.stockmarket.data.MarketListType;

import java.util.List;

public class BenewListAdapter extends AbsListAdapter<BenewListDTO, BenewListViewHolder> {

    private MarketListType listType;
    private Context mContext;

    public BenewListAdapter(Context context, List<BenewListDTO> list) {

        super(context, list);
        mContext = context;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.benew_stockmarket_item_benewlist;
    }

    @Override
    protected BenewListViewHolder buildItemViewHolder(View view) {
        return new BenewListViewHolder(view);
    }

    @Override
    protected void bindDataToView(final BenewListDTO bean, BenewListViewHolder viewHolder, int position) {

        // Price and percent change share this colour, derived from the sign of pchg.
        int benewColor = StockUtil.getInstance().getTextColor(bean.pchg);

        // status must be non-null for every row, or equals throws NullPointerException. For "P"
        // the colour is recomputed as if the change were 0.0, overriding the pchg colour above.
        if (bean.status.equals("P")) {//停牌没颜色
            benewColor = StockUtil.getInstance().getTextColor(0.0F);
        }

        // 涨跌幅和现价同一种颜色
        viewHolder.itemBottomLeft.setTextColor(benewColor);
        viewHolder.itemBottomRight.setTextColor(benewColor);

        // The average change is coloured by its own sign, so it can differ from the price colour;
        // for example, pchg 1.5 with avgPchg -0.3 gives two different colours.
        int avgPchgColor = StockUtil.getInstance().getTextColor(bean.avgPchg);
        viewHolder.itemTwo.setTextColor(avgPchgColor);

        viewHolder.itemOne.setText(bean.typeName);
        viewHolder.itemTwo.setText(NumberUtil.getInstance().formatWithPositiveLetter(bean.avgPchg));
        viewHolder.itemThree.setText(bean.name);

        viewHolder.itemBottomLeft.setText((NumberUtil.getInstance().formatStandardDecimal(bean.tradePrice)));

        // This is the same status test as above: a suspended row still shows its price but shows a
        // fixed label instead of the percent.
        if (bean.status.equals("P")) {//停牌
            viewHolder.itemBottomRight.setText("停牌");
        } else {
            viewHolder.itemBottomRight.setText(NumberUtil.getInstance().formatPercentWithPositiveLetter(bean.pchg));
        }

        // The flag is read and cleared through benewUtil with this Context. The first cell at
        // position 0 or 1 that binds while the flag is set calls setFirstMarketFalse, so any later
        // bind skips this block.
        if (benewUtil.getInstance().isFirstMarket(mContext)) {
            if (position == 0 || position == 1) {
                // The padding is in pixels and separates the text from the right-hand drawable.
                viewHolder.itemOne.setCompoundDrawablePadding(5);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.stockmarket_item_new);
                viewHolder.itemOne.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                benewUtil.getInstance().setFirstMarketFalse(mContext);
            }
        }

    }

}
