/*
 * ViewModel base whose helpers show and dismiss the shared loading dialog; showing relies on the
 * dialog's current-context lookup, since a ViewModel has no context.
 */
package com.seldarel.xtlib_base.base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;

import com.seldarel.xtlib_base.loading.LoadingDialog;

public class XTBaseViewModel extends ViewModel{

    public Dialog showLoadingDialog() {
        return LoadingDialog.getInstance().showLoadingOnCurrent();
    }

    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }
}
