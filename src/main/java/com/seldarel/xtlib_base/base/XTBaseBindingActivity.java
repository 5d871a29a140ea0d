/*
 * Subclass activities inherit isBinding() returning true and need to override nothing else.
 */
package com.seldarel.xtlib_base.base;

/**
 * 数据绑定页面：布局由 DataBindingUtil 加载，getBindingVM() 返回其绑定类
 */
public abstract class XTBaseBindingActivity extends XTBaseActivity {

    @Override
    protected boolean isBinding() {
        return true;
    }
}
