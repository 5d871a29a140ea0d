package com.seldarel.xtlib_base.base;

/**
 * 数据绑定 Fragment：布局由 DataBindingUtil 加载，getBindingVM() 返回其绑定类
 */
public abstract class XTBaseBindingFragment extends XTBaseFragment {

    @Override
    protected boolean isBinding() {
        return true;
    }
}
