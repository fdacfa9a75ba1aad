/*
 * Shows a split-image shake panel in which two images slide apart to open it or back together to
 * close it, each over 800 ms, while a status text animates loading dots. startOpenAnim hides the
 * loading text as its motion begins and hides the given parent once done; startCloseAnim shows the
 * loading text when its motion ends. The dots come from a Timer whose task runs off the UI thread
 * and posts each text change back to the view. showLoadingState starts or clears that timer, and
 * the timer thread keeps running until clearTimer cancels it.
 */
package com.gartedor.benew.guest.shake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedor.benew.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShakeView extends LinearLayout{
    private Context mContext;
    private RelativeLayout shakeLayout;
    private TextView shakeContentTV;
    private ImageView mImgUp;
    private ImageView mImgDn;
    private TextView mStateTV;


    /**
     * Only this constructor inflates the layout and binds the five view fields; the other two
     * leave them null, so the animation and state methods need a view built here. shakeContentTV
     * and mStateTV are bound to the same id and so refer to the same TextView.
     */
    public ShakeView(Context context) {
        super(context);
        mContext = context;
        View view = inflate(context, R.layout.benew_login_guest_shake, null);
        addView(view);
        
        shakeLayout = (RelativeLayout) findViewById(R.id.benew_shake_bg);
        shakeContentTV = (TextView) findViewById(R.id.benew_shake_state);
        mImgUp = (ImageView) view.findViewById(R.id.benew_shake_imgup);
        mImgDn = (ImageView) view.findViewById(R.id.benew_shake_imgdown);
        mStateTV = (TextView) findViewById(R.id.benew_shake_state);

    }
    
    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startOpenAnim(final LinearLayout parentLayout){
        // A color value of 0 is fully transparent, so both backgrounds are cleared before the
        // images move.
        shakeLayout.setBackgroundColor(0);
       	shakeContentTV.setBackgroundColor(0);
        AnimationSet animup = new AnimationSet(true);
        // Y goes from 0 to -1 of the image's own height, sliding the top image up by exactly its
        // height.
        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, -1.0f);
        mytranslateanimup0.setDuration(800);
        animup.addAnimation(mytranslateanimup0);
		mImgUp.startAnimation(animup);
		
		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 1.0f);
		mytranslateanimdn0.setDuration(800);
        // Both images start together with equal durations, so listening on the lower animation
        // alone times the whole opening.
        mytranslateanimdn0.setAnimationListener(new Animation.AnimationListener(){
      	  @Override
            public void onAnimationStart(Animation animation) {
      		  // The loading text is hidden and its timer stopped as soon as the panel starts
      		  // opening.
      		  showLoadingState(false);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {    
            } 
            @Override
            public void onAnimationEnd(Animation animation) {
            	parentLayout.setVisibility(View.GONE);
            }
        });
        
        animdn.addAnimation(mytranslateanimdn0);
		mImgDn.startAnimation(animdn);
    }
    
    public void startCloseAnim(final LinearLayout parentLayout){
    	shakeLayout.setBackgroundColor(0);
    	shakeContentTV.setBackgroundColor(0);
    	AnimationSet animup = new AnimationSet(true);
        // The reverse of the open motion: each image starts one own height away, the top one above
        // and the bottom one below, and returns to its rest position.
        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, -1f,
        		Animation.RELATIVE_TO_SELF, 0.0f);
        mytranslateanimup1.setDuration(800);
        animup.addAnimation(mytranslateanimup1);
		mImgUp.startAnimation(animup);
		
		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 0f,
        		Animation.RELATIVE_TO_SELF, 1f,
        		Animation.RELATIVE_TO_SELF, 0f);
		mytranslateanimdn1.setDuration(800);
        animdn.addAnimation(mytranslateanimdn1);
        mytranslateanimdn1.setAnimationListener(new Animation.AnimationListener(){
      	  @Override
            public void onAnimationStart(Animation animation) {    	 
            }
            @Override
            public void onAnimationRepeat(Animation animation) {     
            } 
            @Override
            public void onAnimationEnd(Animation animation) {
            	// The loading text appears only once the two halves have met.
            	showLoadingState(true);
            }
        });
		mImgDn.startAnimation(animdn);
    }
    
    /**
     * Visibility and the dot timer are switched together, so the dots run only while the text is
     * shown.
     */
    public void showLoadingState(boolean isLoading){
    	if(isLoading){
    		mStateTV.setVisibility(View.VISIBLE);
    		startTimer();//开始循环
    	}else{
    		clearTimer();
    		mStateTV.setVisibility(View.GONE);
    	} 
    }
    
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counts ticks for the lifetime of the view; clearTimer does not reset it, so the dots resume
     * from the last count.
     */
    private int timerCount = 0;
    private void startTimer(){   	
    	// A cancelled Timer cannot be scheduled again, which is why clearTimer nulls it and a new
    	// one is made here.
    	if(timer == null)
    		timer = new Timer();
    	// The null check keeps a second call made while the dots are running from scheduling
    	// another task.
    	if(timerTask == null){
        	timerTask = new TimerTask(){
        		public void run() {
        			// Runs on the timer thread; post hands the text change to the UI thread, where
        			// views must be updated.
        			timerCount++;
        			post(new Runnable() {
        				@Override
        				public void run() {   
        					// Four states cycle every 600 ms at the 150 ms period: count 5 gives 5
        					// % 4 = 1, one dot, and count 8 gives none.
        					switch (timerCount%4) {
								case 0:
									mStateTV.setText("加载中");
									break;
								case 1:
									mStateTV.setText("加载中.");
									break;
								case 2:
									mStateTV.setText("加载中..");
									break;
								case 3:
									mStateTV.setText("加载中...");
	        						break;
								}	 
        				}
        			});
        		}
        	};
//        	1.timer.schedule(timerTask, delay, period); 这个方法是说延时delay后执行，
//        	然后每隔period时长执行一次task。
//        	2.timer.schedule(timerTask, delay); 这个方法是说延时delay后执行一次task。
        	timer.schedule(timerTask, 0, 150);
    	}
    }
    
    /**
     * Each field is handled only when non-null, so repeated calls are harmless; both are nulled so
     * startTimer builds fresh ones.
     */
    public void clearTimer(){
        if (timer != null) {
        	timer.cancel();		//将原任务从队列中移除
        	timer = null;
        }
        if (timerTask != null) {
        	timerTask.cancel();		//将原任务从队列中移除
        	timerTask = null;
        }
    }
    
}
