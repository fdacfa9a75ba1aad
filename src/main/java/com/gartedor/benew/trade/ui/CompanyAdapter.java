/*
 * Fills each company-list row from a CompanyDTO. Rows are inflated from benew_trade_company_item
 * and held by a CompanyViewHolder. The type given at construction decides, for the adapter's whole
 * life, whether rows show the open label or the arrow.
 */
package com.gartedor.benew.trade.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.AbsListAdapter;
import com.gartedor.benew.trade.data.CompanyDTO;
import com.gartedor.benew.trade.data.TradeConstant;

import java.util.List;

public class CompanyAdapter extends AbsListAdapter<CompanyDTO, CompanyViewHolder> {

	private Context mContext;
	private int type;
	public CompanyAdapter(Context context, List<CompanyDTO> list,int type) {
		super(context, list);
		mContext = context;
		this.type=type;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.benew_trade_company_item;
	}

	@Override
	protected CompanyViewHolder buildItemViewHolder(View convertView) {
		return new CompanyViewHolder(convertView);
	}

	@Override
	protected void bindDataToView(CompanyDTO data, CompanyViewHolder viewHolder, int position) {
		// Visibility is set both ways on every bind, so a row view bound before always gets this
		// adapter's state.
		if (type == TradeConstant.ACTION_TYPE_OPEN) {
			viewHolder.arrowImg.setVisibility(View.GONE);
			viewHolder.openTxt.setVisibility(View.VISIBLE);
		} else {
			viewHolder.arrowImg.setVisibility(View.VISIBLE);
			viewHolder.openTxt.setVisibility(View.GONE);
		}
		viewHolder.companyName.setText(data.name);
		viewHolder.companyDes.setText(data.descStr);
		// A null or empty logoUrl skips the image load and leaves companyImg as it was.
		if (!TextUtils.isEmpty(data.logoUrl)) {
			ImageLoader.getInstance().displayImage(data.logoUrl, viewHolder.companyImg);
		}
	}
}
