/*
 * Two static switches: one sets the hardware acceleration flag on an activity's whole window, and
 * the other moves a single view to a software layer.
 */
package com.gartedor.benew.app;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 硬件加速的开关
 */
public class OptimizatePerformance {

    // 为整个窗口打开硬件加速
    public static void openHardwareAccelerate(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    // 单个View改用软件绘制
    public static void closeHardwareAccelerate(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
