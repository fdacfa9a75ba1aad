/*
 * Extends the web-activity binding so the bottom button of the shared web-view layout calls the
 * target's dealWithFriend through a debouncing click listener, and unbind releases that listener
 * after the parent's bindings.
 */
package com.gartedor.benew.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;
import com.gartedor.benew.webview.BaseWebActivity_ViewBinding;

public class FriendProfileActivity_ViewBinding<T extends FriendProfileActivity> extends BaseWebActivity_ViewBinding<T>
{
    private View view2131624169;

    public FriendProfileActivity_ViewBinding(final T target, Finder finder, Object source)
    {
        super(target, finder, source);
        View view = finder.findRequiredView(source, R.id.base_webview_bottom_btn, "method 'dealWithFriend'");
        this.view2131624169 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.dealWithFriend(p0);
            }
        });
    }

    public void unbind()
    {
        super.unbind();
        // Clearing the listener drops the anonymous class's hold on target, so the unbound
        // activity is no longer reachable through the button.
        this.view2131624169.setOnClickListener(null);
        this.view2131624169 = null;
    }
}
