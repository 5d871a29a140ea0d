/*
 * Shows the user's coupons in three tabs (unused, used, expired), each backed by its own
 * CouponSaleFragment that receives a "status" argument of 0, 1 or 2. initData wires the tab
 * layout, the pager and a shared XTFragmentPageAdapter so that picking a tab jumps the pager and
 * toggles the right-hand title button. Tapping that button builds a list of 17 filter options,
 * marks the one chosen last time and opens a ScreenPopupWindow. Picking an option turns its id
 * into three filter strings and refreshes only the unused-coupons fragment.
 */
package com.seldarel.xtapp_mine.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.seldarel.xtapp_dataengine.screenView.LScreenItemModel
import com.seldarel.xtapp_dataengine.screenView.ScreenPopupWindow
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponSaleFragment
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout
import kotlinx.android.synthetic.main.activity_g_my_sale_coupons.*

/**
 * desc   : 我的优惠券
 */
class GMySaleCouponsActivity : XTBaseActivity() {

    // Order matters: titles, fragments and status values line up by position (0 unused, 1 used, 2
    // expired), and the list size also sets the pager's offscreen page limit.
    private var tabTitles = arrayListOf("未使用", "已使用", "已过期")
    // Filled in initData in the same order as tabTitles, then handed to the adapter together with
    // the titles.
    private var fragments: ArrayList<Fragment> = ArrayList()
    private lateinit var pagerAdapter: XTFragmentPageAdapter

    // Kept as fields rather than built inside initData so the popup callback can call refresh on
    // the unused-coupons fragment directly.
    private var unusedCouponsFragment = CouponSaleFragment()
    private var usedCouponsFragment = CouponSaleFragment()
    private var expiredCouponsFragment = CouponSaleFragment()

    // Filter state shared between the popup callback and refresh; all three are set together for
    // every option id from 1 to 17, and option 1 resets them to null.
    private var primaryFilter: String? = null
    private var categoryFilter: String? = null
    private var secondaryFilter: String? = null


    override fun getContentResId(): Int {
        return R.layout.activity_g_my_sale_coupons
    }

    override fun initView() {
        setTitle("我的优惠券")
        setRightImage(R.drawable.order_screen)
        // With a limit of 3 and only three pages, the ViewPager keeps every page's fragment alive,
        // so switching tabs does not rebuild a list.
        coupons_sale_viewpager.offscreenPageLimit = tabTitles!!.size
    }

