/*
 * Title bar that adds a refresh button and a progress spinner to the base bar. Each constructor
 * inflates the refresh layout into this view before calling the base init, which needs those ids
 * to exist, and then looks up the two refresh views. showLoading swaps the button for the spinner,
 * and hideLoading swaps them back.
 */
package com.brirovo.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.brirovo.trade.R;

/**
 * 带有刷新功能的标题栏
 */
public class RefreshTitleBar extends BaseTitleBar {

    private ImageButton refreshButton;
    ProgressBar progressBar;

    public RefreshTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public RefreshTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        setBackgroundResource(R.color.brirovo_demo_titlebar_background);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this bar, where the
        // findViewById calls in init can find them.
        inflater.inflate(R.layout.kwlopen_title_bar_refresh, this, true);
        init(context, attrs);
        refreshButton = (ImageButton) findViewById(R.id.title_refresh);
        progressBar = (ProgressBar) findViewById(R.id.pb_title_refresh);
    }

    public void setRefreshVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            // As with the back button, hiding means INVISIBLE, so the layout does not change.
            visibility = View.INVISIBLE;
        }
        refreshButton.setVisibility(visibility);
    }

    public void setRefreshLis(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void showLoading() {
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Makes the button VISIBLE again even if setRefreshVisibility had hidden it.
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
