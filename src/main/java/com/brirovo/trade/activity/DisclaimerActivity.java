/*
 * Shows a disclaimer screen with an agree button that opens the company list page in the Cordova
 * web activity and then finishes itself.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.view.CommonTitleBar;

public class DisclaimerActivity extends Activity {

    private Button btnAgree;

    private CommonTitleBar titleBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_disclaimer);
        initViews();
    }


    private void initViews(){
        titleBar = (CommonTitleBar)findViewById(R.id.brirovo_demo_titlebar);
        titleBar.setTitleText(R.string.brirovo_demo_disclaimer_title);

        btnAgree = (Button)findViewById(R.id.disclaimer_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the title from a string resource and the URL from QHTConfig, using the
                // overload that resolves the resource ID.
                CordovaWebActivity.show(DisclaimerActivity.this,
                        R.string.brirovo_demo_title_company_available, QHTConfig.getInstance().getAvailbleCompanyUrl());
                // Finishing removes the disclaimer from the back stack, so back from the web page
                // does not return here.
                finish();
            }
        });
    }
}
