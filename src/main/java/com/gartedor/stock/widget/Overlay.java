/*
 * Provides the shared geometry and label drawing for one chart layer of a stock view, with
 * concrete layers supplying draw(Canvas). Each pass has to start with draw(Canvas, StockView),
 * which stores the canvas, pulls the price, volume and tech frames and the width from the view,
 * flags showAreaChanged when the frames moved, and returns false when there is nothing drawable.
 * Touch and pinch input arrive through setPointF, setOffset and setScale. These convert pixels
 * into a column index or a new Columns count and hand it to the focusChange, offsetChanged and
 * columnChanged hooks. The helpers then map a column index and a fraction of frame height to
 * pixels, using column centre = left + (column + 0.5) * width / Columns. With that mapping they
 * place grid lines, scale labels, time labels and tooltip boxes in or beside the frames, all
 * sharing mCanvas, Columns, the frames and the running timeCalOffset.
 */
package com.gartedor.stock.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class Overlay {
	/** 画板布置区域 */
	protected StockArea mArea;
	/** 文本间距 */
	protected int TextPadding = 5;
	/**
	 * Canvas captured by draw(Canvas, StockView); every drawing helper below writes to it, so
	 * calling one before the first draw pass dereferences null.
	 */
	private Canvas mCanvas;
	/** 每页的最大饼状条目数 */
	private int MAX_COLUMNS = 160;
	/** 每页的最小饼状条目数 */
	private int MIN_COLUMNS = 20;
	/** 每页显示的饼状条目数 */
	protected int Columns;
	/**
	 * Column count at the start of a pinch gesture. setScale multiplies this base by the gesture's
	 * scale and only overwrites it when the gesture ends, so every intermediate scale is relative
	 * to the same starting count.
	 */
	protected int saveColumns;
	/**
	 * Corner radius in pixels, used for both x and y of the rounded label backgrounds.
	 */
	private static final int roundRectCornerWidth = 3;
	/**
	 * -1 means no focused column; reset puts it back to -1.
	 */
	protected int focusColumn = -1;
	/** 柱状图显示区域框(K线图,分时图...) */
	public Rect PriceFrame;
	/** 成交量显示区域框 */
	public Rect VolumeFrame;
	/** 附加技术指标显示区域框 */
	public Rect TechFrame;
	/** 控制技术能否缩放总条数 */
	private boolean Scalabled = true;
	/** 画板宽度 */
	protected int mWidth;
	/** 时间指标偏量值，有可能会变化 */
	private int timeCalOffset;
	/**
	 * Dirty flag for the visible area. setColumns, setScale, offsetChanged, reset and a frame
	 * change detected in draw set it to true. This class never turns it from true back to false
	 * itself; clearing it goes through setShowAreaChanged.
	 */
	protected Boolean showAreaChanged = true;
	/** 显示参数变化(MA5，10，。。。。；；；MACD12，26，9....) */
	protected Boolean showParamsTypeChanged = false;

	/** 当前显示技术图表是否有成交量表 */
	protected boolean hasVolume = true;
	/**
	 * When non-null, drawPriceCal uses this formatter for every label instead of choosing between
	 * df2 and df3.
	 */
	public DecimalFormat df = null;
	/**
	 * Tells drawTriangle on which side of the apex to put the base. For example, ETop puts the
	 * base TextPadding pixels above the apex, so the tip points down.
	 */
	private static enum relativeOrientation {
		ELeft, ETop, ERight, EBottom
	}

	/**
	 * Receives the overlay, a column index, an item object and whether the touch has ended; this
	 * class only stores the listener and never calls it itself.
	 */
	public interface OnFoucsChangedListener {
		void foucsChanged(Overlay overlay, int column, Object data,
				boolean isTouchEnd);
	}

	/** 上涨画笔,默认使用红色 */
	private boolean isRedRise = true;
	/**
	 * Rise, Fall, RiseRect and FallRect hold references to the shared PaintUtil objects, so
	 * changing a property through one of them changes it for every other user of that paint.
	 */
	protected Paint Rise = PaintUtil.RED;
	/** 下跌画笔,默认使用绿色 */
	protected Paint Fall = PaintUtil.GREEN;;
	/** 上涨画笔，矩形样式 */
	protected Paint RiseRect = PaintUtil.RED_RECT;
	/** 下跌画笔，矩形样式 */
	protected Paint FallRect = PaintUtil.GREEN_RECT;

	/** 是否支持大图展示 */
	protected Boolean supportBigMode = false;
	/** 在图表中绘制calibration值 */
	protected Boolean callsDrawInChart = false;
	/** 字体高度 */
	protected int textHeight = 0;
	/** 横屏or竖屏 */
	protected Boolean isLANDSCAPE = false;
	
	protected LinearGradient linearGradient = null;
	/** 横向跳跃绘制时间框数值，当成列数太多时，不能完全显示时间框，这时候就要根据时间框的大小进行跳跃绘制 */
	protected int jumpDrawTimeCalNum = 1;
	private OnFoucsChangedListener mOnFoucsChangedListener;
	/**
	 * Fixed-decimal formatters. The pattern forces exactly that many decimals, so df2 formats 3.1
	 * as 3.10. DecimalFormat rounds HALF_EVEN by default, so df0 formats 2.5 as 2.
	 */
	DecimalFormat df2  = new DecimalFormat("0.00");
	DecimalFormat df3  = new DecimalFormat("0.000");
	DecimalFormat df4  = new DecimalFormat("0.0000");
	DecimalFormat df1  = new DecimalFormat("0.0");
	/** 小数点后面数字都为零 */
	DecimalFormat df0  = new DecimalFormat("0");
	
	// -------------------------------------------------------------

	public Overlay(StockArea area) {
		// With this constructor hasVolume keeps its default of true, so draw(Canvas, StockView)
		// requires a non-empty VolumeFrame.
		this.mArea = area;
	}

	public Overlay(StockArea area, Boolean hasVolume) {
		this(area);
		// With false here, the empty-VolumeFrame check at the end of draw(Canvas, StockView) no
		// longer applies.
		this.hasVolume = hasVolume;
	}

	// ------------------------------------------------
	protected void setMaxColumns(int MAX_SIZE) {
		// Only setScale reads this bound; the current Columns is left untouched until the next
		// scale gesture.
		MAX_COLUMNS = MAX_SIZE;
	}

	public void setMinColumns(int minSize) {
		MIN_COLUMNS = minSize;
	}

	public int getMinColumns() {
		return MIN_COLUMNS;
	}

	public int getColumns() {
		return Columns;
	}

	/** 直接设置当前总共的行数 ,数据完成后请调用这个函数设置总条数 */
	public void setColumns(int columns) {
		// Setting both the live count and the pinch base means the next setScale multiplies from
		// this value rather than from an older gesture result.
		this.Columns = columns;
		this.saveColumns = columns;
		columnChanged(Columns);
	}

	public boolean isScalabled() {
		return Scalabled;
	}

	/** 是否允许图元通过拉伸变化饼状个数 */
	public void setScalabled(boolean scalabled) {
		// When false, setScale ignores gestures completely, and Columns and saveColumns stay as
		// they are.
		Scalabled = scalabled;
	}

	public boolean isRedRise() {
		return isRedRise;
	}

	public StockArea getArea() {
		return mArea;
	}
	public void setArea(StockArea mArea) {
		this.mArea = mArea;
	}
	/** 是否上涨表示为红色 */
	public void setRedRise(boolean isRedRise) {
		this.isRedRise = isRedRise;
		// Both the line paints and the rectangle paints are swapped together, so the rise and fall
		// colors stay paired in every drawing style.
		if (isRedRise) {
			Rise = PaintUtil.RED;
			Fall = PaintUtil.GREEN;
			RiseRect = PaintUtil.RED_RECT;
			FallRect = PaintUtil.GREEN_RECT;
		} else {
			Rise = PaintUtil.GREEN;
			Fall = PaintUtil.RED;
			RiseRect = PaintUtil.GREEN_RECT;
			FallRect = PaintUtil.RED_RECT;
		}
	}

	public OnFoucsChangedListener getOnFoucsChangedListener() {
		return mOnFoucsChangedListener;
	}

	/**
	 * 用户选中的焦点监听器
	 * 
	 * @param l
	 */
	public void setOnFoucsChangedListener(OnFoucsChangedListener l) {
		mOnFoucsChangedListener = l;
	}

	/**
	 * Package-private and abstract, so a concrete subclass can only be written inside this
	 * package.
	 */
	abstract void draw(Canvas canvas);

	protected void setPointF(PointF point, boolean isEnd) {
		if (PriceFrame != null && PriceFrame.width() > 0) {
			// The touch x is measured from the frame's left edge and scaled to columns. Example:
			// left 10, width 300, Columns 60, x 160 gives 150 * 60 / 300 = 30. A touch past either
			// edge clamps to column 0 or Columns - 1, and with Columns 0 the result is still 0.
			int column = (int) ((point.x - PriceFrame.left) * Columns / PriceFrame
					.width());
			column = Math.min(column, 	Columns - 1);
			column = Math.max(0, column);
			focusChange(column, isEnd);
		}
	}

	/**
	 * Empty here; an overriding subclass receives the clamped column chosen by setPointF.
	 */
	protected void focusChange(int columnindex, boolean isTouchEnd) {
	}

	protected void setOffset(float offset, boolean isEnd) {
		if (PriceFrame != null && PriceFrame.width() > 0) {
			// Drag pixels become whole columns, truncated toward zero. Example: Columns 60, width
			// 300, offset 12 gives 2.4, so 2. An offset of 4 gives 0, and offsetChanged still runs
			// because only a zero pixel offset is filtered out.
			int offsetItem = (int) (Columns * offset / PriceFrame.width());
			if (offset != 0)
				offsetChanged(offsetItem, isEnd);
		}
	}

	protected void offsetChanged(int offset, boolean isTouchEnd) {
		// The base reaction only marks the area dirty; the column offset itself is not stored
		// here.
		setShowAreaChanged(true);
	}

	protected void setScale(float scale, boolean isEnd) {
		if (Scalabled) {
			// The scale always applies to saveColumns, not to the current count. Example:
			// saveColumns 80 and scale 1.5 give 120. Scale 3 gives 240, clamped to MAX_COLUMNS
			// 160. Scale 0.1 gives 8, raised to MIN_COLUMNS 20.
			Columns = (int) (saveColumns * scale);
			Columns = Math.max(MIN_COLUMNS, Math.min(MAX_COLUMNS, Columns));
			// Only the final event of a gesture commits the result as the new base, so each call
			// during the gesture starts from the same saveColumns.
			if (isEnd)
				saveColumns = Columns;
			columnChanged(Columns);
		}
	}

	protected void columnChanged(int _Columns) {
		setShowAreaChanged(true);
	}

	protected boolean draw(Canvas canvas, StockView stockView) {
		this.mCanvas = canvas;
		// The old frames are copied before the fields are replaced so they can be compared
		// afterwards. On the first pass the fields are null, so the copies stay all-zero rects.
		Rect priceFrameTemp = new Rect();
		Rect volumeFrameTemp = new Rect();
		Rect techFrameTemp = new Rect();
		if (PriceFrame != null) {
			priceFrameTemp.set(PriceFrame);
		}
		if (VolumeFrame != null){
			volumeFrameTemp.set(VolumeFrame);
		}
		if (TechFrame != null) {
			techFrameTemp.set(TechFrame);
		}

		PriceFrame = stockView.getPriceFrame();
		VolumeFrame = stockView.getVolumeFrame();
		TechFrame = stockView.getTechFrame();
		// Reset on every pass so drawTimeCal starts its overlap check at the frame's left edge.
		timeCalOffset = PriceFrame.left;
		mWidth = stockView.getmWidth();
		if (!this.showAreaChanged) { // 未标记变化时，比较各区域框是否改变
			// Containment in both directions means equal bounds. Android's Rect.contains(Rect)
			// returns false when the containing rect is empty, so an empty frame always counts as
			// changed.
			setShowAreaChanged(!(PriceFrame.contains(priceFrameTemp)
					&& priceFrameTemp.contains(PriceFrame)
					&& VolumeFrame.contains(volumeFrameTemp)
					&& volumeFrameTemp.contains(VolumeFrame)
					&& TechFrame.contains(techFrameTemp) && techFrameTemp
						.contains(TechFrame)));
		}
		isLANDSCAPE = stockView.isLANDSCAPE();
		// In-chart labels are used only when big mode is supported and the view is in portrait.
		this.callsDrawInChart = supportBigMode && !isLANDSCAPE;

		if (callsDrawInChart) {
			// The text height is measured once and cached, and it is cleared to 0 whenever
			// in-chart mode is off.
			if (textHeight <= 0) {
				textHeight = getTextHeight(PaintUtil.PREV_LINE);
			}
		} else {
			textHeight = 0;
		}
		// The frame fields and flags above are already updated even when this returns false; only
		// the caller's drawing is skipped.
		if (mCanvas == null
				|| PriceFrame.isEmpty()
				|| (hasVolume && (!hasVolume || VolumeFrame.isEmpty()))) {
			return false;
		}

		return true;
	}

	/***
	 * @param rect
	 *            坐标Y坐标轴的面积
	 * @param Column
	 *            第几列
	 * @param scaleY
	 *            表示Y轴的坐标值比例（一般为在一个area里面的Y坐标值得比例）
	 * @return 得到一个Column列Y轴上scaleY在坐标系rect下得一个点的坐标 <br>
	 *         该函数的作用就是得到Y轴上某点（非Y轴的坐标轴）在坐标系中的数值坐标点
	 * */
	public Point getPoint(Rect rect, int Column, float scaleY) {
		Point pt = new Point();
		// x is the column centre. Example: left 0, width 300, Columns 60 puts column 0 at 2 (from
		// 2.5) and column 59 at 297. y grows downward, so scaleY 0 is the top edge and 1 is the
		// bottom.
		pt.x = rect.left + (int) ((Column + 0.5) * rect.width() / Columns);
		pt.y = rect.top + (int) (rect.height() * scaleY);
		return pt;
	}

	/***
	 * @param rect
	 *            坐标Y坐标轴的面积
	 * @param Column
	 *            第几列
	 * @param scaleY
	 *            表示Y轴的坐标值比例（一般为在一个area里面的Y坐标值得比例）
	 * @param textHeight
	 *            字体高度
	 * @return 得到一个Column列Y轴上scaleY在坐标系rect下得一个点的坐标 <br>
	 *         该函数的作用就是得到Y轴上某点（非Y轴的坐标轴）在坐标系中的数值坐标点
	 * */
	public Point getPoint(Rect rect, int Column, float scaleY, int textHeight) {
		Point pt = new Point();
		// Same column centre as the other overload, but the vertical range is shrunk so a text
		// line fits above and below.
		pt.x = rect.left + (int) ((Column + 0.5) * rect.width() / Columns);
		pt.y = rect.top + (textHeight >> 1);
		// Example: top 100, height 200, textHeight 20, TextPadding 5. y = 110 + (200 - 35) *
		// scaleY, so scaleY 0 maps to 110 and scaleY 1 maps to 275.
		pt.y += (int) ((rect.height() - (textHeight + (textHeight >> 1) + TextPadding)) * scaleY);
		return pt;
	}
	
	public Rect getRect(Rect parent, int Column, float scaleTop,
			float scaleBotom) {
		Rect rect = new Rect();
		// The bar covers the middle half of its column, from 0.25 to 0.75 of a column width.
		// Example: width 300, Columns 60, column 0 gives left 1 and right 3. A zero width or
		// height is widened to 1 pixel so the bar stays visible.
		rect.left = parent.left
				+ (int) ((Column + 0.25) * parent.width() / Columns);
		rect.right = parent.left
				+ (int) ((Column + 0.75) * parent.width() / Columns);
		if (rect.right == rect.left) {
			rect.right += 1;
		}
		rect.top = parent.top + (int) (parent.height() * scaleTop);
		rect.bottom = parent.top + (int) (parent.height() * scaleBotom);
		if (rect.top == rect.bottom) {
			rect.bottom += 1;
		}
		return rect;
	}

	/***
	 * @param Column
	 *            第几列
	 * @param scaleY
	 *            表示Y轴的坐标值比例（一般为在一个area里面的Y坐标值得比例）
	 * @return 得到一个Column列Y轴上scaleY在TechFrame下得一个矩形点的左右上下四个点
	 *         该函数的作用就是得到Y轴上某点（非Y轴的坐标轴）在坐标系中的数值矩形点的四个点值坐标点
	 * */
	public Rect getRect(int Column, float scaleY) {
		Rect rect = new Rect();
		// The bar starts at the middle fifth of the column, from 0.4 to 0.6. If that is wider than
		// 4 pixels it is narrowed to 4 around the centre. Example: width 1000 and Columns 20 give
		// 20..30, which becomes 23..27.
		rect.left = TechFrame.left
				+ (int) ((Column + 0.4) * TechFrame.width() / Columns);
		rect.right = TechFrame.left
				+ (int) ((Column + 0.6) * TechFrame.width() / Columns);
		if (rect.right == rect.left) {
			rect.right += 1;
		}
		int center = rect.centerX();
		if ((rect.left + 4) < rect.right) {
			rect.left = center - 2;
			rect.right = center + 2;
		}
		center = TechFrame.centerY();
		// scaleY is signed and measured from TechFrame's vertical centre, with positive values
		// going up. Example: centre 300, height 200, scaleY 0.25 gives top 250 and bottom 300.
		// -0.25 gives 300..350. Plus or minus 0.5 reaches the frame edges.
		int barEnd = center - (int) (TechFrame.height() * scaleY);
		if (center > barEnd) {
			rect.top = barEnd;
			rect.bottom = center;
		} else {
			rect.top = center;
			rect.bottom = barEnd;
		}
		if (rect.top == rect.bottom) {
			rect.bottom += 1;
		}
		return rect;
	}
	
	/***
	 * @param rect
	 *            坐标Y坐标轴的面积
	 * @param Column
	 *            第几列
	 * @param scaleY1
	 *            直线顶部的Y轴比例
	 * @param scaleY2
	 *            直线底部的Y轴比例
	 * @return 得到一个Column列Y轴上在坐标系rect下得一个直线点的上下左右四个点
	 *         该函数的作用就是得到Y轴上某点（非Y轴的坐标轴）在坐标系中的数值直线点的四个点值坐标点
	 * */
	public Rect getLine(Rect rect, int Column, float scaleY1, float scaleY2) {
		Rect line = new Rect();
		// x always comes from PriceFrame's columns, whichever rect is passed; only the vertical
		// span uses rect. The line is 2 pixels wide, so a column centre at 150 gives left 149 and
		// right 151.
		line.left = PriceFrame.left
				+ (int) ((Column + 0.5) * PriceFrame.width() / Columns) - 1;
		line.right = line.left + 2;
		line.top = rect.top + (int) (rect.height() * scaleY1);
		line.bottom = rect.top + (int) (rect.height() * scaleY2);
		return line;
	}
	
	protected void drawFrameRect(float left, float top, float right, float bottom) {
		mCanvas.drawRect(left, top, right, bottom, PaintUtil.K_P_STROKE);
	}

	/***
	 * 绘制线条标题 如：MA{5,10}
	 * 
	 * @param txt
	 *            标题
	 * @param paints
	 *            标题颜色
	 * @param textSize
	 *            字体大小
	 * */
	protected void drawTitle(String[] txt, Paint[] paints, float textSize) {
		// paints must be at least as long as txt, because each entry is measured and colored with
		// paints[i].
		if (txt == null || txt.length == 0) {
			return;
		}
		int txtLen = txt.length;
		Rect[] txtBounds = new Rect[txtLen];
		int txtBoundsWidth = 0;
		for (int i = 0; i < txtLen; i++) {
			txtBounds[i] = getTextBounds(paints[i], txt[i]);
			if (txtBounds[i].width() > 0) {
				txtBoundsWidth += txtBounds[i].width();
			}
		}
		int offset = 0;
		// The space left after all texts is split into quarters, and one quarter is used as the
		// gap. Example: frame width 400 and texts of width 60, 80 and 70 give a gap of 47. The
		// texts then start at x 47, 154 and 281 when not in chart mode.
		int textPadding = (PriceFrame.right - PriceFrame.left - txtBoundsWidth) / 4;
		// The line height comes from the second entry when there is one, otherwise from the first.
		int textH = txtBounds[Math.min(1, txtLen - 1)].height();
		if (callsDrawInChart) {// 需要绘制在Chart中
			// offset is still 0 here, so in chart mode the first text starts at the horizontal
			// centre of PriceFrame.
			offset = (PriceFrame.left + PriceFrame.right - offset) >> 1;
		} else {
			offset = PriceFrame.left + textPadding;
		}
		int strtY = 0;
		if (textH > 0) {
			strtY = (textH >> 1) + 1;
		}
		// The baseline sits halfway down the band above PriceFrame, lowered by half a text height.
		strtY = PriceFrame.top / 2 + (textH / 2);
		Paint paint = new Paint(PaintUtil.V_F);
		paint.setTextSize(textSize);
		for (int i = 0; i < txtLen; i++) {
			if (TextUtils.isEmpty(txt[i]) || txtBounds[i] == null) {
				continue;
			}
			paint.setColor(paints[i].getColor());
			mCanvas.drawText(txt[i], offset, strtY, paint);
			offset += txtBounds[i].width() + textPadding;
		}
	}

	protected void drawTitle(String[] txt, Paint[] paints,
			Point focousPoint) {
		if (txt == null || txt.length == 0) {
			return;
		}
		int[] txtBoundsWidth = new int[txt.length];
		// The total width starts with one leading padding and adds each non-empty text's width
		// plus one padding. Empty entries keep width 0 and are skipped when drawing, but their
		// index still matches paints.
		int txtBoundsWidthTotal = TextPadding;
		Rect txtBounds = null;
		for (int i = 0; i < txt.length; i++) {
			if (!TextUtils.isEmpty(txt[i])) {
				txtBounds = getTextBounds(paints[i], txt[i]);
				txtBoundsWidth[i] = txtBounds.width();
				txtBoundsWidthTotal += txtBoundsWidth[i] + TextPadding;
			}
		}
		// txtBounds still holds the last non-empty text's bounds, so the box height comes from
		// that entry; if every text is empty nothing is drawn.
		if (txtBounds == null) {
			return;
		}
		// 绘制背景框
		int midWidth = txtBoundsWidthTotal >> 1;
		int hegiht = txtBounds.height() + (TextPadding << 1);
		// The box is centred on the focus x and sits on PriceFrame.top before the lift below. Its
		// right edge gets one extra TextPadding.
		txtBounds.set(focousPoint.x - midWidth, PriceFrame.top - hegiht,
				(focousPoint.x + TextPadding) + midWidth, PriceFrame.top);
		txtBounds.offset(0, -(TextPadding + TextPadding));
		// 需要注意边界问题
		if (txtBounds.left < TextPadding) {
			txtBounds.offset(TextPadding - txtBounds.left, 0);
		} else if (txtBounds.right > mWidth) {
			txtBounds.offset(mWidth - txtBounds.right, 0);
		}
		RectF rectF = new RectF(txtBounds);
		mCanvas.drawRoundRect(rectF, roundRectCornerWidth, roundRectCornerWidth,
				PaintUtil.F_BG);
		// The apex sits TextPadding below the box and the base lies on the box bottom, so the
		// arrow points down from the box toward the focus point.
		drawTriangle(focousPoint.x, txtBounds.bottom + TextPadding,
				relativeOrientation.ETop);
		int txtBoundsLeft = txtBounds.left + TextPadding;
		int txtBoundsBottom = txtBounds.bottom - TextPadding;
		Paint paint = new Paint(PaintUtil.V_F);
		for (int i = 0; i < txtBoundsWidth.length; i++) {
			if (txtBoundsWidth[i] > 0) {
				paint.setColor(paints[i].getColor());
				mCanvas.drawText(txt[i], txtBoundsLeft, txtBoundsBottom, paint);
				txtBoundsLeft += txtBoundsWidth[i] + TextPadding;
			}
		}
	}

	/**
	 * 绘制移动平均线数值
	 * 
	 * @param text
	 *            标题值
	 * @param txtPaint
	 *            //文本绘制方式
	 * @param bgPaint
	 *            背景绘制方式
	 * @param focousPoint
	 *            文本坐标
	 */
	protected void drawFocousMATop(String text, Paint txtPaint, Paint bgPaint,
			Point focousPoint) {
		Rect txtBounds = getTextBounds(txtPaint, text);
		int txtBoundsWidth = txtBounds.width() + TextPadding + TextPadding;
		int txtBoundsHeigth = txtBounds.height() + TextPadding + TextPadding;
		// 绘制背景框
		int leftOffset = txtBoundsWidth >> 1;
		// The clamp is decided before the box is built. Example: mWidth 720, box width 100, focus
		// x 700: 700 + 50 > 720, so the box starts at 620.
		int boundsLeft = focousPoint.x - leftOffset;
		if (boundsLeft < TextPadding) {
			boundsLeft = TextPadding;
		} else if (focousPoint.x + leftOffset > mWidth) {
			boundsLeft = mWidth - txtBoundsWidth;
		}
		txtBounds.set(boundsLeft, PriceFrame.top - txtBoundsHeigth, boundsLeft
				+ txtBoundsWidth, PriceFrame.top);
		txtBounds.offset(0, -(TextPadding + TextPadding));
		RectF rectF = new RectF(txtBounds);
		mCanvas.drawRoundRect(rectF, roundRectCornerWidth, roundRectCornerWidth,
				bgPaint);
		drawTriangle(focousPoint.x, txtBounds.bottom + TextPadding,relativeOrientation.ETop);
		// 绘制文本
		if (!TextUtils.isEmpty(text)) {
			mCanvas.drawText(text, txtBounds.left + TextPadding,
					txtBounds.bottom - TextPadding, txtPaint);
		}
	}

	/**
	 * 在给定point坐标左侧绘制文本内容
	 * 
	 * @param fontColor
	 *            文本颜色对象 Paint
	 * @param strPierceNum
	 *            //文本值 String
	 * @param bgColor
	 *            //背景颜色框 Paint
	 * @param fillingColor
	 *            //背景框颜色 Paint
	 * @param focusPoint
	 *            文本绘制的左边界坐标点 Point
	 */
	protected void drawFocousPriceLeft(String strPierceNum, Paint fontColor, Paint bgColor, Paint fillingColor, Point focusPoint) {
		// PriceFrame is the reference frame, so the box lands to the left of the price area's left
		// edge.
		drawFocusTextLeft(strPierceNum, fontColor, bgColor, fillingColor,focusPoint, PriceFrame);
	}
	
	/**
	 * 在给定的point坐标右边绘制文本内容
	 * 
	 * @param text
	 *            //文本值 String
	 * @param txtPaint
	 *            文本颜色对象 Paint
	 * @param bgPaint
	 *            //背景颜色框 Paint
	 * @param fillingPaint
	 *            //背景框颜色 Paint
	 * @param focusPoint
	 *            文本绘制的坐标点 Point
	 */
	protected void drawFocousPriceRight(String text, Paint txtPaint,
			Paint bgPaint, Paint fillingPaint, Point focusPoint) {
		Rect txtBounds = getTextBounds(txtPaint, text);
		int txtBoundsWidth = txtBounds.width() + TextPadding + TextPadding;
		int halfHeight = (txtBounds.height() >> 1) + TextPadding;
		// The box lies inside PriceFrame, with its right edge on PriceFrame.right, and is centred
		// vertically on focusPoint.y.
		txtBounds.set(PriceFrame.right - txtBoundsWidth, focusPoint.y
				- halfHeight, PriceFrame.right, focusPoint.y + halfHeight);
		//绘图
		Rect bgRect = new Rect(txtBounds);
		mCanvas.drawRect(bgRect, bgPaint);
		// Filling a 1-pixel inset over the bgPaint rectangle leaves a 1-pixel border in bgPaint
		// around the fillingPaint area.
		int rcinleft = txtBounds.left+1;
		int rcintop = txtBounds.top+1;
		int rcinright = txtBounds.right-1;
		int rcinbottom = txtBounds.bottom-1;
		mCanvas.drawRect(rcinleft, rcintop, rcinright, rcinbottom, fillingPaint);
		mCanvas.drawText(text, txtBounds.left + TextPadding, txtBounds.bottom - TextPadding, txtPaint);
	}

	/*
	 * 以（left，bottom）为顶点，按方向dre绘制三角形
	 */
	private void drawTriangle(int left,int bottom,relativeOrientation dre){
		Path trianglePath = new Path();
		// The first point is the apex; the two lineTo calls add the base corners, and close()
		// completes the triangle.
		trianglePath.moveTo(left,bottom);
		if(dre==relativeOrientation.ELeft){
			 //绘制向左的三角形
			int tmpLeft = left-TextPadding;
			int tmpBottom = bottom-TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);		
			tmpBottom = bottom + TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);
		
		}else if(dre==relativeOrientation.ETop){
			 //绘制向Top的三角形
			int tmpLeft = left-TextPadding;
			int tmpBottom = bottom-TextPadding;
			
			// Near the left edge the left base corner is pinned at x = TextPadding and the base is
			// raised 3 pixels. tmpBottom is shared, so the right corner inherits that rise, and a
			// right-edge clamp raises it 3 pixels more.
			if(tmpLeft<TextPadding){
				tmpLeft = TextPadding;
				tmpBottom -=3;
			}
			trianglePath.lineTo(tmpLeft, tmpBottom);
			
			tmpLeft = left+TextPadding;
			if(tmpLeft>mWidth){
				tmpLeft = mWidth;
				tmpBottom-=3;
			}
			trianglePath.lineTo(tmpLeft, tmpBottom);
		
		}else if(dre==relativeOrientation.ERight){
			 //绘制向右的三角形
			int	tmpLeft = left+TextPadding;
			int tmpBottom = bottom-TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);			
			tmpBottom = bottom + TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);
			
		}else{
			//绘制向下的三角形
			int	tmpLeft = left-TextPadding;
			int tmpBottom = bottom+TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);
			
			tmpLeft = left+TextPadding;
			trianglePath.lineTo(tmpLeft, tmpBottom);			
		}
		trianglePath.close();
		mCanvas.drawPath(trianglePath, PaintUtil.PREV_LINE);
	}
	/**
	 * 在给定point坐标左侧绘制文本内容
	 * 
	 * @param fontColor
	 *            文本颜色对象 Paint
	 * @param strVolume
	 *            //文本值 String
	 * @param bgColor
	 *            //背景颜色框 Paint
	 * @param focusPoint
	 *            文本绘制的左边界坐标点 Point
	 */
	protected void drawFocousVolumeLeft(String strVolume, Paint fontColor,
			Paint bgColor, Point focusPoint) {
		// VolumeFrame is the reference frame, so the label sits left of the volume area at the
		// focus height.
		drawTextLeft(strVolume, fontColor, bgColor, focusPoint, VolumeFrame);
	}

	/**
	 * 绘制焦点坐标
	 * 
	 * @param focusPoint
	 */
	protected void drawFocusBall(Point focusPoint) {
		// Drawn from the outer circle inward so each smaller circle stays on top of the larger
		// one.
		mCanvas.drawCircle(focusPoint.x, focusPoint.y,
				StockView.FOCUS_POINT_OUTSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_OUTSIDE);
		mCanvas.drawCircle(focusPoint.x, focusPoint.y,
				StockView.FOCUS_POINT_MIDDLE_RADIUS,
				PaintUtil.FOCUS_POINT_MIDDLE);
		mCanvas.drawCircle(focusPoint.x, focusPoint.y,
				StockView.FOCUS_POINT_INSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_INSIDE);
	}

	/**
	 * 绘制结束点坐标
	 * 
	 * @param endPoint
	 */
	protected void drawEndBall(Point endPoint) {
		mCanvas.drawCircle(endPoint.x, endPoint.y,
				StockView.END_POINT_OUTSIDE_RADIUS, PaintUtil.END_POINT_OUTSIDE);
		mCanvas.drawCircle(endPoint.x, endPoint.y,
				StockView.END_POINT_INSIDE_RADIUS, PaintUtil.END_POINT_INSIDE);
	}

	/**
	 * 文本内容绘制
	 * 
	 * @param txt
	 *            文本内容
	 * @param paint
	 *            文本颜色
	 * @param bgColor
	 *            背景绘画
	 * @param point
	 *            文本绘制的开始坐标位置
	 * @param ractTangle
	 *            (绘图区域)
	 */
	private void drawTextLeft(String txt, Paint paint, Paint bgColor,Point point, Rect ractTangle) {
		Rect txtBounds = getTextBounds(paint, txt);

		// 绘制背景框
		int txtBoundsWidth = txtBounds.width() + TextPadding + TextPadding;
		int halfHeight = (txtBounds.height() >> 1) + TextPadding;
		// The box is placed right-aligned to ractTangle.left, moved a further 2 * TextPadding
		// left, then pushed back to x >= 0. Example: frame left 80 and text width 40 give box
		// 30..80, then 20..70. With frame left 30 the box ends at 0..50, overlapping the frame.
		txtBounds.set(ractTangle.left - txtBoundsWidth, point.y - halfHeight,
				ractTangle.left, point.y + halfHeight);
		txtBounds.offset(-(TextPadding + TextPadding), 0);
		if (txtBounds.left < 0) {
			txtBounds.offset(-txtBounds.left, 0);
		}
		RectF rectF = new RectF(txtBounds);
		mCanvas.drawRoundRect(rectF, roundRectCornerWidth, roundRectCornerWidth,
				bgColor);

		// 绘制文本
		mCanvas.drawText(txt, txtBounds.left + TextPadding, txtBounds.bottom
				- TextPadding, paint);
	}
	
	/**
	 * 文本内容绘制
	 * @param text
	 * @param txtPaint
	 * @param bgPaint
	 * @param fillingPaint
	 * @param focusPoint
	 * @param ractTangle
	 * 
	 */
	private void drawFocusTextLeft(String text, Paint txtPaint,
			Paint bgPaint, Paint fillingPaint, Point focusPoint,
			Rect ractTangle) {
		Rect txtBounds = getTextBounds(txtPaint, text);
		// 绘制背景框
		int txtBoundsWidth = txtBounds.width() + TextPadding + TextPadding;
		int halfHeight = (txtBounds.height() >> 1) + TextPadding;
		// The placement is the same as drawTextLeft, but the box is a square-cornered rectangle
		// with a 1-pixel bgPaint border around a fillingPaint interior.
		txtBounds.set(ractTangle.left - txtBoundsWidth, focusPoint.y - halfHeight, ractTangle.left, focusPoint.y + halfHeight);
		txtBounds.offset(-(TextPadding + TextPadding), 0);
		if (txtBounds.left < 0) {
			txtBounds.offset(-txtBounds.left, 0);
		}
		//绘制背景
		Rect bgRect = new Rect(txtBounds);
		mCanvas.drawRect(bgRect, bgPaint);
		int rcinleft = txtBounds.left+1;
		int rcintop = txtBounds.top+1;
		int rcinright = txtBounds.right-1;
		int rcinbottom = txtBounds.bottom-1;
		mCanvas.drawRect(rcinleft, rcintop, rcinright, rcinbottom, fillingPaint);
		// 绘制文本
		mCanvas.drawText(text, txtBounds.left + TextPadding,	txtBounds.bottom - TextPadding, txtPaint);
	}

	/**
	 * 高点，低点标点
	 * 
	 * @param content
	 *            标点内容
	 * @param fontPaint
	 * @param bgPaint
	 * @param flPaint
	 * @param point
	 *            高低点坐标 （customized:x,y）
	 */
	protected void drawHighOrLowPrice(String content, Paint fontPaint,
			Paint bgPaint, Paint flPaint, Point point) {
		Rect txtBounds = getTextBounds(fontPaint, content);
		int txtBoundsWidth = txtBounds.width() + TextPadding + TextPadding;
		int halfheight = (txtBounds.height() >> 1) + TextPadding;

		int left = point.x;
		// The tag normally starts at the point and extends right; if it would cross
		// PriceFrame.right, it flips to end at the point instead.
		if (left + txtBoundsWidth > PriceFrame.right) { 
			left = left - txtBoundsWidth;
		}
		int y = point.y; // y不能越界
		// The y value is clamped so the box stays 1 pixel inside the frame. Example: top 100,
		// halfheight 10, point.y 95 gives y = 111.
		if (y - halfheight <= PriceFrame.top) {
			y = PriceFrame.top + halfheight + 1;
		}
		if (y + halfheight >= PriceFrame.bottom) {
			y = PriceFrame.bottom - halfheight - 1;
		}

		// 绘制背景框
		txtBounds.set(left, y - halfheight, left + txtBoundsWidth, y + halfheight);
		// 修正
		int leftV = PriceFrame.left + txtBounds.width() - TextPadding + 2;// 左边界值
		if (callsDrawInChart) {
			if (txtBounds.left < leftV) {
				// y is reused as a margin of half the text height plus 2. A box near the top is
				// pushed below that margin, one near the bottom is pushed above it, and one
				// overlapping the centre band is moved right to start at leftV.
				y = halfheight - TextPadding + 2; // y 值矫正
				int tmpTop = PriceFrame.top + y;
				if (txtBounds.top <= tmpTop) { // 表示顶部越界
					txtBounds.offset(
							0,
							tmpTop - txtBounds.top
									+ 1);
				} else {
					tmpTop = PriceFrame.bottom - y;
					if (txtBounds.bottom >= tmpTop) {
						txtBounds.offset(0, tmpTop - txtBounds.bottom - 1);
					} else {
						int tempBottom = PriceFrame.centerY();
						int top = tempBottom - halfheight;
						int bottom = tempBottom + y;
						if ((top <= txtBounds.bottom && top >= txtBounds.top)// 中间被占用
								|| (bottom <= txtBounds.bottom && bottom >= txtBounds.top)
								|| (top <= txtBounds.top && bottom >= txtBounds.bottom)) {
							txtBounds.offset(leftV - txtBounds.left, 0);
						}
					}
				}
			}
		}
		mCanvas.drawRect(txtBounds, bgPaint);
		mCanvas.drawRect(txtBounds.left + 1, txtBounds.top + 1,
				txtBounds.right - 1, txtBounds.bottom - 1, flPaint);
		mCanvas.drawText(content, txtBounds.left + TextPadding,
				txtBounds.bottom - TextPadding, fontPaint);
	}

	/** 画整数顺序的价格刻度,从幅图顶部到底部的顺序 */
	protected void drawPriceCal(JChartStockAdjust jc) {
		drawPriceCal(jc, false);
	}

	/**
	 * 画刻度, 从最大值到最小值最多分为2个等分, 每个刻度绘制数值或百分比
	 */
	protected void drawPriceCal(JChartStockAdjust jc, Boolean toPercentage) {
		// At most two intervals are drawn, so the result is three lines: top, middle and bottom.
		// Fewer than two scale steps draws nothing.
		int calcSize = jc.getCount();
		if (calcSize < 2) {
			return;
		}
		if (calcSize > 2) {
			calcSize = 2;
		}
	
		// The labels step down from the selected max. Example: max 12 and min 8 give offsetVal 2
		// and labels 12, 10 and 8.
		float offsetVal = (jc.getSelectedMax() - jc
				.getSelectedMin()) / calcSize;
		float value = jc.getSelectedMax();
		float v;
		DecimalFormat df = df2;
		if (this.df == null) {
			if (toPercentage) {
				v = offsetVal * 100;
				// For percentages, three decimals are used when offsetVal * 100 has a fractional
				// part. Example: offsetVal 0.015 gives 1.5, which picks df3. Plain numbers stay on
				// df2 unless this.df is set.
				if (v > (int) v) {// 有小数点数字,需要多显示
					df = df3;
				}
			}
		} else {
			df = this.df;
		}
		for (int i = 0; i <= calcSize; i++) {
			float y = PriceFrame.top + PriceFrame.height()
					* i / calcSize;
			// 画 0% 条
			if (i != 1) { // 直线
				mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
						PaintUtil.GRID_DIVIDER);
			} else { // 0% 虚线
				// The middle line is dashed, while the top and bottom lines are solid.
				drawHorizonalDashedLine(y);
			}
			//画值
			String cal = null;
			if (toPercentage) {
				cal = (getPercentage(value, df));
			} else {
				cal = (getNumber(value, df)); 
			}
			value -= offsetVal;
			// The bottom label is flagged so drawLeftCal can draw it above its line rather than
			// below it.
			drawLeftCal(y, cal, i == calcSize);
		}
	}

	/**
	 * 绘制左边标点
	 * 
	 * @param startY
	 *            起点是
	 * @param cal
	 *            标点的值
	 * @param isLast
	 *            是否为最后一个标点
	 */
	protected void drawLeftCal(float startY, String cal, boolean isLast) {
		Rect rect = getTextBounds(PaintUtil.K_P, cal);
		int halfHeight = rect.height() >> 1;
		// In chart mode a white box is painted behind the label first so grid lines do not show
		// through. The shared K_P color is changed for this and always left at C_FRAME_FONT
		// afterwards.
		if (callsDrawInChart) {
			float startX = PriceFrame.left + TextPadding;
			PaintUtil.K_P.setColor(Color.WHITE);
			mCanvas.drawRect(startX, startY - halfHeight, startX + rect.width()
					+ TextPadding, startY + halfHeight, PaintUtil.K_P);
			PaintUtil.K_P.setColor(PaintUtil.C_FRAME_FONT);
			mCanvas.drawText(cal, startX, startY + halfHeight, PaintUtil.K_P);
		} else {
			// Outside chart mode, the last label's baseline sits half a text height above its
			// line, and every other label hangs below its line.
			if (isLast) {
				mCanvas.drawText(cal, PriceFrame.left,
						startY - (rect.height() >> 1), PaintUtil.K_P);
			} else {
				mCanvas.drawText(cal, PriceFrame.left, startY + rect.height(),
						PaintUtil.K_P);
			}
			
		}
	}

	/*** 在顶部、中部、底部绘制同一个左侧标点 */
	protected void drawLeftCalAll(String cal) {
		drawLeftCal(PriceFrame.top, cal, false);
		drawLeftCal(PriceFrame.centerY(), cal, false);
		drawLeftCal(PriceFrame.bottom, cal, false);
	}

	/**
	 * 绘制刻度
	 * 
	 * @param cals
	 *            刻度值
	 * @param percentage
	 *            百分比
	 */
	protected void drawPriceCal(String[] cals, String[] percentage,
			Paint[] paint) {
		if (cals == null || cals.length < 2) {
			return;
		}
		// Example: five entries give calcSize 4, so lines are spaced at quarters of the frame
		// height. percentage and paint must have at least as many entries as cals.
		int calcSize = cals.length - 1;// 绘制几个刻度,如:0,3,6,9,12...
		// Chart mode uses only the first and last entries. It draws their values at the left and
		// their percentages at the right, with a dashed centre line and a solid bottom line.
		if (callsDrawInChart) {
			float y = PriceFrame.top;
			// 第一横线
			String cal = cals[0];
			String percet = percentage[0];
			if (!TextUtils.isEmpty(cal) && !TextUtils.isEmpty(percet)) {
				Rect rect = getTextBounds(paint[0], percet);
				y += (rect.height() >> 1);
				mCanvas.drawText(cal, PriceFrame.left + TextPadding, y,
						paint[0]);
				mCanvas.drawText(percet,
						PriceFrame.right - (TextPadding + rect.width()), y,
						paint[0]);
			}
			// 第二横线
			y = PriceFrame.centerY();
			drawHorizonalDashedLine(y);
			// 第三横线
			cal = cals[calcSize];
			percet = percentage[calcSize];

			if (!TextUtils.isEmpty(cal) && !TextUtils.isEmpty(percet)) {
				Rect rect = getTextBounds(PaintUtil.K_P, percet);
				int halfHeight = rect.height() >> 1;
				// The two steps cancel the half height, so the bottom baseline ends at
				// PriceFrame.bottom - TextPadding.
				y = PriceFrame.bottom - (TextPadding + halfHeight);
				y += halfHeight;

				mCanvas.drawText(cal, PriceFrame.left + TextPadding, y,
						paint[calcSize]);
				mCanvas.drawText(percet,
						PriceFrame.right - (TextPadding + rect.width()), y,
						paint[calcSize]);
			}
			// 第四横线
			y = PriceFrame.bottom;
			Path path = new Path();
			path.moveTo(PriceFrame.left, y);
			path.lineTo(PriceFrame.right, y);
			mCanvas.drawPath(path, PaintUtil.GRID_DIVIDER);
		} else {
			for (int i = 0; i <= calcSize; i++) {
				float y = PriceFrame.top + PriceFrame.height()
						* i / calcSize;
				// The top line is solid and the inner lines are dashed; the last index draws no
				// line.
				if (i == 0) { // 第一个
					mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
							PaintUtil.GRID_DIVIDER);
				} else if (i != calcSize) { // 中间
					drawHorizonalDashedLine(y);
				}
				String cal = cals[i];
				Rect rect;
				if (!TextUtils.isEmpty(cal)) {
					rect = getTextBounds(paint[i], cal);
					// The top label is moved one text height down so it sits inside the frame; the
					// other labels keep their baseline on their line.
					if (i == 0) { // 第一个文本从底部排列
						mCanvas.drawText(cal, PriceFrame.left, y
								+ rect.height(), paint[i]);
					} else {
						mCanvas.drawText(cal, PriceFrame.left, y, paint[i]);
					}
				}
				String percet = percentage[i];
				if (!TextUtils.isEmpty(percet)) {
					rect = getTextBounds(paint[i], percet);
					if (i == 0) {
						mCanvas.drawText(percet, PriceFrame.right
								- (TextPadding + rect.width()), y
								- (rect.height() >> 1), paint[i]);
					} else {
						mCanvas.drawText(percet, PriceFrame.right
								- (TextPadding + rect.width()), y, paint[i]);
					}
				}
			}
		}
	}

	/**
	 * 绘制虚拟横线
	 * 
	 * @param y
	 *            Y轴 入参
	 */
	protected void drawHorizonalDashedLine(float y) {
		// Each end is inset by half a column width, capped at 10 pixels. Example: width 300 and
		// Columns 60 give 2.5. Columns 20 gives 7.5, and Columns 10 gives 15, capped to 10.
		float deltaWidth = PriceFrame.width()
				* (float) 0.5 / Columns;
		if (deltaWidth > 10) {
			deltaWidth = 10;
		}
		mCanvas.drawLine(PriceFrame.left + deltaWidth, y,
				PriceFrame.right - deltaWidth, y, PaintUtil.ZERO_LINE);
	}

	/**
	 * 绘制时间刻度
	 * 
	 * @param txt
	 * @param colorPaint
	 * @param paintText
	 * @param column
	 */
	protected void drawTimeCal(String txt, Paint colorPaint, Paint paintText, int column) {
		drawTimeCal(txt, colorPaint, paintText, column, VolumeFrame);
	}

	/**
	 * 绘制时间刻度
	 * 
	 * @param txt
	 * @param colorPaint
	 * @param paintText
	 * @param column
	 * @param bottomFrame
	 */
	protected void drawTimeCal(String txt, Paint colorPaint, Paint paintText, int column, Rect bottomFrame) {
		Rect txtBounds = getTextBounds(paintText, txt);
		int txtBoundsWidthHalf = (txtBounds.width() >> 1) + TextPadding;
		int heigth = txtBounds.height() + TextPadding + TextPadding;
		// The label and grid lines are centred on the column, using the same formula as getPoint.
		int start = (int) (PriceFrame.left + PriceFrame.width()	* (column + 0.5) / Columns);
		int startBottom = PriceFrame.bottom;
		if(!callsDrawInChart)
			startBottom += (VolumeFrame.top - (PriceFrame.bottom + heigth)) >> 1;
		txtBounds.set(start - txtBoundsWidthHalf, 	startBottom, 	start + txtBoundsWidthHalf, 	startBottom	+ heigth);
		// A label is drawn only if it fits inside PriceFrame and starts at or after timeCalOffset.
		// Each drawn label moves that limit to its right edge + 30, so calls must go left to right
		// and overlapping labels are skipped.
		if (txtBounds.left >= PriceFrame.left && txtBounds.left >= timeCalOffset && txtBounds.right <= PriceFrame.right) {
			timeCalOffset = txtBounds.right + 30;	
			mCanvas.drawLine(start, PriceFrame.top, start,
					PriceFrame.bottom, colorPaint);
			mCanvas.drawLine(start, bottomFrame.top, start,
					bottomFrame.bottom, colorPaint);
			mCanvas.drawText(txt, txtBounds.left + TextPadding, txtBounds.bottom - TextPadding, paintText);
		
			// Recomputed as the number of columns one label box covers, but only after the value
			// has been set to 0 or below, since it starts at 1. Example: box width 60, Columns 240
			// and width 720 give 20.
			if(jumpDrawTimeCalNum <= 0){
				if(PriceFrame.width()>0)
					jumpDrawTimeCalNum = (txtBoundsWidthHalf<<1) * Columns / PriceFrame.width();
			}
		}
	}

	/**
	 * 绘制固定的时间刻度
	 * 
	 * @param txt
	 * @param colorPaint
	 * @param paintText
	 * @param column
	 */
	protected void drawTimeCalFix(String txt, Paint colorPaint, Paint paintText, int column)
	{
		Rect txtBounds = getTextBounds(paintText, txt);
		int txtBoundsWidthHalf = (txtBounds.width() >> 1) + TextPadding;
		int heigth = txtBounds.height() + TextPadding;
		int start = (int) (PriceFrame.left + PriceFrame.width()	* (column + 0.5) / Columns);
		int startBottom = PriceFrame.bottom+2;
		// 修正x坐标
		if (start - txtBoundsWidthHalf < PriceFrame.left) {
			start = start + txtBoundsWidthHalf;
		} else if (start + txtBoundsWidthHalf > PriceFrame.right) {
			start = start - txtBoundsWidthHalf;
		}
		
		txtBounds.set(start - txtBoundsWidthHalf, startBottom,	start + txtBoundsWidthHalf, startBottom + heigth);
		// This is always drawn, ignoring timeCalOffset, but it still advances timeCalOffset for
		// any later drawTimeCal call.
		timeCalOffset = txtBounds.right + 30;	
		mCanvas.drawText(txt, txtBounds.left + TextPadding, txtBounds.bottom - TextPadding, paintText);
	}
	
	/** 绘制交易量标点 */
	protected void drawVolumeCal(JChartStockAdjust jc) {
		float maxVolume = jc.getSelectedMax();
		String[] vols = getDisplayVolume(maxVolume);
		String volumeCal = vols[0];
		String volumeUnit = vols[1];
		// Chart mode puts the scaled maximum at the left and its unit at the right, with both
		// baselines TextPadding above VolumeFrame.top.
		if(callsDrawInChart){
			mCanvas.drawLine(VolumeFrame.left, VolumeFrame.top, VolumeFrame.right, VolumeFrame.top,PaintUtil.GRID_DIVIDER);
			if (!TextUtils.isEmpty(volumeCal)) {
				getTextBounds(PaintUtil.K_P, volumeCal);
				mCanvas.drawText(volumeCal,  VolumeFrame.left + TextPadding,
						VolumeFrame.top - TextPadding,PaintUtil.K_P);

			}
			if (!TextUtils.isEmpty(volumeUnit)) {
				Rect rect = getTextBounds(PaintUtil.K_P, volumeUnit);
				mCanvas.drawText(volumeUnit,  VolumeFrame.right - (rect.width() + TextPadding),
						VolumeFrame.top - TextPadding,PaintUtil.K_P);
			}
		}else{
			 if (!TextUtils.isEmpty(volumeCal)) {
				 Rect rect = getTextBounds(PaintUtil.K_P, "成交量");
				 // The fixed title uses its own color, and the shared K_P color is reset to
				 // C_FRAME_FONT before the value text is drawn.
				 PaintUtil.K_P.setColor(0xFF4482EF);
				mCanvas.drawText("成交量", VolumeFrame.left, 
		        		 VolumeFrame.top + (rect.height()>>1) + 12, PaintUtil.K_P);
				String str = volumeCal +"("+volumeUnit+")";
				 PaintUtil.K_P.setColor(PaintUtil.C_FRAME_FONT);
				 mCanvas.drawText(str, 
		        		 VolumeFrame.left+rect.width(), VolumeFrame.top + (rect.height()>>1) + 12,  PaintUtil.K_P);
			 	}
		} 
	}

	protected String[] getDisplayVolume(float maxVolume) {
		// e becomes the count of characters before the decimal point, corrected by any exponent
		// that Float.toString uses for large values. Examples: 123456.0 gives e = 6, and 1.2345E8
		// gives 1 + 8 = 9. A minus sign counts as one character.
		String strVol = String.valueOf(maxVolume);
		int e = strVol.indexOf('.');
		int exponentIndex = strVol.lastIndexOf('E');
		if (exponentIndex > 0) {
			e += Integer.parseInt(strVol.substring(exponentIndex + 1));
		}
		return getDisplayVolume(e, maxVolume);
	}

	private String[] getDisplayVolume(int e, float maxVolume) {
		String unit = ("");
		NumberFormat df = df2;
		// Each tier divides by 10 to the power (tier - 1). Example: 123456 has e = 6, so it falls
		// in the e >= 5 tier, is divided by 10000 and shown as 12.35. Values with four or fewer
		// characters are shown whole through df0.
		if (e >= 11) {
			maxVolume /= 10000000000.0;
			unit = ("百亿");
		}else if (e >= 9) {
			maxVolume /= 100000000.0;
			unit = ("亿");

		} else if (e >= 7) {
			maxVolume /= 1000000.0;
			unit = ("百万");
		} else if (e >= 5) {
			maxVolume /= 10000.0;
			unit = ("万");
		} else {
			df = df0;
		}
		String[] vols = new String[2];
		vols[0] = getNumber(maxVolume, df);
		vols[1] = unit;
		return vols;
	}

	/**
	 * 数字字符转为浮点
	 * 
	 * @param snum
	 *            数字字符串
	 * @return 浮点
	 */
	private float getFloatFromString(String snum) {
		// null or blank input gives 0. Commas are stripped and a trailing % is dropped, so
		// 1,234.5% gives 1234.5. Unparsable text also gives 0.
		if (snum == null || snum.trim().equals("")) {
			return (float) 0.0;
		}
		snum = snum.replaceAll(",", "");
		float num = 0.0f;
		try {
			// 舍去%
			if (snum.endsWith("%")) {
				num = Float.valueOf(snum.substring(0, snum.length() - 1))
						.floatValue();
			} else {
				num = Float.valueOf(snum).floatValue();
			}
		} catch (NumberFormatException e) {
			// 无法解析时返回0
		}
		return num;
	}

	protected String getNumber(float value) {
		value = getFloatFromString(Float.toString(value));
		String result;
		// Values below 10, including every negative value, get three decimals, so 9.5 becomes
		// 9.500. Larger values get two, so 12.3 becomes 12.30.
		if (value < 10.0) {
			result = df3.format((value));
		} else {
			result = df2.format(value);
		}
		return result;
	}

	public String getNumber(float value, NumberFormat df) {
		// A null formatter falls back to the size-based choice in getNumber(float).
		if (df == null) {
			return getNumber(value);
		} else {
			return df.format(getFloatFromString(Float.toString(value)));
		}
	}

	protected String getPercentage(float value, DecimalFormat df) {
		// The value is not multiplied by 100. Example: 1.5 with df2 becomes 1.50%.
		return df.format(value ) + "%";
	}

	protected Rect getTextBounds(Paint paint, String text) {
		// A fresh Rect is always returned, so callers may set or offset it freely. Empty or null
		// text leaves it all zero, which shrinks a label box to its padding alone.
		Rect bounds = new Rect();
		if (!TextUtils.isEmpty(text)) {
			paint.getTextBounds(text, 0, text.length(), bounds);
		}
		return bounds;
	}

	/**
	 * 格式化T日期
	 * 
	 * @param time
	 *            时间字符串
	 * @return T之前的日期部分, '-' 替换为 '/'
	 */
	@Deprecated
	protected String getDisplayTime(String time) {
		// Keeps the text before the first 'T' and turns '-' into '/'. Text without 'T' is returned
		// unchanged, dashes included.
		int e = time.indexOf('T');
		if (e >= 0) {
			return time.substring(0, e).replace('-', '/');
		}
		return time;
	}

	/** 返回显示年格式处理 */
	public String getDisplayYear(String strTime) {
		// Needs at least six characters. It returns the first four, a dash, then the fifth and
		// sixth; shorter input throws StringIndexOutOfBoundsException.
		return strTime.substring(0, 4) + "-" +strTime.substring(4, 6);
	}
	/** 返回显示月格式处理 */
	public String getDisplayMonth(String strTime){
		return strTime.substring(0,4) +"-" +strTime.substring(4, 6);
	}
	public Object getLastDataItem() {
		return null;
	}

	/** 表示当前对象是否可用 */
	private boolean enabled = true;

	protected void reset(boolean enabled) {
		// Besides the enabled state, reset clears the focused column and forces the next pass to
		// treat the area as changed.
		this.enabled = enabled;
		focusColumn = -1;
		this.setShowAreaChanged(true);
	}

	protected void drawNoData(Canvas canvas) {
		float y = PriceFrame.top;
		mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,PaintUtil.GRID_DIVIDER);
		
		// The height is halved with truncation, so for an odd height the bottom line is 1 pixel
		// above PriceFrame.bottom. Example: height 301 gives lines at top, top + 150 and top +
		// 300.
		int h = PriceFrame.height() >> 1;
		y += h;
		drawHorizonalDashedLine(y);
		
		y += h;
		mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y, PaintUtil.GRID_DIVIDER);
	
		// The volume top rule appears only in chart mode, matching drawVolumeCal, which draws that
		// rule only in chart mode.
		if(hasVolume&&callsDrawInChart){
			y = VolumeFrame.top;
			mCanvas.drawLine(VolumeFrame.left, y, VolumeFrame.right, y, PaintUtil.GRID_DIVIDER);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	protected void drawOneDotData(float y){
		Point fp = null;
		// The same getPoint variant used for in-chart layouts is chosen, so a single point lines
		// up with lines drawn in that mode.
		if(callsDrawInChart){
			fp = getPoint(PriceFrame,0,y ,textHeight);
		}else{
			fp	= getPoint(PriceFrame, 0, y);
		}
		mCanvas.drawCircle(fp.x, fp.y,
				StockView.FOCUS_POINT_INSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_INSIDE);
	}
	

	public void setShowAreaChanged(Boolean showAreaChanged) {
		this.showAreaChanged = showAreaChanged;
	}
	
	protected Rect getTechInfoBounds(String showTxt,Paint txtPaint,int pos){
		Rect txtBounds = getTextBounds(txtPaint, showTxt);
		int txtBoundsWidth = txtBounds.width()+TextPadding+TextPadding;
		int heigth = txtBounds.height()+TextPadding+TextPadding;
		// The box sits on top of TechFrame, with its bottom at TechFrame.top: 0 aligns it left, 1
		// centres it, 2 aligns it right. Any other pos returns the raw measured bounds, which
		// Paint reports relative to the text baseline.
		switch(pos){
		case 0://左
			txtBounds.set(TechFrame.left, TechFrame.top - heigth, TechFrame.left + txtBoundsWidth, TechFrame.top);
			break;
		case 1://中间
			int offset = (txtBoundsWidth>>1);
			int tempCenter = TechFrame.centerX() - offset;
			txtBounds.set(tempCenter, TechFrame.top - heigth, tempCenter + txtBoundsWidth, TechFrame.top);
			break;
		case 2://右
			txtBounds.set(TechFrame.right - txtBoundsWidth, TechFrame.top - heigth, TechFrame.right, TechFrame.top);
			break;
		}
		return txtBounds;
	}
	
	/** 返回技术指标显示值 */
	public String getDisplayTech(float val,int p,boolean isOBV){
		NumberFormat df01 = df2;
		// p picks the number of decimals: under 2 gives one, exactly 2 gives two, above 2 gives
		// three.
		if(p<2){
			df01 = df1;
		}else if(p>2){
			df01 = df3;
		}
		if(isOBV){
			 // In OBV mode, values above 1e9 are divided by 1e8, and values above 1e5 are divided
			 // by 1e4. Example: 250000 gives 25.00 with the smaller unit, and 5e8 gives 50000.00
			 // with that same unit.
			 if (Math.abs(val) > 1000000000) {
				return getNumber((float) (val / 100000000.0), df01) + ("亿");
			} else if (Math.abs(val) > 100000) {
				return getNumber((float) (val / 10000.0), df01) + ("万");
			} 
		}
		return getNumber(val, df01);	
	}
	
	/***
	 * @param _max 最大值
	 * @param _min 最小值
	 * @param calVal   刻度
	 * @param p  浮点保留位数
	 * @param isLast 是否为第一个或者最后一个
	 * @return
	 */
	protected String getDisplayTechCal(float _max,float _min,float calVal,int p,boolean isLast){
		String leftStr;
		NumberFormat df01 = df2;
		// The unit tier depends on the range, not on calVal. Scaled tiers always use two decimals
		// and ignore p, and for isLast they return the unit text instead of a number. Example: max
		// 250000 and calVal 125000 give 12.50.
		if (_max > 100000000 || _min < -100000000) {
			if(isLast)
				leftStr = ("x亿");
			else
				leftStr = getNumber((float) (calVal / 100000000.0), df01);
		}else if(_max > 10000 || _min < -10000){//万数量级
			if(isLast)
				leftStr = ("x万");
			else
				leftStr = getNumber((float) (calVal / 10000.0), df01);
		}else{
			if(p<2){
				df01 = df1;
			}else if(p>2){
				df01 = df3;
			}
			leftStr = getNumber(calVal, df01);
		}
		return leftStr;
	} 
	
	public void setSupportBigMode(Boolean supportBigMode){
		// Takes effect on the next draw(Canvas, StockView), which recomputes callsDrawInChart from
		// this flag and the orientation.
		this.supportBigMode = supportBigMode;
	}
	
	/**
	 * 获取数字高度
	 * @param mPaint
	 * @return
	 */
	public int getTextHeight(Paint mPaint) {  
	    Paint.FontMetrics fm = mPaint.getFontMetrics();  
	    // ascent is negative, so descent - ascent is the full line height, rounded up plus 2.
	    // Example: ascent -28.5 and descent 7.2 give 35.7, so 36 + 2 = 38.
	    return (int) Math.ceil(fm.descent - fm.ascent) + 2;  
	}
	
}
