/*
 * Screen with the acitivity_write_article layout that only tints the status bar; initData does
 * nothing.
 */
package com.ll.ustone.ui;

import com.ll.ustone.R;

public class WriteArticleAcitivity extends IBaseActivity {


    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_write_article;
    }

    @Override
    public void initData() {

    }
}
