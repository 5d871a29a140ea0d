/*
 * Hosts three PublicExpensesFragment pages in a ViewPager linked to a custom tab strip. Each
 * fragment gets a "type" argument of 1, 2 or 3, which is its position plus one. The intent's
 * "type" extra picks the tab selected at start, and the tab listener swaps selected and unselected
 * icons. The manager text toggles layouts in the current fragment, and the title's right action
 * opens AddAccountActivity for the current tab's type.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.databinding.PublicExpensesBinding;
import com.seldarel.xtapp_livingexpenses.fragment.PublicExpensesFragment;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/expernses/PublicExpensesActivity")
public class PublicExpensesActivity extends XTBaseBindingActivity {
    private PublicExpensesBinding binding;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * These arrays and the fragments list are all indexed by tab position, so they must keep the
     * same length and order.
     */
    private String[] tabTitles = new String[]{"\u6c34\u8d39", " \u7535\u8d39", "\u71c3\u6c14\u8d39"};
    private int[] unselectedIcons = new int[]{R.drawable.home_icon_water_n, R.drawable.home_icon_dian_n, R.drawable.home_icon_gas_n};
    private int[] selectedIcons = new int[]{R.drawable.home_icon_water, R.drawable.home_icon_dian, R.drawable.home_icon_gas};


    @Override
    protected int getContentResId() {
        return R.layout.activity_public_expenses;
    }

    @Override
    protected void initView() {
        setRightText("\u65b0\u589e+");
        setTitle("\u751f\u6d3b\u7f34\u8d39");
        binding = (PublicExpensesBinding) getBindingVM();
        // A limit of 3 is more than the two neighbours any page has, so none of the three pages is
        // destroyed when switching tabs.
        binding.vpViewpager.setOffscreenPageLimit(3);
        bindClick(binding.tvManager);
        Bundle shuifei = new Bundle();
        shuifei.putInt("type", 1);
        PublicExpensesFragment fragment1 = new PublicExpensesFragment();
        fragment1.setArguments(shuifei);
        fragments.add(fragment1);
        Bundle diannfei = new Bundle();
        diannfei.putInt("type", 2);
        PublicExpensesFragment fragment2 = new PublicExpensesFragment();
        fragment2.setArguments(diannfei);
        fragments.add(fragment2);
        Bundle ranqi = new Bundle();
        ranqi.putInt("type", 3);
        PublicExpensesFragment fragment3 = new PublicExpensesFragment();
        fragment3.setArguments(ranqi);
        fragments.add(fragment3);
        binding.vpViewpager.setAdapter(new XTFragmentPageAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles)));
        // requireNonNull throws if the pager has no adapter; setAdapter on the line above has just
        // set one.
        binding.tlTablayout.setupWithViewPager(binding.vpViewpager).setPagerAdapter(Objects.requireNonNull(binding.vpViewpager.getAdapter())).setOnTabSelectedListener(new DLMaterialTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(DLMaterialTabLayout.Tab tab, boolean init) {
                // false switches to the page without the smooth-scroll animation.
                binding.vpViewpager.setCurrentItem(tab.getPosition(), false);
                tab.setIcon(selectedIcons[tab.getPosition()]);
                // Every tab other than the selected one gets its unselected icon.
                for (int i = 0; i < tabTitles.length; i++) {
                    DLMaterialTabLayout.Tab tabAt = binding.tlTablayout.getTabAt(i);
                    if (tabAt != null && tab.getPosition() != i) {
                        tabAt.setIcon(unselectedIcons[i]);
                        ((PublicExpensesFragment) fragments.get(tab.getPosition())).hideLayouts();
                    }
                }
            }
        });
        //初始化标签
        for (int i = 0; i < tabTitles.length; i++) {
            //设置默认样式
            DLMaterialTabLayout.Tab tabAt = binding.tlTablayout.getTabAt(i);
            if (tabAt != null) {
                //默认第一个选中的图标样式
                tabAt.setIcon(i == 0 ? selectedIcons[i] : unselectedIcons[i]);
                tabAt.setText(tabTitles[i]);
                // Example: a type extra of 3 matches i == 2, so the third tab is selected; the
                // default of 1 selects the first. A type outside 1 to 3 selects no tab here.
                if (i == getIntent().getIntExtra("type", 1) - 1) {
                    tabAt.select();
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_manager) {
            openManager();
        }
    }

    /**
     * The selected tab position indexes fragments directly, which relies on the tab order matching
     * the list order.
     */
    private void openManager() {
        ((PublicExpensesFragment) fragments.get(binding.tlTablayout.getSelectedTabPosition())).toggleLayouts();
    }

    /**
     * Example: with the second tab selected, position 1 is sent to AddAccountActivity as type 2.
     */
    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        Intent intent = new Intent();
        intent.setClass(mContext, AddAccountActivity.class);
        intent.putExtra("type", binding.tlTablayout.getSelectedTabPosition() + 1);
        startActivity(intent);
    }
}
