/*
 * Submits a card purchase order and then pays for it. submitOrder sends the chosen face values,
 * the invoice details and an optional mailing address, then posts the created order through
 * getOrderData. payOrder hands an order id to the payment manager and reacts to each payment
 * outcome. It navigates to a waiting page or a result page, or shows a failure dialog. On the
 * waiting and success paths, the activity stack is then cut back with OnlineBuyCardActivity as the
 * target.
 */
package com.seldarel.xtapp_onlinebuycard.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.util.PayManager;
import com.seldarel.xtapp_onlinebuycard.activity.OnlineBuyCardActivity;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTOrderInvoiceModel;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModifyInfoViewModel extends XTBaseViewModel {
    private MutableLiveData<XTOrderBean> orderData = new MutableLiveData<>();//记录订单

    public MutableLiveData<XTOrderBean> getOrderData() {
        return orderData;
    }

    public void submitOrder(String orderId, String remark, List<XTBuyCardFaceValueItemModel> models, XTPayChannelItemModel payChannelItemModel, XTOrderInvoiceModel invoiceModel, XTDeliveryInfoModel addressModel){
        // Nothing is sent unless a pay channel is chosen. Without one, only a toast is shown and
        // no loading dialog appears.
        if(payChannelItemModel != null){

            // A missing invoice is replaced by one of type "0" with no head or taxpayer number, so
            // the request always carries an invoice type.
            if(invoiceModel == null){
                invoiceModel = new XTOrderInvoiceModel();
                invoiceModel.setInvoiceType("0");
            }

            String addressId = null;
            // An address id is sent only when the address is marked for mail with "1" and has a
            // non-empty id. For example, isMail "0" sends null, and so does an empty id.
            if(addressModel != null && StringUtils.isNotEmpty(addressModel.getIsMail())){
                if(addressModel.getIsMail().equals("1") && StringUtils.isNotEmpty(addressModel.getAddressId())){
                    addressId = addressModel.getAddressId();
                }
            }

            showLoadingDialog();
            XTApiClient.postBuyCardFaceValues(null, addressId, invoiceModel.getInvoiceType(), invoiceModel.getInvoiceHead(), invoiceModel.getTaxpayerNum(), orderId, models, XTOrderBean.class, new RequestCallback() {
                @Override
                public void success(Object o) {
                    XTOrderBean bean = (XTOrderBean) o;
                    handleResult(bean);
                }

                public void handleResult(XTOrderBean bean) {
                    // Hands the bean to the base callback; calling success here would re-enter
                    // this override.
                    super.success(bean);

                    orderData.postValue(bean);
                }
            });

        }else
            ToastUtils.show("请选择支付渠道");
    }


    public void payOrder(Context context, String singleId, final String orderId, final String title , final List<XTBuyCardFaceValueItemModel> models,
                         final String  money){

        // If orderId is empty, the method returns before the loading dialog is shown or payment
        // starts.
        if (StringUtils.isEmpty(orderId)) {
            //订单号不能为空
            return;
        }

        showLoadingDialog();
        PayManager.getInstance().startPayment(context, 1, singleId, orderId, title,
                new PayManager.PayCallback() {

                    @Override
                    public void onPaymentDone() {
                        //等待支付
                        ARouter.getInstance().build("/recharge/LPayWaitActivity")
                                .withString("title", title)
                                .withString("orderid", orderId)
                                .withInt("entry", 2).navigation();
                        // Runs after navigation is requested, as in onPaymentSuccess.
                        XTAppManager.getInstance().getActivityStack().finishActivityToBottom(OnlineBuyCardActivity.class);

                    }

                    @Override
                    public void onPaymentSuccess() {
                        // 支付成功

                        List<String> count = new ArrayList<>();
                        if(models != null){
                            for (int it = 0; it < models.size(); it++) {
                                XTBuyCardFaceValueItemModel barrList = models.get(it);
                                if (barrList != null) {
                                    if (StringUtils.isNotEmpty(barrList.getFaceName())) {
                                        count.add(barrList.getFaceName()+"X"+barrList.getNum());
                                    }
                                }
                            }
                        }

                        // The summary is passed as a Serializable extra; the cast holds because
                        // count is an ArrayList.
                        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                                .withInt("type",10)
                                .withString("order_id", orderId)
                                .withString("money", money)
                                .withString( "PayMessage", title)
                                .withSerializable("list_info" , (Serializable) count)
                                .navigation();
                        XTAppManager.getInstance().getActivityStack().finishActivityToBottom(OnlineBuyCardActivity.class);
                    }

                    @Override
                    public void onPaymentFailed() {
                        // The dialog is built on the activity currently on top of the app's stack,
                        // not on the context passed to payOrder. It offers only the right-hand
                        // confirm button.
                        DialogBuilder dialogBuilder = new DialogBuilder(XTAppManager.getInstance().getActivityStack().currentActivity());
                        dialogBuilder.show().setContent("支付失败，请重试")
                                .setShowLeftButton(false)
                                .setRightText("确定")
                                .applyStyle();
                    }

                    // Cancelling triggers no dialog, no navigation and no state change.
                    @Override
                    public void onPaymentCancelled() {

                    }
                });
    }

}
