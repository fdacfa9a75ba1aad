/*
 * Holds one bar's value for every supported indicator and reads them out by indicator type.
 * getBundle writes this bar's extremes into a shared limit, getTech feeds the line slots used by
 * the drawing code, and getTechInfo builds the matching labelled text for display. The slot
 * numbers used by getTech and getTechInfo match those enabled for each type when drawing.
 */
package com.gartedor.stock.data;

import com.gartedor.stock.data.KLineParams.ParamsType;
import com.gartedor.stock.data.KLineTechParams.ParamsLimit;
import com.gartedor.stock.widget.KLine;

public class KLineTech {
	public float dif = 0;
	public float dea = 0;
	public float macd = 0;
	public float k = 0;
	public float d = 0;
	public float j = 0;
	public float boll = 0;
	public float upper = 0;
	public float lower = 0;
	public float psy = 0;
	public float psyma = 0;
	public float obv = 0;
	public float obvma = 0;
	public float rsi1 = 0;
	public float rsi2 = 0;
	public float rsi3 = 0;
	public float wvad = 0;
	public float wvadma = 0;
	public float cci = 0;

	/**
	 * Overwrites limit with this bar's own range; it does not merge with earlier bars, and types
	 * not listed leave the limit as it was.
	 */
	public void getBundle(ParamsType paramsType, ParamsLimit limit) {
		switch(paramsType) {
		case EMACD:
			// Orders dif and dea, then stretches to include macd; for dif 0.5, dea 0.8 and macd
			// -0.2 this gives max 0.8 and min -0.2.
			limit._max = dif;
			limit._min = dea;
			if(limit._max < limit._min) {
				limit._max = dea;
				limit._min = dif;
			}
			if(limit._min > macd) {
				limit._min = macd;
			}
			if(limit._max < macd) {
				limit._max = macd;
			}
			break;
		case EKDJ:
			// Only d and j are compared here; k is not read.
			if(d > j) {
				limit._max = d;
				limit._min = j;
			}else {
				limit._max = j;
				limit._min = d;
			}
			break;
		case EBOLL:
			limit._max = upper;
			limit._min = lower;
			break;
		case EPSY:
			if(psy > psyma) {
				limit._max = psy;
				limit._min = psyma;
			}else {
				limit._max = psyma;
				limit._min = psy;
			}
			break;
		case EOBV:
			if(obv > obvma) {
				limit._max = obv;
				limit._min = obvma;
			}else {
				limit._max = obvma;
				limit._min = obv;
			}
			break;
		case ERSI:
			// The same ordering as MACD: rsi1 and rsi3 are sorted, then rsi2 widens the result.
			limit._max = rsi1;
			limit._min = rsi3;
			if(limit._max < limit._min) {
				limit._max = rsi3;
				limit._min = rsi1;
			}
			if(limit._min > rsi2) {
				limit._min = rsi2;
			}
			if(limit._max < rsi2) {
				limit._max = rsi2;
			}
			break;
		case EWVAD: 
			if(wvad > wvadma) {
				limit._max = wvad;
				limit._min = wvadma;
			}else {
				limit._max = wvadma;
				limit._min = wvad;
			}
			break;
		case ECCI:
			// A single value gives a zero-width range for the bar.
			limit._max = cci;
			limit._min = cci;
			break;
		}
	}
	/**
	 * Any type or slot without a case returns 0; PSY, OBV and WVAD start at slot 1, and CCI
	 * ignores the slot.
	 */
	public float getTech(ParamsType type, int k) {//("EMACD"，0) -> dif
		//("EMACD"，1) -> dea;("EMACD"，2) -> macd等等
		float temp = 0;
		switch(type) {
		case EMACD:
			switch(k) {
			case 0:
				temp = dif;
				break;
			case 1:
				temp = dea;
				break;
			case 2:
				temp = macd;
				break;
			}
			break;
		case EKDJ:
			switch(k) {
			case 0:
				temp = this.k;
				break;
			case 1:
				temp = d;
				break;
			case 2:
				temp = j;
				break;
			}
			break;
		case EBOLL:
			switch(k) {
			case 0:
				temp = boll;
				break;
			case 1:
				temp = upper;
				break;
			case 2:
				temp = lower;
				break;
			}
			break;
		case EPSY:
			switch(k) {
			case 1:
				temp = psy;
				break;
			case 2:
				temp = psyma;
				break;
			}
			break;
		case EOBV:
			switch(k) {
			case 1:
				temp = obv;
				break;
			case 2:
				temp = obvma;
				break;
			}
			break;
		case ERSI:
			switch(k) {
			case 0:
				temp = rsi1;
				break;
			case 1:
				temp = rsi2;
				break;
			case 2:
				temp = rsi3;
				break;
			}
			break;
		case EWVAD:
			switch(k) {
			case 1:
				temp = wvad;
				break;
			case 2:
				temp = wvadma;
				break;
			}
			break;
		case ECCI:
			temp = cci;
			break;
		}
		return temp;
	}
	
