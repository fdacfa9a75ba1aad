/*
 * After the base onCreate, turns log writing on, sets its name to its class name, and sets
 * bringToBackgroundAsExit to false through LogBaseActivity.
 */
package com.gartedor.benew.locallog;

import android.os.Bundle;

import com.gartedor.benew.app.LogBaseActivity;

public class MainActivity extends LogBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNeedWriteLog(true);
        setActivityName(this.getClass().getSimpleName());
        setBringToBackgroundAsExit(false);
        LogManager.getInstance();
    }
}
