/*
 * Contract for screens that, beyond the progress dialog calls, can show and hide typed function
 * tips and report whether their activity is destroyed.
 */
package com.gartedor.benew.base.ui;

import com.gartedor.benew.base.ui.widget.ProgressDialogInterface;
import com.gartedor.benew.base.ui.widget.TipsFloatingLayer;

public interface BaseUIInterface extends ProgressDialogInterface {

    void showFunctionTips(TipsFloatingLayer.TipsType type, String title, String tipsInfo);

    void hideFunctionTips();

    boolean isActivityDestroyed();

}
