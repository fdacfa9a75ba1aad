/*
 * Splits the screen width into a three-part bar of rising, flat and falling counts. init inflates
 * a fixed layout into this FrameLayout and caches its three TextViews, so refreshTemprature can
 * run any time after construction. Any part whose share is at most 9% gets a fixed 9% of the width
 * and the other parts shrink to make room. setPosition then chains the views left to right and
 * picks their labels.
 */
package com.gartedor.benew.stockmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedor.benew.R;

public class TempratureLayout extends FrameLayout {
	private static final int ZERO = 0;
	/**
	 * Share at or below which a part is widened to 9% of the screen; setPosition uses it again as
	 * the cut-off for showing a number.
	 */
	private static final float ZERO_RATE = 0.09f;
	private View mContentView = null;
	private TextView upTV = null;
	private TextView zeroTV = null;
	private TextView downTV = null;

	public TempratureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TempratureLayout(Context context) {
		this(context, null);
	}

	public TempratureLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(){
		setDrawingCacheEnabled(false);
		setClipChildren(false);
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.benew_stockmarket_temprature, null);
		addView(mContentView);
		upTV = (TextView) mContentView.findViewById(R.id.stockmarket_temprature_up);
		zeroTV = (TextView) mContentView.findViewById(R.id.stockmarket_temprature_zero);
		downTV = (TextView) mContentView.findViewById(R.id.stockmarket_temprature_down);
	}

	public void refreshTemprature(int up, int down, int zero){

		int upWidth = 0;
		int zeroWidth = 0;
		int downWidth = 0;
		// Width in thousandths of a pixel, so float shares keep three extra digits until the final
		// divide by 1000; 1000 px becomes 1,000,000.
		int width = getResources().getDisplayMetrics().widthPixels * 1000;

		// Scaled width per counted item; 1,000,000 over 100 items gives 10,000.
		float per = (float) width / (up + down + zero);

		if(zero <= ZERO_RATE * (up + down + zero)){//平盘小于9%
			// Both small parts take a fixed 9% and falling takes the rest, so the three add up to
			// the screen width: 90, 90 and 820 at 1000 px.
			if(up <= ZERO_RATE * (up + down + zero)){//零和涨都小于9%
				zeroWidth = (int)(ZERO_RATE * width / 1000.0f);
				upWidth = (int)(ZERO_RATE * width / 1000.0f);
				downWidth = (width / 1000) - upWidth - zeroWidth;
			} else if(down <= ZERO_RATE * (up + down + zero)){//零和跌都小于9%
				zeroWidth = (int)(ZERO_RATE * width) / 1000;
				downWidth = (int)(ZERO_RATE * width) / 1000;
				upWidth = (width / 1000) - zeroWidth - downWidth;
			} else {//只有零小于9%
				// Only flat is small: it is lifted to 9%, and the extra it needs, in item units,
				// is taken from rising and falling in proportion to their counts. At 1000 px with
				// 50 up, 45 down and 5 flat, the extra is 90,000 - 50,000 = 40,000, or 4 items. Up
				// becomes (50 - 2.105) x 10,000, which is 478 px; down becomes 431 px and flat 90
				// px.
				float extraWidth = ZERO_RATE * width - zero * per;
				float zeroExtraWidth = extraWidth / per;
				float upWidthF = (up - (float) up / (up + down) * zeroExtraWidth) * per;
				float downWidthF = (down - (float) down / (up + down) * zeroExtraWidth) * per;
				// Truncation before the divide can leave the sum a pixel short, 999 in that
				// example.
				upWidth = (int)upWidthF / 1000;
				zeroWidth = (int)(ZERO_RATE * width / 1000.0f);
				downWidth = (int)downWidthF / 1000;
			}
		} else {//平盘大于于9%
			if(up <= ZERO_RATE * (up + down + zero)){//涨小于9%
				if(zero <= ZERO_RATE * (up + down + zero)){
					upWidth = (int)(ZERO_RATE * width) / 1000;
					zeroWidth = (int)(ZERO_RATE * width) / 1000;
					downWidth = (width / 1000) - zeroWidth - upWidth;
				} else if(down <= ZERO_RATE * (up + down + zero)){
					upWidth = (int)(ZERO_RATE * width) / 1000;
					downWidth = (int)(ZERO_RATE * width) / 1000;
					zeroWidth = (width / 1000) - upWidth - downWidth;
				} else {
					// Rising is small: it gets 9% and flat and falling give up the difference in
					// proportion to their counts.
					float extraWidth = ZERO_RATE * width - up * per;
					float upExtraWidth = extraWidth / per;
					float zeroWidthF = (zero - (float) zero / (zero + down) * upExtraWidth) * per;
					float downWidthF = (down - (float) down / (zero + down) * upExtraWidth) * per;
					upWidth = (int)(ZERO_RATE * width) / 1000;
					zeroWidth = (int)zeroWidthF / 1000;
					downWidth = (int)downWidthF / 1000;
				}
			} else if(down <= ZERO_RATE * (up + down + zero)){//只有跌小于9%
				if(zero <= ZERO_RATE * (up + down + zero)){
					downWidth = (int)(ZERO_RATE * width) / 1000;
					zeroWidth = (int)(ZERO_RATE * width) / 1000;
					upWidth = (width / 1000) - zeroWidth - downWidth;
				} else if(up <= ZERO_RATE * (up + down + zero)){
					upWidth = (int)(ZERO_RATE * width) / 1000;
					downWidth = (int)(ZERO_RATE * width) / 1000;
					zeroWidth = (width / 1000) - upWidth - downWidth;
				} else {
					float extraWidth = ZERO_RATE * width - down * per;
					float upExtraWidth = extraWidth / per;
					float zeroWidthF = (zero - (float) zero / (zero + up) * upExtraWidth) * per;
					float upWidthF = (up - (float) up / (zero + up) * upExtraWidth) * per;
					upWidth = (int)upWidthF / 1000;
					zeroWidth = (int)zeroWidthF / 1000;
					downWidth = (int)(ZERO_RATE * width) / 1000;
				}
			} else {//都大于9%
				// No part is small, so each width is its plain proportional share.
				upWidth = (int)(up * per / 1000.0f);
				zeroWidth = (int)(zero * per / 1000.0f);
				downWidth = (int)(down * per / 1000.0f);
			}
		}
		// The last argument is each part's unadjusted width. upTV's id anchors zeroTV, and
		// zeroTV's id anchors downTV.
		setPosition(upTV, upWidth, up, ZERO, 0, up * per);
		setPosition(zeroTV, zeroWidth, zero, upTV.getId(), 1, zero * per);
		setPosition(downTV, downWidth, down, zeroTV.getId(), 2, down * per);
	}

	private void setPosition(TextView tv, int width, int count, int rel, boolean isUp){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width = width;
		if(rel != ZERO){
			params.addRule(RelativeLayout.RIGHT_OF, rel);
		}
		tv.setLayoutParams(params);

		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		if(count != ZERO){
			if(isUp){
				tv.setText(String.valueOf(count) + "↑");
			} else {
				tv.setText(String.valueOf(count) + "↓");
			}
		} else {
			tv.setText("-");
		}
	}

	/**
	 * A rel of 0 leaves the view unanchored. A type of 0, 1 or 2 picks the rising, flat or falling
	 * symbol, and a zero count shows just a dash.
	 */
	private void setPosition(TextView tv, int width, int count, int rel, int type, float per){
		int totalWidth = getResources().getDisplayMetrics().widthPixels * 1000;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width = width;
		if(rel != ZERO){
			params.addRule(RelativeLayout.RIGHT_OF, rel);
		}
		tv.setLayoutParams(params);

		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		if(count != ZERO){
			if(type == 0){
				// Counts strictly between 280 and 480 always show only the symbol.
				if(count > 280 && count < 480){
					tv.setText("↑");
				} else {
					// If the unadjusted width is at most 9% of the screen, only the symbol is
					// shown; at 1000 px, 50,000 against 90,000 drops the number.
					if (per <= totalWidth * ZERO_RATE) {
						tv.setText("↑");
					} else {
						tv.setText(String.valueOf(count) + "↑");
					}
				}
			} else if(type == 1){
				if(count > 280 && count < 480){
					tv.setText("-");
				} else {
					if (per <= totalWidth * ZERO_RATE) {
						tv.setText("-");
					} else {
						tv.setText(String.valueOf(count) + "-");
					}
				}
			} else if(type == 2){
				if(count > 280 && count < 480){
					tv.setText("↓");
				} else {
					if (per <= totalWidth * ZERO_RATE) {
						tv.setText("↓");
					} else {
						tv.setText(String.valueOf(count) + "↓");
					}
				}
			}
		} else {
			tv.setText("-");
		}
	}
}
