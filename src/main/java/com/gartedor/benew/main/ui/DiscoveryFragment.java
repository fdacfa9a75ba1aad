/*
 * Web-based discovery tab whose header holds friend and community shortcuts and a red point for
 * new fans. Each time the tab is shown, onShow starts an asynchronous request for the new-fan
 * count. The response callback hands the parsed content to a Handler, which toggles the header's
 * red point. Header clicks with option 5 open the friend list page, and option 8 opens an external
 * browser page built from the device id, source and login token, each click also logging an event.
 */
package com.gartedor.benew.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.friend.FriendListActivity;
import com.gartedor.benew.locallog.LogManager;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.webview.BaseWebFragment;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class DiscoveryFragment extends BaseWebFragment implements ITab {
	private static final int HANDLER_FRIEND_REDPOINT = 0;

	@Override
	public int getReslayout() {
		return super.getReslayout();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		super.initHeaderView(view);
		setHeaderView();
	}

	private void setHeaderView() {
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
			headerView.setLeftType(4);
			headerView.setLeftText("股票社区");
			headerView.setRightType(3);
			headerView.setRightText("好友关系");
			headerView.setText("发现");
			headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
				@Override
				public void OnHeaderClick(View v, int option) {
					if(option==5){
						//我的好友
						IntentUtil.gotoDetailWebActivity(baseActivity, "https://m.app.example/#/friend/friends", "我的好友", FriendListActivity.class,null);
						LogEventsManager.getInstance().addEvent("discover_friend_click");
					}else if(option==8){

						String token = AcountUtil.getInstance().getToken(benewApp.getInstance().getApplicationContext());
						String from = LogManager.getInstance().from;
						String device = LogManager.getInstance().device_id;

						// Device id, source and token are joined as raw path segments, so empty
						// values leave empty segments.
						String urlStr = "https://m.app.example/app-server/api/v1/platform/qiucheng/" + device + "/" + from + "/" + token;
						IntentUtil.openNewWebBrowser(baseActivity, urlStr);
						LogEventsManager.getInstance().addEvent("discover_social_click");
					}
				}
			});
		}

	}


	private void showRedPoint(boolean isShow) {
		headerView.setShowPoint(isShow);
	}

	/**
	 * Created during field initialization, so it posts to the looper of the thread that constructs
	 * the fragment. This lets the network callback change the header view outside its own thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_FRIEND_REDPOINT:
					if (msg.obj != null) {
							// Expects the content to be a Double. It is turned into a string and
							// parsed back, so 3.0 gives "3.0" and then count 3. Any positive count
							// shows the point.
							int count = (int) Float.parseFloat(Double.toString(((Double) msg.obj).doubleValue()));
							showRedPoint(count>0);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void getFriendRedPoint(){
		Call call = HttpUtils.getInstance().getHttpClient().newCall(HttpUtils.getInstance().getRequest("https://m.app.example/app-server/api/v1/user/count/new/fans"));
		// Failures are ignored and leave the red point as it was.
		call.enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(Response response) throws IOException {
				Message msg = handler.obtainMessage(HANDLER_FRIEND_REDPOINT);
				msg.what = HANDLER_FRIEND_REDPOINT;
				// A message is sent even for an empty body. Its obj then stays null, and the
				// handler skips it.
				String body = response.body().string();
				if (!TextUtils.isEmpty(body)) {
					JSONResult jsonResult = GsonUtil.fromJson(body, JSONResult.class);
					msg.obj = jsonResult.content;
				}
				handler.sendMessage(msg);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onShow(BaseActivity activity) {
		super.onShow(activity);
		// Refreshes the new-fan indicator on every show, not only the first.
		getFriendRedPoint();
	}

	@Override
	public void onHide(BaseActivity activity) {
		super.onHide(activity);
	}

	@Override
	public void stopRefresh(Boolean remove) {
		super.stopRefresh(remove);
	}

	@Override
	public void startRefresh(Runnable runnable) {
		super.startRefresh(runnable);
	}
}
