package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.LikeUserBean;
import com.ll.ustone.view.CircleImageView;

import java.util.List;

/**
 * Avatars of the users who liked an article, in a horizontal RecyclerView.
 */
public class PraiseAdapter extends RecyclerView.Adapter<PraiseAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps this list itself, not a copy. Changes to it show only after a notify call.
     */
    private List<LikeUserBean> list;

    public PraiseAdapter(Context mContext, List<LikeUserBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the item's layout params, and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_praise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder shows while loading, so a recycled holder does not keep showing the
        // previous user's avatar.
        Glide.with(mContext).load(list.get(position).getAvatar()).placeholder(R.drawable.default_touxiang).into(holder.imgAvatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgAvatar;

        ViewHolder(View view) {
            super(view);
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
        }
    }
}
