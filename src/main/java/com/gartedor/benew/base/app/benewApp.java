/*
 * Application entry point that stores itself as a static singleton, creates a shared six-thread
 * pool, and then sets up logging, the greenDAO database, Crashlytics, JPush, the WeChat API, the
 * image loader, GrowingIO analytics and the trading module, in that order, before starting
 * benewService. Other code reaches the instance, the current activity, the WeChat handle and the
 * shared pool through static getters and submit.
 */
package com.gartedor.benew.base.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.brirovo.trade.QHTApp;
import com.brirovo.trade.QHTConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.gartedor.benew.app.LogBaseApplication;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.locallog.LogManager;
import com.gartedor.benew.trade.util.TradeBindUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class benewApp extends LogBaseApplication {
    private NotificationManager mAppNM = null;
    private ExecutorService mExecutor;
    private Handler mHandler = new Handler (new Handler.Callback () {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private static IWXAPI mWxApi;

    /**
     * Set in onCreate and null until then, so the static getters return null if called before the
     * application is created.
     */
    private static benewApp mApp = null;

    public void onCreate() {
        super.onCreate ();
        mApp = this;
        // The pool has six threads, so submit queues extra tasks instead of creating more threads.
        mExecutor = Executors.newFixedThreadPool (6);
        LogManager.createInstance (this);//日志初始化
        //初始化数据库
        initDB ();
        //Crashlytics
        Fabric.with (this, new Crashlytics());
        //极光推送
        initJPush ();
        //注册微信
        registWeixin ();
        //图片加载
        initImageLoader ();
        //GrowingIO分析
        initGrowingIO ();
        //交易
        initTrade ();
        //启动后台服务
        startService ();
    }

    private void initDB() {
        GreenDaoCore.getInstance ().init (this);
    }

    /**
     * Runs after the database is initialised in onCreate; it refreshes trade-bound user data and
     * sets URL type 2 before QHTApp.initTrade runs.
     */
    private void initTrade() {
        TradeBindUtil.getInstance ().refreshUserData (getApplicationContext ());
        QHTConfig.getInstance ().setUrlType (2);
        QHTApp.initTrade (this);
    }

    public void initJPush() {
        JPushInterface.setDebugMode (false);//正式版的时候设置false，关闭调试
        JPushInterface.init (getApplicationContext ());
    }

    public void registWeixin() {
        // The static handle is replaced on each call, and getWxApi returns the one created last.
        mWxApi = WXAPIFactory.createWXAPI (this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp ("YOUR_WECHAT_APP_ID");
    }

    public void initImageLoader() {
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). LIFO processes the most
        // recently queued image request first, and only one size of each image is kept in the
        // memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder (this)
                .threadPriority (Thread.NORM_PRIORITY - 2) // 设置当前线程的优先级
                .denyCacheImageMultipleSizesInMemory ()
                .diskCacheFileNameGenerator (new Md5FileNameGenerator ())
                // 将保存的时候的URI名称用MD5加密
                .tasksProcessingOrder (QueueProcessingType.LIFO)
                .writeDebugLogs ()
                .build ();

        ImageLoader.getInstance ().init (config);
    }

    private void initGrowingIO() {

        Configuration configuration = new Configuration ()
                .useID ()
                .trackAllFragments ()
                .setChannel ("XXX应用商店");
        GrowingIO.startWithConfiguration (this, configuration);

    }


    public static benewApp getInstance() {
        return mApp;
    }

    /**
     * Returns null before onCreate has set mApp; otherwise it defers to the inherited
     * getCurrentActivity.
     */
    public static Activity getCurActivity() {
        Activity curActivity = null;
        if (benewApp.mApp != null) {
            curActivity = benewApp.mApp.getCurrentActivity ();
        }
        return curActivity;
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    private void startService() {
        // An explicit class intent, so only benewService is started, which runs its receiver setup
        // in onCreate.
        Intent intent = new Intent (getApplicationContext (), benewService.class);
        getApplicationContext ().startService (intent);
    }


    /**
     * Returns false for a null task or a missing or shut-down pool. Returns true once the task is
     * queued, or handed to a new thread if the pool rejects it.
     */
    public boolean  submit(Runnable task) {

        if (task == null || mExecutor == null || mExecutor.isShutdown ()) {
            return false;
        }

        try {
            mExecutor.submit (task);

            return true;
        } catch (RejectedExecutionException e) { //注意顺序
            new Thread (task).start ();
            return true;
        } catch (Exception e) {

        }
        // Reached only when submit threw an exception other than a rejection.
        return false;
    }

}
