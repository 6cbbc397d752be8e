package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ll.ustone.R;
import com.ll.ustone.bean.SignInBean;

import java.util.List;

/**
 * Shows the check-in records of a month.
 */
public class SignInAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, not a copy. A new month's records show only after
     * notifyDataSetChanged.
     */
    private List<SignInBean> list;

    public SignInAdapter(Context mContext, List<SignInBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the ListView gives it default layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_in, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignInBean bean = list.get(position);
        // Both texts are set on each call, because a recycled row still shows the previous record.
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvTime.setText(bean.getTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
