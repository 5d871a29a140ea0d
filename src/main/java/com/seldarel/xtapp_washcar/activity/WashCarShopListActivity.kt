/*
 * Shows the wash-car shops for a goods/ticket pair in a list fragment or a map fragment, which two
 * tabs swap inside one container. At start it fills a one-column district picker from cached app
 * data or a network request, and it tries to get a device location. A location fix is turned into
 * a district by a server lookup, and that district's shops are then loaded. If there is no
 * permission or the fix fails, shops load with no district. Choosing a district in the picker
 * reloads its shops. Coordinates stay 0.0 until a fix arrives and go with every shop request.
 */
package com.seldarel.xtapp_washcar.activity

import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.util.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.CityShopBinding
import com.seldarel.xtapp_washcar.shop.ShopListFragment
import com.seldarel.xtapp_washcar.shop.ShopMapFragment
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.dialog.DialogHelper
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource
import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictListBean
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import kotlinx.android.synthetic.main.activity_shop_list_for_washcar.*

@Route(path = "/washcar/WashCarShopListActivity")
class WashCarShopListActivity:XTBaseBindingActivity() {
    lateinit var shopBinding:CityShopBinding

    // Index 0 is the list fragment and index 1 is the map fragment. onClick, showFragment and
    // initData all rely on this order.
    lateinit var fragments:ArrayList<Fragment>
    // Starts empty in initData and is replaced as a whole by each successful shop response.
    lateinit var shopList:ArrayList<XTWashCarShopItemModel>
    lateinit var shopListFragment:ShopListFragment
    lateinit var shopMapFragment: ShopMapFragment
    /**
     * 判断当前展示  0为列表
     */
    var currentIndex = -1
    /**
     * 当前城市名
     */
    var cityName:String? = ""
    /**
     * 地区Code
     */
    var districtCode:String? = ""

    // 0.0 means no fix has arrived yet. activityRight tests latitude != 0.0, while hasLocation
    // needs both values to be above zero.
    var latitude = 0.0
    var longitude = 0.0

    override fun getContentResId(): Int {
        return R.layout.activity_shop_list_for_washcar
    }

    override fun initView() {
        setTitle("适用商家")
        setRightImage(R.drawable.bill_icon_search)
        // Both extras are passed unchanged to every shop list request. A missing extra gives null.
        goodsId = intent.getStringExtra("goodsId")
        ticketId = intent.getStringExtra("TICKET_ID")
        shopBinding = bindingVM as CityShopBinding

        // Marks the list tab as selected so that it matches the showFragment(0) call in initData.
        selectTab(true)
    }

    // Opens the search screen. It passes coordinates only once a fix has set latitude; before that
    // it sends no extras.
    override fun activityRight(view: View?) {
        super.activityRight(view)
        var intent = Intent(this,WashCarSearchShopActivity::class.java)
        if(latitude!=0.0){
            intent.putExtra("latitude",latitude)
            intent.putExtra("longitude",longitude)
        }
        startActivity(intent)
    }

