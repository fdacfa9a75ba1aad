/*
 * Backs a grid of share targets. Each row inflates one item layout and fills its icon and title
 * from the list entry at that position, and rows are recycled through convertView.
 */
package com.gartedor.benew.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartedor.benew.R;
import com.gartedor.benew.share.data.ShareItemVO;

import java.util.List;

/**
 * 分享菜单的宫格：每项一个图标和标题
 */
public class ShareAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShareItemVO> mDatas;

    public ShareAdapter(Context context, List<ShareItemVO> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never asks getItem or getView for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the grid's layout params
            // while still returning the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.benew_share_item, parent, false);
        }
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.share_item_iv);
        TextView titleTv = (TextView) convertView.findViewById(R.id.share_item_tv);
        ShareItemVO item = mDatas.get(position);
        // Both views are set on every call, so a recycled row never keeps an earlier item's icon
        // or title.
        iconIv.setImageResource(item.resId);
        titleTv.setText(item.title);
        return convertView;
    }
}
