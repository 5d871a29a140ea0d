/*
 * Shows one wash-car shop on a Baidu map, first centring on the device's position when a fix is
 * available. initData requests a location only when location is enabled and permitted, and stores
 * the coordinates on success. Success, failure and the disabled branch all end in setupMap.
 * setupMap hides the map controls and places the device position, then moves the camera to the
 * shop and hands a one-element list to ShopOverlayManager for markers. The MapView's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.seldarel.xtapp_washcar.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.seldarel.xtapp_dataengine.util.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.MapViewBinding
import com.seldarel.xtapp_washcar.overlay.ShopOverlayManager
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

@Route(path = "/washcar/WashCarMapActivity")
class WashCarMapActivity : XTBaseBindingActivity() {

    /**
     * 0.0 means no fix yet; setupMap uses the position only when both values are positive, so
     * coordinates at or below zero count as absent.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Assigned in initView from the "wash_car_model" extra and read by setupMap, so initView must
     * run before initData.
     */
    lateinit var washCarModel: XTWashCarShopItemModel

    private var map: BaiduMap? = null
    /**
     * Used both for the device-centred status and for the shop animation, converted to float at
     * each use.
     */
    private val zoomLevel = 16

    private lateinit var binding: MapViewBinding

    fun updateLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun updateLongitude(longitude: Double) {
        this.longitude = longitude
    }

    override fun getContentResId(): Int = R.layout.activity_map_for_washcar


    override fun initView() {
        binding = bindingVM as MapViewBinding
        setTitle("地图")
        // The extra must hold a serialized XTWashCarShopItemModel, otherwise this cast throws.
        washCarModel = intent.getSerializableExtra("wash_car_model") as XTWashCarShopItemModel;
    }


    override fun initData() {

        // If either check fails, the map is built with latitude and longitude still 0.0, so no
        // device position is drawn.
        if (LocationHelper.isLocationEnabled(this) && LocationHelper.isLocationPermissionAllowed(this)) {
            LocationHelper.requestLocation(this, object : LocationHelper.LocationCallback {
                override fun onLocationReceived(location: BDLocation?) {

                    updateLatitude(location!!.latitude)
                    updateLongitude(location.longitude)

                    setupMap();

                }

                override fun onLocationFailed() {
                    setupMap();
                }
            });
        } else {
            setupMap()
        }

    }

    fun setupMap() {

        // 设置比例尺显示
        binding.mapView.showScaleControl(false)
        // 隐藏缩放按钮
        binding.mapView.showZoomControls(false)
        // Besides the API call, the child at index 1 is made invisible if it is an ImageView or
        // ZoomControls.
        val zoom: View? = binding.mapView.getChildAt(1)
        if (zoom != null && (zoom is ImageView || zoom is ZoomControls)) {
            zoom.visibility = View.INVISIBLE
        }

        map = binding.mapView.getMap()
        map!!.setMyLocationEnabled(true)

        var location: LatLng? = null
        // Example: latitude 31.2 and longitude 121.5 centre the map there at zoom 16 and set the
        // location dot. A negative longitude skips the block, and location stays null for the
        // overlay manager.
        if (latitude > 0 && longitude > 0) {
            location = LatLng(latitude, longitude)
            val builder = MapStatus.Builder()
            builder.target(location)
            builder.zoom(zoomLevel.toFloat())
            map!!.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            val data = MyLocationData.Builder()
                .accuracy(0f)
                .direction(0f).latitude(latitude).longitude(longitude).build()
            map!!.setMyLocationData(data)
        }

        if (!TextUtils.isEmpty(washCarModel.latitude) && !TextUtils.isEmpty(washCarModel.longitude)) {

            val update = MapStatusUpdateFactory.newLatLngZoom(
                LatLng(
                    washCarModel.latitude!!.toDouble(),
                    washCarModel.longitude!!.toDouble()
                ), zoomLevel.toFloat()
            )
            map!!.animateMapStatus(update)

        }

        val list = ArrayList<XTWashCarShopItemModel>()
        list.add(washCarModel)

        // location is null when the device position was not used.
        val overlayManager = ShopOverlayManager(map, list, location, this)
        overlayManager.addMarkers()

        map!!.setOnMapLoadedCallback(EmptyMapLoadedCallback);

        // Uses the same non-empty test as the camera move, so shop info opens only for a shop that
        // has coordinates.
        if (!TextUtils.isEmpty(washCarModel.latitude) && !TextUtils.isEmpty(washCarModel.longitude)) {
            overlayManager.showShopInfo(washCarModel);
        }

    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before the activity's own onPause, the reverse of the order in
        // onResume.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Switches custom map styling off through a static MapView call and disables the
        // my-location layer before destroying the view. map is still null if setupMap never ran,
        // hence the safe call.
        MapView.setMapCustomEnable(false)
        map?.isMyLocationEnabled = false
        binding.mapView.onDestroy()
    }

    private object EmptyMapLoadedCallback : BaiduMap.OnMapLoadedCallback {
        override fun onMapLoaded() {
            // Map is loaded; no action needed here
        }
    }

}
