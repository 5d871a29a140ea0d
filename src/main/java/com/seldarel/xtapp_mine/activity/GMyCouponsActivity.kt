/*
 * Shows the user's coupons in three swipeable tabs, each a CouponListFragment that is told which
 * status to load through its "status" argument. initData builds the fragments, the tab titles and
 * the pager adapter, then links the tab strip to the ViewPager. The top-right image opens a filter
 * menu, and the chosen entry is mapped to a coupon-type code that goes only to the unused-coupons
 * fragment. Switching tabs shows the filter image on the first tab and clears the right text on
 * the others.
 */
package com.seldarel.xtapp_mine.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponListFragment
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout
import com.seldarel.xtlib_utils.utils.DensityUtils
import com.zaaach.toprightmenu.MenuItem
import com.zaaach.toprightmenu.TopRightMenu

/**
 * 我的券包
 */
@Route(path = "/mine/LMyCouponsActivity", extras = 0)
class GMyCouponsActivity : XTBaseActivity() {

    /**
     * Rebuilt on every press of the right button, so no menu state carries over between openings.
     */
    private var menu: TopRightMenu? = null
    /**
     * Last filter code chosen; starts at "0", the same code the menu sends for "全部".
     */
    private var status = "0"

    /**
     * Must stay in the same order as fragments: index 0 unused, 1 used, 2 expired.
     */
    private val tabTitles = arrayOf("未使用", "已使用", "已过期")

    private val fragments = ArrayList<Fragment>()
    private val unusedFragment = CouponListFragment()
    private val usedFragment = CouponListFragment()
    private val expiredFragment = CouponListFragment()

    override fun getContentResId(): Int = R.layout.activity_g_my_coupons

    override fun initView() {
        setTitle("我的券包")
        setRightImage(R.drawable.order_screen)

        // The limit equals the tab count, 3, so every page stays loaded once created and switching
        // tabs does not rebuild them.
        findViewById<ViewPager>(R.id.coupons_viewpager).offscreenPageLimit = tabTitles.size
    }

    override fun activityRight(view: View) {
        super.activityRight(view)
        menu = TopRightMenu(this)

        var menuItem: MutableList<MenuItem> = mutableListOf()
        menuItem.add(MenuItem(R.drawable.right_iconall, "全部"))
        menuItem.add(MenuItem(R.drawable.right_iconoil, "加油券"))
        menuItem.add(MenuItem(R.drawable.right_iconticket, "娱乐券"))
        menuItem.add(MenuItem(R.drawable.icon_gift, "礼品券"))
        menuItem.add(MenuItem(R.drawable.icon_filter_carwash, "洗车卡"))
        menu!!.showIcon(true)
                .dimBackground(false)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItem)
                .setWidth(70)
                .setOnMenuItemClickListener(object : TopRightMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(position: Int) {
                        // Positions 0 to 2 pass through as their own digits, while 3 (礼品券) becomes
                        // "4" and 4 (洗车卡) becomes "5"; for example, choosing the fourth item sends
                        // "4", not "3".
                        status = when (position) {
                            0 -> "$position"
                            1 -> "$position"
                            2 -> "$position"
                            3 -> "4"//礼品
                            4 -> "5"//洗车卡
                            else -> "$position"
                        }
                        // Only the unused tab receives the filter; the used and expired lists keep
                        // their current content.
                        unusedFragment.setCouponType(status)
                    }
                }).showAsDropDown(findViewById<View>(R.id.iv_right), DensityUtils.dp2px(mContext, -82f), DensityUtils.dp2px(mContext, 0f))
    }

    override fun initData() {

        var bundle = Bundle()
        // Status codes are 0 for unused, 3 for used and 2 for expired, so tab position and status
        // value differ for the last two tabs.
        bundle.putInt("status", 0)
        unusedFragment.arguments = bundle

        bundle = Bundle()
        bundle.putInt("status", 3)
        usedFragment.arguments = bundle

        bundle = Bundle()
        bundle.putInt("status", 2)
        expiredFragment.arguments = bundle


        // Added in tab order so that pager page i shows the list titled tabTitles[i].
        fragments.add(unusedFragment)
        fragments.add(usedFragment)
        fragments.add(expiredFragment)

        val tabLayout = findViewById<DLMaterialTabLayout>(R.id.coupons_tablayout)
        for (i in tabTitles.indices) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // The same adapter is given to both the ViewPager and the tab layout, so they agree on
        // page count and titles.
        val adapter = XTFragmentPageAdapter(supportFragmentManager, fragments, tabTitles.asList())
        findViewById<ViewPager>(R.id.coupons_viewpager).adapter = adapter
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.coupons_viewpager))
                .setIndicatorWidth(30)
                .setPagerAdapter(adapter)
                .setOnTabSelectedListener(object : DLMaterialTabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: DLMaterialTabLayout.Tab, updateSelection: Boolean) {
                        val pager: ViewPager = findViewById<ViewPager>(R.id.coupons_viewpager)
                        // Passing false jumps straight to the page without the scroll animation
                        // when a tab is tapped.
                        pager.setCurrentItem(tab.getPosition(), false)

                        // Tabs other than the first call setRightText(null), and returning to the
                        // first puts the filter image back, since only the unused list takes the
                        // filter.
                        if (tab.getPosition() != 0) {
                            setRightText(null)
                        } else {
                            setRightImage(R.drawable.order_screen)
                        }
                    }
                })
    }

    companion object

}
