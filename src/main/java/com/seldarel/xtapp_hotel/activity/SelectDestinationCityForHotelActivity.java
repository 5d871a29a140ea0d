/*
 * Lets the user pick a hotel destination city from an indexed, searchable list and hands the
 * choice back through an event before closing. initData wires the search box and a LiveData
 * observer, then loadCities either reuses the city and hot-city lists held in XTAppManager's app
 * data or asks the view model for them. The observer sorts and caches the city list, chains the
 * hot-city request, and builds the RecyclerView once both are present. addHeaderItems puts two
 * header rows at positions 0 and 1 of cityList, while cusCityList follows whichever list is on
 * screen so search, section headers and the side index stay aligned. Each pick is written to the
 * recent-city history in shared preferences.
 */
package com.seldarel.xtapp_hotel.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.SelectCityForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.CityListAdapter;
import com.seldarel.xtapp_hotel.adapter.decoration.CityDividerDecoration;
import com.seldarel.xtapp_hotel.adapter.decoration.SectionDecoration;
import com.seldarel.xtapp_hotel.databinding.HotelCityListBinding;
import com.seldarel.xtapp_hotel.view.SideIndexBar;
import com.seldarel.xtapp_hotel.viewModel.SelectDestinationCityForHotelViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTHotelCityListsBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTLIstCityForHotelModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectDestinationCityForHotelActivity extends XTBaseBindingActivity implements TextWatcher, CityListAdapter.OnCityClickListener, SideIndexBar.IndexChangeListener {

    private LinearLayoutManager layoutManager;
    private CityListAdapter adapter;
    private HotelCityListBinding bindingM;//绑定view model

    private SelectDestinationCityForHotelViewModel vm;//viewModel

    /**
     * Full list behind the adapter: two header rows, then cities sorted by first character; it is
     * also put into app data so later openings can skip the request.
     */
    private List<XTCityForHotelModel> cityList = new ArrayList<>();//城市列表
    private List<XTCityForHotelModel> hotCityList = new ArrayList<>();//热门列表
    /**
     * Recent picks read from shared preferences by addHeaderItems; stays the empty list when
     * nothing was saved.
     */
    private List<XTCityForHotelModel> historyCityList = new ArrayList<>();//搜索列表
    /**
     * The list currently on screen, either cityList or a filtered result while the search box has
     * text; null until setupRecyclerView runs, which makes onIndexSelected return early.
     */
    private List<XTCityForHotelModel> cusCityList;
    @Override
    protected int getContentResId() {
        return R.layout.activity_select_destination_city_for_hotel;
    }

    @Override
    protected void initView() {
        bindingM = (HotelCityListBinding) getBindingVM();
        vm = getViewModel(SelectDestinationCityForHotelViewModel.class);
        // Keeps the keyboard hidden on entry even though the layout contains a search field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitle("目的地城市");
    }

    @Override
    protected void initData() {
        bindingM.searchLayout.addTextWatcher(this);
        bindingM.searchLayout.setCancelListenter(this);//取消点击
        // Registered before loadCities issues any request; a null bean is ignored, code 0 carries
        // the full city list, code 1 the hot cities, and any other code builds the list with what
        // is already loaded.
        vm.getCityLists().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCityLists((XTHotelCityListsBean) o);
            }

            public void handleCityLists(@Nullable XTHotelCityListsBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // Sorting by getFirstChar before appending puts cities with the same first
                        // character next to each other, behind the two header rows already in
                        // cityList, which stay outside the sort.
                        Collections.sort(bean.getList(), new Comparator() {
                            @Override
                            public int compare(Object o, Object o1) {

                                return compareCities((XTCityForHotelModel)o,(XTCityForHotelModel)o1);
                            }

                            public int compareCities(XTCityForHotelModel o, XTCityForHotelModel o1) {
                                return o.getFirstChar().compareTo(o1.getFirstChar());
                            }
                        });
                        cityList.addAll(bean.getList());
                        // Caching the list with its header rows lets loadCities use it as it
                        // stands next time.
                        XTAppManager.getInstance().getAppData().setCityForHotelModels(cityList);
                        // Chaining the hot-city request here means the list is built only after
                        // both responses.
                        requestHotCities();
                    } else if (bean.getCode() == 1) {
                        hotCityList = bean.getList();
                        XTAppManager.getInstance().getAppData().setHotCityForHotelModels(hotCityList);
                        setupRecyclerView();
                    } else {
                        setupRecyclerView();
                    }
                }
            }
        });
        loadCities();
    }

    private void loadCities() {
        // Headers are added first; when app data already has a city list, that list, which
        // handleCityLists stored with its headers, replaces this freshly headed one.
        addHeaderItems();
        // Three paths: both lists cached builds at once, only cities cached requests hot cities,
        // nothing cached requests the full list, which then chains the hot-city request.
        if (XTAppManager.getInstance().getAppData().getCityForHotelModels() != null) {
            cityList = XTAppManager.getInstance().getAppData().getCityForHotelModels();
            if (XTAppManager.getInstance().getAppData().getHotCityForHotelModels() != null) {
                hotCityList = XTAppManager.getInstance().getAppData().getHotCityForHotelModels();
                setupRecyclerView();
            } else {
                requestHotCities();
            }
        } else {
            vm.loadCityLists();
        }
    }

    private void setupRecyclerView() {
        // Each call makes a new layout manager and adapter and inserts the decorations at indices
        // 0 and 1; afterTextChanged casts index 0 back to SectionDecoration, so that order must
        // hold.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //绑定view model 的recycy
        bindingM.cityListRecycler.setLayoutManager(layoutManager);
        bindingM.cityListRecycler.setHasFixedSize(true);
        //分割线  自定义头部悬浮
        bindingM.cityListRecycler.addItemDecoration(new SectionDecoration(this, cityList), 0);
        bindingM.cityListRecycler.addItemDecoration(new CityDividerDecoration(this), 1);
        adapter = new CityListAdapter(this, cityList, hotCityList, historyCityList);
        adapter.setOnSearchClearListener(new CityListAdapter.OnSearchClearListener() {
            @Override
            public void onClearHistory() {
                clearHistory();
            }
        });//点击清空回调
        bindingM.cityListRecycler.setAdapter(adapter);
        adapter.setOnCityClickListener(this);//选中城市点击回调  adapter
        bindingM.sideIndexBar.setHintView(bindingM.overlayText).setListener(this);//点击监听
        // Side index and search start from the full list.
        cusCityList=cityList;
    }

    private void requestHotCities() {
        vm.loadHotCities();
    }

    private void addHeaderItems() {
        // These rows sit at positions 0 and 1, where CityListAdapter.getItemViewType draws the
        // history and hot-city panels when the section starts with 搜 or 热 respectively.
        XTCityForHotelModel temp2 = new XTCityForHotelModel("搜索历史","搜索历史","搜索历史","0");
        cityList.add(0, temp2);
        XTCityForHotelModel temp1 = new XTCityForHotelModel("热门城市","热门城市","热门城市","2");
        cityList.add(1, temp1);
        XTLIstCityForHotelModel cityModel = XTSharedPrefsUtil.getLastListCity(this);
        if (cityModel != null) {
            historyCityList = cityModel.getHotelModelList();
        }
    }

    @Override
    public void onCityClick(int position, XTCityForHotelModel city) {//城市点击列表回调 listener
        // Saving comes before finish so the pick shows in the history panel the next time the
        // screen opens.
        saveRecentCity(city);//保存history
        postEvent(new SelectCityForHotelEvent().setDatePeriodModel(city));
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clearing the text fires afterTextChanged with an empty string, which brings back the
        // full list.
        if (v.getId() == R.id.search_cancel) {
            bindingM.searchLayout.clearText();
        }
    }

    @Override
    public void onIndexSelected(String index, int position) {
        if (cusCityList == null || cusCityList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(index)) {
            return;
        }

        int indexPosition = cusCityList.size();
        for (int i = 0; i < indexPosition; i ++) {
            if (TextUtils.equals(index.substring(0, 1), cusCityList.get(i).getSection().substring(0, 1))) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Typing before setupRecyclerView has made the adapter is ignored; afterwards the section
     * decoration and the adapter are both pointed at the same list and the view returns to the
     * top.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(query)) {
            cusCityList = cityList;
            SectionDecoration decoration = (SectionDecoration) bindingM.cityListRecycler.getItemDecorationAt(0);
            decoration.setSections(cusCityList);
            adapter.setCityList(cusCityList);
        } else {
            // An empty result is passed on as is and shows an empty list.
            cusCityList = filterCities(query);//查询列表
            SectionDecoration decoration = (SectionDecoration) bindingM.cityListRecycler.getItemDecorationAt(0);
            decoration.setSections(cusCityList);
            if (cusCityList == null || cusCityList.isEmpty()) {
                adapter.setCityList(cusCityList);
            } else {
                adapter.setCityList(cusCityList);
            }

        }

        bindingM.cityListRecycler.scrollToPosition(0);
    }

    /**
     * Each keystroke filters the whole cityList, header rows included, with a case-sensitive
     * substring match on name or first character, keeping list order; header rows only survive
     * when the query matches their own text.
     */
    private List<XTCityForHotelModel> filterCities(String query) {
        List<XTCityForHotelModel> result = new ArrayList<>();
        for (XTCityForHotelModel city : cityList) {
            if (city.getName().contains(query) || city.getFirstChar().contains(query)) {
                result.add(city);
            }
        }
        return result;
    }

    //保存历史
    private void saveRecentCity(XTCityForHotelModel city) {
        // The new history is the picked city followed by up to nine earlier entries minus any with
        // the same name, so it never exceeds ten; a cache of eleven with the pick at index 2 keeps
        // indices 0 to 8, drops the match to leave eight, and prepends the pick for nine. Without
        // a cache the history is just this city.
        XTLIstCityForHotelModel cacheCity = XTSharedPrefsUtil.getLastListCity(this);
        if (cacheCity == null) {
            cacheCity = new XTLIstCityForHotelModel();
            List<XTCityForHotelModel> temp = new ArrayList<>();
            temp.add(city);
            cacheCity.setHotelModelList(temp);
        } else {
            int modelsize;
            List<XTCityForHotelModel> recentCities = new ArrayList<>();
            if (cacheCity.getHotelModelList().size()>9){
                modelsize=9;
            }else{
                modelsize=cacheCity.getHotelModelList().size();
            }
            for (int i = 0; i < modelsize; i++) {
                if (!cacheCity.getHotelModelList().get(i).getName().equals(city.getName())){
                    recentCities.add(cacheCity.getHotelModelList().get(i));
                }
            }
            recentCities.add(0,city);
            cacheCity.setHotelModelList(recentCities);
        }
        XTSharedPrefsUtil.saveLastListCity(this, cacheCity);
    }

    /**
     * Persists an empty history; the adapter empties its own panel before calling back here.
     */
    private void clearHistory() {
        XTLIstCityForHotelModel model = new XTLIstCityForHotelModel();
        model.setHotelModelList(new ArrayList<XTCityForHotelModel>());
        XTSharedPrefsUtil.saveLastListCity(mContext, model);
    }
}
