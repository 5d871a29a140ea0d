/*
 * Debug activity that puts a MerchantFragment into the fl_main container of its layout when the
 * view is set up.
 */
package com.seldarel.xtapp_merchant.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_fragment;
    }

    @Override
    protected void initView() {
        addFragment(MerchantFragment.class,R.id.fl_main);
    }
    public void addFragment(Class<? extends XTBaseFragment> clazz, @IdRes int containerViewId) {
        // The fragment is created from its class name, so the fragment class needs a public
        // no-argument constructor.
        Fragment fragment = Fragment.instantiate(this, clazz.getName());
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.replace(containerViewId, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, but the change can then be lost when that state is restored.
        manager.commitAllowingStateLoss();
    }
    @Override
    protected void initData() {

    }
}
