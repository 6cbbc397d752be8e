package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.ActivityBean;

import java.util.List;

/**
 * Shows the activities of a city; row clicks are handled by the ListView.
 */
public class ActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActivityBean> list;

    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    public ActivityAdapter(Context mContext, List<ActivityBean> list) {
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
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to reuse. Its holder travels with it in the
        // tag, so findViewById runs once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityBean bean = list.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvTime.setText(bean.getTime());
        viewHolder.tvAddress.setText(bean.getAddress());
        // Loading into a reused view replaces its earlier image request. centerCrop fills the
        // image box.
        Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.default_touxiang).centerCrop().into(viewHolder.imgActivity);
        return convertView;
    }

    /**
     * Holds the row's views so binding does not look them up again.
     */
    static class ViewHolder {
        ImageView imgActivity;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAddress;

        ViewHolder(View view) {
            imgActivity = (ImageView) view.findViewById(R.id.img_activity);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
