/*
 * Web page activity that turns the inherited bottom button into 邀请好友 (invite friends). A click
 * logs friends_follow_click and fetches an invite template with an asynchronous OkHttp call. The
 * callback runs on OkHttp's thread, parses the body with GsonUtil and posts the template to
 * mHandler. mHandler runs on the main thread and passes the template's title, description, URL and
 * picture URL to ShareUtil.shareContent. A failed request does nothing.
 */
package com.gartedor.benew.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.gartedor.benew.R;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.share.ShareUtil;
import com.gartedor.benew.webview.BaseWebActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 关注好友列表
 */
public class FriendListActivity extends BaseWebActivity {

    private final static int HANDLER_FRIEND_INVITE = 0;//好友邀请页面模板

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBottomBtn comes from BaseWebActivity and is touched only after super.onCreate has
        // returned.
        mBottomBtn.setVisibility(View.VISIBLE);
        mBottomBtn.setText("邀请好友");
    }

    @Override
    public void setContentView() {
        super.setContentView();
    }

    /**
     * 底部按钮点击事件，邀请好友
     */
    @OnClick(R.id.base_webview_bottom_btn)
    public void dealWithAdd(View v) {

        getFriendInvite();
        LogEventsManager.getInstance()
                .addEvent("friends_follow_click");
    }

    private void getFriendInvite() {

        OkHttpClient client = HttpUtils.getInstance().getHttpClient();
        Request request = HttpUtils.getInstance().getRequest("https://m.example/app-server/template/user/invite");

        Call call = client.newCall(request);
        // enqueue returns at once. onFailure is empty, so a network error sends no message and the
        // user gets no feedback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Message msg = mHandler.obtainMessage(HANDLER_FRIEND_INVITE);
                msg.what = HANDLER_FRIEND_INVITE;
                // string() reads the whole body, and it can be called only once per response.
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    FriendInviteDTO invite = GsonUtil.fromJson(body, FriendInviteDTO.class);
                    // A failure reply has no bean: obj stays null.
                    if (invite != null && invite.getBean() != null) {
                        msg.obj = invite.getBean().getTemplate();
                    }
                }
                // Sent in every onResponse, even for an empty body or a reply without a bean, so
                // the handler has to accept a null obj.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Made with the no-argument constructor while the activity is being constructed on the main
     * thread. It therefore delivers on the main looper, and the ShareUtil call runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_FRIEND_INVITE:
                    // A null obj means no template arrived, so no share is attempted.
                    if (msg.obj != null) {
                        FriendInviteDTO.BeanBean.TemplateBean template = (FriendInviteDTO.BeanBean.TemplateBean) msg.obj;
                        ShareUtil.shareContent(FriendListActivity.this, template.getTitle(), template.getDescription(), template.getUrl(),
                                template.getPicurl());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
