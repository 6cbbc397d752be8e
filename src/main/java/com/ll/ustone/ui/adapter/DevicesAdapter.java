package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ll.ustone.R;
import com.ll.ustone.bean.BleDeviceBean;

import java.util.List;

/**
 * Shows the saved band (name and address); long clicks are handled by the ListView.
 */
public class DevicesAdapter extends BaseAdapter {
    private Context mContext;
    private List<BleDeviceBean> list;

    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    public DevicesAdapter(Context mContext, List<BleDeviceBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_devices, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Name and address are shown as stored in the bean.
        BleDeviceBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvAddress.setText(bean.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
