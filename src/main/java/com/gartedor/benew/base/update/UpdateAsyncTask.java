/*
 * Checks for a newer version on a background thread, then on the UI thread either shows a toast
 * (manual checks only) or an update dialog. Accepting the dialog registers a receiver, shows a
 * blocking progress dialog for forced updates and starts UpdateService with the VersionDTO. The
 * service's broadcasts update the progress text. Its finish broadcast dismisses the dialog and
 * launches the package installer through a FileProvider content URI.
 */
package com.gartedor.benew.base.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.base.ui.widget.ProgressDialogUtils;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.WidgetUtil;

import java.io.File;

public class UpdateAsyncTask extends AsyncTask<Void, Integer, VersionDTO> {


    /**
     * Extra keys and broadcast actions shared with UpdateService. UPDATE_LOADDING_STATE serves
     * both as an action and as the extra carrying the progress text.
     */
    public static final String UPDATE_FILE_PATH = "update_file_path";

    public static final String UPDATE_FILE_NAME = "update_file_name";

    public static final String UPDATE_LOADDING_STATE = "update_loading_state";

    public static final String UPDATE_LOADDING_FINISH = "update_loading_finish";

    private Activity activity = null;
    /**
     * Created only for forced updates, which is why the receiver null-checks it before each use.
     */
    private ProgressDialogUtils progressDialogUtils;
    /**
     * True for automatic checks, which stay silent when the app is already up to date.
     */
    private boolean isAuto = false;

    public UpdateAsyncTask(Activity activity, boolean isAuto) {
        this.activity = activity;
        this.isAuto = isAuto;
    }

    private void sendUpdateIntent(VersionDTO versionInfo) {
        Intent intent = new Intent();
        // Sent as a Serializable extra under "version", the key UpdateService reads in
        // onStartCommand.
        intent.putExtra("version",
                versionInfo);
        intent.setClass(activity,
                UpdateService.class);

        activity.startService(intent);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final VersionDTO versionDTO) {
        // A cancelled task shows nothing even if the check finished.
        if (!isCancelled()) {

            if (versionDTO == null) {
                // The "already latest version" toast appears only for manual checks.
                if (!isAuto) {
                    WidgetUtil.getInstance().toastSuccess(activity, "已是最新版本!");
                }
            } else {
                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                        // Registered before the service starts so the first progress broadcast
                        // cannot arrive with no listener.
                        registerState();
                        // Only forced updates get the progress dialog; optional ones download with
                        // just the service's notification.
                        if (versionDTO.isForce) {
                            showUpdate();
                        }
                        sendUpdateIntent(versionDTO);
                        LogEventsManager.getInstance().addEvent("install_update_app");
                    }
                };

                String title = "发现新版本：" + versionDTO.versionName;
                CustomDialog customDialog;
                // A forced update uses a dialog with no cancel button that back cannot dismiss, so
                // the user has to accept.
                if (versionDTO.isForce) {
                    customDialog = WidgetUtil.getInstance().getDialogWithTitleNoCancel(
                            activity, title, versionDTO.versionDesc,
                            "更新", okClickListener);
                    customDialog.setCancelable(false);
                } else {
                    customDialog = WidgetUtil.getInstance().getDialogWithTitle(activity, title, versionDTO.versionDesc,
                            "更新", okClickListener);
                }

                customDialog.show();
            }
        }

    }


    /**
     * One receiver instance per task, registered on the activity by registerState.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver();

    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UPDATE_LOADDING_STATE.equals(action)) {
                if (progressDialogUtils!=null){
                    progressDialogUtils.setDescription(intent.getStringExtra(UPDATE_LOADDING_STATE));
                }

            } else if (UPDATE_LOADDING_FINISH.equals(action)) {
                if (progressDialogUtils!=null){
                    progressDialogUtils.dismissProgressDialog();
                }
                // Both extras come from UpdateService's finish broadcast, which carries the
                // download directory and file name.
                install(intent.getStringExtra(UPDATE_FILE_PATH), intent.getStringExtra(UpdateAsyncTask.UPDATE_FILE_NAME));
            }
        }
    }

    ;


    @Override
    protected VersionDTO doInBackground(Void... params) {
        CheckVersion checkVersion = new CheckVersion();
        // A null result means either no newer version or a failed check; onPostExecute treats both
        // alike.
        return checkVersion.checkUpdate(activity);
    }

    private void install(String updateDirPath, String updateFileName) {
        File updateDir = new File(updateDirPath);
        // Uses the same fixed file name that UpdateService downloads to.
        File updateFile = new File(updateDir.getPath(),
                "benew.apk");
        // 7.0起不能把file://交给安装器，经FileProvider给出content://并授权读取
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", updateFile);

        final Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // Without this grant the installer cannot read the content URI.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(installIntent);

    }

    private void showUpdate() {
        progressDialogUtils = new ProgressDialogUtils(activity);
        // Not cancellable, so a forced update keeps the user on the progress dialog until the
        // finish broadcast dismisses it.
        progressDialogUtils.setCancel(false);
        progressDialogUtils.showProgressDialog();
    }

    private void registerState() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_LOADDING_STATE);
        filter.addAction(UPDATE_LOADDING_FINISH);
        // Android 13起运行时注册须声明是否导出；只收本应用UpdateService的广播
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(updateReceiver, filter);
        }
    }
}
