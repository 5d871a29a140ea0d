/*
 * Hosts the hotel order list as four tabs over a ViewPager, each page a HotelOrderListFragment
 * given a status string from "0" to "3". Titles and fragments are parallel lists filled in
 * initData at matching indexes, after which the pager adapter is notified. Tab selection moves the
 * pager without animation.
 */
package com.seldarel.xtapp_hotel.activity;

import android.support.v4.app.Fragment;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelTabBinding;
import com.seldarel.xtapp_hotel.fragment.HotelOrderListFragment;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LOrderForHotelActivity extends XTBaseBindingActivity {
    private HotelTabBinding binding;

    private XTFragmentPageAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_lorder_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (HotelTabBinding)getBindingVM();

        pagerAdapter = new XTFragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager).setPagerAdapter(pagerAdapter).setOnTabSelectedListener(new DLMaterialTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(DLMaterialTabLayout.Tab tab, boolean initiator) {
                // Passing false skips the smooth scroll, so the page switches at once.
                binding.viewPager.setCurrentItem(tab.getPosition(),false);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("我的订单");

        // Tabs are all, awaiting payment, awaiting check-in and checked in; fragment i below gets
        // status string i, so both lists must keep the same order and length.
        titles.add("全部");
        titles.add("待支付");
        titles.add("待入住");
        titles.add("已入住");

        for (int i = 0; i < titles.size(); i++) {
            DLMaterialTabLayout.Tab tab = binding.tabLayout.newTab().setText(titles.get(i));
            binding.tabLayout.addTab(tab);
        }

        fragments.add(new HotelOrderListFragment("0"));
        fragments.add(new HotelOrderListFragment("1"));
        fragments.add(new HotelOrderListFragment("2"));
        fragments.add(new HotelOrderListFragment("3"));

        binding.viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
    }
}