    // Each fragment gets its arguments Bundle before it is added to the adapter, because Android
    // only accepts setArguments before the fragment is attached.
    override fun initData() {
        val bundleA = Bundle()
        bundleA.putInt("status", 0)
        unusedCouponsFragment.arguments = bundleA

        val bundleB = Bundle()
        bundleB.putInt("status", 1)
        usedCouponsFragment.arguments = bundleB

        val bundleC = Bundle()
        bundleC.putInt("status", 2)
        expiredCouponsFragment.arguments = bundleC

        fragments.add(unusedCouponsFragment)
        fragments.add(usedCouponsFragment)
        fragments.add(expiredCouponsFragment)

        // Tabs are added from tabTitles first; setupWithViewPager and setPagerAdapter then tie
        // them to the same adapter used by the pager.
        for (title in tabTitles) {
            coupons_sale_tablayout.addTab(coupons_sale_tablayout.newTab().setText(title))
        }

        pagerAdapter = XTFragmentPageAdapter(supportFragmentManager, fragments, tabTitles)
        coupons_sale_viewpager.adapter = pagerAdapter
        coupons_sale_tablayout.setupWithViewPager(coupons_sale_viewpager).setTabMargin(30).setPagerAdapter(pagerAdapter).setOnTabSelectedListener(object : DLMaterialTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: DLMaterialTabLayout.Tab?, selected: Boolean) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                coupons_sale_viewpager.setCurrentItem(tab!!.position, false)
                // the filter button is only offered on the first tab
                if (tab.position != 0) {
                    setRightText(null)
                } else {
                    // Coming back to the first tab restores the filter icon that initView set at
                    // start-up.
                    setRightImage(R.drawable.order_screen)
                }
            }
        })
    }

    /**
     * 筛选
     */

    private var selectedIndex: Int = 0

    // Non-null only while a popup exists; showScreenPopup uses it as a toggle, so a second tap
    // closes the popup instead of opening another.
    private var screenPopup: ScreenPopupWindow? = null

    // Builds a new option list on every tap, so check marks from an earlier list are dropped; only
    // selectedIndex survives between openings. Each id is set after the add, on the same object,
    // so position p always holds id p + 1.
    override fun activityRight(v: View?) {
        super.activityRight(v)
        val popList = arrayListOf<LScreenItemModel>()
        val all = LScreenItemModel()
        all.name = "全部"
        popList.add(all)
        all.id = 1

        val cateAll = LScreenItemModel()
        cateAll.name = "全品类"
        popList.add(cateAll)
        cateAll.id = 2

        val charge = LScreenItemModel()
        charge.name = "充话费"
        popList.add(charge)
        charge.id = 3

        val net = LScreenItemModel()
        net.name = "充流量"
        popList.add(net)
        net.id = 4

        val special = LScreenItemModel()
        special.name = "特惠加油"
        popList.add(special)
        special.id = 5

        val water = LScreenItemModel()
        water.name = "水费"
        popList.add(water)
        water.id = 6

        val electricity = LScreenItemModel()
        electricity.name = "电费"
        popList.add(electricity)
        electricity.id = 7

        val gas = LScreenItemModel()
        gas.name = "燃气费"
        popList.add(gas)
        gas.id = 8

        val orderBuy = LScreenItemModel()
        orderBuy.name = "在线购券"
        popList.add(orderBuy)
        orderBuy.id = 9

        val violation = LScreenItemModel()
        violation.name = "违章"
        popList.add(violation)
        violation.id = 10

        val shop = LScreenItemModel()
        shop.name = "购物"
        popList.add(shop)
        shop.id = 11

        val aircraft = LScreenItemModel()
        aircraft.name = "飞机票"
        popList.add(aircraft)
        aircraft.id = 12

        val train = LScreenItemModel()
        train.name = "火车票"
        popList.add(train)
        train.id = 13

        val liquor = LScreenItemModel()
        liquor.name = "酒店"
        popList.add(liquor)
        liquor.id = 14

        val wash = LScreenItemModel()
        wash.name = "洗车卡"
        popList.add(wash)
        wash.id = 15

        val movie = LScreenItemModel()
        movie.name = "电影票"
        popList.add(movie)
        movie.id = 16

        val coupon = LScreenItemModel()
        coupon.name = "商铺券"
        popList.add(coupon)
        coupon.id = 17

        // Relies on id = position + 1. For example, choosing 充流量 (id 4) stores selectedIndex 3,
        // and the next time popList[3], which is 充流量 again, is pre-checked.
        val checkSection = popList[selectedIndex]
        checkSection.isCheck = true
        showScreenPopup(popList)
    }

    // When a popup already exists it is dismissed and cleared, and datas is ignored; only the else
    // branch builds a new ScreenPopupWindow, anchored to topview.
    private fun showScreenPopup(datas: List<LScreenItemModel>) {
        if (screenPopup != null) {
            screenPopup!!.dismiss()
            screenPopup = null
        } else {
            screenPopup = ScreenPopupWindow(mContext, datas, topview, object : ScreenPopupWindow.PopupActionListener {
                override fun onItemSelected(model: LScreenItemModel?) {
                    if (model != null) {
                        // Turns the id back into a list position, e.g. id 17 (商铺券) gives index 16,
                        // the last entry.
                        selectedIndex = (model.id - 1)
                        // Ids 3 to 16 set primaryFilter "0" and secondaryFilter "0" and differ
                        // only in categoryFilter. Id 2 sets primaryFilter "1" with no category. Id
                        // 17 clears both and sets only secondaryFilter "1". An id outside 1 to 17
                        // leaves the previous filters unchanged but still updates selectedIndex.
                        when (model.id) {
                            1 -> {
                                primaryFilter = null
                                categoryFilter = null
                                secondaryFilter = null
                            }
                            2 -> {
                                primaryFilter = "1"
                                categoryFilter = null
                                secondaryFilter = "0"
                            }
                            3 -> {
                                primaryFilter = "0"
                                categoryFilter = "1"
                                secondaryFilter = "0"
                            }
                            4 -> {
                                primaryFilter = "0"
                                categoryFilter = "7"
                                secondaryFilter = "0"
                            }
                            5 -> {
                                primaryFilter = "0"
                                categoryFilter = "2"
                                secondaryFilter = "0"
                            }
                            6 -> {
                                primaryFilter = "0"
                                categoryFilter = "4"
                                secondaryFilter = "0"
                            }
                            7 -> {
                                primaryFilter = "0"
                                categoryFilter = "5"
                                secondaryFilter = "0"
                            }
                            8 -> {
                                primaryFilter = "0"
                                categoryFilter = "6"
                                secondaryFilter = "0"
                            }
                            9 -> {
                                primaryFilter = "0"
                                categoryFilter = "9"
                                secondaryFilter = "0"
                            }
                            10 -> {
                                primaryFilter = "0"
                                categoryFilter = "11"
                                secondaryFilter = "0"
                            }
                            11 -> {
                                primaryFilter = "0"
                                categoryFilter = "12"
                                secondaryFilter = "0"
                            }
                            12 -> {
                                primaryFilter = "0"
                                categoryFilter = "13"
                                secondaryFilter = "0"
                            }
                            13 -> {
                                primaryFilter = "0"
                                categoryFilter = "14"
                                secondaryFilter = "0"
                            }
                            14 -> {
                                primaryFilter = "0"
                                categoryFilter = "15"
                                secondaryFilter = "0"
                            }
                            15 -> {
                                primaryFilter = "0"
                                categoryFilter = "16"
                                secondaryFilter = "0"
                            }
                            16 -> {
                                primaryFilter = "0"
                                categoryFilter = "20"
                                secondaryFilter = "0"
                            }
                            17 -> {
                                primaryFilter = null
                                categoryFilter = null
                                secondaryFilter = "1"
                            }
                        }
                        // Marks the chosen item on the list the popup is showing; the next opening
                        // rebuilds the list and pre-checks the item from selectedIndex instead.
                        model.isCheck = true
                        // Only the unused-coupons tab gets the new filters; the used and expired
                        // fragments keep whatever they loaded with their status argument.
                        unusedCouponsFragment.refresh(primaryFilter, categoryFilter, secondaryFilter)
                    }
                }

                // Clearing the reference here as well makes the next activityRight call build a
                // new popup rather than just dismissing a stale one.
                override fun onDismissRequested() {
                    if (screenPopup != null) {
                        screenPopup!!.dismiss()
                        screenPopup = null
                    }
                }

            })

        }
    }


}
