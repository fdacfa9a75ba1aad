/*
 * Static helpers around one StubServer per JVM. server starts it lazily and reapplies the proxy on
 * every call. login writes a signed-in user row the way the app reads it, and get asks the server
 * with the current token. await polls the main looper, offline points the app's server setting
 * elsewhere for one call, and toast reads the app's own toast layout.
 */
package com.gartedor.benew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartedor.benew.greendao.db.model.UserModel;

import com.google.gson.Gson;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.base.util.http.HttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stub.StubServer;

/**
 * What the app's tests share: one server stand-in for the whole run, which the app reaches through
 * its setting (benew.server) and the proxy properties, and a bounded wait for network answers.
 * Call {@link #server()} from a @BeforeClass method, so the Application's start-up already finds it.
 */
public final class AppTestSupport {

    /**
     * Null until the first server() call; written only inside the synchronized server().
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * Synchronized, so concurrent first calls start only one server.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        // useAsProxy runs on every call, not only the first, so each caller reapplies the proxy
        // properties.
        server.useAsProxy();
        return server;
    }

    /** Signs in the stand-in's user with this mobile, stored as the login screen stores it; returns its benewId. */
    public static String login(String mobile) {
        UserModel user = new UserModel();
        // USER_MODEL_ID is a fixed row id, so insertOrReplace overwrites an earlier login instead
        // of adding a second user.
        user.setId(AcountUtil.USER_MODEL_ID);
        user.setMobile(mobile);
        // server() runs here before the field is read on the next line, so server is never null
        // there; addUser and token are keyed by the same mobile.
        user.setBenewId(server().addUser(mobile));
        user.setBenewToken(server.token(mobile));
        GreenDaoCore.getInstance().getDaoSession().getUserModelDao().insertOrReplace(user);
        // Clearing the guest flag makes the app treat the stored user as signed in.
        AcountUtil.getInstance().setIsGuest(RuntimeEnvironment.getApplication(), false);
        return user.getBenewId();
    }

    /** A reply of the server stand-in to this guest or user. */
    public static <T> T get(String path, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().base() + path).openConnection();
        // The token is read from the app's account state at call time, so the reply matches
        // whoever is signed in at that moment.
        c.setRequestProperty("token", AcountUtil.getInstance().getToken(RuntimeEnvironment.getApplication()));
        // HttpURLConnection throws an IOException for an error status, so a failed reply surfaces
        // as an exception rather than a parsed object.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
        }
    }

    /** Runs the main looper until the condition holds; ten seconds at most. */
    public static boolean await(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep bound the wait at about ten seconds (500 × 20 ms), plus
        // the time spent idling and checking.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so work posted from network callbacks has
            // already run when it is tested.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the wait gives up with false instead of
                // finishing its rounds.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the final round makes the result the condition's state at the time
        // limit.
        return condition.getAsBoolean();
    }

    /** Runs this with the app's setting pointed at a closed port, so its requests get no answer. */
    public static <T> T offline(Supplier<T> call) {
        String saved = System.getProperty(HttpUtils.SERVER_PROPERTY);
        // For the length of the call, any request the app builds reads this address from the
        // property.
        System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            return call.get();
        } finally {
            // The restore is in finally, so the earlier server setting returns even when call
            // throws.
            System.setProperty(HttpUtils.SERVER_PROPERTY, saved);
        }
    }

    /** The text of the latest toast (the app's own toast layout), or null when none showed. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.benew_base_toast_tv)).getText().toString();
    }
}
