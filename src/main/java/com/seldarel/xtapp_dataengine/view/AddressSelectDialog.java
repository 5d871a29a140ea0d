/*
 * Runs a bottom-anchored dialog that walks the user through up to four nested address levels:
 * province, city, district and street, each shown as a tab with an AddressListFragment page.
 * loadAreas fetches the children of a code. Its success handler trims tabs and pages deeper than
 * the level, appends a page for the new list and, while restoring, marks and follows the preset
 * picks level by level. Taps come back through the address-click listener registered in
 * onCreateView, which stores the pick, drops deeper picks and loads the next level. When a load at
 * level 2 or deeper returns no areas outside a restore, the four picks go to the
 * AddressSelectListener and the dialog closes.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;
import com.seldarel.xtlib_net.Bean.XTXtecAddressAreaBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends DialogFragment {

    private RelativeLayout progressLayout;
    private DLMaterialTabLayout tabLayout;
    private ViewPager viewPager;
    private XTFragmentPageAdapter pageAdapter;
    /**
     * Index i in this list, in fragments and in the tab layout all stand for address level i, and
     * the page adapter is told after every edit.
     */
    private List<String> fragmentTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Current pick per level, set by taps or by the setProvince to setStreet presets and read when
     * the result is delivered; null means no pick at that level.
     */
    private XTXtecAddressAreaModel selectedProvince = null;
    private XTXtecAddressAreaModel selectedCity = null;
    private XTXtecAddressAreaModel selectedDistrict = null;
    private XTXtecAddressAreaModel selectedStreet = null;
    /**
     * While true, each load marks and follows the preset picks instead of waiting for taps; the
     * success handler clears it when a load returns an empty list.
     */
    private boolean restoring = false;
    private AddressSelectListener listener;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwindow_select_address, null);
        progressLayout = view.findViewById(R.id.rl_pro);
        tabLayout = view.findViewById(R.id.tab_address);
        viewPager = view.findViewById(R.id.viewPager_frag);
        pageAdapter = new XTFragmentPageAdapter(getChildFragmentManager(), fragments, fragmentTitles);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setPagerAdapter(pageAdapter);
        // Tab taps switch the page without animation.
        tabLayout.setupWithViewPager(viewPager).setTabPadding(10).setPagerAdapter(pageAdapter).setOnTabSelectedListener(new DLMaterialTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(DLMaterialTabLayout.Tab tab, boolean fromUser) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        // Setting a click listener makes the overlay clickable, so while it is visible it takes
        // the touches meant for the list beneath it.
        progressLayout.setOnClickListener(null);
        //加载省级
        loadAreas("", 0);
        // Registered on the singleton that every AddressListFragment calls on tap, replacing any
        // listener set earlier.
        XTEventListener.getInstance().setOnAddressClickListener(new XTEventListener.onAddressClickListener() {
            @Override
            public void addressClick(XTXtecAddressAreaModel address, int level) {
                // The tab at the tapped level is renamed to the chosen area; with no titles yet
                // there are no tabs to rename.
                if (fragmentTitles.size() > 0) {
                    DLMaterialTabLayout.Tab tabView = tabLayout.getTabAt(level);
                    if (tabView != null) {
                        tabView.setText(address.getAreaName());
                    }
                }
                if (level == 0) {
                    selectedProvince = address;
                } else if (level == 1) {
                    selectedCity = address;
                } else if (level == 2) {
                    selectedDistrict = address;
                } else if (level == 3) {
                    selectedStreet = address;
                }
                // A new pick drops the deeper picks made under the old one.
                if (level < 1) selectedCity = null;
                // Example: a city pick at level 1 keeps the province, and since 1 < 2 and 1 < 3
                // both district and street become null.
                if (level < 2) selectedDistrict = null;
                if (level < 3) selectedStreet = null;
                // When the next level has areas, its success handler also removes the old deeper
                // pages, so a new city pick discards the previous district and street tabs.
                loadAreas(address.getAreaCode(), level + 1);
            }
        });

        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        // Window.requestFeature must run before the window's content is set, which is why this is
        // done here and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are applied in onStart, once the dialog window exists, so the dialog spans
        // the full width and sits at the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 根据上级Areacode 加载下级城市，level 为层级 从0开始
     *
     * @param preCode
     */
    private void loadAreas(String preCode, final int level) {
        // The overlay stays up until success or fail hides it.
        progressLayout.setVisibility(View.VISIBLE);
        XTApiClient.getXtecAddressArea(getContext(), preCode, new RequestCallback<XTXtecAddressAreaBean>() {
            @Override
            public void success(XTXtecAddressAreaBean xtXtecAddressAreaBean) {
                super.success(xtXtecAddressAreaBean);
                // Restore pass: the preset area at this level is flagged so its row is drawn
                // highlighted. Matching is by area code only, so presets need just a code and a
                // name.
                if (isRestoring()) {
                    for (int i = 0; i < xtXtecAddressAreaBean.getLists().size(); i++) {
                        XTXtecAddressAreaModel areaModel = xtXtecAddressAreaBean.getLists().get(i);
                        if (areaModel != null) {
                            if (level == 0 && selectedProvince != null) {
                                if (areaModel.getAreaCode().equals(selectedProvince.getAreaCode())) {
                                    areaModel.setSelected(true);
                                }
                            } else if (level == 1 && selectedCity != null) {
                                if (areaModel.getAreaCode().equals(selectedCity.getAreaCode())) {
                                    areaModel.setSelected(true);
                                }
                            } else if (level == 2 && selectedDistrict != null) {
                                if (areaModel.getAreaCode().equals(selectedDistrict.getAreaCode())) {
                                    areaModel.setSelected(true);
                                }
                            } else if (level == 3 && selectedStreet != null) {
                                if (areaModel.getAreaCode().equals(selectedStreet.getAreaCode())) {
                                    areaModel.setSelected(true);
                                }
                            }
                        }
                    }
                }

                progressLayout.setVisibility(View.GONE);
                // A non-empty list adds a new level; an empty one means the previous pick has no
                // children.
                if (xtXtecAddressAreaBean.getLists().size() != 0) {
                    // Example: pages for levels 0, 1 and 2 exist and level 1 is loaded again.
                    // Because 3 > 0, the loop collects indices 2 and 1 and both are removed with
                    // their tabs, so the new page lands at index 1. For level 0 every page is
                    // cleared.
                    if (fragments.size() > level - 1) {
                        List<Fragment> subFragmentList = new ArrayList<>();//去除index 在选中position 后面的fragment 重新生成 比如 选中的是第2 个 则除了0，1切换 后出现的fragment
                        List<String> subTitles = new ArrayList<>();
                        for (int i = fragments.size() - 1; i > -1; i--) {
                            if (i > level - 1) {
                                subFragmentList.add(fragments.get(i));
                                subTitles.add(fragmentTitles.get(i));
                            }
                        }
                        for (int j = 0; j < subFragmentList.size(); j++) {
                            Fragment subFragment = subFragmentList.get(j);
                            if (subFragment != null) {
                                fragments.remove(subFragment);
                            }
                            // Titles are removed by value, so the first equal entry is the one
                            // taken out.
                            fragmentTitles.remove(subTitles.get(j));
                            // After each fragment removal, fragments.size() is the index of the
                            // last tab still beyond the kept pages, so tabs go from the end: 2,
                            // then 1 in the example above.
                            tabLayout.removeTabAt(fragments.size());
                        }
                        subFragmentList.clear();
                        subTitles.clear();
                        pageAdapter.notifyDataSetChanged();
                    }
                    // The new tab starts blank, and its text goes into the title list; it is
                    // renamed when a row is tapped or a preset is followed.
                    DLMaterialTabLayout.Tab tabView = tabLayout.newTab();
                    tabView.setText("");
                    if (tabView.getText() != null) {
                        fragmentTitles.add(tabView.getText().toString());
                    }
                    fragments.add(new AddressListFragment(xtXtecAddressAreaBean.getLists(), level));
                    pageAdapter.notifyDataSetChanged();
                    tabLayout.addTab(tabView);
                    // Jumps to the new page and selects its tab so the newest level is the one on
                    // screen.
                    viewPager.setCurrentItem(level);
                    tabLayout.selectTab(tabView);

                    // 恢复已有地址时，逐级加载下一层
                    if (isRestoring()) {
                        // The preset at this level names the tab and supplies the code for the
                        // next load. The chain stops at the first level without a preset, because
                        // nextCode then stays null.
                        String nextCode = null;
                        if (level == 0 && selectedProvince != null) {
                            nextCode = selectedProvince.getAreaCode();
                            tabView.setText(selectedProvince.getAreaName());
                        } else if (level == 1 && selectedCity != null) {
                            nextCode = selectedCity.getAreaCode();
                            tabView.setText(selectedCity.getAreaName());
                        } else if (level == 2 && selectedDistrict != null) {
                            nextCode = selectedDistrict.getAreaCode();
                            tabView.setText(selectedDistrict.getAreaName());
                        } else if (level == 3 && selectedStreet != null) {
                            nextCode = selectedStreet.getAreaCode();
                            tabView.setText(selectedStreet.getAreaName());
                        }

                        if (StringUtils.isNotEmpty(nextCode)) {
                            loadAreas(nextCode, level + 1);
                        }
                    }
                } else {
                    // Example: the user taps a district (level 2), level 3 is requested and no
                    // streets come back; since 3 >= 2 the picks are delivered with street null and
                    // the dialog closes. A province with no cities ends at level 1 and only clears
                    // restoring.
                    if (level >= 2 && !restoring) {
                        if (listener != null) {
                            listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, selectedStreet);
                        }
                        AddressSelectDialog.this.dismiss();
                    } else {
                        // During a restore, the empty answer at the last level ends restoring, so
                        // later taps can finish the dialog.
                        restoring = false;
                    }
                }
            }

            @Override
            public void fail(int code, String errorMessage) {
                super.fail(code, errorMessage);
                // On failure the overlay is hidden and the existing pages are left as they were.
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Restore preset holding only a name and a code, which is all the restore pass and the tab
     * titles read. The presets and setRestoring(true) belong before the dialog is shown, because
     * onCreateView starts the level 0 load whose result reads them.
     */
    public void setProvince(String name, String code) {
        selectedProvince = new XTXtecAddressAreaModel();
        selectedProvince.setAreaName(name);
        selectedProvince.setAreaCode(code);
    }

    public void setCity(String name, String code) {
        selectedCity = new XTXtecAddressAreaModel();
        selectedCity.setAreaName(name);
        selectedCity.setAreaCode(code);
    }

    public void setDistrict(String name, String code) {
        selectedDistrict = new XTXtecAddressAreaModel();
        selectedDistrict.setAreaName(name);
        selectedDistrict.setAreaCode(code);
    }

    public void setStreet(String name, String code) {
        selectedStreet = new XTXtecAddressAreaModel();
        selectedStreet.setAreaName(name);
        selectedStreet.setAreaCode(code);
    }

    public boolean isRestoring() {
        return restoring;
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    /**
     * Receives the four picks; deeper ones are null when the chain ended early, for example at a
     * city with no districts.
     */
    public interface AddressSelectListener {
        void onAddressSelected(XTXtecAddressAreaModel provinceModel, XTXtecAddressAreaModel cityModel, XTXtecAddressAreaModel districtModel, XTXtecAddressAreaModel streetModel);
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }
}