	/**
	 * Returns null when the type and slot have no label, for example CCI with any slot but 1, or
	 * PSY with slot 0.
	 */
	public String getTechInfo(KLine overlay, ParamsType current, int index, int k) {
		String info = null, strAxisInfo = null;
		float temp = 0;
		switch(current) {
		case EMACD:
			switch(k) {
			case 0:
				temp = dif;
				strAxisInfo = "DIF: ";
				break;
			case 1:
				temp = dea;
				strAxisInfo = "DEA: ";
				break;
			case 2:
				temp = macd;
				strAxisInfo = "MACD: ";
				break;
			}
			break;
		case EKDJ:
			switch(k) {
			case 0:
				temp = this.k;
				strAxisInfo = "K: ";
				break;
			case 1:
				temp = d;
				strAxisInfo = "D: ";
				break;
			case 2:
				temp = j;
				strAxisInfo = "J: ";
				break;
			}
			break;
		case EBOLL:
			switch(k) {
			case 0:
				temp = boll;
				strAxisInfo = "BOLL: ";
				break;
			case 1:
				temp = upper;
				strAxisInfo = "UPPER: ";
				break;
			case 2:
				temp = lower;
				strAxisInfo = "LOWER: ";
				break;
			}
			break;
		case EPSY:
			switch(k) {
			case 1:
				temp = psy;
				strAxisInfo = "PSY: ";
				break;
			case 2:
				temp = psyma;
				strAxisInfo = "PSYMA6: ";
				break;
			}
			break;
		case EOBV:
			switch(k) {
			case 1:
				temp = obv;
				strAxisInfo = "OBV: ";
				break;
			case 2:
				temp = obvma;
				strAxisInfo = "OBVMA30: ";
				break;
			}
			break;
		case ERSI:
			switch(k) {
			case 0:
				temp = rsi1;
				strAxisInfo = "RSI6: ";
				break;
			case 1:
				temp = rsi2;
				strAxisInfo = "RSI12: ";
				break;
			case 2:
				temp = rsi3;
				strAxisInfo = "RSI24: ";
				break;
			}
			break;
		case EWVAD:
			switch(k) {
			case 1:
				temp = wvad;
				strAxisInfo = "WVAD: ";
				break;
			case 2:
				temp = wvadma;
				strAxisInfo = "WVADMA6: ";
				break;
			}
			break;
		case ECCI:
			switch(k) {
			case 1:
				temp = cci;
				strAxisInfo = "CCI: ";
				break;
			}
			break;
		}
		if(strAxisInfo != null) {
			// The OBV flag is passed on so getDisplayTech can format that value differently.
			info = strAxisInfo + overlay.getDisplayTech(temp, index, (current == ParamsType.EOBV));
		}
		return info;
	}

}
