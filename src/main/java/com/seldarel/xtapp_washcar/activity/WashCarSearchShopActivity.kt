/*
 * Searches wash-car shops by keyword and lists the results. initView reads the caller's
 * coordinates and wires the search view. initData installs an empty ShopAdapter and observes
 * ShopListViewModel.shopList. Each onSearch calls loadShopList with the text and coordinates.
 * Every emitted list replaces the adapter data, toggles the empty view and rebinds item clicks, so
 * a tapped shop opens WashCarMapActivity.
 */
package com.seldarel.xtapp_washcar.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.ShopListViewModel
import com.seldarel.xtapp_washcar.adapter.ShopAdapter
import com.seldarel.xtapp_washcar.binding.SearchWashCarBinding
import com.seldarel.xtapp_washcar.view.SearchForWashCarView
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.KeyboardUtils

class WashCarSearchShopActivity : XTBaseBindingActivity(),
    SearchForWashCarView.OnSearchListener {

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private var viewModel: ShopListViewModel? = null
    private lateinit var adapter: ShopAdapter

    private lateinit var binding: SearchWashCarBinding

    companion object {

    }

    override fun getContentResId(): Int = R.layout.activity_search_shop_washcar

    override fun initView() {

        binding = bindingVM as SearchWashCarBinding

        // Defaults to 0.0 when the extra is absent. onSearch sends null for a 0.0 value, and
        // distances are shown only when both values are positive.
        latitude = intent.getDoubleExtra("latitude", 0.0);
        longitude = intent.getDoubleExtra("longitude", 0.0);

        viewModel = getViewModel(ShopListViewModel::class.java)

        setTitle("适用商家");

        var searchView = binding.searchView

        searchView.setSearchListenter(this);
        // Cancel clears the search text and hides the keyboard but leaves the current results in
        // the list.
        searchView.setCancelListenter(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchView.clearSearchText();
                KeyboardUtils.hideKeyboard(this@WashCarSearchShopActivity);
            }
        })

    }

    override fun initData() {

        val items = ArrayList<XTWashCarShopItemModel>()
        adapter = ShopAdapter(this, items)
        binding.searchListLv.adapter = adapter

        viewModel!!.shopList.observe(this, object : Observer<XTWashCarShopListBean> {
            override fun onChanged(listBean: XTWashCarShopListBean?) {

                // distanceVisible is only ever set to true here, never reset to false.
                if (latitude > 0 && longitude > 0) {
                    adapter.distanceVisible = true
                }

                adapter.setData(listBean!!.list as List<Any>?)
                adapter.notifyDataSetChanged()

                // The listener is replaced on each emission, so a click indexes the latest
                // listBean.list. That is the same list given to the adapter, so position matches
                // the row.
                binding.searchListLv.onItemClickListener =
                    object : AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val intent = Intent(this@WashCarSearchShopActivity, WashCarMapActivity::class.java);
                            intent.putExtra("wash_car_model", listBean.list!![position])
                            startActivity(intent);
                        }
                    }

                // Example: an empty result list gives count 0, which shows emptyView and hides the
                // list.
                if (adapter.count == 0) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.searchListLv.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.searchListLv.visibility = View.VISIBLE
                }

            }
        })

    }

    override fun onSearch(text: String) {

        // Longitude is passed before latitude. Example: latitude 31.2 with longitude 0.0 sends
        // null for longitude and "31.2" for latitude.
        viewModel!!.loadShopList(
            text,
            if (longitude == 0.0) null else longitude.toString(),
            if (latitude == 0.0) null else latitude.toString()
        );

    }
}
