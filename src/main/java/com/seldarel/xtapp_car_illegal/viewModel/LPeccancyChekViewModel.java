/*
 * Backs the violation-check screen: it loads the user's saved cars, deletes one and reloads the
 * list, looks up violations for a car and asks for the remaining query count. Results reach the
 * screen through three LiveData holders, one per kind of result, each filled by postValue from its
 * network callback. Deleting chains into queryCarInfo, and a failed violation lookup chains into
 * querySurplus(false).
 */
package com.seldarel.xtapp_car_illegal.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class LPeccancyChekViewModel extends XTBaseViewModel {
    private MutableLiveData<XTPeccancyQuerySurplusBean> surplusInfo = new MutableLiveData<>();
    private MutableLiveData<XTPeccancyCarBean> carInfo = new MutableLiveData<>();
    private MutableLiveData<XTPeccancyInfoBean> peccancyInfo = new MutableLiveData<>();


    /**
     * Passes classno before engineno to getPeccancyInfo; on success the server's code is kept as
     * returned and only message is replaced by carNo.
     */
    public void queryPeccancy(final String carNo, String classno, String engineno){
        showLoadingDialog();
        XTApiClient.getPeccancyInfo(null, carNo, classno, engineno, new RequestCallback() {
            @Override
            public void success(Object data) {
                onPeccancyInfo((XTPeccancyInfoBean)data);
            }

            public void onPeccancyInfo(XTPeccancyInfoBean t) {
                super.success(t);
                t.setMessage(carNo);
                peccancyInfo.postValue(t);
            }


            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // Passing false makes the posted surplus bean carry message "0", which lets the
                // observer tell this automatic call apart from one made with true.
                querySurplus(false);
            }
        });
    }

    public void deletePeccancy(String id){
        showLoadingDialog();
        XTApiClient.deletePeccancyCar(null, id, new RequestCallback() {
            @Override
            public void success(Object data) {
                onDeleted((XTQueryBean)data);
            }

            public void onDeleted(XTQueryBean t) {
                super.success(t);
                // Success is reported by toast, then the car list is refetched so carInfo reflects
                // the removal; a failed delete posts nothing.
                ToastUtils.show("删除成功");
                queryCarInfo();
            }
        });
    }

    public void querySurplus(final boolean message){
        showLoadingDialog();
        XTApiClient.getQuerySurplus(null, new RequestCallback() {
            @Override
            public void success(Object data) {
                onSurplusInfo((XTPeccancyQuerySurplusBean)data);
            }

            @Override
            public void fail(int code, String message) {
                XTPeccancyQuerySurplusBean data = new XTPeccancyQuerySurplusBean();
                data.setCode(code);
                surplusInfo.postValue(data);
            }

            public void onSurplusInfo(XTPeccancyQuerySurplusBean t) {
                super.success(t);
                t.setCode(0);
                // The boolean argument is encoded in message, e.g. querySurplus(true) posts code 0
                // with message "1"; the failure path above sets only the code.
                t.setMessage(message ? "1" : "0");
                surplusInfo.postValue(t);
            }
        });
    }



    /**
     * Also used by deletePeccancy to refresh; carInfo gets a new value only when the request
     * succeeds.
     */
    public void queryCarInfo(){
        showLoadingDialog();
        XTApiClient.getPeccancyCar(null, new RequestCallback() {
            @Override
            public void success(Object data) {
                onCarInfo((XTPeccancyCarBean)data);
            }

            public void onCarInfo(XTPeccancyCarBean t) {
                super.success(t);
                carInfo.postValue(t);
            }


        });
    }

    public MutableLiveData<XTPeccancyQuerySurplusBean> getSurplusInfo() {
        return surplusInfo;
    }

    public MutableLiveData<XTPeccancyCarBean> getCarInfo() {
        return carInfo;
    }

    public MutableLiveData<XTPeccancyInfoBean> getPeccancyInfo() {
        return peccancyInfo;
    }
}
