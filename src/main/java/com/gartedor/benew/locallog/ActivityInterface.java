/*
 * Declares the logging settings, the exit call and the visibility query that an activity exposes
 * to the local log code.
 */
package com.gartedor.benew.locallog;

public interface ActivityInterface {
    public void setNeedWriteLog(Boolean needWriteLog) ;

    public void setActivityName(String activityName) ;

    public void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit) ;

    public void onExitApp() ;

    public Boolean isVisible() ;

}
