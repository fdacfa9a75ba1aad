package com.gartedor.benew.practise.data;

public class StockIndexInfoDTO {
	public float tclose;
	public float lclose;
	public float stockIndex;
}
