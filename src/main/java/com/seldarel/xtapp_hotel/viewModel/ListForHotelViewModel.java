/*
 * Runs a hotel search using the caller's city, date, price, filter, sort, location and request-id
 * arguments. It posts the resulting page to hotelList, tagging success with code 0 and failure
 * with an empty bean that carries the error code.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTHotelListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class ListForHotelViewModel extends XTBaseViewModel {

    private MutableLiveData<XTHotelListBean> hotelList = new MutableLiveData<>();

    public void loadHotelList(String cityCode, String startDay, String endDay,
                                  String keyword, String lowestPrice, String highestPrice, String starType,
                                  String brandCode, String circleId, String stationId, String sortType,
                                  String longitude, String latitude, String reqId) {
        // Arguments are forwarded positionally in the order received, with a fixed page size of
        // "10" added before the callback. Because all of them are strings, reordering them here
        // would shift values without a compile error.
        XTApiClient.getHotelList(null, cityCode, startDay, endDay, keyword, lowestPrice, highestPrice,
                starType, brandCode, circleId, stationId, sortType, longitude, latitude, reqId, "10",
                new RequestCallback() {
                    @Override
                    public void success(Object data) {
                        onHotelListLoaded((XTHotelListBean) data);
                    }

                    public void onHotelListLoaded(XTHotelListBean data) {
                        super.success(data);
                        data.setCode(0);
                        hotelList.postValue(data);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        super.fail(errCode, errMsg);
                        // The empty bean holds only the code, so an observer must check it before
                        // reading list data.
                        XTHotelListBean data = new XTHotelListBean();
                        data.setCode(errCode);
                        hotelList.postValue(data);
                    }
                });
    }

    public MutableLiveData<XTHotelListBean> getHotelList() {
        return hotelList;
    }
}
