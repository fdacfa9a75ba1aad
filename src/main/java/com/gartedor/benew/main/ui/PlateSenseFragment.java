/*
 * Web view tab fragment, holding the WebView from the shared base layout, with no behaviour on tab
 * show or hide.
 */
package com.gartedor.benew.main.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;

public class PlateSenseFragment extends BaseFragment implements ITab {

	private WebView webView;
	
	@Override
	public int getReslayout() {
		return R.layout.benew_base_webview;
	}

	@Override
	public void initView(View mView) {
		// The cast relies on base_webview in that layout being a WebView.
		webView = (WebView)mView.findViewById(R.id.base_webview);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews(View mView) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onShow(BaseActivity context) {
	}

	@Override
	public void onHide(BaseActivity context) {

	}
}
