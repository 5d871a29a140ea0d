/*
 * Loads paged hotel order lists and single order details, and deletes or cancels orders, with each
 * result going to its own LiveData. Delete and cancel share operationResult and are told apart by
 * code: 0 after a delete, 1 after a cancel. List and details requests show no loading dialog.
 * Their failures post an empty bean that holds the error code.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTHotelOrderDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelOrderListBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class LOrderForHotelViewModel extends XTBaseViewModel {

    private MutableLiveData<XTHotelOrderListBean> orderList = new MutableLiveData<>();
    private MutableLiveData<XTHotelOrderDetailsBean> orderDetails = new MutableLiveData<>();
    /**
     * Shared by deleteOrder and cancelOrder; only the code shows which of the two finished.
     */
    private MutableLiveData<XTQueryBean> operationResult = new MutableLiveData<>();

    public void loadOrderList(String status, String pageIndex) {
        // Concatenating with "" turns a null status into the text "null"; the page size is fixed
        // at "10".
        XTApiClient.getHotelOrderList(null, "" + status, "10", pageIndex,
                new RequestCallback() {
                    @Override
                    public void success(Object data) {
                        onOrderListLoaded((XTHotelOrderListBean) data);
                    }

                    public void onOrderListLoaded(XTHotelOrderListBean data) {
                        super.success(data);
                        // Code 0 marks a loaded page; the fail branch posts a new bean with
                        // errCode, so the observer gets a result either way.
                        data.setCode(0);
                        orderList.postValue(data);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        super.fail(errCode, errMsg);
                        XTHotelOrderListBean data = new XTHotelOrderListBean();
                        data.setCode(errCode);
                        orderList.postValue(data);
                    }
                });
    }

    public void loadOrderDetails(String orderId) {
        XTApiClient.getHotelOrderDetails(null, orderId, new RequestCallback() {
            @Override
            public void success(Object data) {
                onOrderDetailsLoaded((XTHotelOrderDetailsBean) data);
            }

            public void onOrderDetailsLoaded(XTHotelOrderDetailsBean data) {
                super.success(data);
                // Details follow the same convention as the list: 0 on success, errCode on
                // failure.
                data.setCode(0);
                orderDetails.postValue(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                super.fail(errCode, errMsg);
                XTHotelOrderDetailsBean data = new XTHotelOrderDetailsBean();
                data.setCode(errCode);
                orderDetails.postValue(data);
            }
        });
    }

    /**
     * Only success is handled here, so a failed delete posts nothing to operationResult.
     */
    public void deleteOrder(String orderId) {
        showLoadingDialog();
        XTApiClient.deleteHotelOrder(null, orderId, new RequestCallback() {
            @Override
            public void success(Object data) {
                onDeleteSuccess((XTQueryBean) data);
            }

            public void onDeleteSuccess(XTQueryBean data) {
                super.success(data);
                ToastUtils.show("订单删除成功！");
                // Code 0 tells the shared operationResult observer that this was a delete, not a
                // cancel.
                data.setCode(0);
                operationResult.postValue(data);
            }
        });
    }

    public void cancelOrder(String orderId) {
        showLoadingDialog();
        XTApiClient.cancelHotelOrder(null, orderId, new RequestCallback() {
            @Override
            public void success(Object data) {
                onCancelSuccess((XTQueryBean) data);
            }

            public void onCancelSuccess(XTQueryBean data) {
                super.success(data);
                ToastUtils.show("订单取消成功！");
                // Code 1 marks a cancel, so an observer of operationResult can tell it from a
                // delete, which posts 0.
                data.setCode(1);
                operationResult.postValue(data);
            }
        });
    }

    public MutableLiveData<XTHotelOrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public MutableLiveData<XTQueryBean> getOperationResult() {
        return operationResult;
    }

    public MutableLiveData<XTHotelOrderListBean> getOrderList() {
        return orderList;
    }
}
