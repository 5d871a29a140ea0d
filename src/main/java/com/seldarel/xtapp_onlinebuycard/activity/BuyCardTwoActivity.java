/*
 * Second step of online card buying. It lists the chosen face-value cards, each with a count
 * stepper, and uses a list footer to pick self pickup or express delivery, the delivery address
 * and the invoice type, keeping a running total. The intent supplies the card list and
 * checkUserId. The view model's LiveData supplies the company address, with freight and the pickup
 * location, and the delivery address, which is reloaded when the address screen returns a result
 * or posts an AddAddressActivityEvent. isExpress, companyAddress, deliveryInfo and invoice are
 * shared by updateTotalPrice and the Next handler, which checks them and forwards them to
 * ModifyInfoActivity.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.binding.ActivityAddAddressBinding;
import com.seldarel.xtapp_onlinebuycard.binding.CardListBinding;
import com.seldarel.xtapp_onlinebuycard.viewModel.BuyCardTwoViewModel;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTOrderInvoiceModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BuyCardTwoActivity extends XTBaseBindingActivity {
    private BuyCardTwoViewModel viewModel;
    private CardListBinding binding;
    private List<XTBuyCardFaceValueItemModel> cardList = new ArrayList<>();
    private XTBaseAdapter<XTBuyCardFaceValueItemModel> cardAdapter;
    private BigDecimal totalPrice = BigDecimal.ZERO;
    /**
     * True only after tv_express is tapped. It adds freight to the total and turns on the address
     * and invoice checks in the Next handler.
     */
    private boolean isExpress = false;
    /**
     * Null until an address is returned or loaded. The Next handler creates an empty one if it is
     * still null.
     */
    private XTDeliveryInfoModel deliveryInfo;
    private ActivityAddAddressBinding footerBinding;
    private XTBuyCardFaceValueBean faceValueBean;
    private XTCompanyAddressBean companyAddress;
    private String checkUserId;
    /**
     * Invoice type is "0" for none, "1" for a personal invoice using etName, and "2" for a company
     * invoice using the company name and taxpayer number, as set by the invoice buttons in
     * onClick.
     */
    private XTOrderInvoiceModel invoice;

    @Override
    protected int getContentResId() {
        return R.layout.activity_buy_card_two;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setTitle("在线购卡");
        viewModel = getViewModel(BuyCardTwoViewModel.class);
        binding = (CardListBinding) getBindingVM();
        // Starts as type "0" to match tvNoInvoice being preselected further down.
        invoice= new XTOrderInvoiceModel();
        invoice.setInvoiceType("0");
        // Must run before initData, which reads faceValueBean.
        readIntentExtras();

        // The adapter shares cardList with the activity, and the click handlers change each item's
        // count in place, so updateTotalPrice sees the new counts directly.
        cardAdapter = new XTBaseAdapter(this, cardList, R.layout.item_buy_card_two) {
            @Override
            public void convertData(ListItemHolder holder, Object o) {
                bindItem(holder, (XTBuyCardFaceValueItemModel) o);
            }

            public void bindItem(final ListItemHolder holder, final XTBuyCardFaceValueItemModel item) {
                holder.setText(R.id.tv_name, item.getFaceName());
                holder.setText(R.id.tv_price, "¥" + StringUtils.formatMoney(item.getFaceValue()));
                holder.setText(R.id.tv_count_item, "" + item.getCount());
                // The minus icon greys out at a count of 1 to show the count cannot go lower.
                holder.setImageResource(R.id.img_minus, item.getCount() > 1 ? R.drawable.icon_minus_blue : R.drawable.jyq_jian);
                // 减少
                holder.setOnClickListener(R.id.img_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps at count 1 do nothing, so a listed card never drops below 1 through
                        // this button.
                        if (item.getCount() > 1) {
                            item.setCount(item.getCount() - 1);
                            if (item.getCount() <= 1) {
                                holder.setImageResource(R.id.img_minus, R.drawable.jyq_jian);
                            }
                            // notifyDataSetChanged redraws the count text and icons, and then the
                            // total is recomputed from the new counts.
                            cardAdapter.notifyDataSetChanged();
                            updateTotalPrice();
                        }
                    }
                });

                // 增加
                holder.setOnClickListener(R.id.img_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setCount(item.getCount() + 1);
                        holder.setImageResource(R.id.img_minus, R.drawable.icon_minus_blue);
                        cardAdapter.notifyDataSetChanged();
                        updateTotalPrice();
                    }
                });
            }
        };

        // Inflated with no parent because it is attached as the list footer below.
        footerBinding = (ActivityAddAddressBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.footer_card_recyclerview, null, false);
        bindClick(binding.btnNext);
        bindClick(footerBinding.tvExpress);
        bindClick(footerBinding.tvSelf);
        bindClick(footerBinding.tvLocation);
        bindClick(footerBinding.tvAddAddress);
        // ORing in the underline flag keeps the paint's existing flags.
        footerBinding.tvModify.getPaint().setFlags(footerBinding.tvModify.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        bindClick(footerBinding.tvModify);
        bindClick(footerBinding.tvNoInvoice);
        bindClick(footerBinding.tvSelfInvoice);
        bindClick(footerBinding.tvCompanyInvoice);

        // Initial state is pickup and no invoice, matching isExpress false and invoice type "0".
        footerBinding.tvSelf.setSelected(true);
        footerBinding.tvNoInvoice.setSelected(true);
        // The footer is added before setAdapter, which older Android ListView versions require.
        binding.listviewCard.addFooterView(footerBinding.getRoot());
        binding.listviewCard.setAdapter(cardAdapter);
        // Shows only the phone line until the company address arrives. showCompanyAddress then
        // replaces it with the address followed by the same line.
        footerBinding.tvSelfCompanyPhone.setText("客服电话：" + UrlConfig.servicePhone + " " + UrlConfig.businessHours);
        footerBinding.tvSelfCompanyPhone.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Clears and refills the same list instance the adapter holds, rather than assigning a new
        // list. This requires the key_list_card extra to have been present.
        cardList.clear();
        cardList.addAll(faceValueBean.getList());
        cardAdapter.notifyDataSetChanged();
        updateTotalPrice();

        // Company address updates set the freight label and the pickup text. The total is
        // recomputed because freight is added only once companyAddress is known and only when
        // isExpress is true.
        viewModel.getCompanyAddress().observe(this, new Observer() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable Object o) {
                showCompanyAddress((XTCompanyAddressBean) o);
            }

            @SuppressLint("SetTextI18n")
            public void showCompanyAddress(@Nullable XTCompanyAddressBean bean) {
                if (bean != null) {
                    companyAddress = bean;
                    footerBinding.tvSelfCompanyPhone.setText(companyAddress.getFullAddress() + "\n" + "客服电话：" + UrlConfig.servicePhone + " " + UrlConfig.businessHours);
                    footerBinding.tvFreight.setText("+" + bean.getTnptCost() + "元");
                    updateTotalPrice();
                }
            }
        });

        viewModel.getDeliveryInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showDeliveryInfo((XTDeliveryInfoBean) o);
            }

            public void showDeliveryInfo(@Nullable XTDeliveryInfoBean bean) {
                if (bean != null) {
                    // The server model replaces any address set by the event handler or by
                    // onActivityResult, and it is marked as mail delivery.
                    deliveryInfo = bean.getModel();
                    deliveryInfo.setIsMail("1");
                    footerBinding.rlAddAddress.setVisibility(View.GONE);
                    // The add-address prompt is always hidden here. The address row is shown only
                    // when the response code is 1.
                    footerBinding.rlAddress.setVisibility(bean.getCode() == 1 ? View.VISIBLE : View.GONE);
                    footerBinding.tvName.setText(deliveryInfo.getCnee());
                    footerBinding.tvAddress.setText(deliveryInfo.getFullAddress());
                    footerBinding.tvPhone.setText(deliveryInfo.getCneePhone());
                }
            }
        });
        // Only the company address is requested at start. Delivery info is requested after the
        // address screen reports back.
        viewModel.loadCompanyAddress();
    }

    @Override
    protected boolean isRegisterEvent() {
        // Turns on event delivery so showEvent receives AddAddressActivityEvent.
        return true;
    }

    private void readIntentExtras() {
        checkUserId = getIntent().getStringExtra("checkUserId");
        faceValueBean = (XTBuyCardFaceValueBean) getIntent().getSerializableExtra("key_list_card");
    }

    /**
     * Recomputes the total from scratch on every change. Each selling price must be a numeric
     * string, because new BigDecimal throws otherwise. Example: 2 cards at "100" plus 1 at "50"
     * in express mode with freight "10" gives 2*100 + 1*50 + 10 = 260.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotalPrice() {
        totalPrice = BigDecimal.ZERO;
        for (int i = 0; i < cardList.size(); i++) {
            totalPrice = totalPrice.add(new BigDecimal(cardList.get(i).getSellingPrice()).multiply(new BigDecimal(cardList.get(i).getCount())));
        }
        if (companyAddress != null && StringUtils.isNotEmpty(companyAddress.getTnptCost()) && isExpress) {
            totalPrice = totalPrice.add(new BigDecimal(companyAddress.getTnptCost()));
        }
        binding.tvPrice.setText("¥" + StringUtils.formatMoney(totalPrice.doubleValue() + ""));

    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof AddAddressActivityEvent) {
                deliveryInfo = ((AddAddressActivityEvent) event).getXTDeliveryInfoModel();
                deliveryInfo.setIsMail("1");
                viewModel.loadDeliveryInfo(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Checks run only in express mode, and the first failure shows a toast and stops. The
        // address must have an addressId. Type "1" needs etName, and type "2" needs the company
        // name and then the taxpayer number. The entered text is copied into invoice as each check
        // passes.
        if (id == R.id.btn_next) {
            String selfName = footerBinding.etName.getText().toString().trim();
            String companyName= footerBinding.etNameCompany.getText().toString().trim();
            String numberName= footerBinding.etNumberCompany.getText().toString().trim();
            if (isExpress) {
                if (deliveryInfo == null || StringUtils.isEmpty(deliveryInfo.getAddressId())) {
                    ToastUtils.show("请添加收获地址");
                    return;
                }
                if(invoice.getInvoiceType().equals("1")){
                    if(TextUtils.isEmpty(selfName)){
                        ToastUtils.show("请输入发票姓名");
                        return;
                    }else{
                        invoice.setInvoiceHead(selfName);
                    }
                }else if(invoice.getInvoiceType().equals("2")){
                    if(TextUtils.isEmpty(companyName)){
                        ToastUtils.show("请输入公司名称");
                        return;
                    }else{
                        invoice.setInvoiceHead(companyName);
                    }
                    if(TextUtils.isEmpty(numberName)){
                        ToastUtils.show("请输入纳税人识别号");
                        return;
                    }else{
                        invoice.setTaxpayerNum(numberName);
                    }
                }
                KeyboardUtils.hideKeyboard(mContext);
            }
            // The pickup flow may have no address yet, so an empty model is created so the next
            // screen always gets an address object. isMail is then set to "1" or "0" from the
            // delivery mode.
            if (deliveryInfo == null) {
                deliveryInfo = new XTDeliveryInfoModel();
            }
            deliveryInfo.setIsMail(isExpress ? "1" : "0");
            Intent intent= new Intent(mContext,ModifyInfoActivity.class);
            // The total is passed as a double rendered to text, so a total of 260 is sent as
            // "260.0".
            intent.putExtra("price", "" + totalPrice.doubleValue());
            intent.putExtra("address",deliveryInfo);
            intent.putExtra("checkUserId",checkUserId);
            // cardList is an ArrayList, which is Serializable, and it carries the counts the user
            // edited.
            intent.putExtra("cardData", (Serializable) cardList);
            intent.putExtra("invoice",invoice);
            intent.putExtra("company",companyAddress);
            startActivity(intent);
        } else if (id == R.id.tv_express) {
            // Express mode shows the freight row. It shows the saved address row when an addressId
            // exists, otherwise the add-address prompt, reveals the invoice section and recomputes
            // the total with freight included.
            footerBinding.rlFreight.setVisibility(View.VISIBLE);
            isExpress = true;
            footerBinding.tvExpress.setSelected(true);
            footerBinding.tvExpress.setTextColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start));
            footerBinding.tvSelf.setSelected(false);
            footerBinding.tvSelf.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            footerBinding.tvInfoAddress.setText("收货地址");
            footerBinding.rlAddressSelf.setVisibility(View.GONE);
            if (deliveryInfo != null && !StringUtils.isEmpty(deliveryInfo.getAddressId())) {
                footerBinding.rlAddress.setVisibility(View.VISIBLE);
            } else {
                footerBinding.rlAddAddress.setVisibility(View.VISIBLE);
            }
            footerBinding.llInvoice.setVisibility(View.VISIBLE);
            updateTotalPrice();
        } else if (id == R.id.tv_self) {
            // Pickup mode reverses the express changes. It hides the address rows and the invoice
            // section and recomputes the total without freight.
            footerBinding.rlFreight.setVisibility(View.GONE);
            isExpress = false;
            footerBinding.tvExpress.setSelected(false);
            footerBinding.tvExpress.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            footerBinding.tvSelf.setSelected(true);
            footerBinding.tvSelf.setTextColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start));
            footerBinding.tvInfoAddress.setText("领卡地址");
            footerBinding.rlAddressSelf.setVisibility(View.VISIBLE);
            footerBinding.rlAddress.setVisibility(View.GONE);
            footerBinding.rlAddAddress.setVisibility(View.GONE);
            footerBinding.llInvoice.setVisibility(View.GONE);
            updateTotalPrice();
        } else if (id == R.id.tv_location) {
            Intent intent = new Intent(mContext, CompanyMapActivity.class);
            // companyAddress may still be null if it has not loaded. CompanyMapActivity then shows
            // the map without a company marker.
            intent.putExtra("bean", companyAddress);
            startActivity(intent);
        } else if (id == R.id.tv_add_address) {
            // Adding and modifying both use request code 600, which onActivityResult handles.
            startActivityForResult(new Intent(this, AddAddressActivity.class), 600);
        } else if (id == R.id.tv_modify) {
            Intent intent1 = new Intent(this, AddAddressActivity.class);
            intent1.putExtra("modify_address", deliveryInfo);
            startActivityForResult(intent1, 600);
        } else if (id == R.id.tv_no_invoice) {
            invoice.setInvoiceType("0");
            footerBinding.tvSelfInvoice.setSelected(false);
            footerBinding.tvNoInvoice.setSelected(true);
            footerBinding.tvCompanyInvoice.setSelected(false);
            footerBinding.etName.setVisibility(View.GONE);
            footerBinding.etNameCompany.setVisibility(View.GONE);
            footerBinding.etNumberCompany.setVisibility(View.GONE);
            footerBinding.tvNoInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tvA22327));
            footerBinding.tvSelfInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
            footerBinding.tvCompanyInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
        } else if (id == R.id.tv_self_invoice) {
            invoice.setInvoiceType("1");
            footerBinding.tvSelfInvoice.setSelected(true);
            footerBinding.tvNoInvoice.setSelected(false);
            footerBinding.tvCompanyInvoice.setSelected(false);
            footerBinding.etName.setVisibility(View.VISIBLE);
            footerBinding.etNameCompany.setVisibility(View.GONE);
            footerBinding.etNumberCompany.setVisibility(View.GONE);
            footerBinding.tvNoInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
            footerBinding.tvSelfInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tvA22327));
            footerBinding.tvCompanyInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
        } else if (id == R.id.tv_company_invoice) {
            invoice.setInvoiceType("2");
            footerBinding.tvSelfInvoice.setSelected(false);
            footerBinding.tvNoInvoice.setSelected(false);
            footerBinding.tvCompanyInvoice.setSelected(true);
            footerBinding.etName.setVisibility(View.GONE);
            footerBinding.etNameCompany.setVisibility(View.VISIBLE);
            footerBinding.etNumberCompany.setVisibility(View.VISIBLE);
            footerBinding.tvNoInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
            footerBinding.tvSelfInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tva2a2a2));
            footerBinding.tvCompanyInvoice.setTextColor(ContextCompat.getColor(mContext,R.color.tvA22327));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 600 with RESULT_OK is handled. Delivery info is reloaded even when no data
        // intent came back.
        if (requestCode == 600) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    deliveryInfo = (XTDeliveryInfoModel) data.getSerializableExtra("data");
                    deliveryInfo.setIsMail("1");
                }
                viewModel.loadDeliveryInfo(true);
            }
        }
    }
}
