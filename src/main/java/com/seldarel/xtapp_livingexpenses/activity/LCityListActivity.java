/*
 * Lists the cities available for a pay type and returns the one the user chooses to the caller,
 * with result code 303 and the city in the "data" extra. initData requests the device location,
 * and either outcome updates the header text and then loads cities through the view model. The
 * view model's observer refills the shared list and matches the located city. Tapping the header
 * returns that matched city, or retries location when no valid fix is stored.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.util.LocationHelper;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.adapter.CityAdapter;
import com.seldarel.xtapp_livingexpenses.databinding.ExpensesGridBinding;
import com.seldarel.xtapp_livingexpenses.viewModel.LCityListViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LCityListActivity extends XTBaseBindingActivity {

    private String locatedCity;
    /**
     * "latitude,longitude" from the last successful fix; null until then and not cleared by a
     * later failure.
     */
    private String coordinates;
    /**
     * First listed city whose name is contained in the located name; stays null when nothing
     * matches, and then a header tap returns nothing.
     */
    private XTCityItemModel matchedCity;
    private TextView locationText;
    private ExpensesGridBinding binding;
    private LCityListViewModel viewModel;
    private CityAdapter adapter;
    private List<XTCityItemModel> cities;
    private int type = 1;

    private void locateDevice() {
        LocationHelper.requestLocationWithPrompt(mContext, new LocationHelper.LocationListenerAdapter() {
            @Override
            public void onLocationFailed() {
                super.onLocationFailed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure still loads the list so the user can pick by hand; the header
                        // shows a retry message with an icon on its right.
                        locatedCity = null;
                        locationText.setText("无法定位您所在城市，请稍后再试");
                        Drawable drawable = getResources().getDrawable(R.drawable.cslb_loding);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // they are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        locationText.setCompoundDrawables(null, null, drawable, null);
                        loadCities();
                    }
                });
            }

            @Override
            public void onLocationReceived(BDLocation location) {
                super.onLocationReceived(location);
                // Concatenation gives e.g. "41.8,123.4"; onClick compares this exact string form
                // to detect an invalid fix.
                coordinates = location.getLatitude() + "," + location.getLongitude();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locatedCity = location.getCity();
                        locationText.setText(location.getCity());
                        locationText.setCompoundDrawables(null, null, null, null);
                        loadCities();
                    }
                });
            }
        });
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_l_city_list;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        binding = (ExpensesGridBinding) getBindingVM();
        viewModel = getViewModel(LCityListViewModel.class);
        View header = LayoutInflater.from(this).inflate(R.layout.header_location, null);
        binding.cityList.addHeader(header);
        locationText = (TextView) header.findViewById(R.id.tv_location_city);
        locationText.setOnClickListener(this);

        binding.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row returns the city at that position with the same result code and
                // extra as the header tap.
                XTCityItemModel city = cities.get(position);
                if (city != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", city);
                    setResult(303, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

        type = getIntent().getIntExtra("type", 1);
        setTitle("城市列表");

        // The adapter holds this same list, so the observer refills it in place with clear and
        // addAll rather than replacing it.
        cities = new ArrayList<>();
        adapter = new CityAdapter(this, cities);
        binding.cityList.setAdapter(adapter);

        viewModel.getCities().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCitiesLoaded((XTCitysBean) o);
            }

            public void onCitiesLoaded(@Nullable XTCitysBean bean) {
                if (bean != null) {
                    cities.clear();
                    cities.addAll(bean.getList());
                    // Matching runs before the adapter is notified, on every load, so matchedCity
                    // reflects the newest list.
                    matchLocatedCity();
                    adapter.notifyDataSetChanged();

                }
            }
        });

        locateDevice();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_location_city) {
            // 4.9E-324 (Double.MIN_VALUE) coordinates mean no valid fix
            if (coordinates == null || coordinates.equals("4.9E-324,4.9E-324")) {
                locateDevice();
            } else {
                // If loading found no match, matching runs again on the current list; a still-null
                // result makes the tap do nothing.
                if (matchedCity == null) {
                    matchLocatedCity();
                }
                if (matchedCity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", matchedCity);
                    setResult(303, intent);
                    finish();
                }
            }
        }
    }

    private void loadCities() {
        viewModel.loadCities(type + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void matchLocatedCity() {
        if (!StringUtils.isNotEmpty(locatedCity)) {
            return;
        }
        // The first city whose name is a substring of the located name wins; an empty located name
        // skips the search entirely.
        for (int i = 0; i < cities.size(); i++) {
            XTCityItemModel city = cities.get(i);
            if (city != null) {
                if (locatedCity.contains(city.getAName())) {
                    matchedCity = city;
                    return;
                }
            }
        }

    }
}
