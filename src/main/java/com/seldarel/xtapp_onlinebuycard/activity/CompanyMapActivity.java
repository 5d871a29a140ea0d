/*
 * Shows a map, finds the device location once and centers on it, then places a marker labelled
 * with the company's full address at the company's coordinates and recenters there. initView sets
 * up the map at zoom 16, and initData reads the "bean" extra and starts the location client. The
 * first usable location, handled on the UI thread, stops locating and adds the marker. The
 * lifecycle overrides pass resume, pause and destroy on to the MapView.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class CompanyMapActivity extends XTBaseActivity {

    private MapView mapView;
    // 地图对象
    private BaiduMap baiduMap;
    private LocationClient locationClient;

    /**
     * The same zoom is used for the initial view, the device-location animation and the company
     * marker view.
     */
    private final int zoomLevel = 16;
    private XTCompanyAddressBean companyAddress;

    @Override
    protected int getContentResId() {
        return R.layout.activity_company_map;
    }

    @Override
    protected void initView() {
        mapView = findView(R.id.tm_map);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // Hides the map view's second child when it is an image or a zoom control.
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap = mapView.getMap();
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(true);
        MapStatus mMapStatus = new MapStatus.Builder().zoom(zoomLevel).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void initData() {
        setTitle("地图");
        // May be null, in which case addCompanyMarker returns without adding a marker.
        companyAddress = (XTCompanyAddressBean) getIntent().getSerializableExtra("bean");
        startLocating();
    }

    private void startLocating() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置模式为高精度
        locationOption.setNeedDeviceDirect(true);//设置需要设备方向结果
        locationOption.setOpenGps(true); // 打开gps
        // Requests bd09ll coordinates, the system the Baidu map's LatLng uses, so the location can
        // be placed on the map directly.
        locationOption.setCoorType("bd09ll"); // 设置坐标系类型
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    /**
     * Updates the map on the UI thread through runOnUiThread, because the location callback is not
     * assumed to arrive on it.
     */
    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (location == null || mapView == null)
                return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Accuracy 0 and direction 0 give a location dot with no accuracy radius and a
                    // fixed heading.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(0)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(0).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location
                            .getLongitude()), zoomLevel);
                    baiduMap.animateMapStatus(mMapStatusUpdate);
                    // Locating is one-shot: the first fix stops the client. The marker step then
                    // calls setMapStatus on the company position, which replaces the animation
                    // toward the device.
                    stopLocating();
                    addCompanyMarker();
                }
            });
        }
    };

    private void addCompanyMarker() {
        if (companyAddress == null) {
            return;
        }
        // Latitude and longitude are stored as strings and must parse as numbers, or
        // Double.valueOf throws.
        LatLng latLng = new LatLng(Double.valueOf(companyAddress.getLat()), Double.valueOf(companyAddress.getLng()));
        // The overlay layout is rendered to a bitmap for the marker. When the full address is
        // empty, the layout's own text is kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_overlay, null);
        TextView tvName = findView(view, R.id.tv_name);
        if(StringUtils.isNotEmpty(companyAddress.getFullAddress())){
            tvName.setText(companyAddress.getFullAddress());
        }
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().icon(bitmap).position(latLng);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(latLng).zoom(zoomLevel).build());
        baiduMap.setMapStatus(update);
    }

    // 停止定位
    private void stopLocating() {
        // The null check covers onDestroy running before startLocating. Unregistering stops the
        // listener from firing again after the first fix.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Locating stops and the location layer is turned off before super.onDestroy, and the map
        // view is destroyed last.
        stopLocating();
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is resumed and paused along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
