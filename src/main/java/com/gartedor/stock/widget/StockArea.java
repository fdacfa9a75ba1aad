package com.gartedor.stock.widget;

/**
 * 个股区域
 *
 */
public enum StockArea {
	/**
	 * Overlays reporting AREA_CN trigger the long-press click tracking in StockView.
	 */
	AREA_CN, // 中国大陆
	AREA_HK, // 香港
	AREA_US, // 美国
	AREA_WH, // 内盘期货
	AREA_FUND, //基金
	AREA_WORLD, //全球指数
	AREA_USCHINA, // 美国中概股
	AREA_FUNDMONEY, // 资金流向
}
