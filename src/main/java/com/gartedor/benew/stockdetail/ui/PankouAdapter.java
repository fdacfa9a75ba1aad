/*
 * Binds order-book rows to list items, expecting the order StockItemDTO.getPankouList produces:
 * five sell rows first, then buy rows. Each row's label is derived from its position, a divider
 * marks the last sell row, and the price is coloured against the previous close held in lclose.
 * While isInit is true, only the label and divider are refreshed and price and volume text are
 * left unchanged. notifyDataSetChanged(float) replaces the stored close before redrawing, so
 * colours follow the new value.
 */
package com.gartedor.benew.stockdetail.ui;

import android.content.Context;
import android.view.View;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.stockdetail.data.PankouDTO;

import java.util.List;

public class PankouAdapter extends AbsListAdapter<PankouDTO, PankouHolder> {

    /**
     * Previous close that each row price is compared with to pick its colour.
     */
    private float lclose;
    /**
     * When true, bindDataToView skips price and volume; it starts false.
     */
    private boolean isInit;
    private Context mContext;

    public PankouAdapter(Context context, List<PankouDTO> data, float lclose) {
        super(context,data);
        this.mContext = context;
        this.lclose = lclose;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void notifyDataSetChanged(float lclose) {
        this.lclose = lclose;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.benew_stockdetail_pankou_item;
    }
    @Override
    protected PankouHolder buildItemViewHolder(View convertView) {
        return new PankouHolder(convertView);
    }

    @Override
    protected void bindDataToView(PankouDTO data, PankouHolder viewHolder, int position) {
        if(null == data){
            return;
        }

            if(data.state == PankouDTO.PANKOU_SELL){
                // Position 0 gives 卖5 and position 4 gives 卖1 (5 - 4 = 1), matching the reversed
                // sell order of the list.
                viewHolder.pankouState.setText(getSellText((5 - position)));
            } else if(data.state == PankouDTO.PANKOU_BUY){
                // Position 5 gives 买1 (5 - 5 + 1) and position 9 gives 买5.
                viewHolder.pankouState.setText(getBuyText((position - 5 + 1)));
            }
            // The divider shows only under the last sell row; every other row hides it, which also
            // resets a recycled view.
            if(position == 4 && data.state == PankouDTO.PANKOU_SELL){
                viewHolder.pankouDivider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.pankouDivider.setVisibility(View.GONE);

            }
            if (!isInit) {
                // Exact float equality with the close picks the neutral colour; any other
                // difference goes to StockUtil, which picks a colour from that difference.
                if (data.price == lclose) {
                    viewHolder.pankouPrice.setTextColor(mContext.getResources().getColor(R.color.color_595959));
                } else {
                    viewHolder.pankouPrice.setTextColor(StockUtil.getInstance().getTextColor(data.price - lclose));
                }
                viewHolder.pankouPrice.setText(NumberUtil.getInstance().formatStandardDecimal(data.price));
                // Volume is divided by 100 with integer division before display, so 12345 becomes
                // 123.
                viewHolder.pankouVolume.setText(NumberUtil.getInstance().getDisplayVolume(data.volume / 100));
            }

    }

    private String getSellText( int grade) {
        return "卖" + grade;
    }

    private String getBuyText( int grade) {
        return "买" + grade;
    }
}
