package com.ll.ustone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the list.
 */
public class FragementAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    /**
     * The order of the list is the order of the pages.
     */
    public FragementAdapter(FragmentManager fm, List<Fragment> mList) {
        super(fm);
        this.mList = mList;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
