/*
 * Holds a single point and paint, both null until assigned.
 */
package com.gartedor.stock.data;

import android.graphics.Paint;
import android.graphics.Point;

public class MinuteDrawData {
	public Point pointV = null;
	public Paint paintL = null;
}
