/*
 * Submits a hotel check-in and, on success, adds a display description and a total cost to the
 * returned order before posting it to order. Only models goes to the server. The other arguments
 * feed just the text and the total, which are built locally.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LFillOrderForHotelViewModel extends XTBaseViewModel {

    private MutableLiveData<XTOrderBean> order = new MutableLiveData<>();

    public void submitOrder(String quantity, String hotelName, String roomTypeName, String unitPrice,
                                XTHotelCheckinInfoModel models, XTDatePeriodForHotelModel date) {
        showLoadingDialog();
        XTApiClient.postHotelCheckin(null, models, new RequestCallback() {
            @Override
            public void success(Object data) {
                onOrderSubmitted((XTOrderBean) data);
            }

            public void onOrderSubmitted(XTOrderBean data) {
                super.success(data);
                // The date line is added only when the period and all three of its parts are
                // present; otherwise the description goes straight from hotel name to room type.
                String period = "";
                if (date != null
                        && date.getEndDay() != null
                        && date.getStartDay() != null
                        && date.getDayBetweenNum() != null) {
                    period = date.getStartDay().dateToString3()
                            + "-"
                            + date.getEndDay().dateToString3()
                            + " 共"
                            + date.getDayBetweenNum()
                            + "晚"
                            + "\n";
                }
                String orderDesc = hotelName
                        + "\n"
                        + period
                        + roomTypeName
                        + "\n"
                        + quantity
                        + "间";
                data.setOrderDes(orderDesc);
                // Both strings must parse as int or Integer.valueOf throws; for example, unitPrice
                // "300" and quantity "2" give 600, stored as "600".
                String totalAmount = (Integer.valueOf(unitPrice) * Integer.valueOf(quantity)) + "";
                data.setTotalCost(totalAmount);
                order.postValue(data);
            }
        });
    }

    public MutableLiveData<XTOrderBean> getOrder() {
        return order;
    }
}
