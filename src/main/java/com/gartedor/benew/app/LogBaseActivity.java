/*
 * Builds its LogModel after the framework's onCreate, and each later lifecycle hook forwards to it
 * only after the matching super call. The ActivityInterface setters and onExitApp pass straight
 * through. Subclasses can also switch hardware acceleration through two helpers.
 */
package com.gartedor.benew.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gartedor.benew.locallog.ActivityInterface;
import com.gartedor.benew.locallog.LogModel;

/**
 * Forwards lifecycle events to a LogModel so each activity reports visibility and exit for local
 * logging.
 */
public abstract class LogBaseActivity extends
		FragmentActivity implements ActivityInterface {

	/**
	 * Null until onCreate runs; only isVisible checks for that.
	 */
	private LogModel mLogModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate; every other lifecycle hook uses mLogModel without a null
		// check.
		mLogModel = new LogModel(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each hook forwards only after the framework call has run.
		mLogModel.onActivityResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mLogModel.onActivityPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		mLogModel.onActivityStop();
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();

		mLogModel.onActivityDestroy();
	}

	@Override
	public void setNeedWriteLog(Boolean needWriteLog) {
		// Like the other pass-through methods, calling this before onCreate fails, because
		// mLogModel is still null.
		mLogModel.setNeedWriteLog(needWriteLog);
	}

	/**
	 * 通过设置自定义名字 来处理不同的情况
	 * 
	 * @param activityName
	 */
	@Override
	public void setActivityName(String activityName) {
		mLogModel.setActivityName(activityName);
	}

	@Override
	public void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit) {
		mLogModel.setBringToBackgroundAsExit(bringToBackgroundAsExit);
	}

	@Override
	public void onExitApp() {

		mLogModel.onExitApp();

	}
	
	//  应用硬件加速
	public void  useHardwareAccelerate(){
		// Acts on this activity's window, so every view in it is affected.
		OptimizatePerformance.openHardwareAccelerate(this);
	}
	//  关闭硬件加速
	public void forbidHardwareAccelerate(View view){
		// Only the given view switches to software drawing; the window flag is left as it is.
		OptimizatePerformance.closeHardwareAccelerate(view);
	}


	@Override
	public Boolean isVisible() {

		// Guarded because the value is only set in onCreate; before that this reports false.
		if (mLogModel != null) {

			return mLogModel.isActivityVisible();
		}

		return false;
	}

}
