/*
 * Shows hot articles: author nickname and avatar, title, content and the first image. Each row
 * view is inflated once and keeps a ButterKnife-bound ViewHolder in its tag for reuse. Tapping a
 * row's content area reports its position to the OnItemClickListen set through
 * setmOnItemClickListen, if one was set. All data is read from mHotStoryList each time getView
 * runs.
 */
package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ll.ustone.R;
import com.ll.ustone.bean.BbsHotBean;
import com.ll.ustone.view.CircleImageView;

import java.util.List;

public class BbsHotStoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<BbsHotBean.DataBean.HotArticleBean.ListBean> mHotStoryList;

    /**
     * The listener is read when a tap happens, so setting it after rows are shown still takes
     * effect.
     */
    public void setmOnItemClickListen(OnItemClickListen mOnItemClickListen) {
        this.mOnItemClickListen = mOnItemClickListen;
    }

    private OnItemClickListen mOnItemClickListen;

    /**
     * Receives the position of the tapped row, which indexes the same list given to the
     * constructor.
     */
    public interface OnItemClickListen {

        void OnDeteail(int position);

    }

    public BbsHotStoryAdapter(Context mContext, List<BbsHotBean.DataBean.HotArticleBean.ListBean> mHotStoryList) {
        this.mContext = mContext;
        this.mHotStoryList = mHotStoryList;
    }

    @Override
    public int getCount() {
        // Unlike a null-checked count, this needs a non-null list.
        return mHotStoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHotStoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Binding happens only for newly inflated rows; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_story, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(mHotStoryList.get(position).getUser().getNickname());
        viewHolder.tvTitle.setText(mHotStoryList.get(position).getTitle());
        viewHolder.tvContent.setText(mHotStoryList.get(position).getContent());

        // The avatar loads with the same placeholder, center crop and SOURCE disk caching as the
        // article image.
        Glide.with(mContext).load(mHotStoryList.get(position).getUser().getAvatar()).placeholder(R.drawable.default_touxiang).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.imgHead);
        // Every item must have at least one image; an empty images list throws
        // IndexOutOfBoundsException, and a user of null fails above, at getNickname.
        Glide.with(mContext).load(mHotStoryList.get(position).getImages().get(0)).placeholder(R.drawable.default_touxiang).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.imge);

        // A new listener is set each time, so a recycled row reports its current position rather
        // than the position it had before.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.OnDeteail(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        CircleImageView imgHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.imge)
        ImageView imge;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
