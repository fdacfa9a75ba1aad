/*
 * Renders a stock chart overlay on a background thread and turns touch gestures into focus, scroll
 * and zoom calls on that overlay. Each new size splits the view into price, volume and technical
 * rectangles and allocates an off-screen bitmap. A worker thread draws the current Overlay into
 * that bitmap under the Drawing lock, then copies it to a snapshot that onDraw paints on the UI
 * thread. refresh() sets the update flag and wakes or starts that thread; while the view is
 * attached, the thread waits up to 25 ms between passes. Touch input goes through the inner
 * TouchEventPlus, which reports each step to the overlay with a flag marking the gesture's final
 * call. Nothing refreshes or handles touch until the first size change has run init.
 */
package com.gartedor.stock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.gartedor.stock.R;
import com.gartedor.stock.parser.DataUtil;

public class StockView extends View implements Runnable {

	private static String TAG = "BasicStockView";

	/**
	 * Defaults only: every constructor overwrites these statics from dimension resources, so the
	 * values read by any code are those loaded by the most recently constructed view.
	 */
	public static float FOCUS_POINT_MIDDLE_RADIUS = 4;
	public static float FOCUS_POINT_INSIDE_RADIUS = 2;
	public static float FOCUS_POINT_OUTSIDE_RADIUS = 7;
	public static float END_POINT_INSIDE_RADIUS = 3;
	public static float END_POINT_OUTSIDE_RADIUS = 7;

	private int mWidth;
	private int mHeight;

	/**
	 * mBitmap is the draw thread's canvas target; mDrawable is a copy taken after each frame, so
	 * onDraw never paints a frame that is still being drawn.
	 */
	private Bitmap mBitmap = null;
	private Bitmap mDrawable = null;
	private Canvas mCanvas = null;
	private Paint mPaint = new Paint();

	private Overlay currentOverlay = null;

	/**
	 * 屏幕方向
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Set when the overlay or orientation changes and cleared by the draw thread after it renders
	 * a frame; while it is true, onDraw keeps scheduling another refresh.
	 */
	private Boolean overlayChanged = false;

	private TouchEventPlus mTouchEventPlus = null;

	/** 区域分割参数 */
	private int mPaddingLeft;
	private int mPaddingTop;
	private int mPaddingRight;
	private int mPaddingBottom;
	private int mPaddingCenter;

	public Rect mTechFrame = new Rect();

	public StockView(Context context) {
		this(context, null);
	}

	public StockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Resources res = getResources();
		FOCUS_POINT_MIDDLE_RADIUS = res
				.getDimensionPixelSize(R.dimen.focus_point_middle_radius);
		FOCUS_POINT_INSIDE_RADIUS = res
				.getDimensionPixelSize(R.dimen.focus_point_inside_radius);
		FOCUS_POINT_OUTSIDE_RADIUS = res
				.getDimensionPixelSize(R.dimen.focus_point_outside_radius);

		END_POINT_OUTSIDE_RADIUS = res
				.getDimensionPixelSize(R.dimen.focus_point_outside_radius);
		END_POINT_INSIDE_RADIUS = res
				.getDimensionPixelSize(R.dimen.end_point_middle_radius);

