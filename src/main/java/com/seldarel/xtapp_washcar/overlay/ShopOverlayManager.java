/*
 * Puts the user's position and every shop that has coordinates onto a Baidu map, and shows a
 * shop's details when its marker is tapped. addMarkers builds the marker options, adds them and
 * attaches to each marker the shop it stands for; the user's marker carries a placeholder shop
 * named "my". onMarkerClick looks that shop up, and showShopInfo opens an info window with the
 * name and address, a button that hands off to the Baidu Maps app, and a phone button. The shops
 * list and the user location are shared by both the building path and the click path.
 */
package com.seldarel.xtapp_washcar.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;
import com.seldarel.xtlib_utils.app.AppHolder;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopOverlayManager extends BaseOverlayManager {

    public void setShops(List<XTWashCarShopItemModel> shops) {
        // Replaces only the list; the markers on the map change on the next addMarkers call.
        this.shops = shops;
    }

    /**
     * Must not be null when buildOptions or addMarkers runs, because both iterate it.
     */
    private List<XTWashCarShopItemModel> shops;
    private LatLng myLocation;//用户的位置
    private Context context;
    /**
     * The base constructor registers this object as the map's marker-click listener before these
     * fields are set.
     */
    public ShopOverlayManager(BaiduMap map, List<XTWashCarShopItemModel> shops, LatLng location, Context context) {
        super(map);
        this.myLocation = location;
        this.shops = shops;
        this.context = context;
    }

    /**
     * The user's marker, if any, goes first, followed by the shops in list order. Shops with an
     * empty latitude or longitude are skipped, and a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public List<OverlayOptions> buildOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (myLocation != null) {
            options.add(createMyLocationOptions(myLocation));
        }
        //将有坐标的商户封装成OverlayOptions
        for (XTWashCarShopItemModel shop : shops) {
            if (!TextUtils.isEmpty(shop.getLatitude()) && !TextUtils.isEmpty(shop.getLongitude()) ) {
                    options.add(createMarkerOptions(new LatLng(Double.parseDouble(shop.getLatitude()), Double.parseDouble(shop.getLongitude())), R.drawable.icon_marka));
            }
        }
        return options;
    }
    /**
     * Repeats the base flow but also stores a shop in each marker's extra info, which
     * onMarkerClick reads back.
     */
    @Override
    public void addMarkers() {
        if (map == null) {
            return;
        }

        clearOverlays();
        if(buildOptions() != null) {
            overlayOptions.addAll(buildOptions());
        }
        // The placeholder named "my" stands in for the user's marker, so showShopInfo can
        // recognise it and skip it.
        XTWashCarShopItemModel shopItemModel = new XTWashCarShopItemModel();
        shopItemModel.setShopName("my");
        List<XTWashCarShopItemModel> markerShops = new ArrayList<>();
        if(myLocation != null){
            markerShops.add(shopItemModel);
        }
        // Uses the same filter as buildOptions, so markerShops lines up one-to-one with
        // overlayOptions.
        for (XTWashCarShopItemModel shop : shops) {
            if (!TextUtils.isEmpty(shop.getLatitude()) && !TextUtils.isEmpty(shop.getLongitude())) {
                markerShops.add(shop);
            }
        }
        // Pairs option i with markerShops.get(i). With a location, option 0 is the user and option 1 is
        // the first shop with coordinates.
        for(int i = 0; i < overlayOptions.size(); i++){
            OverlayOptions overlayOption = overlayOptions.get(i);
            Marker marker = (Marker) map.addOverlay(overlayOption);
            Bundle bundle = new Bundle();
            // The key must match the one read in onMarkerClick.
            bundle.putSerializable("info", markerShops.get(i));
            marker.setExtraInfo(bundle);
            overlays.add(marker);
        }
    }

    //商户详情信息
    public boolean showShopInfo(final XTWashCarShopItemModel shop) {
        // The user's placeholder entry opens nothing. For shops, the coordinate strings are parsed
        // again, so they must be numeric.
        if (!"my".equals(shop.getShopName())) {
            // Inflates with the application context, while the click handlers use the stored
            // context to start activities and dialogs.
            Context appContext = AppHolder.getInstance().getApplication().getApplicationContext();
            // 自定义一个view , 可以设置点击事件,也可以显示多个控件
            View view = LayoutInflater.from(appContext).inflate(R.layout.layout_map_info_window_for_washcar, null);
            final LatLng position = new LatLng(Double.parseDouble(shop.getLatitude()), Double.parseDouble(shop.getLongitude()));
            // The window is anchored at the shop position with a y offset of -120.
            InfoWindow infoWindow = new InfoWindow(view, position, -120);
            TextView shop_gps = (TextView) view.findViewById(R.id.shop_gps);
            shop_gps.setSelected(true);
            TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
            TextView shop_address = (TextView) view.findViewById(R.id.shop_address);
            ImageView shop_phone = (ImageView) view.findViewById(R.id.shop_phone);
            shop_name.setText(shop.getShopName());
            shop_address.setText(shop.getShopAddress());
            //前往
            shop_gps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands off only when the Baidu Maps package is present; otherwise a toast
                    // says it is not installed.
                    if (isAppInstalled(context, "com.baidu.BaiduMap")) {
                        Intent intent = new Intent();
                        // With a known user position the app gets a driving-direction request from
                        // there to the shop. Without one it only marks the shop, using its name
                        // and address.
                        if (myLocation != null) {
                            intent.setData(Uri.parse(buildDirectionUri(myLocation.latitude + "", myLocation.longitude + "", shop.getLatitude(), shop.getLongitude())));
                        } else {
                            intent.setData(Uri.parse(buildMarkerUri(shop.getLatitude(), shop.getLongitude(), shop.getShopName(), shop.getShopAddress())));
                        }
                        context.startActivity(intent);
                    } else {
                        ToastUtils.show("未安装百度地图");
                    }
                }
            });
            //监听地图点击事件
            map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                // A tap elsewhere on the map closes the window. This listener is set anew on each
                // shop tap, and POI taps are not consumed.
                @Override
                public void onMapClick(LatLng latLng) {
                    map.hideInfoWindow();
                }
                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
            //点击打电话
            shop_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showCallDialog(context, shop.getShopPhone());
                }
            });
            map.showInfoWindow(infoWindow);

            // Centres the map on the shop while keeping the current zoom level.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(position, map.getMapStatus().zoom);
            map.animateMapStatus(update);
        }
        // Always returns false, whether or not a window was shown.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Searches the drawn overlays for the tapped marker and shows info for the shop stored on
        // it; markers without extra info are ignored.
        for (Overlay mMarker : overlays) {
            // 从overlay中获取信息
            if (mMarker instanceof Marker)
                if (mMarker.equals(marker)) {
                    if (marker.getExtraInfo() != null) {
                        Bundle bundle = marker.getExtraInfo();
                        XTWashCarShopItemModel shopItemModel = (XTWashCarShopItemModel) bundle.getSerializable("info");
                        showShopInfo(shopItemModel);
                    }
                }
        }
        // Returning true marks every marker tap as handled, even for markers this manager did not
        // add.
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public MarkerOptions createMarkerOptions(LatLng latLng, int resId) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
        return new MarkerOptions().position(latLng).icon(bitmapDescriptor);
    }

    public MarkerOptions createMyLocationOptions(LatLng mylatlng) {
        BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_current);
        MarkerOptions options = new MarkerOptions().position(mylatlng);
        options.icon(myIcon);
        return options;
    }

    /**
     * 判断平台是否已经安装指定包名的应用
     */
    private boolean isAppInstalled(Context context, String packagename) {
        // Scans all installed packages and compares names exactly; a null list counts as nothing
        // installed.
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * 拼接详细的路径信息
     */
    private String buildDirectionUri(String lat, String log, String dlat, String dlog) {
        // Coordinates are appended as given, without encoding, e.g.
        // origin=31.2,121.4&destination=31.3,121.5&mode=driving.
        StringBuffer buffer = new StringBuffer();
        buffer.append("baidumap://map/direction?origin=")
                .append(lat)
                .append(",")
                .append(log)
                .append("&destination=")
                .append(dlat)
                .append(",")
                .append(dlog)
                .append("&mode=driving");
        return buffer.toString();
    }

    /**
     * 拼接详细的路径信息(无规划路径)
     */
    private String buildMarkerUri(String lat, String log, String title, String content) {
        // Title and content are appended URI-encoded, e.g.
        // location=31.2,121.4&title=A&content=B&traffic=on.
        StringBuffer buffer = new StringBuffer();
        buffer.append("baidumap://map/marker?location=")
                .append(lat)
                .append(",")
                .append(log)
                .append("&title=")
                .append(Uri.encode(title))
                .append("&content=")
                .append(Uri.encode(content))
                .append("&traffic=on");
        return buffer.toString();
    }
}
