/*
 * Holds the drawing state shared by the year and K-line charts: date labels with their columns,
 * per-bar rectangles, and two close-price paths. init and initPath clear or lazily create these
 * objects so they can be reused on every redraw.
 */
package com.gartedor.stock.data;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class YearKLineDrawData {
	/**
	 * timeIndex is the on-screen column where the label starts, or -1 until it is set.
	 */
	public class DateTimeScale {
		public String strTime = null;
		public int timeIndex = -1;
	}
	
	public class LineRectsToDraw {
		public Rect rect;
		public boolean isFall;

		public LineRectsToDraw() {
			super();
			this.rect = null;
			this.isFall = false;
		}
		
	}
	
	public List<DateTimeScale> timeCals;
	public List<LineRectsToDraw> drawRects;
	public Path closePath;//第一层
	public Path closePathbg;//第一层背景
	
	public YearKLineDrawData() {
		super();
		timeCals = new ArrayList<DateTimeScale>(3);
		drawRects = null;
		closePath = null;
		closePathbg = null;
	}

	/**
	 * drawRects is created with init rather than in the constructor, so it stays null until init
	 * is first called.
	 */
	public void init() {
		timeCals.clear();
		if(drawRects == null) {
			drawRects = new ArrayList<LineRectsToDraw>(30);
		}else {
			drawRects.clear();
		}
	}
	
	public void initPath() {
		if(closePath == null) {
			closePath = new Path();
		}else {
			closePath.reset();
		}
		if(closePathbg == null) {
			closePathbg = new Path();
		}else {
			closePathbg.reset();
		}
	}
}
