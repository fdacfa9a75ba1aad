/*
 * Exercises the share dialog that ShareUtil and ShareComponent open. Items are read from the
 * dialog's grid adapter and chosen with performItemClick. The main looper is then idled so the
 * toasts and the dismissal posted by the choice have run before the asserts. One test checks the
 * two WeChat items, the cancel button and the missing-client toast. The other checks a hidden
 * item, empty content, and a listener that claims the choice.
 */
package com.gartedor.benew.share;

import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.share.data.ShareContentVO;
import com.gartedor.benew.share.data.ShareItemVO;
import com.gartedor.benew.share.data.ShareType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing: the dialog offers the WeChat session and timeline and a cancel; with no WeChat client
 * (the stand-in reports none) choosing either says so; missing content says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void up() {
        // Starts the shared test server before any dialog loads content.
        AppTestSupport.server();
    }

    private static GridView grid(Dialog d) {
        return (GridView) d.findViewById(R.id.share_content_gridview);
    }

    /** Chooses the item at this position, as a tap on it would. */
    private static void choose(Dialog d, int position) {
        GridView g = grid(d);
        // getView builds the row the click is reported for. The position doubles as the item id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        // Idling runs posted work, so the toast and the dismissal are visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingWeChatWithoutTheClientSaysSo() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ShareUtil.shareContent(a, "标题", "描述", "https://m.app.example/#/friend/invite/1", "https://m.app.example/img/1.png");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ListAdapter items = grid(d).getAdapter();
        // Exactly two items are offered: the session at 0 and the timeline at 1.
        assertEquals(2, items.getCount());
        assertEquals("微信好友", ((ShareItemVO) items.getItem(0)).title);
        assertEquals(ShareType.weixin, ((ShareItemVO) items.getItem(0)).shareType);
        // The timeline label is read from the rendered row, so the row view is checked and not
        // only the item.
        assertEquals("朋友圈", ((TextView) items.getView(1, null, grid(d)).findViewById(R.id.share_item_tv)).getText().toString());
        assertEquals(ShareType.weixin_friend, ((ShareItemVO) items.getItem(1)).shareType);

        choose(d, 0);
        assertEquals("微信客户端未安装，请确认", toast());
        // The dialog closes even though nothing was shared.
        assertFalse(d.isShowing());

        // Reset, so the next assertion cannot see the first toast.
        ShadowToast.reset();
        ShareUtil.shareContent(a, "标题", "描述", "https://m.app.example/#/friend/invite/1", "https://m.app.example/img/1.png");
        // Each call opens a fresh dialog, taken as the latest.
        Dialog timeline = ShadowDialog.getLatestDialog();
        choose(timeline, 1);
        assertEquals("微信客户端未安装，请确认", toast());

        ShareUtil.shareContent(a, "标题", "描述", "https://m.app.example/#/friend/invite/1", "https://m.app.example/img/1.png");
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog.
        cancelled.findViewById(R.id.share_cancel_btn).performClick();
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void hiddenItemsMissingContentAndATakenChoice() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ShareComponent share = new ShareComponent(a);
        // Hiding the timeline leaves a single item, the session, at position 0.
        share.setShareItemHidden(ShareType.weixin_friend);
        // An empty content map and a null listener: choosing the item finds no content for its
        // type and says so.
        share.setShareDialogShow(new HashMap<ShareType, ShareContentVO>(), null);
        Dialog d = share.getMdialog();
        assertEquals(1, grid(d).getAdapter().getCount());
        choose(d, 0);
        assertEquals("分享内容为空", toast());

        // a caller that takes the choice itself: nothing is shared, nothing said
        ShadowToast.reset();
        ShareComponent own = new ShareComponent(a);
        HashMap<ShareType, ShareContentVO> content = new HashMap<>();
        content.put(ShareType.common, new ShareContentVO());
        // The listener returns true and so takes the choice. Nothing is shared and no toast
        // appears, yet the dialog still closes.
        own.setShareDialogShow(content, item -> true);
        choose(own.getMdialog(), 0);
        // The null check relies on the toast reset above.
        assertNull(toast());
        assertFalse(own.getMdialog().isShowing());
    }
}
