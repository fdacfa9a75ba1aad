/*
 * Builds a vertical menu with one text row per string in records, in list order, inside the same
 * container layout the account menu inflates. Rows are created once in the constructor, so later
 * changes to the list do not appear. Each row reports its index through a listener that can be set
 * at any time before the click.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovo.trade.R;

import java.util.List;

public class RecordPopupMenu {
    private View popupView;
    private Activity activity;
    private RecordItemListener listener;
    private List<String> records;

    public View getView() {
        return popupView;
    }

    /**
     * records must be non-null. An empty list gives a menu with no rows.
     */
    public RecordPopupMenu(Activity activity, List<String> records) {
        this.activity = activity;
        this.records = records;
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.brirovo_demo_trade_popup_menu, null, false);
        LinearLayout layout1 = (LinearLayout) popupView.findViewById(R.id.layout1);
        for (int i = 0; i < records.size(); i++) {
            // Every entry gets a row, so a click's index is both the row position and the list
            // index.
            layout1.addView(createItemView(i, records.get(i)));
        }
    }

    private View createItemView(final int position, String content) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.brirovo_demo_trade_popup_menu_record_item, null, false);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rlLayout);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(content);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks that arrive before a listener is set are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(RecordItemListener listener) {
        this.listener = listener;
    }


    public interface RecordItemListener {
        void onItemClick(int position);
    }
}
