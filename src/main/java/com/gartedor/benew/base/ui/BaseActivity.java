/*
 * Abstract base for screens. onCreate has the subclass inflate its layout, binds views with
 * ButterKnife, builds a left-right swipe detector and subscribes to network changes; onDestroy
 * unsubscribes. It provides a shared header, error view, inline toast, progress dialog and tips
 * layer, each found or created by its own init or show method. Touches inside the registered
 * content view go to the swipe detector first, and a left swipe goes through onBackPressed. On
 * exit-mode screens, onBackPressed needs two presses within 3 seconds. A lost network shows the
 * network error image.
 */
package com.gartedor.benew.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.app.LogBaseActivity;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.ui.widget.MyLeftRightGestureListener;
import com.gartedor.benew.base.ui.widget.ProgressDialogInterface;
import com.gartedor.benew.base.ui.widget.ProgressDialogUtils;
import com.gartedor.benew.base.ui.widget.TipsFloatingLayer;
import com.gartedor.benew.base.util.NetStateListener;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.locallog.util.AppUtil;

public abstract class BaseActivity extends LogBaseActivity implements BaseUIInterface, HeaderView.OnHeaderClickListener, NetStateListener.NetChangeListener {
    /**
     * When true, onBackPressed applies the double-press exit check instead of just finishing.
     */
    private boolean exit_App = false;//是否应用为退出状态
    /**
     * Set by the first back press in exit mode and cleared 3 seconds later.
     */
    private boolean isExit = false;//是否能退出应用
    private boolean isLeftRightGesture = false;//是否添加左右滑手势
    private View mContentView = null;//设置左右滑动手势的View dispatchTouchEvent需要用
    /**
     * Set only after super.onDestroy returns; isActivityDestroyed reports it.
     */
    private boolean isDestroyed = false;

    //=========异常控件相关===========
    protected View errorView = null;
    protected ImageView errorImage = null;
    protected View errorBar = null;
    protected TextView toastView = null;
    //=========异常控件相关(结束)===========
    private ProgressDialogInterface progressDialogUtils;

    //=========功能按钮Tips===========
    private TipsFloatingLayer tipsFloatingLayer = null;
    //=========左右滑手势相关===========
    private GestureDetector leftRightDetector = null;
    //=========Header================================================
    protected HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView ();
        ButterKnife.bind (this);

        //自定义的屏幕左右滑动调整
        leftRightDetector = new GestureDetector (getApplicationContext (),
                new MyLeftRightGestureListener (getApplicationContext (),
                        new MyCallBack ()));

