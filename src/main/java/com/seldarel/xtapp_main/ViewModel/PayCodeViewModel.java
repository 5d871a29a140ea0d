package com.seldarel.xtapp_main.ViewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_net.Model.XTSocketPayCodeModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

/**
 * Pay code screen data: the cards that can pay, the status of the code on show (polled), and
 * pushed pay-code results. Status replies carry code 0 and the order status; a failed poll posts
 * a reply holding the error code and message, which the screen turns into its dialogs.
 */
public class PayCodeViewModel extends XTBaseViewModel {

    private MutableLiveData<XTMorecardListBean> morecardData = new MutableLiveData<>();
    private MutableLiveData<XTRotationPayCode> qrCodeData = new MutableLiveData<>();
    private MutableLiveData<XTSocketPayCodeModel> socketPayCodeData = new MutableLiveData<>();

    public LiveData<XTMorecardListBean> getMorecardData() {
        return morecardData;
    }

    public LiveData<XTRotationPayCode> getQrCodeData() {
        return qrCodeData;
    }

    public LiveData<XTSocketPayCodeModel> getSocketPayCodeData() {
        return socketPayCodeData;
    }

    /**
     * 查询付款码状态
     *
     * @param qrCode the code on show
     * @param cardId the card it pays with
     */
    public void loadPayCode(String qrCode, String cardId) {
        String payCodeTime = String.valueOf(System.currentTimeMillis() / 1000);
        XTApiClient.getRotationPayCode(null, qrCode, payCodeTime, cardId, XTRotationPayCode.class, new RequestCallback<XTRotationPayCode>() {
            @Override
            public void success(XTRotationPayCode model) {
                model.setCode(0);
                qrCodeData.postValue(model);
            }

            @Override
            public void fail(int code, String msg) {
                XTRotationPayCode model = new XTRotationPayCode();
                model.setCode(code);
                model.setMessage(msg);
                qrCodeData.postValue(model);
            }
        });
    }

    /**
     * 可付款的卡列表; a tap on the card selector (isClick) asks for the card dialog with code 1.
     */
    public void loadMorecardList(final boolean isClick) {
        XTApiClient.getMorecardList(null, null, new RequestCallback<XTMorecardListBean>() {
            @Override
            public void success(XTMorecardListBean bean) {
                bean.setCode(isClick ? 1 : 0);
                morecardData.postValue(bean);
            }
        });
    }

    public void pushSocketPayCode(XTSocketPayCodeModel model) {
        socketPayCodeData.postValue(model);
    }
}
