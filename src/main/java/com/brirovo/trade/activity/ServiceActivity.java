/*
 * Lets the user pick one of three service environments from a single-choice list, with the checked
 * row read from QHTConfig's URL type. A tap stores the list position as the new URL type and then
 * starts the security URL and trade H5 URL queries on TradeModel, so the row index is the value
 * QHTConfig holds.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.model.TradeModel;
import com.brirovo.trade.view.CommonTitleBar;

/**
 * 环境选择设置
 */
public class ServiceActivity extends Activity {
    private ListView lvDatas;
    private CommonTitleBar titleBar;
    /**
     * Order must match QHTConfig's URL type numbering, since the position is stored as the type
     * and read back to check a row.
     */
    private String[] items = new String[] { "示例公司", "上证通测试", "上证通生产" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_service);
        initView();
    }

    private void initView() {
        lvDatas = (ListView) findViewById(android.R.id.list);
        titleBar = (CommonTitleBar) findViewById(R.id.brirovo_demo_titlebar);
        titleBar.setTitleText(R.string.brirovo_demo_title_company_manage);
        ArrayAdapter<String> adapterString = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, items);
        lvDatas.setAdapter(adapterString);
        // The saved type is used directly as a row index, so it is expected to be 0 to 2.
        lvDatas.setItemChecked(QHTConfig.getInstance().getUrlType(), true);
        lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The new type is saved before both queries start, with this activity as their
                // context.
                QHTConfig.getInstance().setUrlType(position);
                TradeModel.querySecuUrl(ServiceActivity.this);
                TradeModel.queryTradeH5Url(ServiceActivity.this);
            }
        });
    }
}
