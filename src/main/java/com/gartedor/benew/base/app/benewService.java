/*
 * Background service, started by the application and on boot, that owns a background HandlerThread
 * and two runtime broadcast receivers. onCreate starts the worker thread and registers
 * MessageReceiver for the push-forwarding action and BootCompletedBroadcast for connectivity
 * changes. onDestroy unregisters both and quits the looper. MessageReceiver parses the push's
 * extra JSON to choose which main tab to open, and BootCompletedBroadcast turns connectivity
 * broadcasts into NetStateListener calls.
 */
package com.gartedor.benew.base.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.gartedor.benew.base.util.NetStateListener;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.util.IntentUtil;

/**
 * <pre>
 * service组件，后台服务
 * </pre>
 */
public class benewService extends Service {

    /**
     * Gson target for the push's extra JSON; only the type field is read.
     */
    class PushType {
        public String type;
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super (looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Looper of the HandlerThread created in initHandler; onDestroy quits it to end that thread.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    private MessageReceiver mMessageReceiver;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BootCompletedBroadcast mNetReceiver;

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate ();
        initHandler ();
        registerMessageReceiver ();//注册极光推送
        // 7.0起清单里注册的接收者收不到网络变化，运行时注册
        mNetReceiver = new BootCompletedBroadcast ();
        registerReceiver (mNetReceiver, new IntentFilter (ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkOnStartCommandIntent (intent);
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and to
        // deliver the last intent again.
        return Service.START_REDELIVER_INTENT;
    }

    private void checkOnStartCommandIntent(final Intent intent) {

    }

    /**
     * 使用handleThread执行操作
     */
    private void initHandler() {
        // Background priority keeps this worker thread below the UI thread.
        HandlerThread thread = new HandlerThread ("benewService", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        thread.start ();

        mServiceLooper = thread.getLooper ();
        mServiceHandler = new ServiceHandler (mServiceLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        // Both receivers are registered in onCreate, so they are always registered here;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver (mMessageReceiver);
        unregisterReceiver (mNetReceiver);
        // Quitting ends the HandlerThread's message loop so the thread can finish.
        mServiceLooper.quit ();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver ();
        IntentFilter filter = new IntentFilter ();
        filter.setPriority (IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Must match the action string that BenewPushReceiver broadcasts, or forwarded pushes are
        // never delivered here.
        filter.addAction ("com.gartedor.benew.jpush.MESSAGE_RECEIVED_ACTION");
        // Android 13起运行时注册须声明是否导出；只收本应用的广播
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver (mMessageReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver (mMessageReceiver, filter);
        }
    }

    /**
     * Handles pushes forwarded by BenewPushReceiver. Without the market type it opens the default main tab.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: an extra of {"type":"maintab_market"} opens main tab 3 and returns, while
            // {"type":"x"}, an empty extra or no bundle reaches the one-argument retoMainTab at
            // the end.
            Bundle bundle = intent.getExtras ();
            if (bundle !=null) {
                String extra = bundle.getString (JPushInterface.EXTRA_EXTRA);
                if(!TextUtils.isEmpty (extra)) {
                    PushType pushType = GsonUtil.fromJson (extra, PushType.class);
                    //切换到理财-市场
                    if ("maintab_market".equals (pushType.type)) {
                        IntentUtil.retoMainTab (getApplicationContext (), 3);
                        return;
                    }
                }
            }
            IntentUtil.retoMainTab (getApplicationContext ());
        }
    }

    /**
     * Starts the service on boot and reports connectivity changes to NetStateListener.
     */
    public static class BootCompletedBroadcast extends BroadcastReceiver {
        private String action = null;

        /**
         * Returns false when the context, the connectivity service or an active network is
         * missing; otherwise it returns the active network's isConnected state.
         */
        public boolean isNetWorkConnected(Context context) {
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService (Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo ();
                    if (mNetworkInfo != null) {
                        return mNetworkInfo.isConnected ();
                    }
                }
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction ();
            if (action != null) {
                // Boot broadcasts only start the service, connectivity broadcasts only notify
                // listeners, and any other action is ignored.
                if (action.equals (Intent.ACTION_BOOT_COMPLETED)) {
                    startService (context);
                } else if (action.equals (ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // Each connectivity broadcast is forwarded, even when the connected state has
                    // not changed since the last one.
                    if (isNetWorkConnected (context)) {
                        NetStateListener.getInstance ().onNetChange (true);
                    } else {
                        NetStateListener.getInstance ().onNetChange (false);
                    }
                }
            }
        }

        /**
         * 重新启动服务
         *
         * @param context
         */
        private void startService(Context context) {
            // An explicit component intent, so only benewService is targeted.
            Intent intent = new Intent ();
            intent.setClass (context, benewService.class);
            context.startService (intent);
        }

        private void stopService(Context context) {
            Intent intent = new Intent ();
            intent.setClass (context, benewService.class);
            context.stopService (intent);
        }

    }

}
