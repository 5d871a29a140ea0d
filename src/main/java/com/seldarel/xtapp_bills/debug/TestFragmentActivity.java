/*
 * Debug host screen that puts a BillsFragment into the fl_main container when its views are set
 * up.
 */
package com.seldarel.xtapp_bills.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.fragment.BillsFragment;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_fragment;
    }

    @Override
    protected void initView() {
        showFragment(BillsFragment.class, R.id.fl_main);
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the fragment from its class name and replaces whatever the container holds.
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved,
     * though the change may then be lost on restore.
     */
    public void showFragment(Class<? extends XTBaseFragment> fragment, @IdRes int containerViewId) {
        Fragment mFragment = Fragment.instantiate(this, fragment.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, mFragment);
        transaction.commitAllowingStateLoss();
    }
}
