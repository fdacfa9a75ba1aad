/*
 * Robolectric tests of the login screen against the StubServer that AppTestSupport provides. They
 * cover the SMS-code login, the WeChat answer posted on the EventBus, the input checks the screen
 * makes before any request, and the header, clear and licence actions. Every screen is opened
 * through open(), which records its controller so down() can take it through its lifecycle after
 * the test. Server replies are handled off the main thread, so their outcomes are polled with
 * AppTestSupport.await, while a click flushes the main looper at once. Requests are compared as
 * method-and-path strings from server.requests(). Each test uses its own mobile number because the
 * server keeps per-number state such as the one-minute SMS limit.
 */
package com.gartedor.benew.Login;

import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.data.UserDTO;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.webview.InnerWebActivity;
import com.gartedor.benew.wxapi.WXEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.gartedor.benew.greendao.db.model.UserModel;
import stub.StubServer;

/**
 * The login screen: phone number and SMS code against the server stand-in (the code read from the
 * stand-in as a phone would read the SMS), the WeChat answer arriving on the EventBus, the
 * checks the screen makes before it asks, and its small actions.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by all tests in the class, so its request log keeps growing: counts are taken as
     * before-and-after differences, and numbers are not reused.
     */
    private static StubServer server;
    /**
     * JUnit creates a new instance for each test method, so this list only ever holds the screens
     * of the current test, in the order they were opened.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    @After
    public void down() {
        // The screens leave the EventBus, and no saved user is left for other tests.
        for (ActivityController<LoginActivity> c : opened) {
            // Taken down in lifecycle order, so each screen runs its pause, stop and destroy
            // callbacks.
            c.pause().stop().destroy();
        }
        GreenDaoCore.getInstance().getDaoSession().getUserModelDao().deleteAll();
    }

    /** The screen as IntentUtil.gotoLogin starts it. */
    private LoginActivity open(boolean backable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // This extra decides whether the header with its back button shows;
        // clearLicenceAndBackableHeader checks both values.
        intent.putExtra("login_backable", backable);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Recorded before it is returned, so down() tears it down even if the test fails right
        // after.
        opened.add(c);
        return c.get();
    }

    /** SMS and login requests only: a reply to an earlier test may still bring its own calls. */
    private static long loginCalls() {
        // A count taken before and after a step changes only when the screen made an SMS or login
        // request, whatever else the shared server received.
        return server.requests().stream().filter(r -> r.contains("/sms/") || r.contains("/user/login")).count();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so a local check's toast is
        // already readable; replies from the server still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (WidgetUtil shows its own view). */
    private static boolean requested(String request) {
        // Matches the whole request line exactly, so the expected string must carry every slash of
        // the path.
        return server.requests().contains(request);
    }

    private static UserModel savedUser() {
        // Null means no user is saved; the failure tests use this as "nobody logged in".
        return AcountUtil.getInstance().getUser(RuntimeEnvironment.getApplication());
    }

    /** Waits for the screen to hand on to the main tabs. */
    private static void assertGoesToMainTab(LoginActivity a) {
        // The reply is handled on OkHttp's thread: the start and the finish land one after the other.
        assertTrue(AppTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null && a.isFinishing()));
        // The wait used peek, which leaves the intent queued, so this get reads that same intent.
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginSendsCodeCountsDownThenLogsInAndGoesToMainTab() {
        String mobile = "13900000601";
        LoginActivity a = open(false);
        type(a, R.id.login_mobile, mobile);
        Button send = a.findViewById(R.id.login_phone_btn);
        click(a, R.id.login_phone_btn);

        // The send button counts down 60 s, then offers a new code.
        assertTrue(AppTestSupport.await(() -> !send.isEnabled()));
        // The server logs the send under this number, which ties the request to this test.
        assertTrue(requested("GET /app-server/api/v1/sms/send//" + mobile));
        assertEquals(a.getString(R.string.s_countdown, "60"), send.getText().toString());
        // The label starts at 60; 30 s of idled looper time brings it to 30, and the full 60 s
        // enables the button again with the new-code label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(a.getString(R.string.s_countdown, "30"), send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.isEnabled());
        assertEquals(a.getString(R.string.login_btn_sms_new), send.getText().toString());
        assertEquals(a.getString(R.string.login_btn_phone_sign_in),
                ((Button) a.findViewById(R.id.login_sms_code_btn)).getText().toString());

        // smsCode gives the code the server issued for this number, as the user would read it from
        // the SMS.
        type(a, R.id.sms_code, server.smsCode(mobile));
        click(a, R.id.login_sms_code_btn);
        assertGoesToMainTab(a);
        UserModel user = savedUser();
        assertEquals(mobile, user.getMobile());
        // The saved user carries the server's benewId and token for this number, the guest flag is
        // cleared and no guest mobile remains.
        assertEquals(server.benewId(mobile), user.getBenewId());
        assertEquals(server.token(mobile), AcountUtil.getInstance().getToken(a));
        assertFalse(AcountUtil.getInstance().isGuest(a));
        assertNull(AcountUtil.getInstance().getGuestMobile(a));
    }

    @Test
    public void secondCodeWithinAMinuteShowsTheLimitMessage() {
        String mobile = "13900000602";
        LoginActivity first = open(false);
        type(first, R.id.login_mobile, mobile);
        click(first, R.id.login_phone_btn);
        assertTrue(AppTestSupport.await(() -> !((Button) first.findViewById(R.id.login_phone_btn)).isEnabled()));

        // A fresh screen is used, so the first screen's disabled button cannot decide the result;
        // the server refuses a second code for the same number within a minute.
        LoginActivity again = open(false);
        type(again, R.id.login_mobile, mobile);
        click(again, R.id.login_phone_btn);
        String limit = again.getString(R.string.login_error_limit_sms_code);
        assertTrue(AppTestSupport.await(() -> limit.equals(toast())));
        // A refused send does not start a countdown, so the button stays enabled.
        assertTrue(((Button) again.findViewById(R.id.login_phone_btn)).isEnabled());
    }

    @Test
    public void mobileAndCodeAreCheckedAndAWrongCodeIsRefused() {
        LoginActivity a = open(false);
        String badMobile = a.getString(R.string.login_error_empty_mobile);
        String badCode = a.getString(R.string.login_error_empty_sms_code);
        // Baseline for the check after the invalid inputs: none of them may reach the server.
        long asked = loginCalls();

        click(a, R.id.login_phone_btn);
        assertEquals(badMobile, toast());
        // Ten digits, one short of a full number, get the same message as an empty field.
        type(a, R.id.login_mobile, "1390000060");
        click(a, R.id.login_phone_btn);
        assertEquals(badMobile, toast());
        type(a, R.id.sms_code, "123456");
        click(a, R.id.login_sms_code_btn);
        // The mobile check runs before the code check, so even a six-digit code gets the mobile
        // message while the number is bad.
        assertEquals(badMobile, toast());

        String mobile = "13900000603";
        type(a, R.id.login_mobile, mobile);
        type(a, R.id.sms_code, "");
        click(a, R.id.login_sms_code_btn);
        assertEquals(badCode, toast());
        type(a, R.id.sms_code, "123");
        click(a, R.id.login_sms_code_btn);
        // A three-digit code is refused like an empty one.
        assertEquals(badCode, toast());
        assertEquals(asked, loginCalls());

        click(a, R.id.login_phone_btn);
        // smsCode turns non-null only once the server has issued a code, which shows the send
        // arrived.
        assertTrue(AppTestSupport.await(() -> server.smsCode(mobile) != null));
        // Chooses whichever of two six-digit codes differs from the issued one, so the wrong-code
        // path is taken whatever the server picked.
        type(a, R.id.sms_code, server.smsCode(mobile).equals("111111") ? "222222" : "111111");
        click(a, R.id.login_sms_code_btn);
        String wrong = a.getString(R.string.login_error_incorrect_sms_code);
        assertTrue(AppTestSupport.await(() -> wrong.equals(toast())));
        // A refused code starts nothing, saves no user and leaves the screen open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(savedUser());
        assertFalse(a.isFinishing());
    }

    @Test
    public void clearLicenceAndBackableHeader() {
        LoginActivity rooted = open(false);
        // Opened with backable false, the header is hidden.
        assertEquals(View.GONE, rooted.findViewById(R.id.benew_base_headerview).getVisibility());

        LoginActivity a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.benew_base_headerview).getVisibility());
        type(a, R.id.login_mobile, "13900000604");
        // The clear control shows once the field holds text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_phone_del).getVisibility());
        click(a, R.id.login_phone_del);
        assertEquals("", ((EditText) a.findViewById(R.id.login_mobile)).getText().toString());

        click(a, R.id.login_lisence);
        Intent licence = shadowOf(a).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), licence.getComponent().getClassName());
        // The licence page reaches InnerWebActivity through the webview_url extra.
        assertEquals("https://m.app.example/#/agreement", licence.getStringExtra("webview_url"));

        // The header's left image acts as back and finishes the screen.
        click(a, R.id.base_header_lbtn_img);
        assertTrue(a.isFinishing());
    }

    @Test
    public void weChatAnswerOnTheEventBusLogsIn() {
        LoginActivity a = open(false);
        // WeChat is not installed: the request goes nowhere and nothing else happens.
        click(a, R.id.main_login_weixin_btn);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // A cancelled authorisation carries no access token: nothing is asked.
        int asked = server.requests().size();
        // An empty UserDTO has no access token.
        EventBus.getDefault().post(new WXEvent(new UserDTO()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests().subList(asked, server.requests().size()).contains("POST /app-server/user/weChat/login"));

        UserDTO wx = new UserDTO();
        wx.accessToken = "wx-access-6";
        wx.refreshToken = "wx-refresh-6";
        wx.openId = "wx-open-6";
        wx.unionId = "wx-union-6";
        wx.nickname = "微信用户六";
        wx.city = "杭州";
        // A full answer leads to the WeChat login request; openId and nickname are saved from the
        // event, and benewId from the server's reply.
        EventBus.getDefault().post(new WXEvent(wx));
        assertGoesToMainTab(a);
        assertTrue(requested("POST /app-server/user/weChat/login"));
        UserModel user = savedUser();
        assertNotNull(user);
        assertEquals("wx-open-6", user.getOpenId());
        assertEquals("微信用户六", user.getNickname());
        assertNotNull(user.getBenewId());
        assertFalse(AcountUtil.getInstance().isGuest(a));
    }

    @Test
    public void anEditOfThePrefilledMaskedNumberKeepsItsHiddenDigits() {
        // Set before opening, so the screen fills the field with the masked form of this number.
        AcountUtil.getInstance().setGuestMobile(RuntimeEnvironment.getApplication(), "13900000605");
        LoginActivity a = open(false);
        EditText field = a.findViewById(R.id.login_mobile);
        assertEquals("139****0605", field.getText().toString());
        // Index 10 of "139****0605" is the final '5', which becomes '7'; the screen must fill the
        // masked middle from the stored number, so the request is for 13900000607.
        field.getText().replace(10, 11, "7");
        click(a, R.id.login_phone_btn);
        assertTrue(AppTestSupport.await(() -> requested("GET /app-server/api/v1/sms/send//13900000607")));
        // Cleared so later tests open with an empty mobile field.
        AcountUtil.getInstance().setGuestMobile(a, null);
    }

    @Test
    public void aFailedWeChatLoginSaysSoAndStays() {
        LoginActivity a = open(false);
        // Only the next request to this path fails; the screen shows a toast, saves nothing and
        // stays open.
        server.failNext("/app-server/user/weChat/login");
        UserDTO wx = new UserDTO();
        wx.accessToken = "wx-access-7";
        wx.openId = "wx-open-7";
        EventBus.getDefault().post(new WXEvent(wx));
        assertTrue(AppTestSupport.await(() -> "网络错误".equals(toast())));
        assertNull(savedUser());
        assertFalse(a.isFinishing());
    }
}
