/*
 * Shows MineFragment on its own for debugging. The base activity inflates activity_test_fragment,
 * and initView swaps the fragment into the fl_main container.
 */
package com.seldarel.xtapp_mine.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_test_fragment;
    }

    @Override
    protected void initView() {
        replaceFragment(MineFragment.class, R.id.fl_main);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the fragment by class name, which needs a public no-argument constructor, and
     * replaces whatever already sits in the container. commitAllowingStateLoss lets this run after
     * state is saved, at the risk that the change is dropped when the activity is recreated.
     */
    public void replaceFragment(Class<? extends XTBaseFragment> cls, @IdRes int container) {
        Fragment fragment = Fragment.instantiate(this, cls.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
