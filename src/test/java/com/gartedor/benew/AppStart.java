/*
 * Starts the app from its package's launch intent under Robolectric, following up to three
 * hand-offs from screens that finish at once, with settle after each step so network answers land.
 * It then reports on the final screen: its class, the texts of visible TextViews gathered depth
 * first, and the requests the server received. It also writes a PNG drawn from the decor view.
 */
package com.gartedor.benew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * The app's start (the README's start command: mvn -q test -Dtest=AppStart; surefire runs it only
 * when named). Starts the server stand-in and points the app at it (benew.server and the proxy
 * properties), starts the activity that the manifest marks as launcher, as the launcher would,
 * lets the network answers land, prints the screen that shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Set once in up before any activity exists and read by the report in start.
     */
    private static StubServer server;

    @BeforeClass
    public static void up() {
        // before the Application starts, so its start-up (the trade module) already reaches it
        server = AppTestSupport.server();
    }

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the activity the manifest marks as
        // launcher is the one started.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity screen = launch(intent);
        settle();
        // a launcher that hands on (logged in, guide seen) finishes: show where it went
        for (int i = 0; i < 3 && screen.isFinishing(); i++) {
            // getNextStartedActivity hands over the intent the finishing screen started, and null
            // ends the loop at that screen. The bound of three hops keeps a chain of screens that
            // keep finishing from looping forever.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = launch(next);
            settle();
        }

        // Collecting from the decor view includes the title bar and the content alike.
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Server stand-in: " + server.base() + ", requests during the start: " + server.requests());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Visible texts: " + (texts.isEmpty() ? "(none)" : texts));

        // The bitmap takes the decor view's laid-out size; at xhdpi one dp is two pixels, so the
        // w360dp qualifier gives a width of 720. NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target when it does
        // not exist yet.
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        // A non-empty file is the only check; the screen's content is printed, not asserted.
        assertTrue(png.length() > 0);
    }

    /**
     * Builds the activity class named in the intent's component and runs setup (create, start,
     * post-create, resume, visible). forName throws when the class is unknown, and asSubclass
     * throws when it is not an Activity.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper until the server has had no new request for half a second (ten seconds at most). */
    private static void settle() {
        // One-element arrays let the lambda keep the last request count and when it changed. seen
        // starts at -1, so the first poll always counts as a change.
        int[] seen = {-1};
        long[] since = {System.currentTimeMillis()};
        AppTestSupport.await(() -> {
            int n = server.requests().size();
            if (n != seen[0]) {
                seen[0] = n;
                since[0] = System.currentTimeMillis();
            }
            // The wait ends after 500 ms without a new request. For example, requests at 0, 120
            // and 300 ms end it near 800 ms. await caps it at about ten seconds and its result is
            // ignored, so a busy server only delays the report.
            return System.currentTimeMillis() - since[0] >= 500;
        });
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are included; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
