/*
 * Lets a user confirm a hotel booking. The page reads the room, stay dates and pre-order statement
 * from the launching Intent, then lists editable rows for room count, one guest name per room and
 * a phone number, and submits them through LFillOrderForHotelViewModel. Row models are the only
 * store of entered data: text moves into them when the soft keyboard closes, and both submit and
 * the room-count picker read them back by list position. setupOrderItems always rebuilds the rows
 * in the order room count, guests, phone, and submitCheckin relies on that order. A non-null order
 * emitted by the view model opens the payment page and closes this one.
 */
package com.seldarel.xtapp_hotel.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.FillOrderItemBinding;
import com.seldarel.xtapp_hotel.databinding.OrderPopupBinding;
import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtapp_hotel.view.LFillOrderFooterView;
import com.seldarel.xtapp_hotel.view.LFillOrderHeaderView;
import com.seldarel.xtapp_hotel.view.OrderInfoPopup;
import com.seldarel.xtapp_hotel.view.PickViewPopup;
import com.seldarel.xtapp_hotel.viewModel.LFillOrderForHotelViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：酒店订单页面
 */

public class LFillOrderForHotelActivity extends XTBaseBindingActivity {

    /**
     * Obtained in initView. Its order LiveData drives navigation to the payment page once it emits
     * a non-null order.
     */
    private LFillOrderForHotelViewModel viewModel;
    private OrderPopupBinding binding;
    /**
     * Stay period from the "date" extra. Its start and end days become the arrival and departure
     * dates on submit.
     */
    private XTDatePeriodForHotelModel datePeriod;
    /**
     * Pre-order statement from the "dataBean" extra. It supplies the per-room total, the remaining
     * room quantity for the picker, the nightly rates and the footer descriptions.
     */
    private XTHotelStatementBeforeOrderBean statementBean;
    //头部子布局
    private LFillOrderHeaderView headerView;
    //尾部子布局
    private LFillOrderFooterView footerView;
    //房费弹出
    private OrderInfoPopup nightlyRatesPopup;
    //房间数List弹出
    private PickViewPopup roomNumberPopup;
    private String hotelId;
    /**
     * Sent as the rate plan id when the check-in model is built. roomTypeId is sent separately.
     */
    private String roomId;

    private String roomTypeId;
    private String hotelName;
    private String roomName;
    private String roomDes;
    private String roomImage;
    /**
     * When equal to "1", leaving the page asks for confirmation first (see canLeavePage).
     */
    private String roomCancelState;


    @Override
    protected int getContentResId() {
        return R.layout.activity_lfill_order_for_hotel;
    }

