/*
 * Shows the host activity's shop list in a list view and opens the map screen for a tapped shop.
 * Every method casts the host to WashCarShopListActivity and reads its shopList. initData builds
 * the adapter and raises the loading flag. onResume then calls updateList, which pushes the
 * current list into the adapter, and clears the flag, so initData must run before the first
 * updateList.
 */
package com.seldarel.xtapp_washcar.shop

import android.content.Intent
import android.view.View
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.activity.WashCarMapActivity
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity
import com.seldarel.xtapp_washcar.adapter.ShopAdapter
import com.seldarel.xtapp_washcar.databinding.FragmentShopListForWashcarBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment

import java.io.Serializable

class ShopListFragment : XTBaseBindingFragment() {

    private lateinit var binding: FragmentShopListForWashcarBinding
    private lateinit var adapter: ShopAdapter
    /**
     * True from initData until the end of the first onResume; while it is set, updateList leaves
     * the visibility of the empty view and list unchanged.
     */
    private var loading: Boolean = false
    override fun getContentResId(): Int = R.layout.fragment_shop_list_for_washcar

    override fun initView(view: View) {
        binding = bindingVM as FragmentShopListForWashcarBinding
    }

    override fun initData() {
        loading = true
        adapter = ShopAdapter(context!!, (activity as WashCarShopListActivity).shopList)
        binding.shopListLv.adapter = adapter
        binding.shopListLv.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(
                    activity,
                    WashCarMapActivity::class.java
            )
            // The shop is looked up by the tapped row position in the activity's current list and
            // passed on as a Serializable extra.
            intent.putExtra("wash_car_model", (activity as WashCarShopListActivity).shopList[position] as Serializable)
            startActivity(intent)
        }
    }

    fun updateList() {
        adapter.distanceVisible = (activity as WashCarShopListActivity).hasLocation()
        adapter.data = (activity as WashCarShopListActivity).shopList as List<Any>
        adapter.notifyDataSetChanged()

        // the empty view is only toggled after the first resume
        if (!loading) {
            if (adapter.count == 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.shopListLv.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.shopListLv.visibility = View.VISIBLE
            }
        }

    }

    override fun onResume() {
        super.onResume()
        updateList()
        loading = false
    }

}
