/*
 * Backs the hotel details screen. loadHotelDetails posts the details to hotelDetails, marking
 * success with code 0 and failure with an empty bean that carries the error code. openFillOrder
 * fetches a pre-order statement for the chosen room and dates. It then opens the order-filling
 * screen from whichever activity is on top of the app's activity stack, passing room, hotel and
 * date data plus the statement as extras.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_hotel.activity.LFillOrderForHotelActivity;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LHotelDetailsViewModel extends XTBaseViewModel {

    private MutableLiveData<XTHotelDetailsBean> hotelDetails = new MutableLiveData<>();

    public void loadHotelDetails(String hotelCode, String startDay, String endDay) {
        showLoadingDialog();
        XTApiClient.getHotelDetails(null, hotelCode, startDay, endDay, new RequestCallback() {
            @Override
            public void success(Object data) {
                onHotelDetailsLoaded((XTHotelDetailsBean) data);
            }

            public void onHotelDetailsLoaded(XTHotelDetailsBean data) {
                super.success(data);
                // Observers read code 0 as a loaded result; the fail branch below sets the
                // server's error code instead, so both outcomes reach the observer.
                data.setCode(0);
                hotelDetails.postValue(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                super.fail(errCode, errMsg);
                // The fresh bean carries only the code, so an observer must check it before
                // reading any details.
                XTHotelDetailsBean data = new XTHotelDetailsBean();
                data.setCode(errCode);
                hotelDetails.postValue(data);
            }
        });
    }

    public MutableLiveData<XTHotelDetailsBean> getHotelDetails() {
        return hotelDetails;
    }

    public void openFillOrder(String hotelCode, String hotelName, XTDatePeriodForHotelModel dateModel,
                                  XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel roomModel1) {
        showLoadingDialog();
        // Each date stays null when dateModel or that day is missing, and is passed on to the
        // request as null in that case.
        String startDay = null;
        String endDay = null;
        if (dateModel != null) {
            if (dateModel.getStartDay() != null) {
                startDay = dateModel.getStartDay().dateToString();
            }
            if (dateModel.getEndDay() != null) {
                endDay = dateModel.getEndDay().dateToString();
            }
        }

        // roomModel and roomModel1 are dereferenced here and in the callback without checks, so
        // both must be non-null.
        XTApiClient.getHotelStatementBeforeOrder(null, hotelCode, roomModel1.getRoomId(),
                startDay, endDay, roomModel.getRoomTypeId(),
                new RequestCallback() {
                    @Override
                    public void success(Object data) {
                        onStatementLoaded((XTHotelStatementBeforeOrderBean) data);
                    }

                    public void onStatementLoaded(XTHotelStatementBeforeOrderBean data) {
                        super.success(data);
                        // The current activity is read when the response arrives, not when
                        // openFillOrder was called, so the screen launches from whichever activity
                        // is on top at that moment.
                        Intent intent = new Intent(
                                XTAppManager.getInstance().getActivityStack().currentActivity(),
                                LFillOrderForHotelActivity.class);
                        intent.putExtra("hotelId", hotelCode);
                        intent.putExtra("hotelName", hotelName);
                        intent.putExtra("roomId", roomModel1.getRoomId());
                        // roomImage is added only for a non-empty image list, so that extra may be
                        // absent from the intent.
                        if (roomModel.getRoomImages().size() > 0) {
                            intent.putExtra("roomImage", (String) roomModel.getRoomImages().get(0));
                        }
                        intent.putExtra("roomName", roomModel1.getProductRoomName());
                        intent.putExtra("roomDes", roomModel.getRoomDescription());
                        intent.putExtra("date", dateModel);
                        intent.putExtra("roomCancelState", roomModel1.getRefundRuleType());
                        intent.putExtra("roomTypeId", roomModel.getRoomTypeId());
                        intent.putExtra("dataBean", data);
                        XTAppManager.getInstance().getActivityStack().currentActivity().startActivity(intent);
                    }
                });
    }
}