    @Override
    protected void initView() {
        // initData uses headerView, footerView and the adapter created here, so this method must
        // run before it.
        binding = (OrderPopupBinding) getBindingVM();
        viewModel = getViewModel(LFillOrderForHotelViewModel.class);
        //订单列表
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(new HeaderFooterAdapter<LFillOrderItemModel>(mContext) {
            @Override
            public int getItemLayoutId(int i) {
                return R.layout.adapter_lfill_order_for_hotel;
            }

            @Override
            public int getItemBindingId(int i) {
                return HotelConstants.DEFAULT_COUNT;
            }

            @Override
            public void bindItem(HeaderFooterAdapter.BindingViewHolder viewHolder, int position, final LFillOrderItemModel model) {
                final FillOrderItemBinding itemBinding = (FillOrderItemBinding) viewHolder.getBinding();
                if (null != model) {
                    //内页数据
                    itemBinding.contentLayout.removeAllViews();
                    // The container is emptied just above because a recycled row still holds the
                    // previous model's TextViews. Each non-empty value string then gets its own
                    // TextView, and empty strings are skipped.
                    for (int i = 0; i < model.getValueArray().size(); i++) {
                        String text = (String) model.getValueArray().get(i);
                        if (StringUtils.isNotEmpty(text)) {
                            // The grey resource color is the default. A non-zero valueColor on the
                            // model overrides it, so 0 means unset.
                            int textColor = LFillOrderForHotelActivity.this.mContext.getResources().getColor(R.color.tva2a2a2);
                            if (model.getValueColor() != 0) {
                                textColor = model.getValueColor();
                            }
                            addTextView(text, itemBinding.contentLayout, LinearLayout.LayoutParams.WRAP_CONTENT, textColor, model.getValueSize());
                        }
                    }
                    //分割线
                    LinearLayout.LayoutParams losp = (LinearLayout.LayoutParams) itemBinding.bottomDivider.getLayoutParams();
                    // The indent is given in dp and converted to px. setupOrderItems uses 0 for
                    // the first guest row and 70 for later ones, so only the first guest divider
                    // starts at the left edge.
                    losp.setMargins(DensityUtils.dp2px(LFillOrderForHotelActivity.this.mContext, model.getLineLeftOffset()), 0, 0, 0);
                    itemBinding.bottomDivider.setLayoutParams(losp);
                    if (model.isShowEditText()) {
                        // Rows are recycled, so the field is cleared first. Without this, another
                        // row's text would show when this model has no data.
                        // The filter is set first, because setText applies it.
                        if (model.isEtShowPhone()) {
                            // The phone row accepts at most 11 characters. Other rows get an empty
                            // filter array, so a recycled phone row's limit doesn't carry over.
                            itemBinding.editText.setMaxEms(11);
                            itemBinding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        } else {
                            itemBinding.editText.setFilters(new InputFilter[0]);
                        }
                        itemBinding.editText.setText("");
                        if (StringUtils.isNotEmpty(model.getCommitData())) {
                            itemBinding.editText.setText(model.getCommitData());
                        }
                        itemBinding.editText.setImeOptions(model.getImeOptions());
                        // Edited text reaches the model only when the keyboard closes, and submit
                        // reads only the models. An emptied field keeps its previously stored
                        // value.
                        // One listener per row view; it writes to the model currently bound there.
                        if (itemBinding.editText.getTag() == null) {
                            // The helper watches the shared root layout, so every registered row
                            // listener fires on each keyboard open or close. Each listener copies
                            // its own field into whichever model its tag holds at that moment.
                            new SoftKeyboardStateHelper(binding.rootLayout).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                                @Override
                                public void onSoftKeyboardOpened(int height) {
                                    LogUtils.info("键盘打开");
                                    // The bottom bar with the submit button is hidden while the
                                    // keyboard is up and shown again when it closes.
                                    binding.bottomLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSoftKeyboardClosed() {
                                    LogUtils.info("键盘关闭");
                                    binding.bottomLayout.setVisibility(View.VISIBLE);
                                    String commitData = itemBinding.editText.getText().toString();
                                    Object boundModel = itemBinding.editText.getTag();
                                    if (boundModel instanceof LFillOrderItemModel && StringUtils.isNotEmpty(commitData)) {
                                        ((LFillOrderItemModel) boundModel).setCommitData(commitData);
                                    }
                                }
                            });
                        }
                        // The tag serves two purposes: it marks that a listener already exists for
                        // this view, and it names the model that listener writes to.
                        itemBinding.editText.setTag(model);
                    } else if (itemBinding.editText.getTag() != null) {
                        // A recycled view that had an input keeps its listener. FALSE is non-null,
                        // so no second listener is added, and it is not a model, so nothing gets
                        // written.
                        itemBinding.editText.setTag(Boolean.FALSE);
                    }
                }
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public int getItemType(int i) {
                return 1;
            }
        }).setRefreshEnabled(false).setLoadMoreEnabled(false);
        binding.recyclerView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                LFillOrderItemModel model = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(position);
                // Only the room-count row (id "0", arrow shown) reacts. The picker offers from 1
                // up to the statement's remaining room quantity.
                if (model.isShowRightArrow() && model.getId().equals("0")) {
                    //房间数
                    int maxNum = Integer.parseInt(statementBean.getRoomRemainingQuantity());
                    showRoomNumberPopup(maxNum);
                }
            }
        });
        headerView = new LFillOrderHeaderView(mContext);
        // The header shows room and stay details, and the footer holds the statement's extra
        // messages added in initData.
        binding.recyclerView.getAdapter().addHeaderView(headerView);
        footerView = new LFillOrderFooterView(mContext);
        binding.recyclerView.getAdapter().addFooterView(footerView);
        bindClick(binding.submitButton);
        bindClick(binding.detailsButton);
    }

    /**
     * Adds a full-width TextView of the given height to parent. Text size unit 2 is
     * TypedValue.COMPLEX_UNIT_SP, so size is in sp. Line spacing adds 1.2 px and then scales by
     * 1.2.
     */
    private void addTextView(String text, LinearLayout parent, int height, int textColor, int size) {
        LinearLayout.LayoutParams losp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(losp);
        textView.setLineSpacing(1.2f, 1.2f);
        textView.setTextColor(textColor);
        textView.setTextSize(2, size);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(textView);
    }

    @Override
    protected void initData() {
        // Each value is read by key from the launching Intent, and a missing extra leaves its
        // field null.
        hotelName = getIntent().getStringExtra("hotelName");
        hotelId = getIntent().getStringExtra("hotelId");
        roomId = getIntent().getStringExtra("roomId");
        datePeriod = (XTDatePeriodForHotelModel) getIntent().getSerializableExtra("date");
        roomName = getIntent().getStringExtra("roomName");
        roomDes = getIntent().getStringExtra("roomDes");
        roomImage = getIntent().getStringExtra("roomImage");
        roomCancelState = getIntent().getStringExtra("roomCancelState");
        roomTypeId = getIntent().getStringExtra("roomTypeId");
        statementBean = (XTHotelStatementBeforeOrderBean) getIntent().getSerializableExtra("dataBean");
        if (StringUtils.isNotEmpty(hotelName)) {
            // The hotel name is used as the title when present, with the fixed confirm-order title
            // as the fallback.
            setTitle(hotelName);
        } else {
            setTitle("确认订单");
        }
        //头部数据
        headerView.setHeaderData(roomName, roomImage,roomDes, datePeriod, roomCancelState);
        if (null != statementBean) {
            //房费数据
            binding.popupLayout.setVisibility(View.VISIBLE);
            String priceText = "总计：¥" + statementBean.getTotalCost();
            // The highlight starts at index 3, which is the ¥ sign, so in "总计：¥300" the whole
            // "¥300" is colored.
            CommonUtils.highlightText(priceText, binding.totalPriceText,
                    3, priceText.length(), getResources().getColor(R.color.tvA22327), 16);
            //额外消息
            footerView.addExtraMessages(statementBean.getDescriptions());
        }

        // Starts with one room, no saved guest names and no phone.
        setupOrderItems(1, null, null);

        // Tied to this activity's lifecycle. A null order is ignored; otherwise the order id,
        // price and description are passed to the payment page.
        viewModel.getOrder().observe(this, new Observer(){
            @Override
            public void onChanged(@Nullable Object o) {
                navigateToPayment((XTOrderBean) o);
            }

            public void navigateToPayment(@Nullable XTOrderBean order) {
                if (order != null) {
                    Intent intent1 = new Intent(mContext, LPayOrderForHotelActivity.class);
                    intent1.putExtra("orderId", order.getOrderId());
                    intent1.putExtra("price", order.getTotalCost());
                    intent1.putExtra("des", order.getOrderDes());
                    startActivity(intent1);
                    // The rates popup is closed before finish so it doesn't remain after the page
                    // is gone.
                    dismissNightlyRates();
                    finish();
                }
            }
        });

    }

    /**
     * 展示订单列表
     */
    private void setupOrderItems(final int roomNumber, final String phone, final List<String> nameList) {
        //订单列表
        binding.recyclerView.getAdapter().clearItems();
        // Rows are read back by index: room count at 0, guests at 1 to roomNumber, phone at
        // roomNumber + 1. Ids follow the same scheme except for the phone row, whose id is "98".
        List<LFillOrderItemModel> items = new ArrayList<>();
        //房间数量
        LFillOrderItemModel model1 = new LFillOrderItemModel();
        model1.setId("0");
        model1.setKey("房间数");
        model1.setShowRightArrow(true); //可点击
        model1.clearValues();
        model1.addValue(roomNumber + "间");
        // commitData holds the bare count, for example "2", while the shown value is "2间". Submit,
        // the rates popup and the picker all parse commitData.
        model1.setCommitData(roomNumber + "");
        items.add(model1);
        //入住人
        for (int i = 0; i < roomNumber; i++) {
            LFillOrderItemModel model2 = new LFillOrderItemModel();
            model2.setId("" + (i + 1));
            // Names are restored by index. Shrinking from 3 rooms to 2 drops the third name, and
            // growing adds rows that start empty.
            if (null != nameList && nameList.size() > 0 && i < nameList.size()) {
                String name = nameList.get(i);
                if (StringUtils.isNotEmpty(name)) {
                    model2.setCommitData(name);
                }
            }
            model2.setEdithint("1间填1人姓名");
            model2.setShowEditText(true);
            // Only the first guest row carries the label; later guest rows indent their divider
            // instead.
            if (i != 0) {
                model2.setLineLeftOffset(70);
            } else {
                model2.setKey("入住人");
                model2.setLineLeftOffset(0);
            }
            items.add(model2);
        }
        //手机号
        LFillOrderItemModel model3 = new LFillOrderItemModel();
        model3.setId("98");
        model3.setKey("手机号");
        model3.setEdithint("用户接受预订信息");
        model3.setShowEditText(true);
        model3.setEtShowPhone(true);
        if (StringUtils.isNotEmpty(phone)) {
            model3.setCommitData(phone);
        }
        model3.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone row is the last input, so it ends editing with Done.
        model3.setImeOptions(EditorInfo.IME_ACTION_DONE);
        items.add(model3);
        // clearItems ran above, so after this the adapter holds exactly these rows.
        binding.recyclerView.getAdapter().replaceItems(items);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mContext);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both actions hide the keyboard first. runOnUiThread called from a click handler, which
        // runs on the UI thread, runs the Runnable at once rather than posting it.
        if (view.getId() == R.id.tv_submit) {
            //提交订单
            submitOrder();
        } else if (view.getId() == R.id.tv_details) {
            //显示价格详情
            hideKeyboard();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNightlyRates();
                }
            });
        }
    }

    /**
     * Also reached from the rates popup's confirm button.
     */
    private void submitOrder() {
        hideKeyboard();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitCheckin();
            }
        });
    }

    /**
     * Validates the rows and builds the check-in request. The room count comes from row 0, and
     * every guest row from 1 to the count needs a name. The phone sits at count + 1 and must be
     * non-empty and pass isMobileNumber; each failure shows a toast and returns.
     */
    private void submitCheckin() {
        List<String> occupants = new ArrayList<>();
        LFillOrderItemModel model = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(0);
        String roomnumber = null;
        if (null != model) {
            roomnumber = model.getCommitData();
        }
        int number = Integer.parseInt(roomnumber);
        for (int i = 1; i < number + 1; i++) {
            LFillOrderItemModel model1 = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(i);
            if (null != model1 && StringUtils.isNotEmpty(model1.getCommitData())) {
                occupants.add(model1.getCommitData());
            }
        }
        // Blank rows are skipped, so any unnamed guest leaves the list short. For example, 2 rooms
        // with one name gives 1 < 2.
        if (occupants.size() < number) {
            ToastUtils.show("请输入入住人姓名");
            return;
        }

        String phone = null;
        LFillOrderItemModel model2 = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(number + 1);
        if (null != model2) {
            phone = model2.getCommitData();
        }
        if (!StringUtils.isNotEmpty(phone)) {
            ToastUtils.show("请输入入住人手机号");
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show("请输入入住人手机号");
            return;
        }

        // This is the per-room statement total times the room count, as a double string. For
        // example, "300" with 2 rooms gives "600.0".
        String totalCost = new BigDecimal(statementBean.getTotalCost()).multiply(new BigDecimal(number)).doubleValue()+"";
        // The room count is sent as the original string from row 0, and occupants keep row order.
        XTHotelCheckinInfoModel xtHotelCheckinInfoModel = new XTHotelCheckinInfoModel();
        xtHotelCheckinInfoModel.setHotelId(hotelId);
        xtHotelCheckinInfoModel.setRatePlanId(roomId);
        xtHotelCheckinInfoModel.setArrivalDate(datePeriod.getStartDay().dateToString());
        xtHotelCheckinInfoModel.setDepartureDate(datePeriod.getEndDay().dateToString());
        xtHotelCheckinInfoModel.setMobile(phone);
        xtHotelCheckinInfoModel.setNumberOfRooms(roomnumber);
        xtHotelCheckinInfoModel.setOccupants(occupants);
        xtHotelCheckinInfoModel.setTotalCost(totalCost);
        xtHotelCheckinInfoModel.setRoomTypeId(roomTypeId);

        // The view model also gets the per-room statement total, not the multiplied totalCost.
        viewModel.submitOrder(roomnumber, hotelName, roomName, statementBean.getTotalCost(), xtHotelCheckinInfoModel, datePeriod);
    }

    /**
     * Works as a toggle. If the popup is showing, this call only closes it.
     */
    private void showNightlyRates() {
        boolean canSubmit = dismissNightlyRates();
        if (canSubmit) return;
        LFillOrderItemModel model = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(0);
        int num = 1;
        if (null != model) {
            // Each nightly rate is stamped with the current room count. num stays 1 when the list
            // has no non-null entry.
            for (int i = 0; i < statementBean.getNightlyRates().size(); i++) {
                XTHotelNightlyRatesModel nightlyRatesModel = (XTHotelNightlyRatesModel) statementBean.getNightlyRates().get(i);
                if (null != nightlyRatesModel) {
                    nightlyRatesModel.setRoomNum(model.getCommitData());
                    num = Integer.valueOf(model.getCommitData());
                }
            }
        }
        // The arrow turns up while the popup is open and back down in onDismiss.
        Drawable nav_up = getResources().getDrawable(R.drawable.hotel_icon_pullup);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        binding.detailsButton.setCompoundDrawables(null, null, nav_up, null);
        nightlyRatesPopup = new OrderInfoPopup(mContext, binding.popupLayout);
        // The per-room total is parsed as an integer and multiplied by the room count. For
        // example, "300" with 2 rooms shows "600".
        nightlyRatesPopup.setPrices("" + (Integer.valueOf(statementBean.getTotalCost()) * num), statementBean.getNightlyRates());
        nightlyRatesPopup.setListener(new OrderInfoPopup.OrderInfoCallback() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.hotel_icon_pulldown);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                binding.detailsButton.setCompoundDrawables(null, null, nav_up, null);
            }

            @Override
            public void onConfirm() {
                submitOrder();
            }
        });
    }

    /**
     * Returns true only if it closed a showing popup. The reference is dropped so the next
     * showNightlyRates builds a fresh one.
     */
    private boolean dismissNightlyRates() {
        if (nightlyRatesPopup != null && nightlyRatesPopup.isShowing()) {
            nightlyRatesPopup.dismiss();
            nightlyRatesPopup = null;
            return true;
        }
        return false;
    }

    /**
     * Each back press closes at most one thing: the rates popup first, otherwise the room picker,
     * otherwise the page, subject to canLeavePage.
     */
    @Override
    public void onBackPressed() {
        boolean canSubmit = dismissNightlyRates();
        if (canSubmit) return;
        canSubmit = dismissRoomNumberPopup();
        if (canSubmit) return;
        boolean canLeavePage = canLeavePage();
        if (canLeavePage) {
            super.onBackPressed();
        }
    }

    /**
     * The toolbar back action skips the popups and applies only the leave check.
     */
    @Override
    public void activityBack(View v) {
        boolean canLeavePage = canLeavePage();
        if (canLeavePage) {
            super.activityBack(v);
        }
    }

    /**
     * Returns false after showing a confirm dialog for free-cancellation rooms ("1"). The dialog's
     * left button finishes the page, so leaving then goes through the dialog rather than the
     * caller.
     */
    private boolean canLeavePage() {
        //离开页面前是否弹框
        if (StringUtils.isNotEmpty(roomCancelState) && roomCancelState.equals("1")) {
            //显示弹框
            new DialogBuilder(mContext).show()
                    .setContent("订单可在入住前免费取消，赶快预订吧！")
                    .setLeftText("返回").setRightText("继续填写")
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .applyStyle();
            return false;
        }
        return true;
    }

    /**
     * 选择房间数
     */
    private void showRoomNumberPopup(int maxNum) {
        hideKeyboard();
        final List<String> nums = new ArrayList<>();
        // maxNum 3 yields "1间", "2间", "3间"; maxNum 0 yields an empty list.
        for (int i = 0; i < maxNum; i++) {
            int num = i + 1;
            nums.add(num + "间");
        }
        roomNumberPopup = new PickViewPopup(mContext, binding.rootLayout, "房间数");
        roomNumberPopup.setData(nums);
        roomNumberPopup.setSelectListener(new PickViewPopup.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position p in the picker means p + 1 rooms. The rows are rebuilt around that
                // count, keeping the phone and names already stored.
                List<String> nameList = new ArrayList<>();
                String phone = null;
                int roomNumber = 1;
                // Reads the current rows: the phone from id "98", the old count from id "0", and
                // names from rows whose id equals their index within the old count. Row 0 comes
                // first, so roomNumber is set before any guest row is checked. Null names are
                // listed but skipped later by setupOrderItems.
                for (int i = 0; i < binding.recyclerView.getAdapter().getDataCount(); i++) {
                    LFillOrderItemModel model = (LFillOrderItemModel)binding.recyclerView.getAdapter().getItem(i);
                    if (null != model) {
                        if (model.getId().equals("98")) {
                            phone = model.getCommitData();
                        } else if (model.getId().equals("0")) {
                            roomNumber = Integer.valueOf(model.getCommitData());
                        } else {
                            if (model.getId().equals(i + "") && i <= roomNumber) {
                                nameList.add(model.getCommitData());
                            }
                        }
                    }
                }
                int number = position + 1;
                setupOrderItems(number, phone, nameList);

                // The price bar uses the integer per-room total times the new count. For example,
                // "300" with 2 rooms shows "总计：¥600".
                String priceText ="总计：¥"  + (Integer.valueOf(statementBean.getTotalCost()) * number);
                CommonUtils.highlightText(priceText, binding.totalPriceText,
                        3, priceText.length(), getResources().getColor(R.color.tvA22327),16);
            }
        });
    }

    /**
     * Same pattern as dismissNightlyRates. It returns true only when a showing picker was closed,
     * and clears the reference.
     */
    private boolean dismissRoomNumberPopup() {
        if (roomNumberPopup != null && roomNumberPopup.isShowing()) {
            roomNumberPopup.dismiss();
            roomNumberPopup = null;
            return true;
        }
        return false;
    }
}
