/*
 * Holds the price-adjustment mode and the indicator type for a chart; the constructor sets both to
 * their unknown members.
 */
package com.gartedor.stock.data;

public class KLineParams {
	public enum RehabilitationType{//复权类型
		EBeforeRehabilitation,//前复权
		ENoRehabilitation,//不复权
		EAfterRehabilitation,//后复权
		EUnknownRehabilitationType,
	}
	
	public enum ParamsType{//技术指标类型
		/**
		 * EVolume has no case in the indicator range and drawing switches, so it draws no
		 * indicator lines.
		 */
		EVolume, EMACD, EKDJ, EBOLL, EPSY, EOBV, ERSI, EWVAD, ECCI, EUnknownParamsType
	}
	
	public RehabilitationType rehabilitationType;
	public KLineParams() {
		rehabilitationType = RehabilitationType.EUnknownRehabilitationType;
		paramsType = ParamsType.EUnknownParamsType;

	}
	public ParamsType paramsType;

}