        // Paired with removeListener in onDestroy, so network callbacks stop once the activity is
        // destroyed.
        NetStateListener.getInstance().addListener(this);
    }

    /**
     * 加载布局
     */
    protected abstract void setContentView();

    public boolean isExit_App() {
        return exit_App;
    }

    public void setExit_App(boolean exit_App) {
        this.exit_App = exit_App;
    }

    /**
     * 获得：是否添加左右滑动调整
     *
     * @return
     */
    public boolean isAddLeftRightGesture() {
        return isLeftRightGesture;
    }

    /**
     * 设置：是否添加左右滑动调整
     * 必须要在初始化好View后调用
     *
     * @param leftRightGesture true:添加
     * @param contentView
     */
    public void setLeftRightGesture(boolean leftRightGesture, View contentView) {
        // Both values are read on every touch dispatch; a null view leaves swipes off even when
        // the flag is true.
        isLeftRightGesture = leftRightGesture;
        mContentView = contentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //左右滑调整：主要在callback里搞
        boolean flag = false;
        // Example: if the content view's visible rect is 0,200 to 1080,1800, a touch at (500,900)
        // goes to the swipe detector first, and the children never see it if the detector consumes
        // it. A touch at (500,100) goes straight to normal dispatch.
        try {
            if (isLeftRightGesture && mContentView != null) {
                float x = ev.getX ();
                float y = ev.getY ();

                Rect contentRect = new Rect ();
                mContentView.getGlobalVisibleRect (contentRect);
                // The bounds are strict, so touches on the edges are excluded, and a visible rect
                // whose top is 0 never feeds the detector.
                if (contentRect.left < x && x < contentRect.right
                        && contentRect.top < y && y < contentRect.bottom
                        && contentRect.top != 0) {
                    flag = leftRightDetector.onTouchEvent (ev);
                    if (flag) {
                        return flag;
                    }
                }

                flag = super.dispatchTouchEvent (ev);
            } else {
                flag = super.dispatchTouchEvent (ev);
            }
        } catch (Exception e) {
            // Any exception during dispatch is swallowed and reported as not handled.
            flag = false;
        }
        return flag;
    }

    public View getmContentView() {
        return mContentView;
    }

    public void setmContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    /**
     * Touching mTouchView hides the keyboard for mInputView. Returning false lets the touch
     * continue to the view's other handling.
     */
    public void setTouchHiddenKeyBoardListener(View mTouchView, final View mInputView) {
        if (mTouchView != null && mInputView != null) {
            mTouchView.setOnTouchListener (new View.OnTouchListener () {
                @Override
                @SuppressLint ("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtil.getInstance ().hideInputMethod (BaseActivity.this, mInputView);
                    return false;
                }
            });
        }
    }

    /**
     * 显示层 公共方法用来添加层到Activity中
     *
     * @param layerView
     */
    public static void addTipsLayer(Activity mContext, View layerView) {
        // Adds the layer on top of the window's content root; a null argument makes this a no-op.
        if (mContext != null && layerView != null) {
            ViewGroup contentView = (ViewGroup) mContext.getWindow ().findViewById (android.R.id.content);
            contentView.addView (layerView);
        }
    }


    //======================HeaderView====================
    public void initHeaderView() {
        // The layout must contain benew_base_headerview, because the listener is set on the result
        // without a null check.
        headerView = (HeaderView) findViewById (R.id.benew_base_headerview);
        headerView.setOnHeaderClickListener (this);
    }

    @Override
    public void OnHeaderClick(View view, int flag) {
        // 1: 左侧按钮
        if (flag == HeaderView.HEADER_BACK) {
            finish ();
        } else {
            // Every header click other than back is passed to the subclass.
            dealWithHeader (view, flag);
        }
    }

    /**
     * Receives all non-back header clicks, with the clicked view and its HeaderView flag.
     */
    protected abstract void dealWithHeader(View view, int flag);

    //======================ERROR VIEW====================
    public void initErrorView() {
        // Either lookup can return null when the layout lacks that view; setErrorView checks
        // errorView before using it.
        errorView = (RelativeLayout) findViewById (R.id.benew_base_error_layout);
        errorBar = (LinearLayout) findViewById (R.id.benew_base_error_bar_layout);

        if (errorView != null) {
            // The error layout's back button closes the activity after passing the click to the
            // GrowingIO agent.
            errorView.findViewById (R.id.benew_base_error_back_btn).setOnClickListener (new View.OnClickListener () {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick (this, v);
                    finish ();
                }
            });
        }
    }

    /**
     * 异常信息
     */
    public void setNetErrorVisibility(int visibility, int imgType) {
        // Every branch delegates to setErrorView, which picks the image.
        switch (imgType) {
            case 0:
                setErrorView (visibility, imgType);
                break;
            case 1:
                setErrorView (visibility, imgType);
                break;
            default:
                setErrorView (visibility, imgType);
                break;
        }
    }

    private void setErrorView(int visibility, int imgType) {
        // Does nothing if initErrorView was never called or found no error layout.
        if (errorView != null) {
            if (visibility == View.VISIBLE) {
                // The image view is looked up once and reused on later calls.
                if (errorImage == null) {
                    errorImage = (ImageView) errorView.findViewById (R.id.benew_base_error_img);
                }
                // Example: imgType 0 shows the network image, 1 shows the data image, and 2 or any
                // other value shows the default image.
                switch (imgType) {
                    case 0: // 网络异常
                        errorImage.setImageResource (R.drawable.benew_base_error_net_img);
                        break;
                    case 1: // 数据异常
                        errorImage.setImageResource (R.drawable.benew_base_error_data_img);
                        break;
                    default:
                        errorImage.setImageResource (R.drawable.benew_base_error_defalut_img);
                        break;
                }
            }

            // The image is changed only when showing; hiding keeps the last image and changes only
            // the visibility.
            if (errorView != null && errorView.getVisibility () != visibility) {
                errorView.setVisibility (visibility);
            }
        }

    }

    /**
     * 发送数据错误
     * @param visibility
     * @param type
     */
    public void sendErrorMessage(int visibility, int type){
    	// mHandler is bound to the main thread, which constructs the activity, so callers on any
    	// thread reach the views there.
    	Message msg = mHandler.obtainMessage(HANDLER_ERROR);
        msg.arg1 = visibility;
        msg.arg2 = type;
        mHandler.sendMessage(msg);
    }

    // ================private================================================

    private static final int HANDLER_ERROR = 0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ERROR:
                	setNetErrorVisibility(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
            super.handleMessage (msg);
        }
    };

    public void initToastView() {
        // Requires benew_base_toast_tv in the layout; the view stays hidden until setToastView is
        // called.
        toastView = (TextView) findViewById (R.id.benew_base_toast_tv);
        toastView.setVisibility (View.GONE);
    }

    /**
     * 设置toast
     *
     * @param str
     */
    public void setToastView(String str) {
        // Each call starts its own 2-second timer. With calls at 0 s and 1.5 s, the first timer
        // hides the view at 2 s, so the second text stays visible for only 0.5 s.
        if (toastView != null) {
            toastView.setVisibility (View.VISIBLE);
            toastView.setText (str);

            new Thread (new Runnable () {
                @Override
                public void run() {
                    try {
                        Thread.sleep (2000);

                        // Visibility must change on the UI thread, so the sleeping background
                        // thread posts back through runOnUiThread.
                        runOnUiThread (new Runnable () {
                            @Override
                            public void run() {
                                try {
                                    toastView.setVisibility (View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }).start ();
        }
    }

    //==========================显示、隐藏 Dialog=====================================
    @Override
    public void showProgressDialog() {
        // The dialog helper is created on the first show and reused afterwards.
        if (progressDialogUtils == null) {
            progressDialogUtils = new ProgressDialogUtils (this);
        }
        progressDialogUtils.showProgressDialog ();
    }

    @Override
    public void showProgressDialog(boolean isActivityBack) {
        if (progressDialogUtils == null) {
            progressDialogUtils = new ProgressDialogUtils (this);
        }
        progressDialogUtils.showProgressDialog (isActivityBack);
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing before any show call has created the helper.
        if (progressDialogUtils != null) {
            progressDialogUtils.dismissProgressDialog ();
        }
    }

    @Override
    public void removeProgressDialog() {
        if (progressDialogUtils != null) {
            progressDialogUtils.removeProgressDialog ();
        }
    }



    /**
     * 显示功能遮盖层
     *
     * @param tipsType
     * @param title
     * @param content
     */
    @Override
    public void showFunctionTips(TipsFloatingLayer.TipsType tipsType, String title, String content) {
        // Skipped while the activity is finishing.
        if (tipsType == null || isFinishing ()) {
            return;
        }
        // Only the first call creates and shows the layer. Later calls do nothing while it exists,
        // since hideFunctionTips keeps the same instance.
        if (tipsFloatingLayer == null) {
            tipsFloatingLayer = new TipsFloatingLayer (this);
            tipsFloatingLayer.show (tipsType, title, content);
        }
    }

    /**
     * 隐藏功能遮盖层
     */
    @Override
    public void hideFunctionTips() {
        if (tipsFloatingLayer == null || isFinishing ()) {
            return;
        }
        tipsFloatingLayer.hide ();
    }

    private class MyCallBack implements MyLeftRightGestureListener.LeftRightGestureListenerCallback {
        @Override
        public void onLeft() {
            // A left swipe behaves like the back key, including the double-press exit check.
            onBackPressed ();
        }

        @Override
        public void onRight() {
            // 暂不处理
        }
    }

    @Override
    public void onBackPressed() {
        // Example: on an exit-mode screen, a first press at 0 s sets isExit and shows a warning
        // toast. A second press before 3 s calls onExitApp and then finishes. A press after 3 s
        // starts over.
        if (isExit_App ()) {
            if (!isExit) {
                isExit = true;
                // 利用handler延迟发送更改状态信息
                new Handler ().postDelayed (new Runnable () {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 3000);
                WidgetUtil.getInstance ().toastWarnning (this, "再次点击退出会牛");
                return;
            } else {
                onExitApp ();
            }
        }

        // Non-exit screens come straight here; tips are hidden before finishing.
        hideFunctionTips ();

        // Guards against calling finish again on an activity that is already finishing.
        if(!isFinishing ()) {
            finish ();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog and the listener are removed before super.onDestroy; isDestroyed is set only
        // after it returns.
        removeProgressDialog();
        NetStateListener.getInstance().removeListener(this);
        super.onDestroy();
        isDestroyed = true;
    }
    //====================生命周期======
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isActivityDestroyed() {
        return isDestroyed;
    }


    @Override
    public void onNetChangeListener(boolean isNet) {
        // Losing the network shows the error view with the network image, and reconnecting hides
        // it.
        if (!isNet){
            setNetErrorVisibility(View.VISIBLE, 0);
        } else {
            setNetErrorVisibility(View.GONE, 0);
        }
    }
}
