package com.ll.ustone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ll.ustone.R;
import com.ll.ustone.bean.ContactBean;

import java.util.List;

/**
 * Shows phone contacts. A contact that is a registered user (flag) gets a button that reports its
 * phone number through OnItemClickListen, as the getCareInfo lookup key.
 */
public class ContactAdapter extends BaseAdapter {
    private List<ContactBean> list;
    private Context mContext;
    private OnItemClickListen mOnItemClickListen;

    public interface OnItemClickListen {
        /**
         * Receives the contact's phone number, not a position.
         */
        void OnDeteail(String only);
    }

    /**
     * Unlike the other adapters, the list comes first here.
     */
    public ContactAdapter(List<ContactBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Set this before a detail button can be tapped, because the click calls it without a null
     * check.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // bean is final so the button's listener sends this row's number.
        final ContactBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvPhone.setText(bean.getTel());
        // Visibility is set in both branches because rows are reused. Otherwise a row last bound
        // to a registered user would keep its button.
        if (bean.isFlag()) {
            viewHolder.btnDetail.setVisibility(View.VISIBLE);
            viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListen.OnDeteail(bean.getTel());
                }
            });
        } else {
            viewHolder.btnDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        Button btnDetail;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            btnDetail = (Button) view.findViewById(R.id.btn_detail);
        }
    }
}
