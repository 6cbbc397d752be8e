package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ll.ustone.R;
import com.ll.ustone.bean.PlateStoryBean;

import java.util.List;

/**
 * Shows the stories of a category; a row tap reports its position through OnItemClickListen.
 */
public class PlateStoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlateStoryBean.DataBean.ListBeanX.ListBean> list;
    private OnItemClickListen mOnItemClickListen;

    public interface OnItemClickListen {
        void OnDeteail(int po);
    }

    /**
     * The list is held by reference; OnDeteail positions index it.
     */
    public PlateStoryAdapter(Context mContext, List<PlateStoryBean.DataBean.ListBeanX.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Set this before a row can be tapped, because the click calls it without a null check.
     */
    public void setmOnItemClickListen(OnItemClickListen mOnItemClickListen) {
        this.mOnItemClickListen = mOnItemClickListen;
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

    /**
     * position is final so the row's click listener can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plate_story, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PlateStoryBean.DataBean.ListBeanX.ListBean bean = list.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvContent.setText(bean.getContent());
        // The listener is set again on every bind so a reused row reports its current position.
        // Because the row takes the tap itself, the ListView's item click does not fire.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListen.OnDeteail(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the title and content views so each bind skips findViewById.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
