/*
 * Catches JPush notification-open broadcasts and re-broadcasts their extras under the app's
 * MESSAGE_RECEIVED action, which benewService's MessageReceiver handles to open a main tab. Every
 * other action is ignored.
 */
package com.gartedor.benew.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

public class BenewPushReceiver extends BroadcastReceiver {
    public BenewPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras ();
        String action = intent.getAction ();
        if (JPushInterface.ACTION_ACTIVITY_OPENDED.equals (action) ||
                JPushInterface.ACTION_NOTIFICATION_OPENED.equals (action)) {
            gotoApp (context, bundle);
        }

    }

    private void gotoApp(Context context, Bundle bundle) {
        Intent msgIntent = new Intent("com.gartedor.benew.jpush.MESSAGE_RECEIVED_ACTION");
        // Copies all extras, including the JPush EXTRA_EXTRA JSON that MessageReceiver parses.
        msgIntent.putExtras (bundle);
        context.sendBroadcast (msgIntent);
    }
}
