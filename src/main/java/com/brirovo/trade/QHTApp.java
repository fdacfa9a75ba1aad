/*
 * Static entry point that a host Application calls once through initTrade. It keeps the
 * Application, starts a background public-IP lookup when QHTConfig has none, builds the local file
 * directory path and records the screen size. It then configures the shared HttpClient and fires
 * the startup queries. All state lives in static fields, so the instance getters and setters read
 * or overwrite the same shared values.
 */
package com.brirovo.trade;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kwl.common.utils.Utils;
import com.brirovo.trade.net.HttpClient;
import com.brirovo.trade.model.NetHelper;
import com.brirovo.trade.model.TradeModel;

public class QHTApp {

    public static Application mAppContext;
    public static int screenWidth, screenHeight;
    public static String filePath;


    public static void initTrade(Application application) {

        // The lookup runs on a new thread so initTrade returns without waiting; until it finishes,
        // ip stays empty.
        if (QHTConfig.getInstance().ip.equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    QHTConfig.getInstance().ip = NetHelper.getRealIP();
                }
            }).start();
        }
        mAppContext = application;
        // The path ends with a slash so file names can be appended directly; if getSDPath returned
        // /sdcard the result is /sdcard/kwldemo/.
        filePath = Utils.getSDPath(application) + "/" + Constants.FOLDER_NAME + "/";

        initWidthHeight(application);
        // The client is configured before necessaryRequest so its headers are already in place
        // when the startup queries are issued.
        initHttpApi(application);
        necessaryRequest(application);
    }

    /**
     * 初始化页面所用到的必要接口调用
     *
     * @param application
     */
    private static void necessaryRequest(Application application) {
        TradeModel.querySecuUrl(application);
        TradeModel.queryTradeH5Url(application);
    }


    private static void initWidthHeight(Application application) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Captured once at init; later rotation or resizing does not update these fields unless
        // the setters are called.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private static void initHttpApi(Application application) {
        HttpClient.getInstance().init(application);
        // init must run first, because putHeader writes into the map that init creates.
        HttpClient.getInstance().putHeader("Accept", "application/json");
        HttpClient.getInstance().putHeader("Content-Type", "text/xml;charset=UTF-8");
        HttpClient.getInstance().putHeader("Accept-Encoding", "gzip,deflate");
    }

    public static Application getInstance() {
        return mAppContext;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        QHTApp.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        QHTApp.screenHeight = screenHeight;
    }

    public static String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        QHTApp.filePath = filePath;
    }

}
