/*
 * Binds a row view's annotated holder fields through ButterKnife at construction.
 */
package com.gartedor.benew.base.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {
	public BaseViewHolder(View view) {
		ButterKnife.bind(this, view);
	}
}
