/*
 * Base fragment that inflates its layout plainly or through data binding, then hands the root view
 * to subclasses through initView followed by initData. Subclasses pick the layout and behaviour by
 * overriding getContentResId, isBinding and isRegisterEvent. The ViewModel provider and context
 * are captured in onCreate, before any view exists. Registration on the shared event bus happens
 * while the view is created and is undone in onDestroy.
 */
package com.seldarel.xtlib_base.base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_base.event.XTBusManager;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public abstract class XTBaseFragment extends Fragment implements View.OnClickListener {
    protected View mConvertView;
    public Context mContext;
    private ViewModelProvider provider;
    protected ViewDataBinding bindingVM;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment and only set here, so getViewModel must not run
        // before onCreate; repeated calls for one class return the same instance.
        provider = ViewModelProviders.of(this);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false in both branches because the fragment manager adds the returned
        // view to the container itself.
        if (isBinding()) {
            bindingVM = DataBindingUtil.inflate(inflater, getContentResId(), container, false);
            mConvertView = bindingVM.getRoot();
        } else {
            mConvertView = inflater.inflate(getContentResId(), container, false);
        }
        // Registering before initView and initData makes handlers live for any event those
        // callbacks post; isRegisterEvent must answer the same here and in onDestroy so register
        // and unregister pair up.
        if (isRegisterEvent())
            XTBusManager.getBus().register(this);
        initView(mConvertView);
        initData();
        return mConvertView;
    }
    // 是否需要dataBinding
    protected boolean isBinding() {
        return false;
    }

    /**
     * Null unless isBinding returns true and onCreateView has run.
     */
    public ViewDataBinding getBindingVM() {
        return bindingVM;
    }

    // 获取当前的view
    public View getConvertView() {
        return mConvertView;
    }

    // 初始化view后的回调
    protected abstract void initView(View convertView);

    @Override
    public void onClick(View v) {
        // 默认点击事件
    }

    protected boolean isRegisterEvent() {
        return false;
    }

    // 初始化数据
    protected abstract void initData();

    // 布局资源ID
    protected abstract int getContentResId();

    // 查找控件。
    protected <E extends View> E findView(@IdRes int id) {
        // Returns null before onCreateView has inflated the layout; the result is cast to the
        // caller's expected type, so a wrong type fails at the call site.
        if (mConvertView == null)
            return null;
        return mConvertView.findViewById(id);
    }

    // 同上
    protected <E extends View> E findView(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }

    // 设置点击事件。
    protected <E extends View> void bindClick(E view) {
        // Clicks go to this fragment's onClick, which does nothing unless a subclass overrides it.
        view.setOnClickListener(this);
    }

    // 获取ViewModel
    protected <E extends ViewModel> E getViewModel(@NonNull Class<E> clazz) {
        return provider.get(clazz);
    }

    // 如果啊需要加载dialog的话，可以使用
    public Dialog showLoadingDialog() {
        return LoadingDialog.getInstance().showLoading(getContext());
    }

    // 关闭dialog的话，也可以使用
    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

    // 发送消息
    public void postEvent(XTIEvent event) {
        XTBusManager.getBus().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEvent())
            XTBusManager.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The agent may be absent, so each call is guarded; the simple class name keys the page so
        // start and end pair up.
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (XTBaseEngine.mobclickAgent() != null) {
            XTBaseEngine.mobclickAgent().onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    /**
     * 检查是否存在网络
     */
    public boolean checkNetWork(View view, View.OnClickListener onclick) {
        // The given view must contain no_worknet_linear and no_worknet_but; with a network the
        // panel is hidden and true returned, otherwise a toast shows, the panel appears and the
        // retry button gets the listener.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            view.findViewById(R.id.no_worknet_linear).setVisibility(View.GONE);
            return true;
        }
        ToastUtils.show("当前网络不可用");
        view.findViewById(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
        view.findViewById(R.id.no_worknet_but).setOnClickListener(onclick);
        return false;
    }

    /**
     * 处理网络超时
     */
    public void handleHttpTimerOut(int retCode, View view, View.OnClickListener onclick) {
        // Only a return code of 0 shows the retry panel; any other code leaves it as it is.
        if (retCode == 0) {
            view.findViewById(R.id.no_worknet_linear).setVisibility(View.VISIBLE);
            view.findViewById(R.id.no_worknet_but).setOnClickListener(onclick);
        }
    }
}
