/*
 * Shows a hotel's details and its list of rooms and rate plans, and lets the user filter the plans
 * by cancellation, bed and breakfast options. initData reads the hotel id and date period from the
 * intent and observes the view model's details. loadData then clears the filters and requests
 * details for those dates; the observer refills roomModels, a list shared with the grouped
 * adapter. Filter toggles from the header and date views, or from the filter popup, write "1"/"0"
 * into filterMap, and refreshRooms rebuilds roomModels from copies of the loaded rooms, keeping
 * only matching price plans. A date-selection event from the event bus reloads with the new
 * period, and back presses close an open popup before leaving the screen.
 */
package com.seldarel.xtapp_hotel.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.RoomGroupAdapter;
import com.seldarel.xtapp_hotel.databinding.HotelDetailsBinding;
import com.seldarel.xtapp_hotel.view.DetailsScreenPopup;
import com.seldarel.xtapp_hotel.view.IntroPopup;
import com.seldarel.xtapp_hotel.viewModel.LHotelDetailsViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.adapter.GroupedAdapter;
import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.holder.GroupedViewHolder;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 酒店详情界面
 */

public class LHotelDetailsActivity extends XTBaseBindingActivity implements AppBarLayout.OnOffsetChangedListener {

    private HotelDetailsBinding dataBinding;
    private LHotelDetailsViewModel viewModel;

    /**
     * Read from the intent in initData and passed to the details request, the introduction screen
     * and booking.
     */
    private String hotelId;

    private IntroPopup roomPopup;//房型详情弹窗

    private DetailsScreenPopup filterPopup;//房型筛选弹窗
    /**
     * Three groups keyed "cancel", "breakfast" and "bed", each mapping an option name to "1"
     * (selected) or "0". The listener callbacks call get(...).put without a null check, so all
     * three keys must exist; resetFilterMap puts them in initData before the listeners can fire.
     */
    private HashMap<String, HashMap<String, String>> filterMap = new HashMap<>();
    /**
     * Number of "1" entries across all groups, recomputed by updateFilterCount; zero makes
     * refreshRooms show the loaded rooms unfiltered.
     */
    private int filterCount = 0;

    /**
     * Assigned only by the observer when a response has code 0; refreshRooms, onIntroductionClick
     * and openBooking read it, so they rely on a successful load first.
     */
    private XTHotelDetailsBean hotelDetails;
    private XTDatePeriodForHotelModel datePeriod;

    private RoomGroupAdapter roomAdapter;
    /**
     * The same list instance is handed to the adapter in initView and is only cleared and refilled
     * in place, so notifyDataSetChanged shows the new contents.
     */
    private List<XTHotelRoomModel> roomModels;

    /**
     * One listener is shared by dateView and headView, so both views drive the same filter state.
     */
    private StateView filterListener = new StateView() {

        @Override
        public void onScreenClick() {
            showFilterPopup();
        }

        @Override
        public void onBedSelected(String name, boolean flag) {
            // Each toggle records the choice and re-filters at once; filterCount and both views
            // are updated inside refreshRooms.
            filterMap.get("bed").put(name, flag ? "1" : "0");
            refreshRooms();
        }

        @Override
        public void onCancelSelected(String name, boolean flag) {
            filterMap.get("cancel").put(name, flag ? "1" : "0");
            refreshRooms();
        }

        @Override
        public void onBreakfastSelected(String name, boolean flag) {
            filterMap.get("breakfast").put(name, flag ? "1" : "0");
            refreshRooms();
        }

        @Override
        public void onCheckInClick() {
            // Check-in and check-out open the same date picker seeded with the current period; the
            // chosen dates return through SelectDateForHotelEvent to showEvent.
            Intent intent = new Intent(mContext, SelectDateForHotelActivity.class);
            intent.putExtra("select_date_for_hotel", datePeriod);
            startActivity(intent);
        }

        @Override
        public void onCheckOutClick() {
            Intent intent = new Intent(mContext, SelectDateForHotelActivity.class);
            intent.putExtra("select_date_for_hotel", datePeriod);
            startActivity(intent);
        }

        @Override
        public void onIntroductionClick() {
            Intent intent = new Intent(mContext, IntroductionForHotelActivity.class);
            intent.putExtra("hotelId", hotelId);
            intent.putExtra("phone", hotelDetails.getPhone());
            startActivity(intent);
        }
    };

    @Override
    protected boolean isRegisterEvent() {
        // Opts in to event-bus registration so showEvent receives date-change events.
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_lhotel_details;
    }

