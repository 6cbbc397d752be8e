/*
 * Shows a share-target popup at the bottom of the anchor's window, holding six radio buttons. A
 * click on any button reports that button's text to the caller's OnSelect callback. The new window
 * is also stored in the static mPopupWindow so other code can reach the last one shown. Choosing
 * an option does not close the popup by itself.
 */
package com.ll.ustone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.ll.ustone.R;

/**
 * Pop管理类
 */

public class PopManager {
    /**
     * Replaced on each call to selectCharactor, so only the most recently created window is kept.
     */
    public static PopupWindow mPopupWindow;


    public static PopupWindow selectCharactor(Context context, View anchor, final PopManager.OnSelect listener) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_transmit, null, false);
        RadioButton rb_weixin = (RadioButton) popView.findViewById(R.id.rb_weixin);
        RadioButton rb_pengyouquan = (RadioButton) popView.findViewById(R.id.rb_pengyouquan);
        RadioButton rb_qq = (RadioButton) popView.findViewById(R.id.rb_qq);
        RadioButton rb_kongjian = (RadioButton) popView.findViewById(R.id.rb_kongjian);
        RadioButton rb_weibo = (RadioButton) popView.findViewById(R.id.rb_weibo);
        RadioButton rb_fuzhi = (RadioButton) popView.findViewById(R.id.rb_fuzhi);
        // All six buttons share this one listener, which reads the clicked button's visible text,
        // so the string the callback gets depends on the layout's labels.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onselect(((RadioButton) v).getText().toString());
            }
        };
        rb_weixin.setOnClickListener(onClick);
        rb_pengyouquan.setOnClickListener(onClick);
        rb_qq.setOnClickListener(onClick);
        rb_kongjian.setOnClickListener(onClick);
        rb_weibo.setOnClickListener(onClick);
        rb_fuzhi.setOnClickListener(onClick);
        // 创建一个PopuWidow对象
        mPopupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable window with a non-null background can be dismissed by a tap outside it or by
        // the back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        int measuredWidth = anchor.getMeasuredWidth();
        int measuredHeight = anchor.getMeasuredHeight();
        int[] loaction = new int[2];

        // With loaction holding zeros, offsetx is half the anchor's width minus half its measured
        // width, usually 0. offsety equals the anchor's measured height, for example 120.
        int offsetx = loaction[0] + anchor.getWidth() / 2 - measuredWidth / 2;
        int offsety = loaction[1] + measuredHeight;


        // With Gravity.BOTTOM, a positive y offset raises the popup from the bottom edge by that
        // amount. The anchor supplies the window to attach to.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, offsetx, offsety);

        return mPopupWindow;
    }


    /**
     * Callback that receives the text of the option that was clicked.
     */
    public interface OnSelect {
        void onselect(String optionText);
    }


}
