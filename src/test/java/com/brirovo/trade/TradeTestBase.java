/*
 * Gives the trade module's tests a stub server reached as the HTTP proxy and a reset of the
 * module's static state around every test. startServer runs once per class and clears state before
 * the first test's Application starts the trade module. takeApplication picks up each test's
 * Application. endProcess waits for that start's IP look-up, points the proxy back at the stub and
 * clears state again. The other helpers launch screens from a host activity, read web view and
 * text state, and poll until background answers arrive.
 */
package com.brirovo.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.net.VolleyManager;
import com.brirovo.trade.util.ImageLoader2;
import com.gartedor.benew.AppTestSupport;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The trade module's tests: a stub trade server reached as the http proxy (as every trade host
 * is), and the module's process-wide state (config, image loader, request queue) fresh for each
 * test's Application, whose start (benewApp.initTrade) starts the trade module.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TradeTestBase {

    /**
     * Read once at class load, before any test can change it, so freshProcess can restore the
     * original look-up URL.
     */
    private static final String IP_URL = QHTConfig.IP_URL;

    protected static StubServer server;
    protected Application app;

    /** Before the first Application of this class starts, so its trade start finds the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // Clears statics left by any earlier test class in the same process, since static state
        // outlives a single class.
        freshProcess();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after every test in the class, because each test's start goes through it.
        server.stop();
    }

    @Before
    public void takeApplication() {
        // Robolectric provides a new Application for each test, so it is fetched again each time.
        app = RuntimeEnvironment.getApplication();
    }

    /** After each test, so the next test's Application starts the trade module afresh. */
    @After
    public void endProcess() throws Exception {
        // the start's IP look-up thread ends before the state is cleared, so it cannot outlive it
        waitUntil("IP look-up", () -> !QHTConfig.ip.isEmpty());
        // Points the proxy back at the stub in case a test moved it, as the network-error test
        // does with a dead port.
        server.useAsProxy();
        freshProcess();
    }

    /** The module's process-wide state as a new process has it. */
    private static void freshProcess() throws Exception {
        // Reset to "" because the waiters treat a non-empty ip as the sign that the look-up has
        // finished.
        QHTConfig.ip = "";
        QHTConfig.IP_URL = IP_URL;
        QHTConfig.CUSTOMER_CHOICE = false;
        // Nulling the singleton fields makes the next getInstance build a new object, as a new
        // process would.
        setStatic(QHTConfig.class, "qhtConfig", null);
        setStatic(ImageLoader2.class, "instance", null);
        Field queue = VolleyManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        Field instance = VolleyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The queue is stopped before its holder is dropped, so its dispatcher threads do not keep
        // running the previous test's requests.
        if (instance.get(null) != null && queue.get(instance.get(null)) != null) {
            ((RequestQueue) queue.get(instance.get(null))).stop();
        }
        // The field is static, so set takes null as its receiver.
        instance.set(null, null);
    }

    /** Waits for what the Application's start (benewApp.initTrade) asks the trade server for. */
    protected void waitForTradeStart() {
        // All three must hold: broker 16700 in the list, the SIGN_URL H5 path present and a
        // non-empty IP.
        waitUntil("broker list, H5 paths and IP", () -> QHTConfig.getInstance().secuUrlMap.get(16700) != null
                && QHTConfig.getInstance().tradeH5Map.get("SIGN_URL") != null && !QHTConfig.ip.isEmpty());
    }

    /** Trade started, with one bound account: 东莞证券 (16700), fund account 880001. */
    protected void startTradeWithAccount() {
        waitForTradeStart();
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(16700, "880001"));
    }

    /** The stub's page for one broker and H5 key, as the production trade server names it. */
    protected String page(int companyId, String pageName) {
        // For example, page(16700, "position") ends in
        // "/16700/index.html?page=position&channel=77&company_id=16700".
        return server.base() + "/h5/www.trading.example_5080/" + companyId + "/index.html?page=" + pageName
                + "&channel=77&company_id=" + companyId;
    }

    /** A plain activity to start screens from. */
    protected Activity host() {
        // setup takes the activity through create, start and resume, so it can start other
        // activities.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and shows the activity that host started last; it must be of the given class. */
    protected <T extends Activity> T launchStarted(Activity host, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be launched only
        // once; the assert fails fast if a different screen was started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so its extras reach onCreate.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String loadedUrl(Activity activity) {
        // Returns the last URL loaded into the screen's cordovaWebView, as recorded by
        // Robolectric's shadow.
        return shadowOf((WebView) activity.findViewById(R.id.cordovaWebView)).getLastLoadedUrl();
    }

    /** What the screen's web view does when its page follows a link to the URL. */
    protected static void follow(Activity activity, String url) {
        WebView webView = (WebView) activity.findViewById(R.id.cordovaWebView);
        // Calls the installed client's shouldOverrideUrlLoading directly and discards its result,
        // so a test can see only side effects such as a started screen.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the logo the stub serves (a downloaded bitmap, not the default shape) to reach the view. */
    protected static void waitForStubLogo(ImageView view) {
        // A BitmapDrawable alone is not enough, because the default logo is excluded by checking
        // its resource id.
        waitUntil("logo", () -> view.getDrawable() instanceof BitmapDrawable
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.security_logo_default);
    }

    /** Lets background answers land on the main thread until the condition holds (10 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The message names what was awaited, so a timeout shows which condition never held.
        assertTrue("waited for " + what, AppTestSupport.await(condition));
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, private ones included,
        // and not inherited ones.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
