/*
 * Turns a layout resource and its inflated root view into the ViewDataBinding that binds it, and
 * maps root tags and BR ids back to layout ids and variable names. The static initializer copies
 * the BINDINGS rows once into BINDING_BY_LAYOUT, keyed by the layout's resource entry name.
 * getDataBinder resolves the id to that name, checks the root's tag against it, and then builds
 * the listed class reflectively through a public (DataBindingComponent, View) constructor.
 * getLayoutId parses the same tag shape back into an R.layout id, and convertBrIdToString reads
 * BR_KEYS by index. All state is static and is only read after class initialization.
 */
package android.databinding;

import android.view.View;

import com.example.android.xintianpay.R;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * This app's layout-to-binding map, which DataBindingUtil creates and asks for each layout it
 * inflates or binds. The data binding build generates it per app; here each binding layout names
 * its hand-written binding class. A binding layout's root view carries the tag
 * "layout/&lt;layout&gt;_0"; a layout so tagged with no class of its own gets a {@link LayoutBinding}.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding reads it to choose how root views are tagged. */
    static final int TARGET_MIN_SDK = 19;

    /** Layout name and the binding class that binds it. */
    private static final String[][] BINDINGS = {
            {"fragment_bills",                             "com.seldarel.xtapp_bills.binding.BillMainBinding"},
            {"activity_laccont_bills",                     "com.seldarel.xtapp_bills.binding.BillsListWithLineBinding"},
            {"activity_laccont_bill_details",              "com.seldarel.xtapp_bills.binding.BillsListBinding"},
            {"activity_lbill_details",                     "com.seldarel.xtapp_bills.binding.BillsListOnlyBinding"},
            {"activity_bills_search",                      "com.seldarel.xtapp_bills.binding.BillsSearchBinding"},
            {"adapter_bill",                               "com.seldarel.xtapp_bills.binding.BillInfoItemBinding"},
            {"adapter_accontbill",                         "com.seldarel.xtapp_bills.binding.BillAccountInfoBinding"},
            {"adapter_billdetails",                        "com.seldarel.xtapp_bills.binding.BillDetailItemBinding"},
            {"layout_billdetails_header",                  "com.seldarel.xtapp_bills.binding.BillMerchantItemBinding"},
            {"activity_lpeccancy_check",                   "com.seldarel.xtapp_car_illegal.a.PeccancyListBinding"},
            {"footer_check_listview",                      "com.seldarel.xtapp_car_illegal.a.FooterCheckBinding"},
            {"activity_add_car",                           "com.seldarel.xtapp_car_illegal.a.CarNumInputBinding"},
            {"activity_lpeccancy_owner_msg",               "com.seldarel.xtapp_car_illegal.a.PersonInfoBinding"},
            {"activity_lpeccancy_pay",                     "com.seldarel.xtapp_car_illegal.a.ServicePriceBinding"},
            {"adapter_peccancy_pay",                       "com.seldarel.xtapp_car_illegal.a.PeccancyItemBinding"},
            {"adapter_peccancy_result",                    "com.seldarel.xtapp_car_illegal.a.PeccancyResultItemBinding"},
            {"layout_peccancy_pay_groupheader",            "com.seldarel.xtapp_car_illegal.a.PeccancyGroupHeaderBinding"},
            {"activity_lpeccancy_result",                  "com.seldarel.xtapp_car_illegal.a.PayBinding"},
            {"activity_lpeccancy_order",                   "com.seldarel.xtapp_car_illegal.a.PeccancyDetailBinding"},
            {"adapter_l_advancecoupon",                    "com.seldarel.xtapp_dataengine.binding.CouponItemBinding"},
            {"popwindow_wx_share",                         "com.seldarel.xtapp_dataengine.binding.ShareDialogBinding"},
            {"activity_index_for_hotel",                   "com.seldarel.xtapp_hotel.databinding.HotelHeaderBinding"},
            {"activity_introduction_for_hotel",            "com.seldarel.xtapp_hotel.databinding.HotelIntroBinding2"},
            {"activity_lfill_order_for_hotel",             "com.seldarel.xtapp_hotel.databinding.OrderPopupBinding"},
            {"activity_lhotel_details",                    "com.seldarel.xtapp_hotel.databinding.HotelDetailsBinding"},
            {"activity_list_for_hotel",                    "com.seldarel.xtapp_hotel.databinding.HotelListBinding"},
            {"activity_lorder_details_for_hotel",          "com.seldarel.xtapp_hotel.databinding.OrderListBinding"},
            {"activity_lorder_for_hotel",                  "com.seldarel.xtapp_hotel.databinding.HotelTabBinding"},
            {"activity_lpay_order_for_hotel",              "com.seldarel.xtapp_hotel.databinding.HotelOrderBottomBarBinding"},
            {"activity_search_keyword_for_hotel",          "com.seldarel.xtapp_hotel.databinding.HotelSearchBinding"},
            {"activity_select_date_for_hotel",             "com.seldarel.xtapp_hotel.databinding.HotelCalendarBinding"},
            {"activity_select_destination_city_for_hotel", "com.seldarel.xtapp_hotel.databinding.HotelCityListBinding"},
            {"fragment_lorder_for_hotel",                  "com.seldarel.xtapp_hotel.databinding.HotelRecyclerBinding"},
            {"adapter_lfill_order_for_hotel",              "com.seldarel.xtapp_hotel.databinding.FillOrderItemBinding"},
            {"adapter_lfill_order_infos",                  "com.seldarel.xtapp_hotel.databinding.NightlyRatesBinding"},
            {"adapter_lhotel_details_roomgroup",           "com.seldarel.xtapp_hotel.databinding.HotelRoomItemBinding"},
            {"adapter_lorder_details_for_hotel",           "com.seldarel.xtapp_hotel.databinding.OrderDetailItemBinding"},
            {"adapter_lorder_for_hotel",                   "com.seldarel.xtapp_hotel.databinding.HotelOrderItemBinding"},
            {"layout_for_hotel_item_view",                 "com.seldarel.xtapp_hotel.databinding.HotelItemBinding2"},
            {"layout_key_value_view",                      "com.seldarel.xtapp_hotel.databinding.TitleTextBinding"},
            {"layout_ldetails_headerview",                 "com.seldarel.xtapp_hotel.databinding.HotelDetailsBinding2"},
            {"layout_ldetails_infoview",                   "com.seldarel.xtapp_hotel.databinding.HotelDetailsInfoBinding"},
            {"layout_ldetails_dateview",                   "com.seldarel.xtapp_hotel.databinding.HotelFilterBinding"},
            {"layout_lfill_order_header_view",             "com.seldarel.xtapp_hotel.databinding.HotelOrderItemBinding2"},
            {"layout_lfill_order_footer_view",             "com.seldarel.xtapp_hotel.databinding.ContentLayoutBinding"},
            {"layout_list_screen_for_hotel",               "com.seldarel.xtapp_hotel.databinding.HotelSearchBinding2"},
            {"layout_lorder_details_for_hotel_headerview", "com.seldarel.xtapp_hotel.databinding.HotelItemBinding"},
            {"layout_lorder_details_for_hotel_footerview", "com.seldarel.xtapp_hotel.databinding.TitleContentBinding"},
            {"layout_search_view_for_hotel",               "com.seldarel.xtapp_hotel.databinding.CitySearchBinding"},
            {"layout_select_hot_or_history_for_hotel",     "com.seldarel.xtapp_hotel.databinding.CityScreenBinding"},
            {"layout_star_view",                           "com.seldarel.xtapp_hotel.databinding.StarRatingBinding"},
            {"popwindow_brand_screen_for_hotel",           "com.seldarel.xtapp_hotel.databinding.BrandScreenBinding"},
            {"popwindow_details_screen_for_hotel",         "com.seldarel.xtapp_hotel.databinding.RoomFilterBinding"},
            {"popwindow_introduction_for_hotel",           "com.seldarel.xtapp_hotel.databinding.HotelIntroBinding"},
            {"popwindow_lfill_order_infos",                "com.seldarel.xtapp_hotel.databinding.PriceBarBinding"},
            {"popwindow_lfill_order_pickview",             "com.seldarel.xtapp_hotel.databinding.MarkPopupBinding"},
            {"popwindow_order_screen_for_hotel",           "com.seldarel.xtapp_hotel.databinding.OrderScreenBinding"},
            {"popwinodw_level_and_price_for_hotel",        "com.seldarel.xtapp_hotel.databinding.HotelFilterPopupBinding"},
            {"popwinodw_loaction_screen_for_hotel",        "com.seldarel.xtapp_hotel.databinding.LocationFilterPopupBinding"},
            {"activity_l_city_list",                       "com.seldarel.xtapp_livingexpenses.databinding.ExpensesGridBinding"},
            {"fragment_public_expenses",                   "com.seldarel.xtapp_livingexpenses.databinding.ListViewBinding"},
            {"activity_add_account",                       "com.seldarel.xtapp_livingexpenses.databinding.LivingExpensesPayBinding"},
            {"activity_living_expenses_second",            "com.seldarel.xtapp_livingexpenses.databinding.LivingExpensesSecondBinding"},
            {"activity_public_expenses",                   "com.seldarel.xtapp_livingexpenses.databinding.PublicExpensesBinding"},
            {"activity_lnew_login",                        "com.seldarel.xtapp_login.databinding.ActivityLnewLoginBinding"},
            {"activity_lreceive_card",                     "com.seldarel.xtapp_login.databinding.ActivityLreceiveCardBinding"},
            {"activity_l_forgot_login_pwd_to_code",        "com.seldarel.xtapp_login.databinding.ActivityLForgotLoginPwdToCodeBinding"},
            {"activity_l_forgot_pay_pwd_to_code",          "com.seldarel.xtapp_login.databinding.ActivityLForgotPayPwdToCodeBinding"},
            {"fragment_lforgot_login_pwd_to_reset",        "com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToResetBinding"},
            {"fragment_lbind_phone",                       "com.seldarel.xtapp_login.databinding.FragmentLbindPhoneBinding"},
            {"fragment_lforgot_login_pwd_to_phone",        "com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToPhoneBinding"},
            {"fragment_llogin",                            "com.seldarel.xtapp_login.databinding.FragmentLloginBinding"},
            {"fragment_llogin_code",                       "com.seldarel.xtapp_login.databinding.FragmentLloginCodeBinding"},
            {"fragment_lreg",                              "com.seldarel.xtapp_login.databinding.FragmentLregBinding"},
            {"activity_bar_code",                          "com.seldarel.xtapp_main.databinding.BarcodeLayoutBinding"},
            {"popwindow_home_head",                        "com.seldarel.xtapp_main.databinding.HomeAccountBinding"},
            {"fragment_g_home",                            "com.seldarel.xtapp_main.databinding.HomeFragmentBinding"},
            {"layout_home_icon",                           "com.seldarel.xtapp_main.databinding.HomeIconBinding"},
            {"home_middlelayer_layout",                    "com.seldarel.xtapp_main.databinding.HomeLayerBinding"},
            {"activity_pay_code",                          "com.seldarel.xtapp_main.databinding.QrCodeBinding"},
            {"popwindow_qrcode",                           "com.seldarel.xtapp_main.databinding.QrLoadingBinding"},
            {"fragment_merchant",                          "com.seldarel.xtapp_merchant.databinding.HrvListBinding"},
            {"activity_lmerchant",                         "com.seldarel.xtapp_merchant.databinding.LMerchantTwoBinding"},
            {"activity_lmerchant_two",                     "com.seldarel.xtapp_merchant.databinding.LMerchantTwoSecondBinding"},
            {"activity_lmerchant_three",                   "com.seldarel.xtapp_merchant.databinding.LMerchantTwoCopyBinding"},
            {"activity_lmerchant_detail",                  "com.seldarel.xtapp_merchant.databinding.LMerchantTwoAltBinding"},
            {"adapter_merchant",                           "com.seldarel.xtapp_merchant.databinding.MerchantItemBinding"},
            {"adapter_type",                               "com.seldarel.xtapp_merchant.databinding.MerchantTypeItemBinding"},
            {"layout_merchant_header",                     "com.seldarel.xtapp_merchant.databinding.PageListBinding"},
            {"activity_lversion",                          "com.seldarel.xtapp_mine.databinding.ActivityLversionBinding"},
            {"activity_collect_coupons",                   "com.seldarel.xtapp_mine.databinding.ActivityCollectCouponsBinding"},
            {"layout_coupons_sale_item",                   "com.seldarel.xtapp_mine.databinding.CouponSaleItemBinding"},
            {"fragment_g_coupons",                         "com.seldarel.xtapp_mine.databinding.FragmentGCouponsBinding"},
            {"fragment_g_coupons_sale",                    "com.seldarel.xtapp_mine.databinding.FragmentGCouponsSaleBinding"},
            {"activity_fingerprint",                       "com.seldarel.xtapp_mine.databinding.FingerprintBinding"},
            {"activity_lmessage",                          "com.seldarel.xtapp_mine.databinding.HRecyclerBinding"},
            {"activity_lmessage_details",                  "com.seldarel.xtapp_mine.databinding.MessageItemBinding"},
            {"adapter_messageitem",                        "com.seldarel.xtapp_mine.databinding.MessageItemBinding2"},
            {"fragment_g_mine",                            "com.seldarel.xtapp_mine.databinding.FragmentGMineBinding"},
            {"activity_lwash_car_verify_record",           "com.seldarel.xtapp_mine.databinding.RecyclerLayoutBinding"},
            {"activity_l_setting",                         "com.seldarel.xtapp_mine.databinding.ActivityLSettingBinding"},
            {"adapter_lwash_car_verfiy_record_item",       "com.seldarel.xtapp_mine.databinding.WashCarCheckRecordBinding"},
            {"footer_card_recyclerview",                   "com.seldarel.xtapp_onlinebuycard.binding.ActivityAddAddressBinding"},
            {"activity_add_address",                       "com.seldarel.xtapp_onlinebuycard.binding.AddressFormBinding"},
            {"activity_buy_card_two",                      "com.seldarel.xtapp_onlinebuycard.binding.CardListBinding"},
            {"activity_get_card_regist",                   "com.seldarel.xtapp_onlinebuycard.binding.IdCardFormBinding"},
            {"activity_online_buy_card",                   "com.seldarel.xtapp_onlinebuycard.binding.OnlineCardGridBinding"},
            {"activity_modify_info",                       "com.seldarel.xtapp_onlinebuycard.binding.OrderDetailBinding"},
            {"adapter_l_online_rechargetype",              "com.seldarel.xtapp_onlinebuycard.binding.PayChannelItemBinding"},
            {"activity_order",                             "com.seldarel.xtapp_order.databinding.OrderListBinding"},
            {"item_order",                                 "com.seldarel.xtapp_order.databinding.OrderItemBinding"},
            {"activity_order_detail_new",                  "com.seldarel.xtapp_order.databinding.OrderRecyclerBinding"},
            {"adapter_orderdetail",                        "com.seldarel.xtapp_order.databinding.OrderDetailItemBinding"},
            {"layout_orderheaderview",                     "com.seldarel.xtapp_order.databinding.OrderPriceBinding"},
            {"layout_orderfooterview",                     "com.seldarel.xtapp_order.databinding.PageClewBinding"},
            {"activity_payment_cashier",                   "com.seldarel.xtapp_payment.binding.PaymentOrderBinding"},
            {"dialog_pay",                                 "com.seldarel.xtapp_payment.binding.CardListBinding"},
            {"item_pay_card",                              "com.seldarel.xtapp_payment.binding.CardItemBinding"},
            {"activity_livingexpenses_success_new",        "com.seldarel.xtapp_payment.binding.PaymentCashierBinding"},
            {"activity_recharge_phone_new",                "com.seldarel.xtapp_payment.binding.PaymentSuccessBinding"},
            {"activity_phone_recharge",                    "com.seldarel.xtapp_phonerecharge.databinding.ActivityPhoneRechargeBinding"},
            {"activity_lpay_wait",                         "com.seldarel.xtapp_recharge.databinding.ButtonBarBinding"},
            {"adapter_l_rechargetype",                     "com.seldarel.xtapp_recharge.databinding.PayChannelItemBinding"},
            {"adapter_recharge_type",                      "com.seldarel.xtapp_recharge.databinding.PayChannelItemBinding2"},
            {"activity_l_pay",                             "com.seldarel.xtapp_recharge.databinding.PayResultBinding"},
            {"activity_l_recharge",                        "com.seldarel.xtapp_recharge.databinding.RechargeBinding"},
            {"layout_l_select_recharge_channel",           "com.seldarel.xtapp_recharge.databinding.RechargeExpandListBinding"},
            {"activity_l_recharge_success",                "com.seldarel.xtapp_recharge.databinding.RechargeSuccessBinding"},
            {"item_oil_listview",                          "com.seldarel.xtapp_refueling.databinding.ItemOilListviewBinding"},
            {"header_listview_oil",                        "com.seldarel.xtapp_refueling.databinding.RefuelingDiscountBinding"},
            {"activity_refueling_new",                     "com.seldarel.xtapp_refueling.databinding.ActivityRefuelingNewBinding"},
            {"footer_listview_oil",                        "com.seldarel.xtapp_refueling.databinding.RefuelingNoticeBinding"},
            {"activity_shop_list_for_washcar",             "com.seldarel.xtapp_washcar.binding.CityShopBinding"},
            {"fragment_shop_map_for_washcar",              "com.seldarel.xtapp_washcar.databinding.FragmentShopMapForWashcarBinding"},
            {"activity_map_for_washcar",                   "com.seldarel.xtapp_washcar.binding.MapViewBinding"},
            {"layout_search_view_for_washcar",             "com.seldarel.xtapp_washcar.binding.SearchCityBinding"},
            {"activity_search_shop_washcar",               "com.seldarel.xtapp_washcar.binding.SearchWashCarBinding"},
            {"adapter_lwash_car_home_item",                "com.seldarel.xtapp_washcar.binding.ShopInfoItemBinding"},
            {"adapter_lwash_car_home_merchat_item",        "com.seldarel.xtapp_washcar.binding.ShopItemBinding"},
            {"layout_shop_item_for_washcar",               "com.seldarel.xtapp_washcar.binding.ShopItemBinding2"},
            {"fragment_shop_list_for_washcar",             "com.seldarel.xtapp_washcar.databinding.FragmentShopListForWashcarBinding"},
            {"layout_payment_listview_for_washcar",        "com.seldarel.xtapp_washcar.binding.WashCarPayBinding"},
            {"activity_payment_washcar",                   "com.seldarel.xtapp_washcar.binding.WashCarPaymentBinding"},
            {"layout_hrecycleview",                        "com.seldarel.xtlib_base.refresh.RefreshListBinding"}
    };

    /** Binding variable names by BR id: the ids the modules' BR classes declare. */
    private static final String[] BR_KEYS = {"_all", null, null, null, null, "item"};

    /**
     * Maps each layout entry name to its binding class name. The static block below builds it from
     * BINDINGS, and nothing changes it afterwards. A getDataBinder call costs one hash lookup here
     * instead of a scan of every row. A layout name listed twice would keep only its last row's
     * class.
     */
    private static final Map<String, String> BINDING_BY_LAYOUT = new HashMap<>();

    static {
        // Each row is read as {layout, class}. A row with fewer than two entries would throw here
        // and leave the class unusable for every later call.
        for (String[] binding : BINDINGS) {
            BINDING_BY_LAYOUT.put(binding[0], binding[1]);
        }
    }

    /**
     * Keeps no per-instance state: every lookup goes through the static map, so any number of
     * instances behave the same.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for one inflated root, choosing among four outcomes by whether the
     * root's tag matches and whether the layout has a row. For the layout named "adapter_bill", a
     * root tagged "layout/adapter_bill_0" gets the row's class constructed, and any other tag
     * throws. A layout with no row gets a LayoutBinding when its tag matches and null otherwise,
     * so plain layouts come back as null rather than as an error.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Gets the bare entry name, without package or type, so it matches the table's keys and
        // the text inside the tag. An id that names no resource makes this throw
        // Resources.NotFoundException before any lookup.
        String layout = view.getResources().getResourceEntryName(layoutId);
        String bindingClass = BINDING_BY_LAYOUT.get(layout);
        // The tag can be any object. The equals test below is true only for a String with exactly
        // the expected text, so a non-String tag counts as a mismatch.
        Object tag = view.getTag();
        // The tag shape "layout/<name>_0" is the one getLayoutId parses back. For "fragment_bills"
        // the expected tag is "layout/fragment_bills_0".
        if (!("layout/" + layout + "_0").equals(tag)) {
            // A mismatched tag is let through only when the layout has no row. For a listed
            // layout, one of the two throws below reports it.
            if (bindingClass == null) {
                // Not a binding layout.
                return null;
            }
            // A missing tag gets its own message, kept apart from a tag with the wrong text.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The message carries both the layout name and the tag that was found, e.g. "The tag
            // for adapter_bill is invalid. Received: " followed by the tag's text.
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
        // Reached only with a matching tag, so a tagged layout without a row still gets a binding
        // object that holds its root.
        if (bindingClass == null) {
            return new LayoutBinding(bindingComponent, view);
        }
        // InvocationTargetException is caught before ReflectiveOperationException because it is a
        // subclass; in the other order the compiler rejects the second catch as unreachable. A
        // listed class that is not a ViewDataBinding fails the cast with ClassCastException, which
        // neither catch takes.
        try {
            // Loads the class by its listed name on every call and needs a public constructor
            // taking exactly (DataBindingComponent, View). bindingComponent is passed through as
            // given, null included.
            return (ViewDataBinding) Class.forName(bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, view);
        } catch (InvocationTargetException e) {
            // The constructor's own failure arrives wrapped. Unwrapping it lets a RuntimeException
            // reach the caller with its original type and message.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Any other cause, a checked exception or an Error, is wrapped in a RuntimeException
            // so the method needs no throws clause.
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            // Covers a class name that does not load, a missing constructor of that shape, and an
            // abstract or inaccessible class. The message names both the class and the layout, and
            // the reflective exception stays attached as the cause.
            throw new IllegalStateException("No binding class " + bindingClass + " for layout " + layout, e);
        }
    }

    /**
     * Returns null for every views array and layout id; none of its arguments are read.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only <merge> layouts bind several root views, and the app has none.
        return null;
    }

    /**
     * Parses a root tag back into its R.layout id through reflection on the R.layout class. For
     * "layout/adapter_bill_0", the text between the 7-character prefix and the 2-character suffix
     * is "adapter_bill", and that public static int field gives the id. A null tag, any other
     * shape, or a name with no such field all give 0.
     */
    int getLayoutId(String tag) {
        // The prefix ends in "/" and the suffix starts with "_", so they cannot overlap. Any tag
        // that passes both tests is at least 9 characters long, which keeps the substring bounds
        // below valid.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // getInt(null) reads a static field, so no R.layout instance is needed.
            return R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException for an unknown name and IllegalAccessException both end here as
            // 0.
            return 0;
        }
    }

    /**
     * Indexes BR_KEYS directly: id 0 gives "_all", id 5 gives "item", and ids 1 to 4 give null. A
     * negative id or one at or past the array's length also gives null instead of throwing.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_KEYS.length) {
            return null;
        }
        return BR_KEYS[id];
    }

    /**
     * Binding of a layout that declares no variables and has no class of its own: it holds the root
     * view only.
     */
    static class LayoutBinding extends ViewDataBinding {
        /**
         * Passes 0 as the count of observed local fields, so this binding tracks nothing.
         * setRootTag then records the binding on the root view so the view can lead back to it.
         */
        LayoutBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            setRootTag(root);
        }

        /**
         * Accepts no variable: every id, "item" included, returns false as not set.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
            return false;
        }

        /**
         * With no observed fields, no change can ask for a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        /**
         * There is nothing to copy into views, so running pending bindings does nothing.
         */
        @Override
        protected void executeBindings() {
        }

        /**
         * No state to mark dirty, so this leaves nothing pending.
         */
        @Override
        public void invalidateAll() {
        }

        /**
         * Always false, so this binding never reports work waiting to be executed.
         */
        @Override
        public boolean hasPendingBindings() {
            return false;
        }
    }
}
