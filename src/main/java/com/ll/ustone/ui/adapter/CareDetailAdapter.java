package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ll.ustone.R;

/**
 * The figures grid of a cared-for person: one cell per name, with the value at the same index.
 */
public class CareDetailAdapter extends BaseAdapter {
    private Context mContext;
    private String[] names;
    private String[] values;

    /**
     * The cell count follows names. The values come later through setValue.
     */
    public CareDetailAdapter(Context mContext, String[] names) {
        this.mContext = mContext;
        this.names = names;
    }

    /**
     * Call this before the grid is drawn, with at least names.length entries, because getView
     * reads values[position]. The adapter does not refresh itself.
     */
    public void setValue(String[] values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_care_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(names[position]);
        // The value is taken from the same index as its name.
        viewHolder.tvValue.setText(values[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvValue;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvValue = (TextView) view.findViewById(R.id.tv_value);
        }
    }
}