    @Override
    protected void initView() {
        dataBinding = (HotelDetailsBinding) getBindingVM();
        viewModel = getViewModel(LHotelDetailsViewModel.class);

        dataBinding.appBarLayout.addOnOffsetChangedListener(this);
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The list exists before the adapter is built, so the adapter and this activity share one
        // list.
        roomModels = new ArrayList<>();
        roomAdapter = new RoomGroupAdapter(mContext, roomModels);
        dataBinding.recyclerView.setAdapter(roomAdapter);
        roomAdapter.setOnHeaderClickListener(new GroupedAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedAdapter adapter, GroupedViewHolder holder, int groupIndex) {
                RoomGroupAdapter groupAdapter = roomAdapter;
                if (groupAdapter.isGroupExpanded(groupIndex)) {
                    groupAdapter.collapseGroup(groupIndex);
                } else {
                    groupAdapter.expandGroup(groupIndex);
                }
                // Only a toggle of the first group refreshes the sticky header layout.
                if (groupIndex == 0) {
                    dataBinding.stickyHeaderLayout.refresh();
                }
            }
        });
        roomAdapter.setOnChildClickListener(new GroupedAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedAdapter parent, GroupedViewHolder holder, int groupIndex, int childIndex) {
                // The indices address roomModels, the filtered list the adapter shows, not the
                // full list in hotelDetails.
                final XTHotelRoomModel roomModel = roomModels.get(groupIndex);
                final XTHotelRoomPriceInfoModel priceModel = roomModel.getInfoModels().get(childIndex);
                // Only plans whose sell-out flag is "0" open the room popup; other plans ignore
                // the tap.
                if (priceModel.getIsSellOut().equals("0")) {
                    showRoomPopup(roomModel, priceModel);
                }
            }
        });
        // The price button books straight away, without going through the room popup.
        roomAdapter.setOnPriceClickListener(new RoomGroupAdapter.OnPriceClickListener() {
            @Override
            public void onPriceClick(XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel priceModel) {
                openBooking(roomModel, priceModel);
            }
        });

        dataBinding.dateView.setListener(filterListener);
        dataBinding.headView.setListener(filterListener);
    }

    @Override
    protected void initData() {
        setTitle("酒店详情");

        hotelId = getIntent().getStringExtra("hotelId");
        // The date period must be present, because loadData dereferences its start and end days.
        datePeriod = (XTDatePeriodForHotelModel) getIntent().getSerializableExtra("date");

        resetFilterMap();

        viewModel.getHotelDetails().observe(this, new Observer<XTHotelDetailsBean>() {
            @Override
            public void onChanged(@Nullable XTHotelDetailsBean hotelDetailsModel) {
                if (hotelDetailsModel != null) {
                    // Code 0 means success; any other code closes the screen, and a null value is
                    // ignored.
                    if (hotelDetailsModel.getCode() == 0) {
                        hotelDetails = hotelDetailsModel;

                        setTitle(hotelDetails.getHotelName());
                        dataBinding.popupLayout.setVisibility(View.VISIBLE);

                        dataBinding.headView.setDetails(hotelDetails, datePeriod);
                        dataBinding.dateView.setDates(datePeriod);

                        // A fresh load shows the full unfiltered list, which matches loadData
                        // having cleared every filter.
                        roomModels.clear();
                        roomModels.addAll(hotelDetails.getRoomModels());

                        dataBinding.recyclerView.setVisibility(roomModels.size() == 0 ? View.GONE : View.VISIBLE);
                        dataBinding.emptyDataLayout.setVisibility(roomModels.size() == 0 ? View.VISIBLE : View.GONE);

                        roomAdapter.notifyDataSetChanged();
                    } else {
                        finish();
                    }
                }
            }
        });

        loadData();
    }

    /**
     * Replaces each group with a new empty map, which drops every selection; it neither recounts
     * nor refreshes the views.
     */
    private void resetFilterMap() {
        filterMap.clear();
        filterMap.put("cancel", new HashMap<String, String>());
        filterMap.put("breakfast", new HashMap<String, String>());
        filterMap.put("bed", new HashMap<String, String>());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset grows more negative as the bar collapses. With an info height of 300, an
        // offset of -299 gives 299 > 298 and shows the compact toolbar, while -298 hides it.
        if (Math.abs(i) > dataBinding.headView.getInfoHeight() - 2) {
            dataBinding.toolbar.setVisibility(View.VISIBLE);
            dataBinding.collapseLayout.setVisibility(View.VISIBLE);
        } else {
            dataBinding.toolbar.setVisibility(View.GONE);
            dataBinding.collapseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on start and after every date change. It clears the filters, pushes the cleared state
     * to both views and sets the count to 0 before requesting details with the dates as strings.
     */
    private void loadData() {
        resetFilterMap();
        dataBinding.headView.applyFilterState(filterMap);
        dataBinding.dateView.applyFilterState(filterMap);
        updateFilterCount();
        viewModel.loadHotelDetails(hotelId, datePeriod.getStartDay().dateToString(), datePeriod.getEndDay().dateToString());
    }

    @Override
    public void onBackPressed() {
        // The checks short-circuit: a showing filter popup is closed first; otherwise a showing
        // room popup is closed; the screen exits only when neither was showing.
        if (!dismissFilterPopup() && !dismissRoomPopup()) {
            super.onBackPressed();
        }
    }

    private boolean dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            // The reference is dropped, so the next showFilterPopup builds a new popup.
            filterPopup = null;
            return true;
        }
        return false;
    }

    private boolean dismissRoomPopup() {
        if (roomPopup != null && roomPopup.isShowing()) {
            roomPopup.dismiss();
            roomPopup = null;
            return true;
        }
        return false;
    }

    private void showFilterPopup() {
        // A new popup is built on each call, placed in popupLayout and seeded with the current
        // filterMap.
        filterPopup = new DetailsScreenPopup(mContext, dataBinding.popupLayout);
        filterPopup.setSelections(filterMap)
                .setListener(new DetailsScreenPopup.DetailsScreenCallback() {
                    @Override
                    public void onClear() {
                        resetFilterMap();
                    }

                    @Override
                    public void onConfirm(HashMap<String, HashMap<String, String>> filterMap) {
                        // putAll replaces whole group maps by key with the popup's maps, not
                        // individual option entries.
                        LHotelDetailsActivity.this.filterMap.putAll(filterMap);
                        refreshRooms();
                    }
                });
    }

    private void showRoomPopup(XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel priceModel) {
        roomPopup = new IntroPopup(mContext, dataBinding.popupLayout);
        // The total is the nightly cost times the number of nights: cost "300" over 2 nights gives
        // "600". Integer.valueOf throws NumberFormatException if the cost is not an integer
        // string.
        String price = "" + Integer.valueOf(priceModel.getCost()) * datePeriod.getDayBetweenNum();
        roomPopup.setContent(priceModel.getProductRoomName(), roomModel.getRoomDescription(), price, roomModel.getRoomImages(), priceModel.getExtraMessageModels())
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBooking(roomModel, priceModel);
                    }
                });
    }

    private void openBooking(XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel priceModel) {
        // Delegates to the view model with the hotel name and the currently selected period.
        viewModel.openFillOrder(hotelId, hotelDetails.getHotelName(), datePeriod, roomModel, priceModel);
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Only date-selection events are handled; the new period triggers a reload, which also
        // clears the filters.
        if (event instanceof SelectDateForHotelEvent) {
            datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
            loadData();
        }
    }

    private void refreshRooms() {
        dataBinding.headView.applyFilterState(filterMap);
        dataBinding.dateView.applyFilterState(filterMap);
        updateFilterCount();

        roomModels.clear();
        // With any filter active, the list is rebuilt from copies, and hotelDetails keeps the full
        // list for later re-filtering.
        if (filterCount > 0) {
            for (int m = 0; m < hotelDetails.getRoomModels().size(); m++) {
                XTHotelRoomModel roomModel = hotelDetails.getRoomModels().get(m);
                if (roomModel != null) {
                    XTHotelRoomModel newRoomModel = new XTHotelRoomModel();
                    // Copying through the JSON string lets the copy's price list be cleared and
                    // refilled without changing the loaded room; the expand state is carried over
                    // by hand.
                    newRoomModel.parseJson(roomModel.getJsonStr());
                    newRoomModel.getInfoModels().clear();
                    newRoomModel.setExpand(roomModel.isExpand());

                    for (int n = 0; n < roomModel.getInfoModels().size(); n++) {
                        XTHotelRoomPriceInfoModel priceModel = roomModel.getInfoModels().get(n);
                        if (priceModel != null) {
                            if (matchesFilter(priceModel)) {
                                XTHotelRoomPriceInfoModel newPriceModel = new XTHotelRoomPriceInfoModel();
                                newPriceModel.parseJson(priceModel.getJsonStr());
                                newRoomModel.getInfoModels().add(newPriceModel);
                            }
                        }
                    }
                    // Rooms left with no matching price plan are dropped from the list.
                    if (newRoomModel.getInfoModels().size() > 0) {
                        roomModels.add(newRoomModel);
                    }
                }
            }
        } else {
            // With no filter, the loaded room objects themselves are shared, so the expand flag
            // set below changes them directly.
            roomModels.addAll(hotelDetails.getRoomModels());
        }

        //刷新房型列表
        dataBinding.recyclerView.setVisibility(roomModels.size() == 0 ? View.GONE : View.VISIBLE);
        dataBinding.emptyDataLayout.setVisibility(roomModels.size() == 0 ? View.VISIBLE : View.GONE);

        // The first remaining group is always expanded after filtering.
        if (roomModels.size() > 0) {
            XTHotelRoomModel roomModel = roomModels.get(0);
            if (roomModel != null) {
                roomModel.setExpand(true);
            }
        }
        roomAdapter.notifyDataSetChanged();

        ReleasableHolder holder = new ReleasableHolder();
        // After 1000 ms the sticky header is refreshed, but only if rooms are still listed.
        holder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomModels.size() > 0) {
                    dataBinding.stickyHeaderLayout.refresh();
                }
            }
        }, 1000L);
    }

    /**
     * Matches against the refund rule text plus the room description. Groups with no selection
     * (count 0) are ignored, and the plan passes only if every group with a selection scored 2.
     * Example: cancel option found (2) and bed option selected but absent (1) gives false. With no
     * selection in any group it returns false, though refreshRooms calls it only when filterCount
     * > 0.
     */
    private boolean matchesFilter(XTHotelRoomPriceInfoModel priceModel) {
        String content = priceModel.getRefundRuleTypeContent() + "," + priceModel.getRoomDescription();
        HashMap<String, String> cancelMap = filterMap.get("cancel");
        HashMap<String, String> bedMap = filterMap.get("bed");
        HashMap<String, String> breakfastMap = filterMap.get("breakfast");

        int cancelCount = countFilterHits(content, cancelMap);
        int bedCount = countFilterHits(content, bedMap);
        int breakfastCount = countFilterHits(content, breakfastMap);

        // The chain amounts to requiring 2 from every group whose count is non-zero.
        if ((cancelCount > 0) && (bedCount > 0) && (breakfastCount > 0)) {
            return (cancelCount == 2) && (bedCount == 2) && (breakfastCount == 2);
        } else if ((cancelCount > 0) && (bedCount > 0)) {
            return (cancelCount == 2) && (bedCount == 2);
        } else if ((cancelCount > 0) && (breakfastCount > 0)) {
            return (cancelCount == 2) && (breakfastCount == 2);
        } else if ((bedCount > 0) && (breakfastCount > 0)) {
            return (bedCount == 2) && (breakfastCount == 2);
        } else if (cancelCount > 0) {
            return (cancelCount == 2);
        } else if (bedCount > 0) {
            return (bedCount == 2);
        } else if (breakfastCount > 0) {
            return (breakfastCount == 2);
        }
        return false;
    }

    // 0: no option selected, 1: options selected but none matched, 2: a selected option matched
    private int countFilterHits(String content, HashMap<String, String> filterMap) {
        int count = 0;
        // Options are matched as substrings of the content, and the first selected option found
        // returns 2 at once.
        for (Object object : filterMap.keySet().toArray()) {
            String name = (String) object;
            String select = filterMap.get(name);
            if (StringUtils.isNotEmpty(select)) {
                if (select.equals("1")) {
                    if (content.contains(name)) {
                        return 2;
                    } else {
                        count = 1;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts "1" entries across all groups and shows the total on both views; for example, two bed
     * options plus one breakfast option selected gives 3.
     */
    private void updateFilterCount() {
        int count = 0;

        for (Object object : filterMap.values().toArray()) {
            HashMap<String, String> map = (HashMap<String, String>) object;
            if (map != null) {
                for (Object object1 : map.values().toArray()) {
                    String select = (String) object1;
                    if (StringUtils.isNotEmpty(select)) {
                        if (select.equals("1")) {
                            count++;
                        }
                    }
                }
            }
        }

        filterCount = count;
        dataBinding.headView.setScreenNum(count);
        dataBinding.dateView.setScreenNum(count);
    }
}