    override fun initData() {
        shopList = ArrayList()
        shopListFragment = ShopListFragment()
        shopMapFragment = ShopMapFragment()
        // The fragments and pickerDataSource must exist first. loadDistrictList can fill the
        // picker at once from the cache, and the location callbacks end by refreshing
        // shopListFragment.
        fragments = arrayListOf(shopListFragment,shopMapFragment)
        pickerDataSource = DLPickerDataSource()

        loadDistrictList()
        bindClick(select_city)
        startLocation()
        showFragment(0)
        bindClick(shop_list_tv)
        bindClick(shop_map_tv)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v!!.id){
            R.id.shop_list_tv->{
                selectTab(true)
                showFragment(0)
            }
            R.id.shop_map_tv->{
                selectTab(false)
                showFragment(1)
            }
            R.id.select_city->{
                showCityPicker()
            }
        }
    }

    /**
     * 判断是否有经纬度信息
     */
    fun hasLocation():Boolean{
        // True only when both values are strictly positive. A fix with longitude -73.0, for
        // example, still counts as no location.
        return longitude>0&&latitude>0
    }

    // Remembers the first-column index of the last confirmed pick, so the dialog reopens on it.
    // Null falls back to 0.
    var pickerIndex:Int? = 0
    var pickerDataSource:DLPickerDataSource? = null
    fun showCityPicker(){
        // Does nothing until fillCityPicker has added districts, for example while the district
        // request is still pending or if it returned none.
        if(pickerDataSource!!.firstArray==null){
            return
        }
        if(pickerDataSource!!.firstArray.size<=0){
            return
        }
        pickerDataSource!!.defaultFirstIndex = pickerIndex?:0
        DialogHelper.getInstance().showPickerDialog(mContext,"重新选择",pickerDataSource,object: DialogHelper.DialogCallback {
            override fun onConfirm(obj: Any) {
                var pickerData = obj as DLPickerDataSource
                // The chosen item's id and name become the current district. Shops then reload
                // with isMapMode true, so the result goes to whichever fragment is on screen.
                if(pickerDataSource!!.firstResult!=null){
                    cityName = pickerData.firstResult.pickName
                    districtCode = pickerData.firstResult.pickId
                    pickerIndex = pickerData.firstIndex
                    location_city.text = "当前定位:"+cityName
                    loadShopList(districtCode,true,cityName)
                }
            }

            override fun onCancel(obj: Any) {

            }
        })
    }

    /**
     * 切换标签选中状态
     * @param listSelected true表示列表，false表示地图
     */
    fun selectTab(listSelected:Boolean){
        if(listSelected){
            shop_list_tv.isSelected = true
            shop_map_tv.isSelected=false
        }else{
            shop_list_tv.isSelected = false
            shop_map_tv.isSelected=true
        }
    }

    /**
     * 显示不同的界面
     */
    fun showFragment(index:Int){
        // currentIndex -1 means nothing has been shown yet. Example: the list is shown (0) and the
        // map tab is tapped, so the list is hidden, the map is added and currentIndex becomes 1.
        // Tapping the list tab then hides the map and shows the already added list, and its
        // onResume is called directly.
        if(currentIndex!=-1){
            if(fragments[index]===fragments[currentIndex]){
                return
            }
        }
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        if(currentIndex!=-1){
            fragmentTransaction.hide(fragments[currentIndex])
        }
        if(!fragments[index].isAdded){
            fragmentTransaction.add(R.id.shop_fragment,fragments[index]).commit()
        }else{
            fragmentTransaction.show(fragments[index]).commit()
            fragments[index].onResume()
        }
        currentIndex = index
    }

    /**
     * 开始定位
     */
    private fun startLocation(){
        // Location is requested only when the service is enabled and permission is granted. In
        // every other case the label reports failure and shops load without a district.
        if(LocationHelper.isLocationEnabled(this)){
            if(LocationHelper.isLocationPermissionAllowed(this)) {
                requestLocation()
                return
            }
        }
        location_city.text = "当前定位:定位失败"
        loadShopList(null,false,null)
    }

    fun requestLocation(){
        LocationHelper.requestLocation(this,object : LocationHelper.LocationCallback{
            override fun onLocationReceived(location: BDLocation?) {
                latitude = location!!.latitude
                longitude = location.longitude
                // A non-empty cityName means the user has already picked a district. Later fixes
                // then only update the coordinates and do not reload shops.
                if(cityName!!.isEmpty()){
                    location_city.text = "当前定位:"+location.address.district
                    loadDistrictByLocation(latitude,longitude)
                }
            }

            override fun onLocationFailed() {
                location_city.text = "当前定位:定位失败"
                loadShopList(null,false,null)
            }
        })
    }

    /**
     * 通过定位信息 加载地址
     */
    private fun loadDistrictByLocation(latitude:Double,longitude:Double){
        showLoadingDialog()
        // Longitude is passed before latitude, both as strings.
        XTApiClient.getWashCarDistrictInfo(this,longitude.toString(),latitude.toString(),object : RequestCallback<Any>(){
            override fun success(any: Any?) {
                onDistrictInfo(any as XTWashCarDistrictInfoBean)
            }

            fun onDistrictInfo(responseBean: XTWashCarDistrictInfoBean){
                super.success(responseBean)
                var info = responseBean.item
                // A blank districtCode falls back to loading shops with a null district and no
                // name, so the label is left unchanged.
                if(!TextUtils.isEmpty(info!!.districtCode)){
                    districtCode = info.districtCode
                    location_city.text = "当前定位:"+info.districtName
                    loadShopList(districtCode!!,false,info.districtName)
                }else{
                    loadShopList(null,false,null)
                }
            }
        })
    }

    /**
     * 加载商家列表
     */
    private fun loadShopList(districtCode:String?,isMapMode:Boolean,countName:String?){
        // countName only sets the label, as the name followed by the shop count in parentheses.
        // For example, 12 returned shops add "(12" and the count unit. A null or empty name leaves
        // the label alone.
        showLoadingDialog()
        XTApiClient.getWashCarShopList(mContext,districtCode,"",longitude.toString()
            ,latitude.toString(),goodsId,ticketId,object :RequestCallback<Any>(){
                override fun success(any: Any?) {
                    onShopList(any as XTWashCarShopListBean)
                }

                fun onShopList(responseBean: XTWashCarShopListBean){
                    super.success(responseBean)
                    shopList = responseBean.list!!
                    if(!TextUtils.isEmpty(countName))
                        location_city.text = "当前定位:"+countName+"("+shopList.size+"家)"
                    // For a picker reload, the list fragment is refreshed while it is shown, and
                    // otherwise the map receives the list. Other loads only refresh the list
                    // fragment, so the map is not updated from them.
                    if(isMapMode){
                        if(currentIndex==0){
                            shopListFragment.updateList()
                        }else{
                            shopMapFragment.showShops(responseBean.list!!)
                        }
                    }else{
                        shopListFragment.updateList()
                    }
                }
            })
    }

    // The district list is cached on the shared app data. The first successful fetch is stored
    // there, so later screens skip the request.
    private fun loadDistrictList(){
        var appData = XTAppManager.getInstance().appData
        var list = appData.washCarDistrictListBean
        if(list!=null){
            fillCityPicker(list)
        }else{
            XTApiClient.getWashCarDistrictList(this,object : RequestCallback<Any>(){
                override fun success(any: Any?) {
                    onDistrictList(any as XTWashCarDistrictListBean)
                }

                fun onDistrictList(responseBean: XTWashCarDistrictListBean){
                    super.success(responseBean)
                    XTAppManager.getInstance().appData.washCarDistrictListBean = responseBean
                    fillCityPicker(responseBean)
                }
            })
        }
    }

    // Adds each district as one item in a one-column picker, using its code as the id. An empty
    // list adds nothing, so showCityPicker keeps returning early.
    private fun fillCityPicker(list:XTWashCarDistrictListBean){
        list.list!!.forEach {
            pickerDataSource!!.pickComponentsCount = 1
            var item = DLPickerItemModel()
            item.pickId = it.districtCode
            item.pickName = it.districtName
            pickerDataSource!!.firstArray.add(item)
        }
    }

    // Both fields are set in initView from the launching intent and are only read when building
    // shop list requests.
    private var goodsId:String?=null
    private var ticketId:String?=null
}
