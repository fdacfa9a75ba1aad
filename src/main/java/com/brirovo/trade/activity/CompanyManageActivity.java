/*
 * Lists the signed companies from QHTConfig's signInfoList under a titled bar.
 * CompanyManageAdapter builds the rows.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.adapter.CompanyManageAdapter;
import com.brirovo.trade.view.CommonTitleBar;

public class CompanyManageActivity extends Activity {

    private CommonTitleBar titleBar;
    private ListView lvDatas;
    private CompanyManageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_company_manage);
        initView();
    }

    private void initView() {
        // The list is found by android.R.id.list, so the layout must declare a ListView with that
        // id.
        lvDatas = (ListView) findViewById(android.R.id.list);
        titleBar = (CommonTitleBar) findViewById(R.id.brirovo_demo_titlebar);
        titleBar.setTitleText(R.string.brirovo_demo_title_company_manage);
        // The adapter is given QHTConfig's shared signInfoList, the same list the transfer page's
        // company popup reads.
        adapter = new CompanyManageAdapter(this, QHTConfig.getInstance().signInfoList);
        lvDatas.setAdapter(adapter);
    }
}
