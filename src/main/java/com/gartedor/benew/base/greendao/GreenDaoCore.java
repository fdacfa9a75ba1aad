/*
 * Holds one process-wide greenDAO session over its own database file: getInstance creates the
 * singleton lazily, init opens the database and builds the session, and getDaoSession hands it
 * out. getDaoSession returns null until init has run, so init must come before any DAO access.
 */
package com.gartedor.benew.base.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import cn.gartedor.benew.greendao.db.dao.DaoMaster;
import cn.gartedor.benew.greendao.db.dao.DaoSession;

/**
 * greenDAO入口：应用启动时init一次，之后各处通过getDaoSession取DAO。
 * 使用独立的数据库文件，与练习记录的benew.db分开。
 */
public class GreenDaoCore {

    private static final String DB_NAME = "benew-greendao.db";

    private static GreenDaoCore mInstance;

    private DaoSession mDaoSession;

    public static synchronized GreenDaoCore getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoCore();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Using the application context keeps the helper from holding on to whatever shorter-lived
        // context the caller passed in.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // getWritableDb opens or creates the file right here, so init does disk work on the
        // calling thread.
        Database db = helper.getWritableDb();
        // Calling init again replaces the session; DAOs taken from the old session keep pointing
        // at it.
        mDaoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
