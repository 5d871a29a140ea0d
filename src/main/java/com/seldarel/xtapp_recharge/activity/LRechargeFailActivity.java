/*
 * Failure page whose single button finishes activities back to LRechargeActivity through the app's
 * activity stack. Both the back key and the back control are disabled, so that button is the only
 * way out.
 */
package com.seldarel.xtapp_recharge.activity;

import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;

public class LRechargeFailActivity extends XTBaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge_fail;
    }

    @Override
    protected void initView() {
        bindClick(findView(R.id.tv_button));
    }

    @Override
    protected void initData() {
        setTitle("充值");
        activityBackVisible(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            returnToRecharge();
        }
    }

    /**
     * Leaves LRechargeActivity on top so the user can start another recharge.
     */
    private void returnToRecharge() {
        XTAppManager.getInstance().getActivityStack().finishActivityToTop(LRechargeActivity.class);
    }

    /**
     * The empty body keeps the back key from leaving this page.
     */
    @Override
    public void onBackPressed() {

    }
}