		super.setLongClickable(true);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		// Applies only when isChangeHeight is false, and it defaults to true. Example: width 720
		// with height 1000 becomes 720 x 360.
		if (!isChangeHeight && height > width) { // 是否取宽度值作为高度值,规定高度小于宽度
			height = width >> 1;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onAttachedToWindow() {
		looper = true;
		if (mThread != null)
			mThread.interrupt();
		mThread = new Thread(this);
		mThread.start();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// With looper false, run() exits after any pending update; the interrupt wakes it from its
		// timed wait.
		looper = false;
		if (mThread != null)
			mThread.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			int w = r - l;
			int h = b - t;
			// Layout and size callbacks both go through setNewSize, which ignores a size equal to
			// the current one.
			setNewSize(w, h);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setNewSize(w, h);
	}

	private void setNewSize(int w, int h) {
		if (mWidth != w || mHeight != h) {
			mWidth = w;
			mHeight = h;
			// Clearing isInit makes init rebuild the frames for the new size.
			isInit = false;
			init();
		}
	}

	private boolean isInit = false;

	private void init() {
		if (isInit)
			return;
		isInit = true;
		// Padding set through setFramePadding before the first size takes effect here.
		changeFrame(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom,
				mPaddingCenter);
	}

	/**
	 * 改变frame参数
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param center
	 */
	private void changeFrame(int left, int top, int right, int bottom, int center) {
		// Held so the draw thread cannot render while the rectangles, bitmap and canvas are being
		// replaced.
		synchronized (Drawing) {
			int bottom_ = bottom;
			int right_ = mWidth - right;
			Boolean big = true;
			// With no side padding, only half of the bottom padding is left below the volume
			// frame.
			if (left != 0 || right != 0) {
				big = false;
			}
			int priceBottom = 0;
			// Example with size 720x400, padding left 10, top 5, right 10, bottom 20, center 8 and
			// hasVolume: price (10,5,710,260), volume (10,268,710,380), tech (10,276,710,380). The
			// tech frame shares the volume frame's bottom and starts center pixels below its top.
			if (hasVolume) {
				priceBottom = (int) ((mHeight) * 0.65); // 行情占全部的65%高
			} else {
				priceBottom = mHeight - center - bottom_;
			}
			mPriceFrame.set(left, top, right_, priceBottom);
			int bottom2 = bottom_;
			if (big) {
				bottom2 = bottom_ >> 1;
			}
			mVolumeFrame.set(left, mPriceFrame.bottom + center, right_, mHeight
					- bottom2);
			mTechFrame.set(left, mVolumeFrame.top + center, right_,
					mVolumeFrame.bottom);

			// The bitmap is rebuilt only when the size differs. resetBitmap recycles both bitmaps
			// and resets the allocation attempt count.
			if ((mBitmap == null || mBitmap.getWidth() != mWidth || mBitmap
					.getHeight() != mHeight)) {
				resetBitmap();
				mCanvas = null;
				mBitmap = createBitmap(mWidth, mHeight, Config.ARGB_8888);
				if (mBitmap != null) {
					mCanvas = new Canvas(mBitmap);
				}
			}
			if (currentOverlay != null) {
				// Tells the overlay that the chart areas have moved.
				currentOverlay.showAreaChanged = true;
			}
		}
		refresh();
	}

	private void resetBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mDrawable != null && !mDrawable.isRecycled()) {
			mDrawable.recycle();
			mDrawable = null;
		}
		repeatNum = 0;
	}

	private int repeatNum = 0;

	/**
	 * repeatNum counts attempts since the last resetBitmap. An OutOfMemoryError triggers a garbage
	 * collection and a recursive retry. The third call allocates nothing and returns null, so
	 * mCanvas stays null and run() skips drawing.
	 */
	private Bitmap createBitmap(int width, int height, Config config) {
		Bitmap bitmap = null;
		try {
			repeatNum++;
			if (repeatNum < 3) {
				bitmap = Bitmap.createBitmap(width, height, config);
			}
		} catch (OutOfMemoryError err) {
			System.gc();
			System.runFinalization(); // 强制调用已经失去引用对象的finalize方法
			bitmap = createBitmap(width, height, config);
		}
		return bitmap;
	}

	/**
	 * 绘制线程及同步对象
	 */
	private Thread mThread = null;
	/**
	 * Lock shared by the draw thread, frame changes, overlay calls and refresh; also used for
	 * wait/notify.
	 */
	private Object Drawing = new Object();
	private boolean update = true;
	private boolean looper = false;
	private static final int MAX_FPS = 40;
	/**
	 * Wait in milliseconds between draw-loop passes while attached.
	 */
	private static final int FPS = 25;

	@Override
	public void run() {
		// Runs while a frame is pending or the view is attached. A thread started by refresh while
		// detached draws once and then ends.
		while (update || looper) {
			synchronized (Drawing) {
				if (update) {
					if (mCanvas != null && mBitmap != null) {
						synchronized (mBitmap) {
							drawFrame(mCanvas);
							// Snapshot read by onDraw; the bitmap lock keeps this copy in step
							// with drawFrame.
							mDrawable = Bitmap.createBitmap(mBitmap);
							postInvalidate();
							overlayChanged = false;
						}
					}
					update = false;
				}
				if (looper) {
					try {
						// Returns after 25 ms, or earlier when refresh calls notify.
						Drawing.wait(FPS);
					} catch (InterruptedException ex) {
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable != null) {
			synchronized (mDrawable) {
				try {
					canvas.drawBitmap(mDrawable, 0, 0, mPaint);
					// Schedules at most one delayed refresh, so redraws repeat until the draw
					// thread clears overlayChanged.
					if (overlayChanged && !mHandler.hasMessages(RefreshCurrentOverlay)) {
						mHandler.sendEmptyMessageDelayed(RefreshCurrentOverlay, 25);
					}
				} catch (RuntimeException e) {
				}
			}
		}
	}

	private final int RefreshCurrentOverlay = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RefreshCurrentOverlay:
				refresh();
				break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The super call delivers the event to onTouchEvent. Before init every event is swallowed;
		// when disabled the normal result is returned; otherwise long-press tracking handles the
		// event and always consumes it.
		Boolean consume = super.dispatchTouchEvent(event);
		if (!isInit) {
			return true;
		}
		if (!enabled) {
			return consume;
		}
		if (mTouchEventPlus == null) {
			mTouchEventPlus = new TouchEventPlus();
		}
		return mTouchEventPlus.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isInit) {
			return true;
		}
		if (!enabled) {
			return super.onTouchEvent(event);
		}
		if (mTouchEventPlus == null) {
			mTouchEventPlus = new TouchEventPlus();
		}
		return mTouchEventPlus.onTouchEvent(event);
	}

	protected void drawFrame(Canvas canvas) {
		// Clears to transparent; nothing more is drawn while the price frame is empty, e.g. before
		// the first size.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (!mPriceFrame.isEmpty()) {
			drawOverlay(canvas);
		}
	}

	private void drawOverlay(Canvas canvas) {
		// The two-argument draw acts as a gate: the one-argument draw runs only when it returns
		// true.
		if (currentOverlay != null && currentOverlay.draw(canvas, this)) {
			currentOverlay.draw(canvas);
		}
	}

	/**
	 * isEnd marks the last call of a gesture. Like setOffset and setScale below, this is ignored
	 * when the overlay is disabled.
	 */
	private void setPointF(PointF focusP, boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setPointF(focusP, isEnd);
				refresh();
			}
		}
	}

	private void setOffset(float offset, boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setOffset(offset, isEnd);
				refresh();
			}
		}
	}

	private void setScale(float scale, boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setScale(scale, isEnd);
				refresh();
			}
		}
	}

	private boolean isChangeHeight = true;

	/*
	 * 是否取宽度值作为高度值,规定高度小于宽度
	 * 
	 * @param isChangeHeight
	 */
	public void setChangeHeight(boolean isChangeHeight) {
		this.isChangeHeight = isChangeHeight;
	}

	public void refresh() {
		// Does nothing until the first size has been applied.
		if (!isInit) {
			return;
		}
		update = true;
		synchronized (Drawing) {
			Drawing.notify();
		}
		// While detached, no looping thread is waiting, so a one-shot thread is started to render
		// the pending frame.
		if (!looper) {
			if (mThread != null)
				mThread.interrupt();
			mThread = new Thread(this);
			mThread.start();
		}
	}

	public void destory() {
		// Recycled under the lock so the draw thread is not mid-frame. With mBitmap null, run()
		// skips drawing afterwards.
		synchronized (Drawing) {
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
				mBitmap = null;
			}
			if (mDrawable != null && !mDrawable.isRecycled()) {
				mDrawable.recycle();
				mDrawable = null;
			}
		}
		clearOverlays();
	}

	private Rect mPriceFrame = new Rect();
	private Rect mVolumeFrame = new Rect();

	public Rect getPriceFrame() {
		return mPriceFrame;
	}

	public Rect getVolumeFrame() {
		return mVolumeFrame;
	}

	public Rect getTechFrame() {
		return this.mTechFrame;
	}

	private boolean enabled = true;

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Finishes a gesture in progress so the overlay still receives its final isEnd call.
		if (!enabled && mTouchEventPlus != null) {
			if (mTouchEventPlus.mode != EventMode.NONE) {
				mTouchEventPlus.end();
			}
		}
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * 设置界面四个edge的距离
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param center
	 */
	public void setFramePadding(int left, int top, int right, int bottom, int center) {
		this.mPaddingLeft = left;
		this.mPaddingTop = top;
		this.mPaddingRight = right;
		this.mPaddingBottom = bottom;
		this.mPaddingCenter = center;
		// Before init the values are only stored, and init applies them.
		if (isInit) {
			changeFrame(left, top, right, bottom, center);
		}
	}

	private boolean hasVolume = true;

	public boolean isHasVolume() {
		return hasVolume;
	}

	public void setHasVolume(boolean hasVolume) {
		this.hasVolume = hasVolume;
	}

	public void setCurrentOverlay(Overlay overlay, int orientation) {
		synchronized (Drawing) {
			// Setting the same overlay and orientation changes no state, but a refresh is still
			// requested below.
			if (currentOverlay != overlay || orientation != this.orientation) {
				clearOverlays();
				if (overlay != null) {
					// The overlay is reset with this view's enabled flag before it becomes
					// current. clearOverlays first drops any touch state and pending refresh
					// message left from the old overlay.
					overlay.reset(enabled);
				}
				overlayChanged = true;
				this.orientation = orientation;
				currentOverlay = overlay;
			}
		}
		super.postInvalidate();
		refresh();
	}

	public Overlay getCurrentOverlay() {
		return this.currentOverlay;
	}

	private void clearOverlays() {
		if (mTouchEventPlus != null) {
			mTouchEventPlus.clear();
		}
		mHandler.removeMessages(RefreshCurrentOverlay);
		currentOverlay = null;
	}

	/**
	 * LONG moves a focus point after a long press, DRAG scrolls horizontally, ZOOM scales with two
	 * fingers.
	 */
	private enum EventMode {
		NONE, LONG, DRAG, ZOOM
	}

	/**
	 * Holds the per-gesture state: start points, drag offset, zoom scale, velocity tracker and any
	 * running fling animation.
	 */
	private class TouchEventPlus {

		VelocityTracker mVelocityTracker;

		private int mTouchSlop;
		private int mMinimumVelocity;
		private int mMaximumVelocity;
		/**
		 * Amount of friction applied to scroll's physics.
		 */
		private final float mDeceleration;

		private Handler mHandler = new Handler();

		public TouchEventPlus() {
			final ViewConfiguration configuration = ViewConfiguration
					.get(getContext());
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

			// Density times 160 gives pixels per inch. The result is the deceleration fling uses
			// for both duration and travel.
			float ppi = getContext().getResources().getDisplayMetrics().density * 160.0f;
			mDeceleration = 386.0878f
					* ppi
					* ViewConfiguration.getScrollFriction()
					* 4.0f;
		}

		private void initVelocityTrackerIfNotExists() {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
		}

		private void recycleVelocityTracker() {
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}

		private PointF start = new PointF();
		private PointF pointer = new PointF();
		private PointF focusP = new PointF();
		private SmoothScrollRunnable currentSmoothScrollRunnable;
		private float offset;

		private float scale = 1;
		private float distance;
		private EventMode mode = EventMode.NONE;

		/**
		 * Long-press detection only: a press held past the long-press timeout without a second
		 * finger, release or movement beyond touch slop fires mLongPressRunnable. This runs before
		 * onTouchEvent has handled the same event.
		 */
		public boolean dispatchTouchEvent(MotionEvent event) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			float x = event.getX();
			float y = event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				hasMoved = false;
				lastEvent = event;
				StockView.this.postDelayed(mLongPressRunnable,ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				removeCallbacks(mLongPressRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				// hasMoved is set once movement exceeds touch slop, so the cancel runs once per
				// gesture.
				if (!hasMoved
						&& (Math.abs(x - lastX) > mTouchSlop || Math.abs(y
								- lastY) > mTouchSlop)) {
					hasMoved = true;
					removeCallbacks(mLongPressRunnable);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(mLongPressRunnable);
				break;
			}
			return true;
		}

		private float lastX;
		private float lastY;
		private boolean hasMoved = false;

		/**
		 * Every event feeds the velocity tracker, which end() reads for fling speed.
		 */
		public boolean onTouchEvent(MotionEvent event) {

			initVelocityTrackerIfNotExists();
			mVelocityTracker.addMovement(event);
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// A new touch halts any running fling, which commits that fling's offset as final.
				stopFling();
				start.set(event.getX(), event.getY());
				mode = EventMode.DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				start.set(event.getX(0), event.getY(0));
				pointer.set(event.getX(1), event.getY(1));
				distance = getDistance(pointer.x - start.x, pointer.y
						- start.y);
				// Closes any focus-point tracking before zooming.
				setPointF(focusP, true);
				mode = EventMode.ZOOM;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				end();
				recycleVelocityTracker();
				mode = EventMode.NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == EventMode.NONE) {
					// Begins a drag from the current position, e.g. after a pointer went up
					// mid-gesture and reset the mode.
					start.set(event.getX(), event.getY());
					mode = EventMode.DRAG;
				} else if (mode == EventMode.LONG) {
					toMove(event);
				} else if (mode == EventMode.DRAG) {
					toDrag(event);
				} else
					// 放大缩小
					if (mode == EventMode.ZOOM) {
						toZoom(event);
					}
				break;
			}
			return true;
		}

		/**
		 * Animates offset from scrollFromX toward scrollToX with deceleration, reposting itself
		 * every 25 ms and reporting each step through setOffset.
		 */
		final class SmoothScrollRunnable implements Runnable {
			private final Interpolator interpolator;
			private final int duration;
			private final int scrollFromX;
			private final int scrollToX;
			private final Handler handler;
			static final int ANIMATION_FPS = 25;
			private boolean continueRunning = true;
			private long startTime = -1;

			public SmoothScrollRunnable(Handler handler, int fromX, int toX,
					int duration) {
				this.handler = handler;
				this.scrollFromX = fromX;
				this.scrollToX = toX;
				this.duration = Math.abs(duration);
				interpolator = new DecelerateInterpolator();
			}

			@Override
			public void run() {
				/**
				 * Only set startTime if this is the first time we're starting,
				 * else actually calculate the elapsed fraction
				 */
				long normalizedTime = 0;
				if (startTime == -1) {
					startTime = System.currentTimeMillis();
				} else if (duration > 0) {
					// Elapsed time as per-mille of duration, clamped to 0..1000. The first run
					// only records startTime, so it reports offset equal to scrollFromX.
					normalizedTime = Math.max(
							Math.min(
									(System.currentTimeMillis() - startTime)
											* 1000 / duration, 1000), 0);
				}

				// Example: from 0 to 2250 over 1500 ms, at 750 ms the fraction is 0.5.
				// DecelerateInterpolator gives 1-(1-0.5)^2 = 0.75, deltaX = round(-2250*0.75) =
				// -1688, and offset = 1688. At full time offset equals 2250 and the animation
				// ends.
				final int deltaX = Math.round((scrollFromX - scrollToX)
						* interpolator
								.getInterpolation(normalizedTime / 1000f));
				offset = (scrollFromX - deltaX);
				// If we're not at the target X, keep going...
				if (continueRunning && scrollToX != offset) {
					handler.postDelayed(this, ANIMATION_FPS);
					setOffset(offset, false);
				} else {
					setOffset(offset, true);
					offset = 0;
				}
			}

			/**
			 * Cancels further frames and commits the current offset as the final value.
			 */
			public void stop() {
				continueRunning = false;
				handler.removeCallbacks(this);
				setOffset(offset, true);
				offset = 0;
			}
		}

		/**
		 * Sends the final call matching the mode, then resets offset or scale for the next
		 * gesture.
		 */
		private void end() {
			if (mode == EventMode.LONG) {
				setPointF(focusP, true);
			} else if (mode == EventMode.DRAG) {
				final VelocityTracker velocityTracker = mVelocityTracker;
				// Velocity is in pixels per second, capped at the platform maximum. Slower
				// releases commit the drag offset directly.
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

				final int xVelocity = (int) velocityTracker.getXVelocity();
				if ((Math.abs(xVelocity) > mMinimumVelocity)) {
					// The sign is flipped to match the drag offset, which grows as the finger
					// moves left.
					fling(-xVelocity, 10);
				} else {
					setOffset(offset, true);
				}
				offset = 0;
			} else if (mode == EventMode.ZOOM) {
				setScale(scale, true);
				scale = 1;
			}
		}

		private void fling(int velocityX, float time) {
			if (currentSmoothScrollRunnable != null) {
				currentSmoothScrollRunnable.stop();
			}
			/*** Compute fling duration and distance */
			if (Math.abs(mDeceleration) > DataUtil.EPSILON) {
				int duration = (int) (velocityX * 1000 / mDeceleration); // duration is milliseconds
				int travel = (int) ((velocityX * velocityX) / (mDeceleration * 2));
				int fromX = (int) offset;
				currentSmoothScrollRunnable = new SmoothScrollRunnable(mHandler,
						fromX, velocityX < 0 ? fromX - travel
								: fromX + travel, duration);
				mHandler.post(currentSmoothScrollRunnable);
			}
		}

		private void stopFling() {
			if (currentSmoothScrollRunnable != null) {
				currentSmoothScrollRunnable.stop();
			}
		}

		/**
		 * 长按 进入高亮移动动作
		 * 
		 * @param event
		 */
		private void toMove(MotionEvent event) {
			focusP.set(event.getX(), event.getY());
			setPointF(focusP, false);
		}

		/**
		 * 移动
		 * 
		 * @param event
		 */
		private void toDrag(MotionEvent event) {
			float x = event.getX();
			// Measured from the touch-down x, so a finger moving 50 px left gives offset 50.
			offset = (start.x - x);
			setOffset(offset, false);
		}

		/**
		 * 放大缩小
		 * 
		 * @param event
		 */
		private void toZoom(MotionEvent event) {
			PointF curr = new PointF();
			PointF currP = new PointF();
			curr.set(event.getX(0), event.getY(0));
			currP.set(event.getX(1), event.getY(1));
			float ndistance = getDistance(currP.x - curr.x, currP.y - curr.y);
			if (ndistance > DataUtil.EPSILON) {
				// Initial distance over current distance: fingers spreading from 200 to 400 px
				// give 0.5, and pinching gives more than 1. Near-zero distances are skipped to
				// avoid dividing by them.
				scale = distance / ndistance;
				setScale(scale, false);
			}
		}

		private float getDistance(float x, float y) {
			return FloatMath.sqrt(x * x + y * y);
		}

		private void clear() {
			// Drops all gesture state without sending final overlay calls, except the one a
			// running fling sends when stopped.
			stopFling();
			mHandler.removeCallbacks(currentSmoothScrollRunnable);
			removeCallbacks(mLongPressRunnable);
			recycleVelocityTracker();
			mode = EventMode.NONE;
		}

		private Runnable mLongPressRunnable = new Runnable() {
			@Override
			public void run() {
                // Overrides the DRAG mode set at touch-down, so later moves go to toMove. The
                // focus point starts at the saved down event.
                mode = EventMode.LONG;
                toMove(lastEvent);
                if(currentOverlay!=null&&currentOverlay.getArea()==StockArea.AREA_CN){
                	collectUserClicks("tomovestockticker_cn");
                }
			}
		};
		private MotionEvent lastEvent;
	}
	
	private Boolean collectUserClicks(String event_id){
		if(!TextUtils.isEmpty(event_id)){
		}
		return false;
	}

	public int getmWidth() {
		return mWidth;
	}

	public Boolean isLANDSCAPE() {
		return this.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public Boolean isFocusColumn() {
		// A focusColumn of -1 means no column has focus.
		return (currentOverlay != null && currentOverlay.focusColumn != -1);
	}

	public void isLongClick() {
	}

	@Override
    public void setLongClickable(boolean isLongClickAble) {
        super.setLongClickable(isLongClickAble);
  }
	
}
