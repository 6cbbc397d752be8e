package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.NewsBean;

import java.util.List;

/**
 * Shows news videos. With an OnItemClick set, a row tap calls toDeteail and the star button
 * onCollect; without one the star is hidden and row taps go to the ListView.
 */
public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsBean> list;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onCollect(int position, Button bt_star);

        void toDeteail(int position);
    }

    public NewsAdapter(Context mContext, List<NewsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * This decides whether rows show the star and take taps. Setting it later affects only rows
     * bound afterwards.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // viewHolder is final so the star button can be passed to onCollect, letting the caller
        // change it.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsBean bean = list.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        // Every item needs at least one image, because the first one is read without a check.
        Glide.with(mContext).load(bean.getImages().get(0)).placeholder(R.drawable.default_touxiang).centerCrop().into(viewHolder.imgNews);

        // Both branches set the star and the row click because rows are reused.
        if (onItemClick != null) {
            viewHolder.btStar.setVisibility(View.VISIBLE);
            viewHolder.btStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onCollect(position, viewHolder.btStar);
                }
            });
            // A click listener on the row takes the tap, so the ListView's own item click does not
            // fire for it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.toDeteail(position);
                }
            });
        } else {
            viewHolder.btStar.setVisibility(View.GONE);
            // setOnClickListener makes the view clickable even with null. The next line makes it
            // unclickable again so taps reach the ListView.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imgNews;
        TextView tvTitle;
        Button btStar;

        ViewHolder(View view) {
            imgNews = (ImageView) view.findViewById(R.id.img_news);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            btStar = (Button) view.findViewById(R.id.bt_star);
        }
    }
}
