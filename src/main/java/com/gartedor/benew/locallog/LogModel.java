/*
 * Per-activity helper that forwards lifecycle and screen events to the shared LogManager and
 * registers its activity with the LogBaseApplication. Its state relies on onActivityResume,
 * onActivityStop and the other lifecycle methods being called in lifecycle order. isActive records
 * whether the app went to the background between a stop and the next resume. Every LogManager call
 * is null-checked, and the lifecycle calls catch their exceptions so they do not reach the
 * activity.
 */
package com.gartedor.benew.locallog;

import android.app.Activity;

import com.gartedor.benew.app.LogBaseApplication;

public class LogModel {
    private Boolean needWriteLog = false;
    private Boolean isActive = true;
    private String activityName = null;
    private Boolean bringToBackgroundAsExit = true;
    private ScreenObserver mScreenObserver = null;
    private ScreenObserver.ScreenStateListener mScreenStateListener = null;
    private Activity mActivity = null;
    private Boolean isVisible = false;


    /**
     * The application must be a LogBaseApplication, or the casts here and below throw
     * ClassCastException; the screen listener registered here stays active until onActivityDestroy
     * stops it.
     */
    public LogModel(Activity activity) {
        mActivity = activity;
        setActivityName(activity.getClass().getSimpleName());
        mScreenObserver = new ScreenObserver(activity);
        mScreenStateListener = new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                doSomethingOnScreenOn();
            }

            @Override
            public void onScreenOff() {
                doSomethingOnScreenOff();
            }
        };
        mScreenObserver.requestScreenStateUpdate(mScreenStateListener);

        LogBaseApplication app = (LogBaseApplication) mActivity.getApplication();
        if (app != null) {
            app.addActivity(activity);
        }
    }

    public void setNeedWriteLog(Boolean needWriteLog) {
        this.needWriteLog = needWriteLog;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit) {
        this.bringToBackgroundAsExit = bringToBackgroundAsExit;
    }

    public void onActivityResume() {
        this.isVisible = true;
        try {
            LogManager logManager = LogManager.getInstance();
            if (logManager != null) {
                // isActive is captured before it is reset. On the first resume it is still true,
                // so writeTerminate is true and openActivity ends the session. After a stop in the
                // background it is false, so the session continues and bringToForeground refreshes
                // network data if enabled.
                Boolean writeTerminate = this.isActive;
                if (!this.isActive) {
                    this.isActive = true;

                    if (this.bringToBackgroundAsExit) {
                        logManager.bringToForeground();
                    }
                }

                if (this.needWriteLog) {
                    logManager.openActivity(this.activityName, writeTerminate);
                }
            }
        } catch (Exception e) {
        }

        // Outside the try, so the current activity is set even when logging is absent or failed.
        LogBaseApplication app = (LogBaseApplication) mActivity.getApplication();
        if (app != null) {
            app.setCurrentActivity(mActivity);
        }
    }

    public void onActivityPause() {
        this.isVisible = false;
        if (this.needWriteLog) {
            try {
                LogManager logManager = LogManager.getInstance();
                if (logManager != null) {
                    logManager.closeActivity(this.activityName);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onActivityStop() {
        try {
            LogManager logManager = LogManager.getInstance();
            // A stop counts as going to the background only when isAppOnForeground reports false;
            // otherwise isActive stays true.
            if (logManager != null && !logManager.isAppOnForeground()) {
                this.isActive = false;

                if (this.bringToBackgroundAsExit) {
                    logManager.terminate();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends the log session before finishing the activity and asking the application to exit.
     */
    public void onExitApp() {
        try {
            LogManager logManager = LogManager.getInstance();
            if (logManager != null) {
                logManager.terminate();
            }
        } catch (Exception e) {
        }

        LogBaseApplication app = (LogBaseApplication) mActivity.getApplication();
        mActivity.finish();
        if (app != null) {
            app.exit();
        }
    }

    public void onActivityDestroy() {
        // Undoes the constructor's screen listener and activity registration.
        mScreenObserver.stopScreenStateUpdate();
        LogBaseApplication app = (LogBaseApplication) mActivity.getApplication();
        if (app != null) {
            app.removeActivity(mActivity);
        }
    }

    private void doSomethingOnScreenOn() {
        LogManager logManager = LogManager.getInstance();
        if (logManager != null) {
            logManager.screenOn();
        }
    }

    private void doSomethingOnScreenOff() {
        LogManager logManager = LogManager.getInstance();
        if (logManager != null) {
            logManager.screenOff();
        }
    }

    public Boolean isActivityVisible() {
        return this.isVisible;
    }
}
