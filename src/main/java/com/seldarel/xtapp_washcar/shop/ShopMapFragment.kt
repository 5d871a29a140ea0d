/*
 * Shows the host activity's shops as markers on a Baidu map centred on the user's position.
 * initView sets up the map view and the location layer from the activity's coordinates. initData
 * centres the map and creates the ShopOverlayManager from a copy of the shop list. Each onResume
 * resumes the map view and reloads the markers from the activity's current list through showShops.
 * The map view's own lifecycle calls follow the fragment's pause and destroy.
 */
package com.seldarel.xtapp_washcar.shop

import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity
import com.seldarel.xtapp_washcar.databinding.FragmentShopMapForWashcarBinding
import com.seldarel.xtapp_washcar.overlay.ShopOverlayManager
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

import java.util.ArrayList

class ShopMapFragment : XTBaseBindingFragment() {

    private lateinit var binding: FragmentShopMapForWashcarBinding
    private var baiduMap: BaiduMap? = null
    private lateinit var mActivity: WashCarShopListActivity
    private var center: LatLng? = null
    private lateinit var wcOverlayManager: ShopOverlayManager
    private val zoomLevel = 16

    override fun getContentResId(): Int = R.layout.fragment_shop_map_for_washcar

    override fun initView(view: View) {
        mActivity = activity as WashCarShopListActivity
        binding = bindingVM as FragmentShopMapForWashcarBinding
        binding.mapView.showScaleControl(false)
        binding.mapView.showZoomControls(false)
        val child = binding.mapView.getChildAt(1)
        if (child is ImageView || child is ZoomControls) {
            child.visibility = View.INVISIBLE
        }
        baiduMap = binding.mapView.map
        baiduMap!!.isMyLocationEnabled = true
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(zoomLevel.toFloat()).build()))
        // The location layer gets the activity's coordinates with zero accuracy and zero
        // direction, and it is set only once, here.
        val locData = MyLocationData.Builder()
                .accuracy(0f)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0f).latitude(mActivity.latitude)
                .longitude(mActivity.longitude).build()
        baiduMap!!.setMyLocationData(locData)
    }

    override fun initData() {
        //拷贝所有数据,保证地图上的markers不随着list的改变而变化
        val list = ArrayList((activity as WashCarShopListActivity).shopList)
        //设置中心点
        center = if (mActivity.hasLocation()) {
            LatLng(mActivity.latitude, mActivity.longitude)
        } else {
            null
        }
        val update = MapStatusUpdateFactory.newLatLngZoom(center, zoomLevel.toFloat())
        baiduMap!!.animateMapStatus(update)

        //初始化overlayManager
        wcOverlayManager = ShopOverlayManager(baiduMap, list, center, activity)
    }

    fun showShops(list: ArrayList<XTWashCarShopItemModel>) {
        // Copying means later changes to the caller's list do not reach the overlay manager.
        val list2: ArrayList<XTWashCarShopItemModel> = ArrayList<XTWashCarShopItemModel>(list)
        wcOverlayManager.setShops(list2)
        wcOverlayManager.addMarkers()
        // zoomToFit is registered to run when the map finishes loading and is also called at once.
        baiduMap!!.setOnMapLoadedCallback { wcOverlayManager.zoomToFit() }
        wcOverlayManager.zoomToFit()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        showShops((activity as WashCarShopListActivity).shopList)
    }

    override fun onPause() {
        // The map view is paused before the fragment's own pause and destroyed before
        // super.onDestroyView, the reverse of onResume, where it is resumed after super.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        baiduMap?.isMyLocationEnabled = false
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
