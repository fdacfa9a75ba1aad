package com.gartedor.benew.practise.ui;

import com.gartedor.benew.webview.BaseWebActivity;

/**
 * 相似K线列表页面（web），由个股详情页的练习按钮打开，读取 webview_url 和 webview_title
 */
public class SimilarStockListActivity extends BaseWebActivity {
}
