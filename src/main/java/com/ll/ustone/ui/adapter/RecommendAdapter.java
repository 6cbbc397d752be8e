package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.RecommedBean;
import com.ll.ustone.view.CircleImageView;

import java.util.List;

/**
 * Recommended authors in a horizontal RecyclerView; the follow button reports the position through
 * OnItemClickListen.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private Context mContext;
    private List<RecommedBean> list;
    /**
     * This must be set before a follow button can be tapped, because the click calls it directly.
     */
    private OnItemClickListen mOnItemClickListen;

    public interface OnItemClickListen {
        /**
         * po is the position of the author in list.
         */
        void onFollow(int po);
    }

    public RecommendAdapter(Context mContext, List<RecommedBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setmOnItemClickListen(OnItemClickListen mOnItemClickListen) {
        this.mOnItemClickListen = mOnItemClickListen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps item_recommend's layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommedBean bean = list.get(position);
        holder.tvName.setText(bean.getNickname());
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.drawable.default_touxiang).into(holder.imgAvatar);
        // The listener is replaced on every bind, so a recycled button reports the position it was
        // last bound to, not the one it first had.
        holder.btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListen.onFollow(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgAvatar;
        TextView tvName;
        Button btFollow;

        ViewHolder(View view) {
            super(view);
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            btFollow = (Button) view.findViewById(R.id.bt_follow);
        }
    }
}
