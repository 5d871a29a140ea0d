/*
 * Lets the user pick a sale coupon in one of two tabs, usable and unusable coupons. Both tabs are
 * CouponSaleFragment instances that get the same tag, price and merchant id, and differ only by a
 * status argument. The chosen coupon model comes back through the usable fragment's listener,
 * which posts a PaymentCashierActivityEvent and closes the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponSaleFragment
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.base.XTFragmentPageAdapter
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout
import kotlinx.android.synthetic.main.activity_using_sale_coupons.*

//使用优惠卷
@Route(path = "/mine/UsingSaleCouponsActivity", extras = 0)
class UsingSaleCouponsActivity :XTBaseActivity() {
    private var pagerAdapter: XTFragmentPageAdapter? = null
    private var tabTitles = arrayListOf<String>("可使用优惠券", "不可使用优惠券")
    private var fragments: ArrayList<Fragment> = arrayListOf()
    private val availableCouponsFragment = CouponSaleFragment()
    private val unavailableCouponsFragment = CouponSaleFragment()
    // Read from the "TAG" int extra, default 0, and passed on to both fragments as a string, so 0
    // arrives as "0".
    private var tag=0;
    private var merchantId:String?=null;
    private var price:String?=null;

    override fun getContentResId()= R.layout.activity_using_sale_coupons

    override fun initView() {
        setTitle("")
        tag= intent.getIntExtra("TAG",0);
        merchantId=intent.getStringExtra("param_mechId");
        price=intent.getStringExtra("PRICE");

        // A limit equal to the tab count (2) keeps both fragments alive, so switching tabs does
        // not recreate them or reload their lists.
        coupons_sale_viewpager.setOffscreenPageLimit(tabTitles!!.size)

        val bundle1 = Bundle()
        // Status 3 is the usable list. The unusable fragment below gets 4 and otherwise identical
        // arguments.
        bundle1.putInt("status", 3)
        bundle1.putString("tag",tag.toString())
        bundle1.putString("price",price)
        bundle1.putString("merchantId",merchantId)
        availableCouponsFragment.setArguments(bundle1) //可以使用的

        val bundle2 = Bundle()
        bundle2.putInt("status", 4)
        bundle2.putString("tag",tag.toString())
        bundle2.putString("price",price)
        bundle2.putString("merchantId",merchantId)
        unavailableCouponsFragment.setArguments(bundle2)

        // The order of fragments must match tabTitles, because the adapter pairs them by index:
        // index 0 is usable and index 1 is unusable.
        fragments!!.add(availableCouponsFragment)
        fragments!!.add(unavailableCouponsFragment)
        // 初始化标题
        for (i in tabTitles!!.indices) {
            coupons_sale_tablayout.addTab(coupons_sale_tablayout.newTab().setText(tabTitles!![i]))
        }

        pagerAdapter = XTFragmentPageAdapter(supportFragmentManager, fragments!!, tabTitles)
        coupons_sale_viewpager.adapter = pagerAdapter

        // A selected tab jumps straight to its page, with smooth scrolling turned off.
        coupons_sale_tablayout.setupWithViewPager(coupons_sale_viewpager).setIndicatorWidth(30).setPagerAdapter(pagerAdapter!!).setOnTabSelectedListener(object : DLMaterialTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: DLMaterialTabLayout.Tab, selected: Boolean) {
                coupons_sale_viewpager.setCurrentItem(tab.getPosition(), false)
            }
        })
    }

    override fun initData() {
        // Only the usable fragment gets a listener, so picking from the unusable tab posts no
        // event. After posting, finish() returns to the screen that listens for the event.
        availableCouponsFragment.setListener {
            postEvent(PaymentCashierActivityEvent().setInfoModel(it))
            finish()
        }
    }
}
