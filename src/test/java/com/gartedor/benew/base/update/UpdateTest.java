/*
 * Robolectric tests of the update flow that starting MainTabActivity sets off. The screen sends a
 * version request to StubServer and shows a CustomDialog offer when the offered versionCode is
 * above the app's. UpdateService then downloads the APK, sends progress broadcasts and posts
 * notification 10001, and the screen opens the installer. The offered version is shared server
 * state: each test sets it, and tearDown sets it back to one above the app's. AsyncTasks run
 * inline, so the check's answer shows after one looper idle, while downloads run elsewhere and are
 * polled with AppTestSupport.await.
 */
package com.gartedor.benew.base.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.main.ui.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.StubServer;

/**
 * The update check that the main screen runs on start: the offered version, the dialog, the
 * download service with its notification, and the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Shared across tests, so version requests are counted as differences.
     */
    private static StubServer server;
    /**
     * Read in each setUp; offered versions are built from it, so the tests hold whatever
     * versionCode the build has.
     */
    private int appVersion;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // the check runs at once on the main thread, so its answer is known after an idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps its roots per process; each test here has its own app folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // With versionCode 5, for example, the server offers 6, named "1.0.6", not forced.
        server.setVersion(appVersion + 1, "1.0." + (appVersion + 1), false);
    }

    private static MainTabActivity startMain() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // Runs the inline version check so its dialog, if any, is showing on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static long versionRequests() {
        // Prefix match, so a version request counts whatever query follows the path.
        return server.requests().stream().filter(r -> r.startsWith("GET /app-server/basis/version")).count();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps "更新" in the offer and runs the service that the tap started. */
    private static Intent update(MainTabActivity main, Dialog offer) {
        offer.findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        Intent service = shadowOf(main).getNextStartedService();
        if (service != null && !UpdateService.class.getName().equals(service.getComponent().getClassName())) {
            // Only one extra start is skipped; with two other services queued first, the assertion
            // below fails.
            service = shadowOf(main).getNextStartedService(); // the app's own benewService comes first
        }
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Create and one start command run the download the tap asked for.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        return service;
    }

    private static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Null until the service has posted under this id.
        return shadowOf(nm).getNotification(10001);
    }

    /** The installer started by the screen, for the downloaded file (in dir); returns its bytes. */
    private static byte[] installerOpened(MainTabActivity main, String root, File dir) throws Exception {
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull("the installer opens", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The root segment of the content URI tells which folder the file was saved in.
        assertEquals(Uri.parse("content://com.gartedor.benew.fileprovider/" + root + "/benew.apk"), install.getData());
        // The installer can open the content URI only with the read grant.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return Files.readAllBytes(new File(dir, "benew.apk").toPath());
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithNotificationAndInstalled() throws Exception {
        // One version above the app and not forced, so the offer can be refused.
        server.setVersion(appVersion + 1, "2.1.0", false);
        MainTabActivity main = startMain();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CustomDialog);
        assertEquals("发现新版本：2.1.0", text(offer, R.id.benew_base_dialog_title));
        assertEquals("取消", text(offer, R.id.benew_base_dialog_neg_btn));

        Intent service = update(main, offer);
        assertEquals("2.1.0", ((VersionDTO) service.getSerializableExtra("version")).versionName);
        assertTrue(AppTestSupport.await(() -> notification() != null
                && "下载完成,点击安装".equals(shadowOf(notification()).getContentText().toString())));

        // the progress went out step by step while the file came in
        List<String> progress = new ArrayList<>();
        // Every broadcast sent so far is scanned, and only the progress action is kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (UpdateAsyncTask.UPDATE_LOADDING_STATE.equals(sent.getAction())) {
                progress.add(sent.getStringExtra(UpdateAsyncTask.UPDATE_LOADDING_STATE));
            }
        }
        assertTrue(progress.size() > 10);
        int last = 0;
        for (String step : progress) {
            assertTrue(step, step.matches("已完成:\\d+%"));
            // Strips every non-digit, so a step ending in 45% parses to 45.
            int percent = Integer.parseInt(step.replaceAll("\\D", ""));
            // Each step must be higher than the one before and at most 100.
            assertTrue(percent > last && percent <= 100);
            last = percent;
        }
        assertTrue(shadowOf(notification()).getContentTitle().toString().endsWith("2.1.0"));

        // the notification offers the install; the screen opens the installer on the same file
        PendingIntent offered = notification().contentIntent;
        assertTrue(shadowOf(offered).isActivity());
        // The pending intent must be immutable.
        assertTrue((shadowOf(offered).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        Intent saved = shadowOf(offered).getSavedIntent();
        // External storage is not mounted here, so the file lands in the private "apk" folder
        // under the update_apk_private root.
        byte[] apk = installerOpened(main, "update_apk_private", main.getDir("apk", Context.MODE_PRIVATE));
        assertEquals(saved.getData(), Uri.parse("content://com.gartedor.benew.fileprovider/update_apk_private/benew.apk"));
        // 256 × 1024 = 262144 bytes shows the whole file came in.
        assertEquals(256 * 1024, apk.length);
        // An APK is a ZIP archive, so it must begin with the ZIP local-header signature.
        assertArrayEquals(new byte[]{'P', 'K', 3, 4}, java.util.Arrays.copyOf(apk, 4));
    }

    @Test
    public void forcedUpdateCannotBeRefusedShowsProgressAndOpensInstaller() throws Exception {
        // Mounted external storage selects the SD-card folder and the update_apk root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two versions above the app and forced.
        server.setVersion(appVersion + 2, "3.0.0", true);
        MainTabActivity main = startMain();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：3.0.0", text(offer, R.id.benew_base_dialog_title));
        assertEquals(View.GONE, offer.findViewById(R.id.benew_base_dialog_neg_btn).getVisibility());
        // No cancel button and not cancelable, so the dialog cannot be dismissed.
        assertFalse(shadowOf(offer).isCancelable());

        update(main, offer);
        // The newest dialog is now the progress dialog the service shows for a forced update.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        // The installer start marks the end of the download; the progress dialog must be closed by
        // then.
        assertTrue(AppTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertFalse("closed once the file is in", progress.isShowing());
        assertTrue(text(progress, R.id.benew_base_progress_tv).startsWith("已完成:"));
        // on the SD card the file lands in the app's own folder there
        assertEquals(256 * 1024, installerOpened(main, "update_apk",
                new File(main.getExternalFilesDir(null), "benew/benew/apk")).length);
    }

    @Test
    public void sameVersionAsksNothingAndAFailedDownloadSaysSo() {
        server.setVersion(appVersion, "1.0.0", false);
        long asked = versionRequests();
        MainTabActivity main = startMain();
        // Starting the screen makes exactly one version request.
        assertEquals(asked + 1, versionRequests());
        assertNull("no offer", ShadowDialog.getLatestDialog());

        // the file is gone by the time the download starts (the server moved on)
        VersionDTO stale = new VersionDTO();
        stale.versionCode = appVersion + 5;
        stale.versionName = "9.9.9";
        // The URL names a versionCode five above the app's, built from the server's base address.
        stale.url = server.base() + "/download/app-" + stale.versionCode + ".apk";
        Robolectric.buildService(UpdateService.class,
                new Intent(main, UpdateService.class).putExtra("version", stale)).create().startCommand(0, 1);
        assertTrue(AppTestSupport.await(() -> notification() != null
                && "下载失败".equals(shadowOf(notification()).getContentText().toString())));
        // A failed download opens no installer.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
