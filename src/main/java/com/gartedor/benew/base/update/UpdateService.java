/*
 * Downloads the APK named in the VersionDTO extra on a daemon thread into an app-specific
 * directory. Progress goes both to a status notification and to broadcasts that UpdateAsyncTask
 * listens for. The worker posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to a main-thread Handler, which
 * updates the notification, broadcasts the finish with the file location and stops the service.
 * onCreate must prepare the target file and the notification before onStartCommand starts the
 * thread, since both the thread and the handler use them.
 */
package com.gartedor.benew.base.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.gartedor.benew.R;
import com.gartedor.benew.locallog.util.AppUtil;
import com.gartedor.benew.main.ui.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    /**
     * Used both as the notification channel id and as the worker thread's name.
     */
    private static final String SERVICE_NAME = "BENEW_UPGRADE_SERVICE";

    /**
     * Non-null once a download starts, so repeated start commands while the service lives never
     * start a second download.
     */
    private Thread notifyingThread;

    private VersionDTO versionInfo;

    /**
     * Appended under the external files directory; the internal fallback directory does not use
     * it.
     */
    private String relativeDir = "benew" + File.separatorChar + "benew"
            + File.separatorChar + "apk" + File.separatorChar;

    private File updateDir = null;

    private File updateFile = null;

    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    /**
     * A single notification id, so each progress, completion or failure update replaces the
     * previous one.
     */
    private int notiCode = 10001;

    public static final int DOWNLOAD_COMPLETE = 0;
    public static final int DOWNLOAD_FAIL = 1;
    /**
     * Built when the service object is constructed, on the main thread. Messages sent from the
     * worker thread are therefore handled there, where the notification and broadcasts go out.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    // 7.0起安装包经FileProvider以content://交给安装器
                    Uri uri = FileProvider.getUriForFile(UpdateService.this, getPackageName() + ".fileprovider", updateFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Replaces the earlier PendingIntent, so tapping the finished notification
                    // opens the installer. The failure branch reuses whichever PendingIntent was
                    // last set.
                    updatePendingIntent = PendingIntent
                            .getActivity(UpdateService.this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                    updateNotification.setLatestEventInfo(UpdateService.this,
                            "会牛: " + versionInfo.versionName, "下载完成,点击安装",
                            updatePendingIntent);
                    updateNotificationManager.notify(notiCode, updateNotification);

                    Intent intent = new Intent(
                            UpdateAsyncTask.UPDATE_LOADDING_FINISH);
                    intent.putExtra(UpdateAsyncTask.UPDATE_FILE_NAME, "benew.apk");
                    // Recomputes the same directory onCreate used, so the receiver's install path
                    // points at updateFile.
                    intent.putExtra(UpdateAsyncTask.UPDATE_FILE_PATH,
                            getDownLoadDir(getApplicationContext()));
                    sendBroadcast(intent);
                    stopSelf();

                    break;
                case DOWNLOAD_FAIL:
                    updateNotification.setLatestEventInfo(UpdateService.this,
                            "会牛: " + versionInfo.versionName, "下载失败",
                            updatePendingIntent);
                    updateNotificationManager.notify(notiCode,updateNotification);
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With usable external storage the result ends in a separator followed by relativeDir.
     * Otherwise it is the private "apk" app directory, with no trailing separator. Callers build
     * the file with new File(dir, name), which works either way.
     */
    private String getDownLoadDir(Context context) {
        String downLoadRootDir = null;
        if (AppUtil.getInstance().SDCardCanUse()) {
            // 10起不能写SD卡根目录，用应用自己的外部目录
            File sdFile = context.getExternalFilesDir(null);
            downLoadRootDir = sdFile.getPath();

            if (!downLoadRootDir.endsWith(File.separator)) {
                downLoadRootDir = downLoadRootDir + File.separatorChar;
            }

            downLoadRootDir = downLoadRootDir + relativeDir;
        } else {
            // 7.0起不能全局可读写，安装器经FileProvider读取
            File dir = context.getDir("apk", Context.MODE_PRIVATE);

            downLoadRootDir = dir.getPath();
        }

        return downLoadRootDir;
    }

    @Override
    public void onCreate() {
        updateDir = new File(getDownLoadDir(UpdateService.this));
        updateFile = new File(updateDir.getPath(),
                "benew.apk");
        updateNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0起通知须属于一个渠道，否则不显示
        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance keeps the frequent progress updates from making sound.
            updateNotificationManager.createNotificationChannel(new NotificationChannel(SERVICE_NAME,
                    "应用更新", NotificationManager.IMPORTANCE_LOW));
            updateNotification = new Notification.Builder(this, SERVICE_NAME).build();
        } else {
            updateNotification = new Notification();
        }
        updateIntent = new Intent(this, MainTabActivity.class);
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
                PendingIntent.FLAG_IMMUTABLE);
        updateNotification.icon = R.drawable.benew_launcher;
        // Auto-cancel removes the notification once the user taps it.
        updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read with the same key UpdateAsyncTask writes; a missing extra stops the service at
        // once.
        versionInfo = (VersionDTO) intent.getSerializableExtra("version");

        if (versionInfo == null) {
            stopSelf();
        } else {
            if (notifyingThread == null) {
                notifyingThread = new Thread(null, new updateRunnable(),
                        SERVICE_NAME);
                notifyingThread.setDaemon(true);
                notifyingThread.start();

            }
        }

        // Not sticky: if the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    private void commandFile(String absolutePath) {
        // Only paths under /data, the internal fallback, get the mode change. chmod runs as a
        // separate process and is not waited on.
        if (null != absolutePath && absolutePath.startsWith("/data")) {
            // Readable by the installer, writable only by the app.
            String[] command = {"chmod", "644", absolutePath};
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
                builder.start();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    public long downloadUpdateFile(String urlStr, File saveFile)
            throws Exception {
        int currentSize = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;

        // number of percent steps already reported
        int reportedPercent = 0;

        try {
            URL url = new URL(urlStr);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");

            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes="
                        + currentSize + "-");
            }

            httpConnection.setConnectTimeout(60 * 1000);
            httpConnection.setReadTimeout(60 * 1000);

            httpConnection.connect();

            // HttpURLConnection returns -1 when no length is sent; the percentage below is then
            // negative and no progress is reported.
            updateTotalSize = httpConnection.getContentLength();

            // Only 404 is rejected here; other error codes reach getInputStream, which throws for
            // them.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail! not found");
            }

            inputStream = httpConnection.getInputStream();

            commandFile(saveFile.getPath());

            // Opened with append set to false, so any previous contents are truncated.
            fos = new FileOutputStream(saveFile, false);

            byte buffer[] = new byte[4096];

            int readSize = inputStream.read(buffer);

            while (readSize > 0) {
                fos.write(buffer, 0, readSize);

                totalSize += readSize;

                // reportedPercent rises by at most one per 4096-byte read and lags one step
                // behind. With 1,000,000 bytes, 20,000 bytes read gives 2%, 2 - 1 > 0 holds, the
                // counter becomes 1 and "2%" is shown.
                if ((int) (totalSize * 100 / updateTotalSize) - 1 > reportedPercent) {
                    reportedPercent += 1;
                    updateIntent = new Intent(this, MainTabActivity.class);
                    updateIntent.putExtra("downloadding", true);
                    updatePendingIntent = PendingIntent
                            .getActivity(UpdateService.this, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
                    updateNotification.setLatestEventInfo(
                            UpdateService.this,
                            "会牛: " + versionInfo.versionName,
                            "已完成: " + (int) (totalSize * 100 / updateTotalSize)
                                    + "%", updatePendingIntent);
                    updateNotificationManager.notify(notiCode, updateNotification);

                    Intent intentBroadcast = new Intent(
                            UpdateAsyncTask.UPDATE_LOADDING_STATE);
                    intentBroadcast.putExtra(UpdateAsyncTask.UPDATE_LOADDING_STATE,
                            "已完成:" + (int) (totalSize * 100 / updateTotalSize)
                                    + "%");
                    sendBroadcast(intentBroadcast);
                }

                readSize = inputStream.read(buffer);
            }
        } catch (Exception e) {
            // Every failure, including the 404 above, is rethrown with a "fail!" prefix so the
            // runnable sends DOWNLOAD_FAIL.
            throw new Exception("fail!" + e.getMessage());
        } finally {
            if (null != fos) {
                fos.close();
            }

            if (null != inputStream) {
                inputStream.close();
            }

            if (null != httpConnection) {
                httpConnection.disconnect();
            }
        }

        // Total bytes written; run treats any positive count as success.
        return totalSize;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Obtains its message when constructed in onStartCommand and sends it once, with what set to
     * the outcome.
     */
    class updateRunnable implements Runnable {
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {

                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                // Deleting and recreating an existing file makes each download start from an empty
                // file.
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                } else {
                    updateFile.delete();
                    updateFile.createNewFile();
                }

                if (downloadUpdateFile(versionInfo.url, updateFile) > 0) {
                    updateHandler.sendMessage(message);
                }

            } catch (Exception ex) {
                Log.e("upgrade error",
                        "error : " + ex.getMessage());

                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }
}
