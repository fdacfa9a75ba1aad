/*
 * Starts this CordovaWebActivity subclass with the URL, the title and a permission flag stored as
 * intent extras. onCreate reads the flag back only after the parent's setup has run, and asks
 * PermissionsChecker for permissions only when the flag is true.
 */
package com.brirovo.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirovo.sdk.PermissionsChecker;
import com.brirovo.trade.activity.CordovaWebActivity;

/**
 * 开户页面: 在 Cordova 网页中打开券商的开户 / 开户进度H5, 标题栏显示传入的标题
 */
public class KwlOpenActivity extends CordovaWebActivity {

    /**
     * This is the extra key that onCreate reads back. If the extra is missing, the default is
     * false, so no permission request is made.
     */
    private static final String KEY_CHECK_PERMISSIONS = "keyCheckPermissions";

    private static final int REQUEST_CODE_PERMISSIONS = 0x10;

    /**
     * @param context          环境的线程和Activity
     * @param url              开户页面的链接
     * @param title            标题
     * @param checkPermissions 为true时先申请开户需要的权限(相机, 录音, 存储)
     */
    public static void show(Context context, String url, String title, boolean checkPermissions) {
        Intent intent = new Intent(context, KwlOpenActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CHECK_PERMISSIONS, checkPermissions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_CHECK_PERMISSIONS, false)) {
            // This runs after super.onCreate has finished. Any result for it comes back under
            // request code 0x10.
            new PermissionsChecker(this).checkPermissions(this, REQUEST_CODE_PERMISSIONS);
        }
    }
}
