/*
 * Looks up violations for one car and, if that lookup fails, asks the server for the remaining
 * query count instead. Each request first shows the base loading dialog, then posts its result
 * into one of two LiveData holders that the screen observes: peccancyInfo for lookup results and
 * surplusInfo for the remaining-count result. On success paths the bean's code is forced to 0, so
 * observers can read 0 as success and any other code as a failure.
 */
package com.seldarel.xtapp_car_illegal.viewModel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LPeccancyAddCarViewModel extends XTBaseViewModel {
    private MutableLiveData<XTPeccancyInfoBean> peccancyInfo = new MutableLiveData<>();
    private MutableLiveData<XTPeccancyQuerySurplusBean> surplusInfo = new MutableLiveData<>();



    public void queryPeccancy(final String carNo, String engine, String classno){
        showLoadingDialog();
        XTApiClient.getPeccancyInfo(null, carNo, engine, classno, new RequestCallback() {
            @Override
            public void success(Object data) {
                onInfoLoaded((XTPeccancyInfoBean)data);
            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // A failed lookup posts nothing to peccancyInfo; the surplus query runs instead,
                // so the observer learns of the failure through a surplusInfo update.
                querySurplus();
            }


            public void onInfoLoaded(XTPeccancyInfoBean t) {
                super.success(t);
                // Code is overwritten with 0 whatever the server returned, so observers can test
                // for 0 alone.
                t.setCode(0);
                // carNo is captured by the callback and stored in message, so the observer knows
                // which car the result belongs to.
                t.setMessage(carNo);
                peccancyInfo.postValue(t);
            }
        });
    }


    public MutableLiveData<XTPeccancyInfoBean> getPeccancyInfo() {
        return peccancyInfo;
    }

    public void querySurplus(){
        showLoadingDialog();
        XTApiClient.getQuerySurplus(null, new RequestCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void success(Object data) {
                onSurplusInfo((XTPeccancyQuerySurplusBean)data);
            }

            @Override
            public void fail(int code, String message) {
                // A fresh bean carries the failure code, e.g. code 500 posts a bean whose code is
                // 500 and whose other fields are not set here, which observers tell apart from the
                // 0 set on success.
                XTPeccancyQuerySurplusBean data = new XTPeccancyQuerySurplusBean();
                data.setCode(code);
                surplusInfo.postValue(data);
            }

            @SuppressLint("SetTextI18n")
            public void onSurplusInfo(XTPeccancyQuerySurplusBean t) {
                super.success(t);
                t.setCode(0);
                surplusInfo.postValue(t);
            }
        });
    }
    
    public MutableLiveData<XTPeccancyQuerySurplusBean> getSurplusInfo() {
        return surplusInfo;
    }
}
