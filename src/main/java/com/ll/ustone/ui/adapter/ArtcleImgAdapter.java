/*
 * Adapts a list of image sources to rows that each hold one ImageView filled by Glide. Each row
 * view is inflated once and keeps a ViewHolder in its tag, so a recycled view reuses its
 * ImageView. getItemId is simply the position.
 */
package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ll.ustone.R;

import java.util.List;

public class ArtcleImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> dataList;

    public ArtcleImgAdapter(Context mContext, List<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list asks for no items.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows inflate the layout and look up the ImageView; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.adapter_img, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_g);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The placeholder shows while loading, the image is center-cropped with a cross fade, and
        // SOURCE keeps the downloaded original on disk.
        Glide.with(mContext).load(dataList.get(position)).placeholder(R.drawable.default_touxiang).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.img);
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
    }
}
