/*
 * Backs a list of signed broker accounts. Each row shows the company name, looked up in
 * QHTConfig's secuUrlMap by the entry's company id, followed by the account code in brackets. Each
 * row also has a delete control. The delete control removes the entry from the list this adapter
 * was given and clears the current trading company when the ids match. A fresh row is inflated for
 * every position.
 */
package com.brirovo.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;

import java.util.List;

@SuppressLint("ViewHolder")
public class CompanyManageAdapter extends BaseAdapter {

    private List<SignInfoEntity> entities;
    private Context context;

    public CompanyManageAdapter(Context context, List<SignInfoEntity> list) {
        super();
        this.context = context;
        this.entities = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getEntity are never asked for a
        // position.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public SignInfoEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SignInfoEntity info = getEntity(position);
        // convertView is ignored and a new row is inflated on every call; the ViewHolder lint
        // suppression on the class covers this.
        View layout = inflater.inflate(R.layout.brirovo_demo_trade_company_manage_item, null);
        TextView text = (TextView) layout.findViewById(R.id.textView1);
        TextView tvDelete = (TextView) layout.findViewById(R.id.tvDelete);
        if (info != null) {
            SecuUrlEntity secuUrlEntity = QHTConfig.getInstance().secuUrlMap.get(info.getCompanyId());
            // With no URL entity mapped for the company id, the text keeps whatever the layout
            // defines.
            if (secuUrlEntity != null)
                text.setText(secuUrlEntity.COMPANY_NAME + " (" + info.getCuacctCode() + ")");
            tvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The entry is read again by the position captured when this row was built,
                    // rather than reusing info.
                    SignInfoEntity entity = entities.get(position);
                    SignInfoEntity mainEntity = QHTConfig.getInstance().getCurCompanyEntity();// 当前交易的券商
                    if (mainEntity != null) {
                        // Removing the account of the company currently trading also clears that
                        // current company.
                        if (entity.getCompanyId() == mainEntity.getCompanyId()) {
                            // 解绑交易账户
                            QHTConfig.getInstance().setCurCompanyEntity(null);
                        }
                    }
                    // The entry is removed from the same list object passed to the constructor, so
                    // the caller's list shrinks too. notifyDataSetChanged then rebuilds the rows
                    // with fresh positions.
                    entities.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return layout;
    }

}
