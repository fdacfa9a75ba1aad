/*
 * Checks the camera, microphone and external-storage write permissions in PERMISSIONS and asks the
 * system for those not yet granted, but only on API 23 or later when the app also targets 23 or
 * later. Grant checks use the application context kept at construction, while requests, the help
 * dialog and the settings screen use the Activity passed to each call. The request result goes
 * back to that Activity with the given request code. showMissingPermissionDialog is a separate
 * step a caller can use to send the user to the app's settings page or finish the Activity.
 */
package com.brirovo.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kwl.common.utils.LogUtil;

import java.util.ArrayList;

public class PermissionsChecker {

    public static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final Context mContext;
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    public PermissionsChecker(Context context) {
        // The application context is kept instead of the passed one, so this checker does not hold
        // an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 检查权限
     *
     * @param activity
     * @param requestCode
     */
    public void checkPermissions(Activity activity, int requestCode) {

        // Below API 23, or when the app targets below 23, permissions are granted at install time,
        // so nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= 23 &&
                activity.getApplicationInfo().targetSdkVersion >= 23) {// android6.0以上系统 判断权限

            ArrayList<String> requestPerms = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (!checkPermission(permission)) {
                    requestPerms.add(permission);
                }
            }

            // When all listed permissions are already granted, no request is made; with only the
            // camera denied, a one-element array is requested.
            if (requestPerms.size() > 0) {//有权限没有通过，需要申请
                for (String p : requestPerms) {
                    LogUtil.i("shouldShow--->" + ActivityCompat.shouldShowRequestPermissionRationale(activity, p) + "&& permission-->" + p);
                }
                requestPermissions(activity,
                        requestPerms.toArray(new String[requestPerms.size()]),
                        requestCode);
            }
        }
    }

    public Dialog showMissingPermissionDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
        // 拒绝, 退出应用
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                activity.finish();
            }
        });

        builder.setPositiveButton("设置权限", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                startAppSettings(activity);
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        return !(builder instanceof AlertDialog.Builder)
                ? builder.show()
                : VdsAgent.showAlertDialogBuilder(builder);
    }

    // 启动应用的设置
    private void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package: followed by the package name, so the settings screen
        // opens this app's details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * @param permission 权限
     * @return 返回true表示已经获取到权限了
     */
    private boolean checkPermission(String permission) {
        int hasPermission = ContextCompat.checkSelfPermission(mContext, permission);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     *
     * @param permission {@link android.Manifest.permission}
     */
    private void requestPermissions(Activity activity, String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }
}
