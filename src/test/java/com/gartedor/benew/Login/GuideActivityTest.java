/*
 * Robolectric tests of how the app routes a start: to the guide on a first run, to the main tabs
 * for a logged-in user, and to the guest page once the guide has been seen. Each test finds the
 * launcher activity through the PackageManager and does not name it. It drives that activity and
 * reads the intent it handed on from the shadow's started-activity queue. The saved user in the
 * GreenDao user table is the state that decides the route, so it is wiped after every test.
 */
package com.gartedor.benew.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.guest.GuestActivity;
import com.gartedor.benew.main.ui.MainTabActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartedor.benew.greendao.db.model.UserModel;

/**
 * The start: the activity that the manifest marks as launcher routes a first run to the guide, a
 * logged-in user to the main tabs and a guest who has seen the guide to the guest page.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void up() {
        // Called only for its effect before any activity starts; the StubServer it returns is not
        // kept here.
        AppTestSupport.server();
    }

    @After
    public void clearUser() {
        // Without this, the user saved by loggedInUserGoesToMainTabs would send the other tests'
        // launches to the main tabs.
        GreenDaoCore.getInstance().getDaoSession().getUserModelDao().deleteAll();
    }

    /** Starts what the launcher would start, found through the PackageManager. */
    private static Activity launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A package with no launcher entry gives a null intent here, which then fails at
        // getComponent.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so any redirect made in those callbacks is
        // already queued on the shadow when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Class<?> next(Activity activity) {
        // Each call takes the oldest started intent off the queue, and a second call returns the
        // one after it; a start that forwarded nowhere fails the assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component class that can't be loaded becomes a test failure, so callers need no
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunShowsGuideWhoseButtonsOpenLoginAndGuest() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        // Null shows the guide stayed on screen on a first run and forwarded nowhere during setup.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        // the buttons show on the last page only
        assertEquals(View.GONE, guide.findViewById(R.id.guide_btns).getVisibility());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Moves to the last page at index count - 1; for an adapter of 3 pages that is item 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_btns).getVisibility());

        guide.findViewById(R.id.guid_login_btn).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class, classOf(login));
        // The default of true means this holds only when the extra is present and explicitly
        // false, so a login opened from the guide offers no way back.
        assertEquals(false, login.getExtras().getBoolean("login_backable", true));
        assertTrue(guide.isFinishing());

        // the guide was seen: the next start goes to the guest page
        Activity again = launch();
        // The second launch reads what the first left behind; next() also requires that the
        // launcher forwarded at once.
        assertEquals(GuestActivity.class, next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void guideGuestButtonOpensGuest() throws Exception {
        Activity guide = launch();
        guide.findViewById(R.id.guide_guest_btn).performClick();
        assertEquals(GuestActivity.class, next(guide));
    }

    @Test
    public void loggedInUserGoesToMainTabs() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.setId(AcountUtil.USER_MODEL_ID);
        user.setMobile("13800001111");
        user.setBenewToken("tk-13800001111");
        GreenDaoCore.getInstance().getDaoSession().getUserModelDao().insertOrReplace(user);
        // The test relies on both a user saved under AcountUtil.USER_MODEL_ID and the non-guest
        // flag to send the start to MainTabActivity.
        AcountUtil.getInstance().setIsGuest(ctx, false);

        Activity start = launch();
        assertEquals(MainTabActivity.class, next(start));
        assertTrue(start.isFinishing());
    }
}
