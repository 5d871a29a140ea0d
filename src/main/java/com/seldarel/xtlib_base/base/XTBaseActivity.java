/*
 * Abstract base for the app's screens. onCreate runs a fixed sequence: optional status-bar
 * styling, super.onCreate, the ViewModel provider, optional event-bus registration, a window with
 * no title and a fixed orientation, a plain or data-bound content view, and then mContext,
 * initView and initData. Subclasses supply the layout id and the two init methods, and can change
 * behaviour by overriding isShowStatusBarToLightStatus, isBinding, isRegisterEvent and
 * getOrientation. Lifecycle callbacks forward page start and end, and resume and pause, to the
 * analytics object from XTBaseEngine when it is non-null. The title-bar, no-network and loading
 * helpers look up fixed view ids, so the layout must contain those views before they are called.
 */
package com.seldarel.xtlib_base.base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_base.event.XTBusManager;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public abstract class XTBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned only after the content view is set, so it is still null inside hooks that run
     * earlier, such as isBinding or getOrientation.
     */
    public Context mContext;
    private TextView tv_right;
    private ViewModelProvider viewModelProvider;
    private RelativeLayout iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. Because the argument is the same call as the condition, it
        // always passes true, which selects dark status-bar text.
        if (isShowStatusBarToLightStatus()) {
            setStatusBar(isShowStatusBarToLightStatus());
        }
        super.onCreate(savedInstanceState);
        viewModelProvider = ViewModelProviders.of(this);
        // onDestroy unregisters under the same check, so an override must return the same value
        // throughout the activity's life.
        if (isRegisterEvent()) {
            XTBusManager.getBus().register(this);
        }
        // requestWindowFeature only works before content is added, which is why initWindow comes
        // before setContentView. Below Lollipop neither the title removal nor the orientation is
        // applied.
        initWindow();
        if (isBinding()) {
            // bindingVM is set only on this branch, so getBindingVM returns null when isBinding is
            // false.
            bindingVM = DataBindingUtil.setContentView(this, getContentResId());
        } else {
            setContentView(getContentResId());
        }
        // Set before initView so that both init methods can use mContext.
        mContext = this;
        initView();
        initData();
    }

    private void initWindow() {
        //去掉标题栏并设置屏幕方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.setRequestedOrientation(getOrientation());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param isBlackTextColor 黑色字体
     */
    public void setStatusBar(boolean isBlackTextColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags let the layout extend under the status bar, so layouts must leave room
            // for it themselves.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, isBlackTextColor);
        }
    }

    protected boolean isShowStatusBarToLightStatus() {
        return false;
    }

    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 是否需要进行数据绑定
     */
    protected boolean isBinding() {
        return false;
    }

    /**
     * 是否注册事件总线
     */
    protected boolean isRegisterEvent() {
        return false;
    }

    /**
     * 设置content布局资源
     */
    protected abstract int getContentResId();

    /**
     * 抽象初始化View方法
     */
    protected abstract void initView();

    /**
     * 抽象初始化数据方法
     */
    protected abstract void initData();

    /**
     * The result is cast without a check to whatever type the caller expects, so a wrong type
     * fails with ClassCastException at the call site. A missing id returns null.
     */
    protected <E extends View> E findView(@IdRes int id) {
        return super.findViewById(id);
    }

    protected <E extends View> E findView(@NonNull View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    /**
     * Clicks go to this activity's onClick, which does nothing unless a subclass overrides it.
     */
    protected <E extends View> void bindClick(@NonNull E view) {
        view.setOnClickListener(this);
    }

    protected <E extends ViewModel> E getViewModel(@NonNull Class<E> modelClass) {
        return viewModelProvider.get(modelClass);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * It is public and takes a View, which is the shape Android requires for a method named in a
     * layout's onClick attribute.
     */
    public void activityBack(View v) {
        finish();
    }

    public void activityRight(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics object may be null, so every lifecycle hook checks it first. The simple
        // class name is the page key that onStop passes to onPageEnd.
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        if (isRegisterEvent()) {
            XTBusManager.getBus().unregister(this);
        }
        super.onDestroy();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged. The layout must contain
        // tv_title.
        if (StringUtils.isNotEmpty(title)) {
            TextView tvTitle = findView(R.id.tv_title);
            tvTitle.setText(title);
        }
    }

    /*显示隐藏左侧返回按钮*/
    public void activityBackVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the space, so the title does not shift when the back
        // button is hidden.
        findView(R.id.iv_back).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.iv_backicon).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /*设置右侧按钮文字*/
    public void setRightText(String text) {
        // The views are looked up again on every call, so the fields hold only the latest lookup.
        iv_right = findView(R.id.iv_right);
        tv_right = findView(R.id.tv_right);
        if (StringUtils.isNotEmpty(text)) {
            tv_right.setText(text);
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        }
    }

    /*设置标题右侧图片*/
    public void setRightImage(int imageResource) {
        iv_right = findView(R.id.iv_right);
        tv_right = findView(R.id.tv_right);
        // A zero or negative id hides the right button and clears its image. setBounds is required
        // because setCompoundDrawables uses the drawable's existing bounds.
        if (imageResource > 0) {
            Drawable drawable = getResources().getDrawable(imageResource);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_right.setCompoundDrawables(null, null, drawable, null);
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
            tv_right.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 检查当前网络状况，
     *
     * @param listener 重新测试点击回调
     */
    public boolean checkNetWork(View.OnClickListener listener) {
        // Returns true and hides the no-network panel when a network is available. Otherwise it
        // shows a toast and the panel, and the retry button calls the given listener.
        if (NetworkUtils.isNetworkAvailable(this)) {
            findView(R.id.no_worknet_linear).setVisibility(View.GONE);
            return true;
        } else {
            ToastUtils.show("当前网络不可用");
            findView(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            findView(R.id.no_worknet_but).setOnClickListener(listener);
            return false;
        }
    }

    /**
     * 请求超时或者无网络连接情况
     *
     * @param requestResult 网络请求状态码
     */
    public void handleHttpTimerOut(int requestResult, View.OnClickListener listener) {
        // Only result code 0 shows the panel. Any other code leaves the panel as it is and does
        // not hide it.
        if (requestResult == 0) {
            findView(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            findView(R.id.no_worknet_but).setOnClickListener(listener);
        }
    }

    /**
     * 显示加载中进度显示框。
     */
    public Dialog showLoadingDialog() {
        // Delegates to the shared LoadingDialog; if a dialog is already showing, that same dialog
        // is returned.
        return LoadingDialog.getInstance().showLoading(mContext);
    }

    /**
     * 关闭等待显示框
     */
    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

    public void postEvent(XTIEvent event) {
        XTBusManager.getBus().post(event);
    }

    /**
     * Filled in onCreate only when isBinding returns true.
     */
    private ViewDataBinding bindingVM;

    public ViewDataBinding getBindingVM() {
        return bindingVM;
    }
}
