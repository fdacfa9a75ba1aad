/*
 * Builds a vertical menu of signed accounts with one row per sign-info record whose company is
 * found in QHTConfig's secuUrlMap. Each row shows the company name, account code and logo. Rows
 * are built once in the constructor, so secuUrlMap must already be filled (TradeModel.querySecuUrl
 * does this) or those records get no row. Clicks report the record's index in signInfos through a
 * listener that can be set after construction.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.util.ImageLoader2;
import com.brirovo.trade.util.UrlBuilder;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;

import java.util.List;

public class AccountPopupMenu {
    private View popupView;
    private Activity activity;
    private AccountItemListener listener;
    private List<SignInfoEntity> signInfos;

    public View getView() {
        return popupView;
    }

    /**
     * signInfos must be non-null. Its entries are read immediately, and the list reference is kept
     * in the field.
     */
    public AccountPopupMenu(Activity activity, List<SignInfoEntity> signInfos) {
        this.activity = activity;
        this.signInfos = signInfos;
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.brirovo_demo_trade_popup_menu, null, false);
        LinearLayout layout1 = (LinearLayout) popupView.findViewById(R.id.layout1);
        for (int i = 0; i < signInfos.size(); i++) {
            SignInfoEntity signInfoEntity = signInfos.get(i);
            SecuUrlEntity entity = QHTConfig.getInstance().secuUrlMap.get(signInfoEntity.getCompanyId());
            // A record whose company is missing from secuUrlMap gets no row. Later records still
            // get theirs.
            if (entity == null) {
                continue;
            }
            // Passes i rather than the row count, so a click index always points into signInfos.
            // For example, with records [A, B, C] and B unknown, the two rows report 0 and 2.
            layout1.addView(createItemView(i, entity.COMPANY_NAME, signInfoEntity.getCuacctCode(), entity.LOGO_URL));
        }
    }

    private View createItemView(final int position, String companyName, String account, String logoUrl) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.brirovo_demo_trade_popup_menu_company_item, null, false);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rlLayout);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        TextView textView2 = (TextView) view.findViewById(R.id.textView2);
        textView1.setText(companyName);
        textView2.setText(account);
        // The listener is read at click time, so setOnItemClickListener takes effect even though
        // the rows already exist.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // The entity's logo value goes through UrlBuilder.buildLogoUrl before ImageLoader2 loads
        // it into this row's image.
        ImageLoader2.getInstance().displayImage(UrlBuilder.buildLogoUrl(logoUrl), imageView1, false);
        return view;
    }

    public void setOnItemClickListener(AccountItemListener listener) {
        this.listener = listener;
    }


    public interface AccountItemListener {
        void onItemClick(int position);
    }
}
