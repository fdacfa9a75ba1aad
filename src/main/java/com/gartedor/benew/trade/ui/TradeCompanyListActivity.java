/*
 * Shows the companies available for trading. It loads the list the same way as the open-account
 * screen, but requests COMPANY_LIST_TRADE_URL and builds the adapter in trade mode, and its rows
 * get no click listener. The OkHttp callback parses the response off the main thread and posts the
 * content to mHandler. mHandler refills the shared companyList in place and notifies the adapter.
 */
package com.gartedor.benew.trade.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.trade.data.CompanyDTO;
import com.gartedor.benew.trade.data.TradeConstant;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TradeCompanyListActivity extends BaseActivity {

	@BindView(R.id.trade_company_list_listview)
	ListView companyListView;
	private CompanyAdapter companyAdapter;
	/**
	 * The adapter holds this same instance, so updates must clear and refill it rather than assign
	 * a new list.
	 */
	private List<CompanyDTO> companyList = new ArrayList<CompanyDTO>();
	public static final int HANDLER_GET_LIST = 0;

/*测试用的接口数据*/
	private static final String testList = "{\"code\":1,\"t\":1478857461273,\"msg\":\"OK\",\"content\":[{\"descStr\":\"万2.5佣金\",\"id\":1,\"isCreateAccount\":true,\"isTrade\":true,\"logoUrl\":\"logoUrl\",\"name\":\"东莞证券\",\"stockBrokerId\":\"stockBrokerId\",\"urlEncodeName\":\"%E4%B8%9C%E8%8E%9E%E8%AF%81%E5%88%B8\"}]}";

	/**
	 * Built during field initialisation, so messages are handled on the activity's creating
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_GET_LIST:
					// A null list shows the error view with code 1; a list that is present hides
					// it.
					if (msg.obj != null) {
						sendErrorMessage(View.GONE, 1);
						ArrayList<CompanyDTO> data = (ArrayList<CompanyDTO>) msg.obj;
						// An empty result keeps the rows already on screen.
						if (data != null && data.size() > 0) {
							if (companyList != null) {
								companyList.clear();
							}
							companyList.addAll(data);
							companyAdapter.notifyDataSetChanged();
						}
					}else {
						sendErrorMessage(View.VISIBLE, 1);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initHeaderView();
		initErrorView();
		// The adapter must exist before getCompanyList, because the handler calls
		// notifyDataSetChanged on it.
		initAdatper();
		getCompanyList();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.benew_trade_company_list);
	}

	private void initAdatper() {
		// ACTION_TYPE_TRADE makes every row show the arrow and hide the open label.
		companyAdapter = new CompanyAdapter(this, companyList,TradeConstant.ACTION_TYPE_TRADE);
		companyListView.setAdapter(companyAdapter);
	}

	private void getCompanyList() {
		// The trade list differs from the open list only by this path suffix.
		Request request = HttpUtils.getInstance().getRequest(TradeConstant.HTTP_TRADE_COMPANY_LIST + TradeConstant.COMPANY_LIST_TRADE_URL);
		Call call = HttpUtils.getInstance().getHttpClient().newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// 网络异常
				sendErrorMessage(View.VISIBLE, 0);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String body = response.body().string();
				// The TypeToken keeps the generic type, so content comes back as a list of
				// CompanyDTO.
				Type objectType = new TypeToken<JSONResult<List<CompanyDTO>>>() {}.getType();
				JSONResult<List<CompanyDTO>> result = (JSONResult<List<CompanyDTO>>) GsonUtil.fromJson(body, objectType);
				Message msg = mHandler.obtainMessage(HANDLER_GET_LIST);
				// The parsed list travels in msg.obj, and the handler casts it back to ArrayList.
				msg.obj = result.content;
				msg.what = HANDLER_GET_LIST;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void dealWithHeader(View headerView, int type) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
