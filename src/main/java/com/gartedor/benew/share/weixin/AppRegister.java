/*
 * Broadcast receiver that, for every intent it receives, asks the benewApp singleton to run its
 * weixin registration.
 */
package com.gartedor.benew.share.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartedor.benew.base.app.benewApp;

/**
 * 注册微信
 */
public class AppRegister extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		benewApp.getInstance().registWeixin();
	}
}
