/*
 * Builds, shows and returns a share menu dialog anchored to the bottom of the screen. A layout
 * holding a grid of share items and a cancel button is inflated, and a ShareAdapter built from the
 * given list feeds the grid. Tapping a grid item hands the item the grid returns for that position
 * to the optional listener and then cancels the dialog. The cancel button and a touch outside the
 * dialog also close it. The dialog is returned so the caller can dismiss it later.
 */
package com.gartedor.benew.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.gartedor.benew.R;
import com.gartedor.benew.share.data.ShareItemVO;
import com.gartedor.benew.share.util.OnShareItemSelectedListener;

import java.util.List;

public class ShareDialog {

    /**
     * The listener may be null; a tap still closes the menu.
     */
    public static Dialog showAlert(Context context, List<ShareItemVO> datas,final OnShareItemSelectedListener onItemSelectedListener) {

        final Dialog dlg = new Dialog(context, R.style.benew_share_dialog);
        // 得到对话框

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.benew_share_menu, null);

        Button btnCancel = (Button) view.findViewById(R.id.share_cancel_btn);
        GridView gridView = (GridView) view.findViewById(R.id.share_content_gridview);

        ShareAdapter adapter = new ShareAdapter(context,datas);

        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItemVO shareInfo = (ShareItemVO)parent.getItemAtPosition(position);
                if(onItemSelectedListener !=null){
                    onItemSelectedListener.onShareItemSelected(shareInfo);
                }
                // The dialog is cancelled even with no listener, and only after the listener has
                // run.
                dlg.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        // Gravity and width are applied below to the window of the dialog that is already showing.
        dlg.show();

        Window dialogWindow = dlg.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Only an Activity context gets the full-width setting; any other context keeps the width
        // the dialog style gives.
        if (context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The width is set to the display's full pixel width so the menu spans the screen
            // along the bottom.
            WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
            // 设置宽度
            params.width = display.getWidth();
            dlg.getWindow().setAttributes(params);
        }
        return dlg;
    }
}
