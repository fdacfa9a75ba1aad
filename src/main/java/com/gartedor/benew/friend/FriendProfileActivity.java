/*
 * Profile page for another user whose bottom button shows, and toggles, the follow relation with
 * that user. onCreate reads the benewid extra and asks the server for the current relation.
 * Replies arrive on OkHttp's thread and are posted to mHandler, so relation and the button change
 * on the main thread. A click logs friend_add_click, confirms before an unfollow, then posts the
 * target state as JSON. The reply's content becomes the new relation, while the toast wording
 * comes from the relation held before the change.
 */
package com.gartedor.benew.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.base.util.http.ServerErrorCode;
import com.gartedor.benew.webview.BaseWebActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class FriendProfileActivity extends BaseWebActivity {

    private final static int HANDLER_FRIEND_SEND = 0;//发送关注好友请求
    private final static int HANDLER_FRIEND_GET = 1;//获取好友关系数据
    /**
     * Server value meaning the profile is the user's own; the bottom button is then hidden.
     */
    private final static int RELATION_MYSELF = 1000;//自己
    private String benewId;
    /**
     * Stays 0 (RELATION_UNFOLLOW) until the relation fetch succeeds, so a click before that sends
     * a follow request.
     */
    private int relation;//用户关系

    /**
     * Request body. Gson writes the field names as the JSON keys benewId and relation, and
     * relation holds the state to change to, not the current one.
     */
    private class FriendRelationDTO {
        String benewId;//牛EID
        int relation;
    }

    /**
     * Relation codes as the server sends them in content.
     */
    private class FriendRelation {
        static final int RELATION_UNFOLLOW = 0;//未关注
        static final int RELATION_FOCUS = 1;//已关注
        static final int RELATION_FOLLOWED = 2;//被关注
        static final int RELATION_FOLLOWBOTH = 3;//互相关注
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing or empty benewid only skips the fetch, leaving relation at 0.
        benewId = getIntent().getExtras().getString("benewid");
        if (!TextUtils.isEmpty(benewId)) {
            getFriendRelation(benewId);
        }
    }

    @Override
    public void setContentView() {
        super.setContentView();
    }

    /**
     * 底部按钮点击事件，关注或取消关注
     */
    @OnClick(R.id.base_webview_bottom_btn)
    public void dealWithFriend(View v) {
        LogEventsManager.getInstance()
                .addEvent("friend_add_click");
        dealWithFriendWithDialog(benewId, relation);
    }

    /**
     * relationBefore picks the wording: 添加关注 (follow) for 0 or 2, 取消关注 (unfollow) otherwise,
     * followed by 成功 or 失败 according to isSuccess. A non-null relationAfter then updates the
     * button and the relation field; null keeps both.
     */
    private void showRelationToast(int relationBefore, Integer relationAfter, boolean isSuccess) {
        String preStr = "";
        if (relationBefore == FriendRelation.RELATION_UNFOLLOW || relationBefore == FriendRelation.RELATION_FOLLOWED) {
            preStr = "添加关注";
        } else {
            preStr = "取消关注";
        }
        if (isSuccess) {
            WidgetUtil.getInstance()
                    .toastSuccess(this, preStr + "成功");
        } else {
            WidgetUtil.getInstance()
                    .toastSuccess(this, preStr + "失败");
        }
        if (relationAfter != null) {
            changeBottomBtn(relationAfter);
            relation = relationAfter;
        }


    }

    /**
     * 改变底部按钮显示
     *
     * @param value 关注信息
     */
    private void changeBottomBtn(int value) {
        // The button is made visible for every value. Codes outside 0 to 3 keep whatever text was
        // shown before.
        mBottomBtn.setVisibility(View.VISIBLE);
        if (value == FriendRelation.RELATION_UNFOLLOW || value == FriendRelation.RELATION_FOLLOWED) {//未关注 被关注
            mBottomBtn.setVisibility(View.VISIBLE);
            mBottomBtn.setText("添加关注");
        } else if (value == FriendRelation.RELATION_FOLLOWBOTH) {//互相关注
            mBottomBtn.setText("互相关注");
        } else if (value == FriendRelation.RELATION_FOCUS) {//已关注
            mBottomBtn.setText("已关注");
        }
    }

    //前请求去弹出confirm是否取关
    private void dealWithFriendWithDialog(String benewid, final int relation) {
        // Following (1) or mutual (3) means the click would unfollow, so a warning dialog asks
        // first. Codes 0 and 2 send the follow request at once.
        if (relation == FriendRelation.RELATION_FOCUS || relation == FriendRelation.RELATION_FOLLOWBOTH) {
            //confirm是否要删除
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    // relation is the final parameter captured when the dialog opened, not the
                    // field's value at the moment of the click.
                    dealWithFriend(benewId, relation);
                }
            };

            CustomDialog noTitleDialog = WidgetUtil
                    .getInstance()
                    .getDialogNoBtnNoTitle(FriendProfileActivity.this,
                            R.drawable.benew_base_dialog_warn_img, R.string.friendprofile_cancel_warn,
                            "确定", okClickListener);
            // Not cancelable, so the dialog closes only through its buttons: 确定 sends the request
            // and 取消 just dismisses.
            noTitleDialog.setCancelable(false);

            noTitleDialog.show();
        } else {
            dealWithFriend(benewId, relation);
        }
    }

    /**
     * 取反
     *
     * @param relation 需要现在的关注状态
     * @return 需要更改到的状态
     */
    private int getToChangeState(int relation) {
        int tochangestate;
        // 0 or 2 maps to 1 (follow); 1, 3 and any other code, such as 1000, map to 0 (unfollow).
        if (relation == FriendRelation.RELATION_UNFOLLOW || relation == FriendRelation.RELATION_FOLLOWED) {
            tochangestate = FriendRelation.RELATION_FOCUS;
        } else {
            tochangestate = FriendRelation.RELATION_UNFOLLOW;
        }
        return tochangestate;
    }

    private void dealWithFriend(String benewid, int relation) {
        FriendRelationDTO friendRelationDTO = new FriendRelationDTO();
        friendRelationDTO.relation = getToChangeState(relation);
        friendRelationDTO.benewId = benewid;

        Gson gson = new Gson();
        // For example, benewid "abc" with relation 3 gives {"benewId":"abc","relation":0}.
        String json = gson.toJson(friendRelationDTO);

        OkHttpClient client = HttpUtils.getInstance().getHttpClient();
        Request request = HttpUtils.getInstance().getPostJsonRequest("https://m.example/app-server/api/v1/user/update/friends/relation"
                , json);

        Call call = client.newCall(request);
        // onFailure is empty and a non-success reply sends nothing, so in both cases no toast
        // appears and relation stays as it was.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                // Parsed raw, so numeric content arrives as Double. That is why the handler casts
                // it and calls doubleToInt. A body that is not JSON, or none, is no success.
                JSONResult jsonResult = null;
                try {
                    jsonResult = GsonUtil.fromJson(body, JSONResult.class);
                } catch (JsonSyntaxException e) {
                }
                Message msg = mHandler.obtainMessage(HANDLER_FRIEND_SEND);
                if (jsonResult != null && jsonResult.code == ServerErrorCode.SUCCESS.getCode()) {
                    msg.what = HANDLER_FRIEND_SEND;
                    // arg1 carries the reply code; the handler compares it with
                    // JSONResult.SUCCESS_CODE to choose 成功 or 失败.
                    msg.arg1 = jsonResult.code;
                    // A null content still sends the message; the handler then shows the toast
                    // without changing the button.
                    msg.obj = jsonResult.content;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void getFriendRelation(String benewid) {

        if (!TextUtils.isEmpty(benewid)) {
            String params = "?benewId=" + benewid;
            OkHttpClient client = HttpUtils.getInstance().getHttpClient();
            Request request = HttpUtils.getInstance().getRequest("https://m.example/app-server/api/v1/user/friends/relation/" + params);

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String body = response.body().string();
                    JSONResult jsonResult = null;
                    try {
                        jsonResult = GsonUtil.fromJson(body, JSONResult.class);
                    } catch (JsonSyntaxException e) {
                    }
                    Message msg = mHandler.obtainMessage(HANDLER_FRIEND_GET);
                    // Only a success code updates the page; anything else, or a body that is not
                    // JSON, leaves relation and the button unchanged.
                    if (jsonResult != null && jsonResult.code == ServerErrorCode.SUCCESS.getCode()) {
                        msg.obj = jsonResult.content;
                        msg.what = HANDLER_FRIEND_GET;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Created during activity construction on the main thread, so it runs there and can touch
     * mBottomBtn.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_FRIEND_SEND:
                    if (msg.obj != null) {
                        // relation still holds the pre-change value at this point, which
                        // showRelationToast needs for its wording before it stores the new one.
                        showRelationToast(relation, NumberUtil.getInstance().doubleToInt((Double) msg.obj), msg.arg1 == JSONResult.SUCCESS_CODE);
                    } else {
                        showRelationToast(relation, null, msg.arg1 == JSONResult.SUCCESS_CODE);
                    }
                    break;
                case HANDLER_FRIEND_GET:
                    if (msg.obj != null) {
                        // For example, content 3.0 becomes 3 and shows 互相关注 (mutual), while 1000
                        // hides the button instead.
                        relation = NumberUtil.getInstance().doubleToInt((Double) msg.obj);
                        if (relation == RELATION_MYSELF) {
                            mBottomBtn.setVisibility(View.GONE);
                        } else {
                            changeBottomBtn(relation);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
