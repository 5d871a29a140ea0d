package com.seldarel.xtapp_main.ViewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

/**
 * Home tab data: the home page (banner, middle layer, recommendations, films) and the e-card
 * balance shown in the head popup. A failed request posts an empty bean carrying the error code,
 * so the observer can end the refresh and keep what it shows.
 */
public class GHomeViewModel extends XTBaseViewModel {

    private MutableLiveData<XTNewHomeBean> homeData = new MutableLiveData<>();
    private MutableLiveData<XTNewHomePriceBean> priceData = new MutableLiveData<>();

    public LiveData<XTNewHomeBean> getHomeData() {
        return homeData;
    }

    public LiveData<XTNewHomePriceBean> getPriceData() {
        return priceData;
    }

    /**
     * 首页信息: the cached page first (when there is one), then the server's.
     */
    public void loadHome() {
        XTApiClient.getNewHome(new RequestCallback<XTNewHomeBean>() {
            @Override
            public void success(XTNewHomeBean bean) {
                bean.setCode(0);
                homeData.postValue(bean);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                XTNewHomeBean bean = new XTNewHomeBean();
                bean.setCode(code);
                homeData.postValue(bean);
            }

            @Override
            public void fail(String msg) {
                fail(-1, msg);
            }
        });
    }

    /**
     * 首页卡余额
     */
    public void loadPrice() {
        XTApiClient.getNewHomePrice(new RequestCallback<XTNewHomePriceBean>() {
            @Override
            public void success(XTNewHomePriceBean bean) {
                if (bean.getBal() != null) {
                    priceData.postValue(bean);
                }
            }
        });
    }
}
