/*
 * getView inflates the subclass layout only when no recycled row is passed in. It then builds a
 * holder through buildItemViewHolder and stores it in the row's tag, and recycled rows reuse that
 * tag. In both cases bindDataToView then fills the row from getItem.
 */
package com.gartedor.benew.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：子类给出条目布局、ViewHolder和数据绑定。
 * 传入的List被直接持有，调用方在原List上增删后notifyDataSetChanged即可。
 */
public abstract class AbsListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    private List<T> mList;
    private LayoutInflater mInflater;

    public AbsListAdapter(Context context, List<T> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 条目布局
     */
    protected abstract int getItemViewLayout();

    /**
     * 由条目View生成ViewHolder
     */
    protected abstract VH buildItemViewHolder(View view);

    /**
     * 把数据显示到ViewHolder上
     */
    protected abstract void bindDataToView(T data, VH viewHolder, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // No null check is made here. With a null list, getCount is 0, so no valid position
        // reaches this method.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            // Passing false attaches nothing now, but the parent's layout params are still
            // applied; the list adds the row itself.
            convertView = mInflater.inflate(getItemViewLayout(), parent, false);
            viewHolder = buildItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder in the tag.
            viewHolder = (VH) convertView.getTag();
        }
        // This runs for new and recycled rows alike. bindDataToView must therefore set every view
        // state, or recycled rows will show old data.
        bindDataToView(getItem(position), viewHolder, position);
        return convertView;
    }
}
