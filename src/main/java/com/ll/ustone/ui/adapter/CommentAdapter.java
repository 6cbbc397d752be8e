package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.ArticleBean;
import com.ll.ustone.view.CircleImageView;

import java.util.List;

/**
 * Shows an article's comments; the like and reply texts report the comment's position through
 * AddClickListen.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * onPraise and onReply positions index this list.
     */
    private List<ArticleBean.DataBean.CommentBean> list;
    private AddClickListen mAddClickListen;

    public interface AddClickListen {
        void onPraise(int pos);

        void onReply(int pos);
    }

    public CommentAdapter(Context mContext, List<ArticleBean.DataBean.CommentBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Set this before any like or reply can be tapped, because the clicks call it without a null
     * check.
     */
    public void setmAddClickListen(AddClickListen mAddClickListen) {
        this.mAddClickListen = mAddClickListen;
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
     * position is final so the click listeners below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ArticleBean.DataBean.CommentBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getNickname());
        viewHolder.tvContent.setText(bean.getContent());
        viewHolder.tvTime.setText(bean.getCreate_text());
        // The placeholder shows while the avatar loads.
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.drawable.default_touxiang).into(viewHolder.imgAvatar);
        // Both listeners are set again on every bind. That way a reused row reports its current
        // position, not the one it was first made for.
        viewHolder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddClickListen.onPraise(position);
            }
        });
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddClickListen.onReply(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CircleImageView imgAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvPraise;
        TextView tvReply;

        ViewHolder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPraise = (TextView) view.findViewById(R.id.tv_praise);
            tvReply = (TextView) view.findViewById(R.id.tv_reply);
        }
    }
}
