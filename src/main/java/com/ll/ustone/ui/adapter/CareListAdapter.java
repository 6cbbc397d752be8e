package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.CareListBean;
import com.ll.ustone.view.CircleImageView;

import java.util.List;

/**
 * Shows the people I care for; row clicks are handled by the ListView.
 */
public class CareListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CareListBean> list;

    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    public CareListAdapter(Context mContext, List<CareListBean> list) {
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
            // A row is inflated only when there is none to reuse. Its holder is kept in the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_care_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CareListBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getNickname());
        // The placeholder shows while the avatar loads. Loading into a reused row replaces its
        // earlier request.
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.drawable.default_touxiang).into(viewHolder.imgAvatar);
        return convertView;
    }

    /**
     * Holds the row's avatar and name views so each bind skips findViewById.
     */
    static class ViewHolder {
        CircleImageView imgAvatar;
        TextView tvName;

        ViewHolder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
