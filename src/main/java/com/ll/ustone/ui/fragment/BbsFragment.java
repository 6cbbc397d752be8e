/*
 * Hosts three child pages in a custom pager, city selection, the city activity list and the news
 * list at indices 0, 1 and 2, and keeps a radio group in step with the current page in both
 * directions. Checking a radio button moves the pager, and selecting a page checks the radio child
 * at the same index, so the layout's radio buttons must appear in page order. Picking a city on
 * page 0 updates page 1, relabels its button and switches back to it.
 */
package com.ll.ustone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.ustone.R;
import com.ll.ustone.bean.CityBean;
import com.ll.ustone.ui.adapter.FragementAdapter;
import com.ll.ustone.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class BbsFragment extends Fragment {
    @BindView(R.id.rb_area)
    RadioButton rb_area;
    @BindView(R.id.rb_city)
    RadioButton rb_city;
    @BindView(R.id.rb_video)
    RadioButton rb_video;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    FragementAdapter mAdapter;
    List<Fragment> mList;
    Unbinder unbinder;
    BbsSelectCityFragment bbsSelectCityFragment;
    BbsCityFragment bbsCityFragment;
    BbsNewsFragment bbsNewsFragment;
    FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //指定该fragment所加载的布局
        View view = inflater.inflate(R.layout.fragment_bbs, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        setUpEvent();
        return view;
    }

    public void initView() {
        mList = new ArrayList<>();
        bbsSelectCityFragment = new BbsSelectCityFragment();
        // The listener reads bbsCityFragment when a city is picked, not now, so assigning that
        // field a few lines below is in time.
        bbsSelectCityFragment.setOnCitySelectListener(new BbsSelectCityFragment.OnCitySelectListener() {
            @Override
            public void onSelected(CityBean cityBean) {
                bbsCityFragment.setCity_id(cityBean.getId(), cityBean.getName());
                rb_city.setText(cityBean.getName());
                viewPager.setCurrentItem(1);
            }
        });
        bbsCityFragment = new BbsCityFragment();
        bbsNewsFragment = new BbsNewsFragment();

        mList.add(bbsSelectCityFragment);
        mList.add(bbsCityFragment);
        mList.add(bbsNewsFragment);
        // The child fragment manager is used because the pages live inside this fragment.
        mFragmentManager = getChildFragmentManager();
        mAdapter = new FragementAdapter(mFragmentManager, mList);
        viewPager.setAdapter(mAdapter);
        viewPager.setScanScroll(false);
        viewPager.setOffscreenPageLimit(0);
        // Starts on the city activity list; the page change listener is added only afterwards in
        // setUpEvent, so this call checks no radio button.
        viewPager.setCurrentItem(1);
    }

    private void setUpEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The two listeners call each other, but re-checking an already checked
                // RadioButton fires no change event, so the cycle stops after one round.
                resetRadioButton(position);
            }
        });
    }


    /**
     * 重置viewpager
     */
    private void resetViewPager(int checkedId) {
        // Unknown ids, including -1 when the group is cleared, leave the page unchanged.
        switch (checkedId) {
            case R.id.rb_area:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_city:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_video:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * 重置单选按钮
     */
    private void resetRadioButton(int index) {
        ((RadioButton) (radioGroup.getChildAt(index))).setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView through the generated binding.
        unbinder.unbind();
    }
}
