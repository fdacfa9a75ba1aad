/*
 * Keeps account state in two places. The signed-in user is the single UserModel row loaded from
 * greenDAO by USER_MODEL_ID. The guest flag, guest mobile, guest token and guest subscription
 * choice live in a private SharedPreferences file. Read methods check the row first and fall back
 * to the preferences, and getToken also requires the guest flag to be false. Every write uses
 * commit, so it finishes on the calling thread before the method returns.
 */
package com.gartedor.benew.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.gartedor.benew.greendao.db.dao.UserModelDao;
import cn.gartedor.benew.greendao.db.model.UserModel;

import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.greendao.GreenDaoCore;

import java.util.UUID;

/**
 * 账户信息：登录用户保存在greenDAO的一行中（id固定），游客信息保存在SharedPreferences中。
 * 未登录（游客）时token为游客token，游客的练习记录以它为键保存。
 */
public class AcountUtil {

    /**
     * 用户表只保存一行，固定使用这个id
     */
    public static final long USER_MODEL_ID = 1L;

    private static final String PREFS_NAME = "benew_account";
    private static final String KEY_GUEST_MOBILE = "guest_mobile";
    private static final String KEY_GUEST_TOKEN = "guest_token";
    private static final String KEY_IS_GUEST = "is_guest";
    private static final String KEY_SUBSCRIBE_IPO = "subscribe_ipo";
    // 与MainTabActivity保存AB测试数据的是同一个文件和键
    private static final String AB_TEST_PREFS = "ABTest";
    private static final String AB_TEST_KEY = "ABTest";

    /**
     * Created lazily under the class lock. It holds no state of its own, because every read goes
     * to the database or to preferences.
     */
    private static AcountUtil mInstance;

    public static synchronized AcountUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AcountUtil();
        }
        return mInstance;
    }

    /**
     * 登录用户，没有时为null
     */
    public UserModel getUser(Context context) {
        // Loads by the fixed key on every call and returns null when the row is missing.
        return getUserDao().load(USER_MODEL_ID);
    }

    /**
     * 登录用户的手机号；没有登录用户时为游客手机号；都没有时为""
     */
    public String getMobile(Context context) {
        UserModel user = getUser(context);
        String mobile = user != null ? user.getMobile() : getGuestMobile(context);
        // For example, a signed-in user whose mobile is null gets "" here. The guest number is not
        // used as a fallback in that case.
        return mobile == null ? "" : mobile;
    }

    public String getBenewId(Context context) {
        UserModel user = getUser(context);
        return user != null ? user.getBenewId() : null;
    }

    /**
     * 登录用户的benewToken；游客时为游客token
     */
    public String getToken(Context context) {
        UserModel user = getUser(context);
        // All three must hold: a row exists, the guest flag is false, and the token is not empty.
        // Otherwise the guest token is returned, so a user row kept while in guest mode still
        // yields the guest token.
        if (user != null && !isGuest(context) && !TextUtils.isEmpty(user.getBenewToken())) {
            return user.getBenewToken();
        }
        return getGuestToken();
    }

    /**
     * 游客token：第一次使用时生成，之后不变
     */
    public synchronized String getGuestToken() {
        SharedPreferences prefs = getPrefs(benewApp.getInstance());
        String token = prefs.getString(KEY_GUEST_TOKEN, null);
        if (token == null) {
            // The result is "guest-" followed by 32 hex characters, because the four dashes of the
            // UUID string are removed.
            token = "guest-" + UUID.randomUUID().toString().replace("-", "");
            // commit stores the token before it is returned, so later calls read the same value.
            // synchronized stops two first calls from creating different tokens.
            prefs.edit().putString(KEY_GUEST_TOKEN, token).commit();
        }
        return token;
    }

    public String getGuestMobile(Context context) {
        return getPrefs(context).getString(KEY_GUEST_MOBILE, null);
    }

    /**
     * null清除保存的手机号
     */
    public void setGuestMobile(Context context, String mobile) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (mobile == null) {
            editor.remove(KEY_GUEST_MOBILE);
        } else {
            editor.putString(KEY_GUEST_MOBILE, mobile);
        }
        editor.commit();
    }

    public boolean isGuest(Context context) {
        // Defaults to true, so a fresh install counts as a guest until setIsGuest(false) is
        // called.
        return getPrefs(context).getBoolean(KEY_IS_GUEST, true);
    }

    public void setIsGuest(Context context, boolean isGuest) {
        getPrefs(context).edit().putBoolean(KEY_IS_GUEST, isGuest).commit();
    }

    /**
     * 登录返回的AB测试用户类型
     */
    public void setAbTestUserType(Context context, String type) {
        // This writes to the AB-test preferences file, not to PREFS_NAME.
        context.getSharedPreferences(AB_TEST_PREFS, Context.MODE_PRIVATE).edit()
                .putString(AB_TEST_KEY, type).commit();
    }

    /**
     * 保存绑定的券商资金账号
     */
    public void saveCuacctCode(String cuacctCode) {
        UserModel user = getUser(benewApp.getInstance());
        // If there is no stored user, the code is dropped and nothing is saved.
        if (user != null) {
            user.setCuacctCode(cuacctCode);
            getUserDao().update(user);
        }
    }

    /**
     * 是否订阅了新股提醒：登录用户存在用户表中，否则存在SharedPreferences中
     */
    public boolean getSubscribeState() {
        UserModel user = getUser(benewApp.getInstance());
        if (user != null) {
            // For a signed-in user, the preference value is ignored, even if it was set while a
            // guest.
            return user.getSubscribeIPO();
        }
        return getPrefs(benewApp.getInstance()).getBoolean(KEY_SUBSCRIBE_IPO, false);
    }

    public void saveSubscribeState(Boolean subscribe) {
        UserModel user = getUser(benewApp.getInstance());
        if (user != null) {
            // subscribe is unboxed here and in the else branch, so passing null throws
            // NullPointerException.
            user.setSubscribeIPO(subscribe);
            getUserDao().update(user);
        } else {
            getPrefs(benewApp.getInstance()).edit().putBoolean(KEY_SUBSCRIBE_IPO, subscribe).commit();
        }
    }

    private UserModelDao getUserDao() {
        return GreenDaoCore.getInstance().getDaoSession().getUserModelDao();
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
