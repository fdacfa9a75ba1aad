/*
 * Drives the friend list and friend profile screens under Robolectric against the stub server,
 * which holds users and follow relations that the tests both seed and inspect. The server is
 * shared by the whole class, so each test logs in its own phone number to keep relations apart.
 * Activities built through keep are recorded and torn down after each test. The share dialog's
 * content is reached by reflection on the values its anonymous listeners captured. Network waits
 * poll with AppTestSupport.await, in some places until the OkHttp dispatcher has no running or
 * queued calls.
 */
package com.gartedor.benew.friend;

import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.share.data.ShareContentVO;
import com.gartedor.benew.share.data.ShareType;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StubServer;

/**
 * Friends: the friend list's invite button shares the server's invite template; a profile's button
 * shows and changes the follow relation with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    /**
     * Set by the class setup; used to add users, seed or query follows, fail a path and read the
     * request log.
     */
    private static StubServer server;
    /**
     * Held per instance, so the teardown of each test closes only the screens that test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }


    /**
     * Returns null until the tagged discovery fragment exists and has a view, which happens only
     * after the tab change is processed, so callers wait on it.
     */
    private static View discovery(MainTabActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("main_discovery");
        return f == null ? null : f.getView();
    }

    private <T extends Activity> ActivityController<T> keep(ActivityController<T> c) {
        opened.add(c);
        return c;
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Each kept screen goes through pause, stop and destroy in the order it was opened;
            // tests that open screens through keep need no teardown of their own.
            c.pause().stop().destroy();
        }
    }

    /** A value the anonymous listener captured from its enclosing method. */
    private static Object captured(Object listener, String name) throws Exception {
        // Relies on the captured variable's field being named val$ plus the variable name. If the
        // listener becomes a lambda or the variable is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field f = listener.getClass().getDeclaredField("val$" + name);
        f.setAccessible(true);
        return f.get(listener);
    }

    @Test
    public void inviteButtonSharesTheInviteTemplate() throws Exception {
        // login returns the user's id, which builds the expected invite link and picture URL
        // below.
        String me = AppTestSupport.login("13910100001");
        // the discovery tab's header opens the friend list
        MainTabActivity main = keep(Robolectric.buildActivity(MainTabActivity.class).setup()).get();
        ((RadioButton) main.findViewById(R.id.main_tab_discovery)).setChecked(true);
        assertTrue(AppTestSupport.await(() -> discovery(main) != null));
        discovery(main).findViewById(R.id.base_header_rbtn_tv).performClick();
        // Robolectric records the start without launching it, so the intent is taken and fed back
        // into a FriendListActivity built by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("https://m.app.example/#/friend/friends", started.getStringExtra("webview_url"));
        FriendListActivity a = keep(Robolectric.buildActivity(FriendListActivity.class, started).setup()).get();
        assertEquals("我的好友", ((TextView) a.findViewById(R.id.base_header_title_tv)).getText().toString());
        Button invite = (Button) a.findViewById(R.id.base_webview_bottom_btn);
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals("邀请好友", invite.getText().toString());

        invite.performClick();
        // The click fetches the invite template over the network before the dialog shows, so the
        // wait covers both the reply and the dialog's grid.
        assertTrue(AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_content_gridview) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.share_content_gridview);
        // Two share targets are offered.
        assertEquals(2, grid.getAdapter().getCount());

        // what a chosen item would share: the template, its link as the link, its picture as the picture
        Object chosen = captured(grid.getOnItemClickListener(), "onItemSelectedListener");
        // Goes through two captured values: the grid listener holds onItemSelectedListener, which
        // in turn holds shareContentMap; only the common entry is checked.
        ShareContentVO content = ((Map<ShareType, ShareContentVO>) captured(chosen, "shareContentMap")).get(ShareType.common);
        assertEquals("用户0001邀请你一起练习炒股", content.title);
        assertEquals("用历史行情模拟买卖30天，看看你能跑赢大盘吗？", content.content);
        assertEquals("https://m.app.example/#/friend/invite/" + me, content.link);
        // The link keeps the web host, while the picture is served from the stub server's base and
        // carries the same user id.
        assertEquals(server.base() + "/img/invite/" + me + ".png", content.picUrl);
        assertEquals(content.picUrl, content.logoUrl);
    }

    /**
     * Builds the start intent with the three extras that the profile screen is opened with, keyed
     * by the viewed user's id.
     */
    private FriendProfileActivity profile(String benewId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class);
        intent.putExtra("benewid", benewId);
        intent.putExtra("webview_url", "https://m.app.example/#/friend/profile/" + benewId);
        intent.putExtra("webview_title", "好友主页");
        return keep(Robolectric.buildActivity(FriendProfileActivity.class, intent).setup()).get();
    }

    /**
     * True only when the button is visible with exactly that label. The relation reply arrives
     * asynchronously, so callers poll this.
     */
    private static boolean shows(Button b, String text) {
        return b.getVisibility() == View.VISIBLE && text.equals(b.getText().toString());
    }

    @Test
    public void profileButtonFollowsAndUnfollowsAfterConfirming() {
        String me = AppTestSupport.login("13910100002");
        // addUser returns the new user's id; with no relation yet, the button must start as the
        // follow action.
        String other = server.addUser("13910100003");
        FriendProfileActivity a = profile(other);
        Button btn = (Button) a.findViewById(R.id.base_webview_bottom_btn);
        assertTrue(AppTestSupport.await(() -> shows(btn, "添加关注")));

        btn.performClick();
        assertTrue(AppTestSupport.await(() -> shows(btn, "已关注")));
        // The server's relation is checked as well, so a label that changes without a request does
        // not pass.
        assertTrue(server.follows(me, other));
        assertEquals("添加关注成功", toast());

        // unfollowing asks first, in a dialog that a tap beside it does not close
        btn.performClick();
        // There is no wait here: the confirm dialog is taken as soon as the click returns, and the
        // follows check that follows shows nothing was sent yet.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Not cancelable, so only its buttons can close it.
        assertFalse(shadowOf(confirm).isCancelable());
        assertTrue(server.follows(me, other));
        // Only the positive button sends the unfollow.
        confirm.findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        assertTrue(AppTestSupport.await(() -> shows(btn, "添加关注")));
        assertFalse(server.follows(me, other));
        assertEquals("取消关注成功", toast());
    }

    @Test
    public void relationDecidesTheButton() {
        String me = AppTestSupport.login("13910100004");
        String fan = server.addUser("13910100005"), friend = server.addUser("13910100006");
        server.follow(fan, me);
        server.follow(friend, me);
        server.follow(me, friend);

        Button fanBtn = (Button) profile(fan).findViewById(R.id.base_webview_bottom_btn);
        assertTrue(AppTestSupport.await(() -> shows(fanBtn, "添加关注")));

        Button friendBtn = (Button) profile(friend).findViewById(R.id.base_webview_bottom_btn);
        assertTrue(AppTestSupport.await(() -> shows(friendBtn, "互相关注")));
        // a mutual friend is unfollowed only after confirming; cancelling keeps both sides
        friendBtn.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button must close the dialog without any request.
        confirm.findViewById(R.id.benew_base_dialog_neg_btn).performClick();
        // The result is ignored here; the next line asserts, so a failure points at the dialog.
        AppTestSupport.await(() -> !confirm.isShowing());
        assertFalse(confirm.isShowing());
        assertTrue(server.follows(me, friend));
        assertEquals("互相关注", friendBtn.getText().toString());

        // on one's own profile there is nothing to follow
        FriendProfileActivity own = profile(me);
        // The dispatcher is drained and the main looper idled first, so a button shown by a late
        // reply is caught before checking that it stays gone.
        Dispatcher calls = HttpUtils.getInstance().getHttpClient().getDispatcher();
        assertTrue(AppTestSupport.await(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, own.findViewById(R.id.base_webview_bottom_btn).getVisibility());
    }

    @Test
    public void aFailedInviteReplySharesNothingAndDoesNotCrash() throws Exception {
        AppTestSupport.login("13910100007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class);
        intent.putExtra("webview_url", "https://m.app.example/#/friend/friends");
        FriendListActivity a = keep(Robolectric.buildActivity(FriendListActivity.class, intent).setup()).get();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is swapped so that exceptions from any thread, including HTTP
        // callback threads, are collected instead of lost; it is restored in finally.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            server.failNext("/app-server/template/user/invite");
            // Counting requests first lets the wait prove the invite request really went out.
            int asked = server.requests().size();
            a.findViewById(R.id.base_webview_bottom_btn).performClick();
            Dispatcher calls = HttpUtils.getInstance().getHttpClient().getDispatcher();
            assertTrue(AppTestSupport.await(() -> server.requests().size() > asked
                    && calls.getRunningCallCount() + calls.getQueuedCallCount() == 0));
            // The extra 200 ms gives callbacks posted after the dispatcher empties time to run
            // before crashes is read.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        // Comparing with an empty list prints the collected throwables if any were caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
