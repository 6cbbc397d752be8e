package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ll.ustone.R;
import com.ll.ustone.bean.CityBean;

import java.util.List;

/**
 * Shows province or city names; row clicks are handled by the ListView.
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityBean> list;

    /**
     * The list is held by reference; the same adapter serves provinces or cities depending on the
     * list given.
     */
    public CityAdapter(Context mContext, List<CityBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown.
        viewHolder.tvName.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
