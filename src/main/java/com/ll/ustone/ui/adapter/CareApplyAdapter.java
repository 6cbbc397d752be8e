/*
 * Shows care applications with name, avatar, tips and a state that depends on the adopt value.
 * Rows reuse a ButterKnife-bound ViewHolder kept in the view's tag. The accept button passes the
 * row's id and "true" to the OnAcceptListener given to the constructor.
 */
package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.CareApplyBean;

import java.util.List;

public class CareApplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<CareApplyBean> list;
    OnAcceptListener onAcceptListener;

    public CareApplyAdapter(Context mContext, List<CareApplyBean> list, OnAcceptListener onAcceptListener) {
        this.mContext = mContext;
        this.list = list;
        // The listener is called on each accept tap without a null check, so it must be non-null.
        this.onAcceptListener = onAcceptListener;
    }

    public interface OnAcceptListener {
        void doAccept(String id, String adopt);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_care_apply, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final so the click listener below captures this row's bean.
        final CareApplyBean bean = list.get(position);

        viewHolder.tvName.setText(bean.getMemo_name());
        Glide.with(mContext).load(bean.getAvatar()).error(R.drawable.default_touxiang).into(viewHolder.imgAvatar);
        viewHolder.tvDesc.setText(bean.getTips());
        viewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into text, so 42 becomes "42", and the second argument is
                // always "true".
                onAcceptListener.doAccept(bean.getId() + "", "true");
            }
        });

        // "0" (pending) shows the accept button and hides the label; "1" (rejected) and "2"
        // (accepted) hide the button and show the label. Any other value sets neither, so a
        // recycled row keeps its earlier visibility and text.
        if ("0".equals(bean.getAdopt())) {
            viewHolder.btnAccept.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setVisibility(View.GONE);
            // The pending text is set on a hidden label, so it is not displayed.
            viewHolder.tv_state.setText("待处理");
        } else if ("1".equals(bean.getAdopt())) {
            viewHolder.btnAccept.setVisibility(View.GONE);
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setText("已拒绝");
        } else if ("2".equals(bean.getAdopt())) {
            viewHolder.btnAccept.setVisibility(View.GONE);
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setText("已接受");
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.btn_accept)
        Button btnAccept;
        @BindView(R.id.tv_state)
        TextView tv_state;

        /**
         * Binds the annotated fields from the row view once, when the holder is created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
