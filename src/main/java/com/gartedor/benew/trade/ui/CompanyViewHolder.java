/*
 * Holds the views of one company row. The fields are package-private so that
 * CompanyViewHolder_ViewBinding, in the same package, can assign them by id.
 */
package com.gartedor.benew.trade.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.adapter.BaseViewHolder;

public class CompanyViewHolder extends BaseViewHolder {

	@BindView(R.id.trade_company_item_layout)
	RelativeLayout companyLayout;
	@BindView(R.id.trade_company_item_img)
	ImageView companyImg;
	@BindView(R.id.trade_company_item_name)
	TextView companyName;
	@BindView(R.id.trade_company_item_des)
	TextView companyDes;
	@BindView(R.id.trade_company_item_arrow)
	ImageView arrowImg;
	@BindView(R.id.trade_company_item_open)
	TextView openTxt;
	
	CompanyViewHolder(View view) {
		super(view);
	}

}
