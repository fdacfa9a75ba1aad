/*
 * Binds each IndexDTO to a grid cell showing name, level, absolute change and percent change. All
 * three numbers take one colour from the sign of pchg. The level text gets an up or down arrow
 * drawable, or none when pchg is exactly zero. Both drawables are loaded once in the constructor
 * and reused for every cell.
 */
package com.gartedor.benew.stockmarket.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.stockmarket.data.IndexDTO;

import java.util.List;

public class IndexAdapter extends AbsListAdapter<IndexDTO, IndexViewHolder> {


    private Context mContext;
    private Drawable chgUpDrawable;
    private Drawable chgDownDrawable;

    public IndexAdapter(Context context, List<IndexDTO> list) {

        super(context, list);
        mContext = context;

        chgUpDrawable = context.getResources().getDrawable(R.drawable.stockmarket_index_chg_up_icon);
        chgDownDrawable = context.getResources().getDrawable(R.drawable.stockmarket_index_chg_down_icon);
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.benew_stockmarket_item_index;
    }

    @Override
    protected IndexViewHolder buildItemViewHolder(View view) {
        return new IndexViewHolder(view);
    }

    @Override
    protected void bindDataToView(final IndexDTO bean, IndexViewHolder viewHolder, int position) {

        viewHolder.indexStockName.setText(bean.name);

        int pchgColor = StockUtil.getInstance().getTextColor(bean.pchg);

        viewHolder.indexStockPrice.setTextColor(pchgColor);
        viewHolder.indexStockChange.setTextColor(pchgColor);
        viewHolder.indexStockChg.setTextColor(pchgColor);

        viewHolder.indexStockPrice.setText(NumberUtil.getInstance().formatStandardDecimal(bean.index));
        viewHolder.indexStockChange.setText(NumberUtil.getInstance().formatStandardDecimalWithPositiveLetter(bean.change));
        viewHolder.indexStockChg.setText(NumberUtil.getInstance().formatWithPositiveLetter(bean.pchg));
        // The zero test wins over isUp. For example, pchg 1.2 shows the up icon, -0.8 shows the
        // down icon, and 0.0 shows none.
        setIconImg(viewHolder.indexStockPrice, bean.pchg > 0, bean.pchg == 0);

    }

    /**
     * isHide is checked first, so isUp matters only for a non-zero change.
     */
    private void setIconImg(TextView priceTv, boolean isUp, boolean isHide) {
        if (isHide) {
            // Passing all nulls removes any icon already on the view.
            priceTv.setCompoundDrawables(null, null, null, null);
        } else {
            priceTv.setCompoundDrawablePadding(5);
            if (isUp) {
                // WithIntrinsicBounds sizes the drawable from its own dimensions, so no setBounds
                // call is needed, unlike the setCompoundDrawables call above.
                priceTv.setCompoundDrawablesWithIntrinsicBounds(chgUpDrawable, null, null, null);
            } else {
                priceTv.setCompoundDrawablesWithIntrinsicBounds(chgDownDrawable, null, null, null);
            }
        }
    }
}
