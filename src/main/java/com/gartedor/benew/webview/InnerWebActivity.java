package com.gartedor.benew.webview;

/**
 * 应用内浏览器：按 webview_url 打开页面（协议、外部链接等），不带标题
 */
public class InnerWebActivity extends BaseWebActivity {
}
