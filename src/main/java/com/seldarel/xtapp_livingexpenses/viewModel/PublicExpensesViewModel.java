/*
 * Loads the pay accounts of one type and deletes an account by id, publishing each result through
 * its own LiveData. loadAccounts posts to accountsLiveData. loadQuery calls deletePayAccount and
 * posts the XTQueryBean to queryLiveData, which PublicExpensesFragment observes to reload its
 * list. Both show the loading dialog first and post only on success.
 */
package com.seldarel.xtapp_livingexpenses.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class PublicExpensesViewModel extends XTBaseViewModel {

    private MutableLiveData<XTPayAccountsBean> accountsLiveData = new MutableLiveData<>();
    private MutableLiveData<XTQueryBean> queryLiveData = new MutableLiveData<>();

    public void loadAccounts(String type) {
        showLoadingDialog();
        // type arrives as a string, for example "2".
        XTApiClient.getPayAccounts(null, type, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleAccounts((XTPayAccountsBean) data);
            }

            public void handleAccounts(XTPayAccountsBean data) {
                super.success(data);


                accountsLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<XTPayAccountsBean> getAccounts() {
        return accountsLiveData;
    }

    public void loadQuery(String accountId) {
        showLoadingDialog();
        // Sends a delete request for accountId and has the response parsed as XTQueryBean.
        XTApiClient.deletePayAccount(null, accountId, XTQueryBean.class, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleQuery((XTQueryBean) data);
            }

            public void handleQuery(XTQueryBean data) {
                // Runs RequestCallback's own success handling before posting, as in loadAccounts.
                super.success(data);


                queryLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<XTQueryBean> getQuery() {
        return queryLiveData;
    }

}
