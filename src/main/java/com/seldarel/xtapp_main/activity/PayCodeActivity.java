/*
 * Shows a rotating payment code for the chosen card as both a CODE_128 barcode and a QR code,
 * regenerating it every 60 seconds and polling its order status in between. loadPayCode does the
 * work on a background task: it decrypts the stored secret, derives a one-time code in
 * getAuthCode, renders both bitmaps and hands them to the views in postTask. Generating the code
 * restarts PayCodeRefreshTimer, whose ticks call refreshPayCode; the view model's replies reach
 * handleOrderStatus or handlePayError through LiveData observers. Those replies lead to the result
 * page, the cashier, a reload or an error dialog. Barcode and QR pop-up screens are kept in step
 * through posted BarCodeEvent and BarCodeCloseEvent objects.
 */
package com.seldarel.xtapp_main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.BarCodeCloseEvent;
import com.seldarel.xtapp_dataengine.Event.BarCodeEvent;
import com.seldarel.xtapp_dataengine.Event.PayCodeEvent;
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.View.QrCodePopupWindow;
import com.seldarel.xtapp_main.ViewModel.PayCodeViewModel;
import com.seldarel.xtapp_main.databinding.QrCodeBinding;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_net.Data.PayCodeSocketEvent;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBarModel;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_net.Model.XTSocketPayCodeModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;
import com.seldarel.xtlib_utils.utils.RsaUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ThreadUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jboss.aerogear.security.otp.Totp;
import org.jboss.aerogear.security.otp.api.Clock;

/**
 * One code is visible at a time, kept in qrCode and barCode. cardId and cardSort choose the card
 * it is generated for. The active flag stops dialog buttons from reloading after the user has
 * chosen to leave.
 */
@Route(path = "/main/PayCodeActivity", extras = 0)
public class PayCodeActivity extends XTBaseBindingActivity {
    /**
     * One refresh cycle in milliseconds. With the one-second tick passed in initData this gives
     * about sixty ticks, after which onFinish regenerates the code.
     */
    private static final int REFRESH_TIME = 60*1000;
    /**
     * The last code actually rendered. refreshPayCode polls with it, and navigateToResult ignores
     * replies whose code differs from it. It stays empty until the first successful render.
     */
    private String qrCode;
    /**
     * cardSort is what loadPayCode needs: an empty or null value shows the error panel instead of
     * a code. It starts as "0" when a stored user exists and is later replaced from the card list.
     */
    private String cardName, cardId, cardSort;
    private Dialog cardDialog;
    private List<XTMorecardItemModel> cardList = new ArrayList<>();
    private XTBaseAdapter<XTMorecardItemModel> cardAdapter;
    private PayCodeViewModel viewModel;
    private PayCodeRefreshTimer refreshTimer;
    /**
     * Keeps startCountDown from starting a running timer a second time. Only stopPayCode clears
     * it.
     */
    private boolean timerRunning = false;
    /**
     * isRefresh and countDown together throttle status polling from onTick.
     */
    private boolean isRefresh = false;
    private int countDown = 0;
    private QrCodeBinding binding;
    private QrCodePopupWindow qrPopup;
    /**
     * Set in initView and cleared on back. Dialog buttons that reload the code check it, so they
     * do nothing once the user is leaving.
     */
    private boolean active = false;
    private int windowsWidth;
    /**
     * The latest generated code string. It is written on the background thread in loadPayCode and
     * read in postTask and by the barcode hand-off to BarCodeActivity.
     */
    private String barCode;
    /**
     * Rendered off the main thread and applied in postTask. Either one is null when encoding
     * failed.
     */
    private Bitmap barBitmap = null, qrBitmap = null;
    /**
     * Holds BarCodeActivity's class name only while that screen is open on top. During that time
     * onPause keeps the timer and screen flag running, and the next onResume just clears it
     * instead of reloading.
     */
    private String otherCode = "";

    /**
     * A message tagged 922 carries a socket pay-code model from showEvent into the view model's
     * pushSocketPayCode. Returning false lets the handler's own handling still run.
     */
    private ReleasableHolder handler = new ReleasableHolder(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 922) {
                XTSocketPayCodeModel model = (XTSocketPayCodeModel) msg.obj;
                viewModel.pushSocketPayCode(model);
            }
            return false;
        }
    });

    @Override
    protected int getContentResId() {
        return R.layout.activity_pay_code;
    }

    @Override
    protected void initView() {
        active = true;
        binding = (QrCodeBinding) getBindingVM();
        viewModel = getViewModel(PayCodeViewModel.class);
        bindClick(binding.tvCardType);
        bindClick(binding.imgBack);
        bindClick(binding.imgMore);
        bindClick(binding.tvScan);
        bindClick(binding.rlErrorQr);
        bindClick(binding.imgBarcode);
        bindClick(binding.imgQrcode);
        Glide.with(PayCodeActivity.this).asGif().load(Integer.valueOf(R.drawable.loading_logo)).into(binding.loadImage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_more) {
            // The dialog reports the chosen option through param. "second" regenerates the code at
            // once with no two-second delay; any other value opens the usage help page.
            DialogHelper.getInstance().showPhotoOptionDialog(PayCodeActivity.this,
                    "使用说明", "付款码刷新",
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm(Object param) {
                            if (param.equals("second")) {
                                loadPayCode(cardSort, false);
                            } else {
                                CommonUtils.openWebPage(mContext, UrlConfig.paymentCodeQaUrl, "使用说明", false);
                            }
                        }

                        @Override
                        public void onCancel(Object param) {
                        }
                    });
        } else if (v.getId() == R.id.tv_scan) {
            // The scanner's result comes back in onActivityResult under request code 400.
            Intent qr = new Intent(mContext, DLMipcaCaptureActivity.class);
            startActivityForResult(qr, 400);
            EventTracker.onEvent(mContext, "scan");
        } else if (v.getId() == R.id.tv_card_type) {
            showCardDialog();
        } else if (v.getId() == R.id.rl_errorqr) {
            // The error panel doubles as a retry button for the current card.
            loadPayCode(cardSort, false);
        } else if (v.getId() == R.id.img_barcode) {
            new DialogBuilder(mContext).show().setContent("付款码仅供付款，为防诈骗，请勿转发他人。").setCancelable(false).setShowLeftButton(false).setRightText("我知道了")
                    .setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This must be set before startActivity, because this activity's
                            // onPause runs during the switch and checks it to keep the code alive.
                            otherCode = BarCodeActivity.class.getName();
                            // Reuses the displayed barcode image, so the full-screen view shows
                            // exactly what is on screen without encoding again. The cast relies on
                            // imgBarcode holding a BitmapDrawable, as postTask sets it.
                            Bitmap b = ((BitmapDrawable) binding.imgBarcode.getDrawable()).getBitmap();
                            Intent barIntent = new Intent(PayCodeActivity.this, BarCodeActivity.class);
                            barIntent.putExtra("bar_image", toPngBytes(b));
                            barIntent.putExtra("bar_code", barCode);
                            startActivity(barIntent);
                            overridePendingTransition(R.anim.activity_in, R.anim.popup_out);
                        }
                    }).applyStyle();
        } else if (v.getId() == R.id.img_qrcode) {
            // The popup starts with the current QR drawable, and later renders push new bitmaps
            // into it through qrPopup. Clearing the field on dismiss stops those pushes.
            qrPopup = new QrCodePopupWindow(this, binding.rootLayout, binding.imgQrcode.getDrawable());
            qrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    qrPopup = null;
                }
            });
        }
    }


    /**
     * Encodes the bitmap as PNG so it can travel as a byte array in an Intent extra or an event.
     * PNG is lossless, so the quality value of 100 has no effect.
     */
    private byte[] toPngBytes(Bitmap bitmap) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    protected void initData() {
        // The screen width feeds the QR and barcode sizes worked out in loadPayCode.
        windowsWidth = ScreenUtils.getScreenWidth(this);
        refreshTimer = new PayCodeRefreshTimer(REFRESH_TIME, 1000);
        // Until the card list arrives, the code is bound to the stored user's card with sort "0".
        // Without a stored user cardSort stays null, and loadPayCode shows the error panel.
        XTCustomerBean bean = XTSharedPrefsUtil.readUser(mContext);
        if (bean != null) {
            cardId = bean.getCardId();
            cardName = "云商电子卡";
            cardSort = "0";
            binding.tvCardType.setText(cardName);
        }
        viewModel.getMorecardData().observe(this, new Observer<XTMorecardListBean>() {
            @Override
            public void onChanged(@Nullable XTMorecardListBean xtMorecardListBean) {
                if (xtMorecardListBean != null) {
                    // Each list response replaces the cards and keeps the card whose sort matches
                    // the current one, else selects the first one.
                    cardList.clear();
                    cardList.addAll(xtMorecardListBean.getList());
                    // Example: cardSort "2" with list sorts "0", "2", "5" selects index 1. Sort
                    // "9" matches nothing, so the first card is selected.
                    int selected = 0;
                    for (int i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i) != null && cardSort != null && cardSort.equals(cardList.get(i).getSort())) {
                            selected = i;
                            break;
                        }
                    }
                    selectCard(selected);
                    // A response code of 1 also opens the picker. With the list now filled,
                    // showCardDialog builds it rather than requesting the list again.
                    if (xtMorecardListBean.getCode() == 1) {
                        showCardDialog();
                    }
                }
            }
        });
        viewModel.getQrCodeData().observe(this, new Observer<XTRotationPayCode>() {
            @Override
            public void onChanged(@Nullable XTRotationPayCode xtRotationPayCode) {
                if (xtRotationPayCode != null) {
                    // Code 0 goes to the order-status handling. Any other code goes to the error
                    // handling, which first stops the timer.
                    if (xtRotationPayCode.getCode() == 0) {
                        handleOrderStatus(xtRotationPayCode);
                    } else {
                        handlePayError(xtRotationPayCode);
                    }
                }
            }
        });

        // Socket results are observed here but nothing is done with them.
        viewModel.getSocketPayCodeData().observe(this, new Observer<XTSocketPayCodeModel>() {
            @Override
            public void onChanged(@Nullable XTSocketPayCodeModel xtSocketPayCodeModel) {
            }
        });
    }

    /**
     * 刷新时可能出现的情况
     *
     * @param xtRotationPayCode
     */
    private void handlePayError(XTRotationPayCode xtRotationPayCode) {
        // Every error stops the timer and posts the close event before a dialog is chosen. This
        // way the shown code neither rotates nor polls while the user decides.
        stopPayCode(true);
        if (mContext == null) {
            return;
        }
        // In this branch both buttons close the screen; the right one first routes to the recharge
        // page.
        if (xtRotationPayCode.getCode() == 10071) {
            //余额不足
            new DialogBuilder(mContext).show().setContent("云商电子卡余额不足，请立即充值").setLeftText("取消付款")
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightText("立即充值").setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/recharge/LRechargeActivity").navigation();
                    finish();
                }
            }).applyStyle();
        } else if (xtRotationPayCode.getCode() == 10072) {
            //余额不足
            new DialogBuilder(mContext).show().setContent("云商实体卡余额不足，请更换卡片").setLeftText("取消付款")
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightText("更换卡片").setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the first card in the list, regenerates the code for it and
                    // opens the picker so another card can be chosen. selectCard ignores the call
                    // when the list is empty.
                    selectCard(0);
                    loadPayCode(cardSort, false);
                    showCardDialog();
                }
            }).applyStyle();
        } else if (xtRotationPayCode.getCode() == 10000) {
            //后台提示信息
            if (StringUtils.isNotEmpty(xtRotationPayCode.getMessage())) {
                new DialogBuilder(mContext).show().setContent(xtRotationPayCode.getMessage()).setLeftText("取消付款")
                        .setLeftListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setRightText("重新付款").setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPayCode(cardSort, false);
                    }
                }).applyStyle();
            }
        } else if (xtRotationPayCode.getCode() == 1001) {
            //提示
            ToastUtils.show(xtRotationPayCode.getMessage());
        } else {
            //提示弹窗
            if (StringUtils.isNotEmpty(xtRotationPayCode.getMessage())) {
                // Fallback for any other code: confirming closes the screen, and a blank message
                // shows nothing.
                DialogHelper dialogHelper = DialogHelper.getInstance();
                dialogHelper.showSingleButtonDialog(mContext, null, xtRotationPayCode.getMessage(), "关闭", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm(Object param) {
                        finish();
                    }

                    @Override
                    public void onCancel(Object param) {

                    }
                });
            }
        }
    }

    /**
     * Acts on the order status of a poll reply. Status 4 stops the code and shows a notice whose
     * button reloads it, and 99 reloads at once. Both reloads happen only while active. Status 9
     * goes to the result page, and 200 stops the code and opens the cashier. Any other status
     * resets the throttle so polling continues.
     */
    private void handleOrderStatus(final XTRotationPayCode xtRotationPayCode) {
        if (xtRotationPayCode != null) {
            if (xtRotationPayCode.getOrderStatus() == 4) {
                stopPayCode(true);
                new DialogBuilder(mContext).show().setContent("缴费失败，请重新出示二维码").setCancelable(false).setShowLeftButton(false)
                        .setRightText("知道了").setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (active) {
                            loadPayCode(cardSort, false);
                        }
                    }
                }).applyStyle();
            } else if (xtRotationPayCode.getOrderStatus() == 99) {
                if (active) {
                    loadPayCode(cardSort, false);
                }
            } else if (xtRotationPayCode.getOrderStatus() == 9) {
                navigateToResult(xtRotationPayCode);
            } else if (xtRotationPayCode.getOrderStatus() == 200) {
                stopPayCode(true);
                startPayment(xtRotationPayCode);
            } else {
                // Trace: after this reset countDown goes 0, 1, 2 on the next ticks, and the third
                // tick polls again, so a pending order is re-checked about every three seconds.
                isRefresh = false;
                countDown = 0;
            }
        }
    }

    /**
     * Set when the cashier reports success. The next onCancel then stops the code instead of
     * regenerating it, and clears the flag.
     */
    private boolean successPayState = false;

    private void startPayment(final XTRotationPayCode model) {
        // Without a set payment password the cashier is never opened. The code stays stopped,
        // because the caller stopped it before calling this.
        if (!checkPayPassword()) {
            return;
        }

        // The cashier is opened for the reply's order with the current cardId. A cancel without an
        // earlier success regenerates the code so the user can pay again.
        PaymentManager.getInstance().openCashier(mContext, model.getOrderId(), null, cardId, null, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderMoney, String orderNum, String title) {
                // pay success process
                successPayState = true;
                navigateToResult(model);
            }

            @Override
            public void onCancel() {
                // if pay cancel
                if (successPayState) {
                    stopPayCode(true);
                    successPayState = false;
                } else {
                    loadPayCode(cardSort, false);
                }

            }
        });
    }

    public void showCardDialog() {
        // With no cards loaded, this only requests the list with isClick true. The list observer
        // opens the picker when the response code is 1.
        if (cardList.size() == 0) {
            requestPayCode(true);
            return;
        }
        // Calling this while the picker is open closes it. Otherwise a new dialog and adapter are
        // built each time over the shared cardList, so tags set by selectCard are shown.
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        } else {
            cardDialog = new Dialog(PayCodeActivity.this, com.seldarel.xtapp_payment.R.style.DialogStyleBottom);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_card, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_card_content);
            // Both minimums use the screen width, so the content area is at least square.
            layout.setMinimumWidth(CommonUtils.getScreenWidth(mContext));
            layout.setMinimumHeight(CommonUtils.getScreenWidth(mContext));
            ListView listView = (ListView) v.findViewById(R.id.listview_card);
            v.findViewById(R.id.iv_close_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardDialog.dismiss();
                }
            });
            cardAdapter = new XTBaseAdapter<XTMorecardItemModel>(mContext, cardList, R.layout.item_pay_card) {
                @Override
                public void convertData(ListItemHolder item, XTMorecardItemModel data) {
                    if (StringUtils.isNotEmpty(data.getCardName())) {
                        item.setText(R.id.tv_card_name, data.getCardName());
                    } else {
                        item.setText(R.id.tv_card_name, "");
                    }
                    if (StringUtils.isNotEmpty(data.getCardNo())) {
                        // Example: "**** **** 1234" is shown as "(1234)".
                        String no = data.getCardNo().replace("*", "")
                                .replace(" ", "");
                        item.setText(R.id.tv_cardNum, "(" + no + ")");
                    } else {
                        item.setText(R.id.tv_cardNum, "");
                    }
                    if (data.getBal() != null) {
                        item.setText(R.id.tv_money, "¥" + data.getBal());
                    } else {
                        item.setText(R.id.tv_money, "");
                    }
                    // The check mark follows the tag that selectCard sets on exactly one card.
                    if (data.isTag()) {
                        item.setVisible(R.id.img_choose);
                    } else {
                        item.setGone(R.id.img_choose);
                    }
                    if (StringUtils.isNotEmpty(data.getIsPay())) {
                        // A card is greyed out and marked with tv_no_money when isPay is "1" and
                        // its card type is not "1". When isPay is empty, the row's colours are
                        // left unchanged.
                        if (data.getIsPay().equals("1") && !data.getCardType().equals("1")) {
                            ((TextView) item.getView(R.id.tv_card_name)).setTextColor(Color.rgb(0xA2, 0xA2, 0xA2));
                            ((TextView) item.getView(R.id.tv_cardNum)).setTextColor(Color.rgb(0xA2, 0xA2, 0xA2));
                            ((TextView) item.getView(R.id.tv_money)).setTextColor(Color.rgb(0xA2, 0xA2, 0xA2));
                            item.setVisible(R.id.tv_no_money);
                        } else {
                            ((TextView) item.getView(R.id.tv_card_name)).setTextColor(Color.rgb(0x11, 0x11, 0x11));
                            ((TextView) item.getView(R.id.tv_cardNum)).setTextColor(Color.rgb(0x11, 0x11, 0x11));
                            ((TextView) item.getView(R.id.tv_money)).setTextColor(Color.rgb(0x11, 0x11, 0x11));
                            item.setGone(R.id.tv_no_money);
                        }
                    }
                }
            };
            listView.setAdapter(cardAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 can always be chosen; any other card only when isPay is not "1".
                    // The dialog closes either way, so tapping a disabled card just closes the
                    // picker.
                    if (!"1".equals(cardList.get(position).getIsPay()) || position == 0) {
                        selectCard(position);
                        loadPayCode(cardSort, false);
                        cardAdapter.notifyDataSetChanged();
                    }
                    cardDialog.dismiss();
                }
            });

            cardDialog.setContentView(v);
            Window dialogWindow = cardDialog.getWindow();

            // Stretches the dialog window to full width and pins it to the bottom of the screen.
            if (dialogWindow != null) {
                android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            cardDialog.show();
        }
    }

    private void selectCard(int index) {
        // An out-of-range index is ignored; on an empty list every index is out of range.
        if (index < 0 || index > cardList.size() - 1) {
            return;
        }
        XTMorecardItemModel model = cardList.get(index);
        if (model != null) {
            // Example: name "Card" with number "**** 5678" becomes "Card(5678)". cardId then goes
            // to the cashier and cardSort into the generated code.
            cardName = model.getCardName() + "(" + model.getCardNo().replace("*", "")
                    .replace(" ", "") + ")";
            cardId = model.getCardId();
            cardSort = model.getSort();
            model.setTag(true);
            // Clears the tag on every other card, so exactly one card stays tagged for the
            // picker's check mark.
            for (int i = 0; i < cardList.size(); i++) {
                if (i != index) {
                    cardList.get(i).setTag(false);
                }
            }
            binding.tvCardType.setText(cardName);
        }
    }

    private void refreshPayCode() {
        // With no rendered code yet, there is nothing to poll. The throttle is reset so onTick
        // tries again three ticks later.
        if (!StringUtils.isNotEmpty(qrCode)) {
            isRefresh = false;
            countDown = 0;
            return;
        }
        // Polls the status of the code on screen for the current card. The reply arrives through
        // the observer set up in initData.
        viewModel.loadPayCode(qrCode, cardId);
    }

    private void requestPayCode(boolean isClick) {
        // Only asks for the card list. isClick is passed through to the view model.
        viewModel.loadMorecardList(isClick);
    }

    public void startCountDown() {
        if (mContext == null) {
            return;
        }

        // refreshTimer is created in initData. If the timer is already running nothing happens, so
        // repeated calls keep the current 60-second cycle.
        if (refreshTimer != null) {
            if (timerRunning) {
                return;
            }
            refreshTimer.start();
            timerRunning = true;
        }
    }

    /**
     * With false, this only cancels the timer and resets the poll throttle; generateOtp uses that
     * just before restarting. With true it also posts a close event and dismisses the QR popup.
     * The dismissal is posted to the main thread.
     */
    public void stopPayCode(boolean isStop) {
        if (mContext == null) {
            return;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        timerRunning = false;
        isRefresh = false;
        countDown = 0;
        if (isStop) {
            BarCodeCloseEvent barCodeCloseEvent = new BarCodeCloseEvent();
            barCodeCloseEvent.setClose(true);
            postEvent(barCodeCloseEvent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (qrPopup != null && qrPopup.isShowing()) {
                        qrPopup.dismiss();
                        qrPopup = null;
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from BarCodeActivity skips the reload, because its onPause left the code
        // running. Any other resume regenerates the code, refreshes the card list and keeps the
        // screen on at full brightness.
        if (BarCodeActivity.class.getName().equals(otherCode)) {
            otherCode = "";
        } else {
            loadPayCode(cardSort, false);
            requestPayCode(false);
            keepScreenOn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for any screen other than BarCodeActivity lets the screen turn off again and
        // stops the code.
        if (!BarCodeActivity.class.getName().equals(otherCode)) {
            allowScreenOff();
            stopPayCode(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result with data is examined, but finish runs after any result, so this
        // screen closes whenever a launched activity returns.
        if (requestCode == 400
                && resultCode == DLMipcaCaptureActivity.RESULT_SCAN && data != null) {
            // 处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String scanResult = bundle.getString("qr_scan_result");
                // Only an http or https link to the merchant host opens the merchant payment page.
                // Anything else shows a toast instead.
                if (StringUtils.isNotEmpty(scanResult) && isMerchantUrl(scanResult)) {
                    Intent intent = new Intent(this, LQRPayActivity.class);
                    intent.putExtra("title", "向商户付款");
                    intent.putExtra("weburl", scanResult);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "非商户二维码");
                }
            }
        }
        finish();
    }

    private boolean isMerchantUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(java.util.Locale.ROOT);
        host = host.toLowerCase(java.util.Locale.ROOT);
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        return host.equals("merchant.example") || host.endsWith(".merchant.example");
    }

    private void setBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Scales 0–255 to the window's 0.0–1.0 range; 255 gives 1.0, full brightness.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBrightness(255);
    }

    private void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void activityBack(View view) {
        // Stops the code and marks the screen inactive before leaving, so an open dialog's reload
        // button does nothing afterwards.
        stopPayCode(true);
        active = false;
        super.activityBack(view);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open QR popup. The next one stops the code and
        // leaves.
        if (qrPopup != null && qrPopup.isShowing()) {
            qrPopup.dismiss();
        } else {
            stopPayCode(true);
            active = false;
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        // Registering for events is what lets showEvent receive PayCodeEvent and
        // PayCodeSocketEvent.
        return true;
    }

    /**
     * Returns null for an empty code or an encoding failure. In both cases postTask keeps the
     * previous image.
     */
    private Bitmap createQrBitmap(String code) {
        if (!StringUtils.isNotEmpty(code)) {
            return null;
        }
        BitMatrix bitMatrix = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // High error correction plus a one-module margin keeps the square 300dp code readable
            // while using most of the image area.
            hints.put(EncodeHintType.MARGIN, 1);//默认是4
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_NONE);
            bitMatrix = new MultiFormatWriter().encode(code,
                    BarcodeFormat.QR_CODE, DensityUtils.dp2px(mContext, 300.0F), DensityUtils.dp2px(mContext, 300.0F), hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitMatrix == null)
            return null;
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Unset pixels stay 0, which is fully transparent, so only the dark modules are drawn over
        // the view's background.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // A bitmap creation failure also yields null rather than an exception on the background
        // thread.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renders the same code as a 600×180dp CODE_128 barcode, filling the pixels the same way as
     * createQrBitmap. It returns null for an empty code or an encoding failure.
     */
    private Bitmap createBarBitmap(String code) {
        if (!StringUtils.isNotEmpty(code)) {
            return null;
        }
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128,
                    DensityUtils.dp2px(mContext, 600.0F), DensityUtils.dp2px(mContext, 180.0F));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitMatrix == null) {
            return null;
        }
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Drives one refresh cycle. onTick throttles status polls, and onFinish regenerates the code
     * when a cycle ends without a restart.
     */
    private class PayCodeRefreshTimer extends CountDownTimer {

        private PayCodeRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A full cycle passed, so a new code is made with show set to true, which adds the
            // two-second wait first.
            loadPayCode(cardSort, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer's first tick fires on start, so with countDown at 0 the third tick polls.
            // isRefresh then blocks further polls until the status reply or refreshPayCode resets
            // it.
            if (countDown == 2 && !isRefresh) {
                isRefresh = true;
                refreshPayCode();
            }
            countDown++;
        }
    }

    private boolean checkPayPassword() {
        // Returns true only when a stored user has a non-null, non-zero payment-password flag. A
        // flag of 0 routes to the setup page first. A missing user or a null flag returns false
        // with no navigation.
        XTCustomerBean bean = XTSharedPrefsUtil.readUser(mContext);
        if (bean != null) {
            if (bean.getIsSetPayPwd() != null) {
                if (bean.getIsSetPayPwd() == 0) {
                    ARouter.getInstance().build("/login/LSetupPayPwdActivity")
                            .withInt("payyment", 2)
                            .navigation();
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private String getAuthCode(final String secret, final String sort) {
        String otpCode = null;
        // The public key can be overridden through the system property xt.paycode.pubkey.
        String base64PubKey = System.getProperty("xt.paycode.pubkey", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjOw89fkvc3YN34m+rA0Z77hLwAmSbLXqHnJcMXgCLfQmB88Gdwsf3LB8PW5bSHFz1g+8o9f5kF9K8gg774lMq0VNDZXxW1cWMspRurcM4e6rqt6prUKwMdrrjscoBBERL5bS0LjaFPu4CF8PhPYjjLHCRgqJuC78ePi2qL7vHvNKwpw1FzQnwtYcgM0jaegqJMPn+z+wxwycjT/DxxjWSN5j7rAmkzzLfFXldT4dJINR7vM9WCDKe78qlDbQ8FoBSe2LgV1ulcpSudRaz2ZvFV3N3ChuOlDf7PJgr2y1QEEABJsegAqOgPDqhsbF8q/INN0oK8uFb/L/W/N0dUWWiwIDAQAB");
        // The stored secret is decrypted with the public key (system property xt.paycode.pubkey,
        // else the bundled one). A null result, or no stored
        // user below, makes this method return null, and the caller then shows the error panel.
        String otpSecret = RsaUtils.decryptByPublicKey(secret, RsaUtils.loadPublicKey(base64PubKey));
        if (otpSecret != null) {
            // Each digit is parsed alone, because the builder holds exactly one character when
            // Integer.valueOf reads it.
            StringBuilder sb = new StringBuilder();
            String code = generateOtp(otpSecret);
            char[] chars = code.toCharArray();
            int total = 0;
            // sum of the digits of the one-time code
            for (char c : chars) {
                sb.append(c);
                total += Integer.valueOf(sb.toString());
                sb.deleteCharAt(0);
            }
            XTCustomerBean bean = XTSharedPrefsUtil.readUser(mContext);
            if (bean != null) {
                // Example: customer id 1000, sort "0" and one-time code "123456" give a digit
                // total of 21. The result is 1000×21 = 21000 followed by "0" and "123456", which
                // is "210000123456".
                otpCode = Long.valueOf(bean.getCustomerId()) * total + sort + code;
            }
        }
        return otpCode;
    }

    /*
     * 生成动态密钥
     */
    private String generateOtp(String secret) {
        // Builds the one-time code from the decrypted secret. This runs on the background thread,
        // so restarting the timer is posted to the main thread.
        Clock clock = new Clock(1);
        Totp gen = new Totp(secret, clock);
        // Generating a code always restarts the refresh cycle on the main thread: the running
        // timer is cancelled without posting a close event, then started again for a fresh 60
        // seconds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopPayCode(false);
                startCountDown();
            }
        });
        // This is the value that getAuthCode sums and appends.
        return gen.now();
    }

    /**
     * Worked out in doinBack and applied to the image views in postTask.
     */
    private double qrSize = 0.0;
    private double barSize = 0.0;

    private void loadPayCode(final String sort, final boolean show) {
        // An empty sort shows the error panel and triggers the network layer's token-error
        // callback, if one is registered, and no background task runs.
        if (!StringUtils.isNotEmpty(sort)) {
            binding.rlQr.setVisibility(View.GONE);
            binding.pbLoading.setVisibility(View.GONE);
            binding.rlErrorQr.setVisibility(View.VISIBLE);
            if (NetManager.getInstance().getCallback() != null) {
                NetManager.getInstance().getCallback().onTokenError();
            }
            return;
        }
        binding.pbLoading.setVisibility(View.VISIBLE);
        binding.rlQr.setVisibility(View.VISIBLE);

        new BackgroundTask() {
            @Override
            public void preTask() {
                // Before work starts, open barcode screens receive a close=false event and the QR
                // popup shows its loading state, marking the code as being replaced.
                postCloseEvent();
            }

            @Override
            public void doinBack() {
                if (show) {
                    // show adds a two-second pause; the timer's onFinish and the password event
                    // both pass true.
                    ThreadUtils.sleep(2000L);
                }
                String secret = XTSharedPrefsUtil.readUserSercet();
                if (StringUtils.isNotEmpty(secret)) {
                    String code = getAuthCode(secret, sort);
                    // Example: a 1080px-wide screen at density 3 gives 1080 − 120 = 960 and a QR
                    // side of 480. The barcode is 840 / 3.3 ≈ 254px tall.
                    double qrWidth = windowsWidth - DensityUtils.dp2px(mContext, 40.0F);
                    qrSize = qrWidth / 2.0;
                    double barWidth = qrWidth - DensityUtils.dp2px(mContext, 40.0F);
                    barSize = barWidth / 3.3;
                    barBitmap = createBarBitmap(code);
                    qrBitmap = createQrBitmap(code);
                    barCode = code;
                    return;
                }
                // Without a stored secret no code is made, and the token-error callback runs on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetManager.getInstance().getCallback() != null) {
                            NetManager.getInstance().getCallback().onTokenError();
                        }
                    }
                });
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void postTask() {
                if (mContext == null) {
                    return;
                }
                ViewGroup.LayoutParams qrParams = binding.imgQrcode.getLayoutParams();
                // Sizes are applied before the images so both views already have their final size.
                qrParams.width = (int) qrSize;
                qrParams.height = (int) qrSize;
                binding.imgQrcode.setLayoutParams(qrParams);
                ViewGroup.LayoutParams barParams = binding.imgBarcode.getLayoutParams();
                barParams.height = (int) barSize;
                binding.imgBarcode.setLayoutParams(barParams);
                if (StringUtils.isNotEmpty(barCode)) {
                    // The new code becomes the one polled and matched against results.
                    qrCode = barCode;
                    if (barBitmap != null) {
                        binding.imgBarcode.setImageBitmap(barBitmap);
                        // A PNG copy of the new barcode is posted so an open BarCodeActivity can
                        // show it.
                        BarCodeEvent barCodeEvent = new BarCodeEvent();
                        XTBarModel xtBarModel = new XTBarModel();
                        xtBarModel.setBar_images(toPngBytes(barBitmap));
                        xtBarModel.setCode(barCode);
                        barCodeEvent.setXTBarModel(xtBarModel);
                        postEvent(barCodeEvent);
                    }
                    if (qrBitmap != null) {
                        binding.imgQrcode.setImageBitmap(qrBitmap);
                        if (qrPopup!=null){
                            qrPopup.showQrBitmap(qrBitmap);
                        }
                    }
                    // Only the first four characters are shown, so barCode must have at least four
                    // characters at this point.
                    binding.tvBarcode.setText(barCode.substring(0, 4) + " ****** 查看数字");
                    binding.pbLoading.setVisibility(View.GONE);
                    binding.rlErrorQr.setVisibility(View.GONE);
                    binding.rlQr.setVisibility(View.VISIBLE);
                } else {
                    // When no code was produced, only the error panel is left showing; tapping it
                    // retries.
                    binding.rlQr.setVisibility(View.GONE);
                    binding.pbLoading.setVisibility(View.GONE);
                    binding.rlErrorQr.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    private void postCloseEvent() {
        BarCodeCloseEvent barCodeCloseEvent = new BarCodeCloseEvent();
        // close=false marks a reload, unlike stopPayCode(true), which posts close=true when the
        // code stops.
        barCodeCloseEvent.setClose(false);
        postEvent(barCodeCloseEvent);
        if (qrPopup != null) {
            qrPopup.setLoading(true);
        }
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof PayCodeEvent) {
                PayCodeEvent payCodeEvent = (PayCodeEvent) event;
                if (payCodeEvent.isHasPaypwd()) {
                    // Once a payment password is reported as set, the code is regenerated after
                    // the two-second pause.
                    loadPayCode(cardSort, true);
                }
            } else if (event instanceof PayCodeSocketEvent) {
                PayCodeSocketEvent socketEvent = (PayCodeSocketEvent) event;
                if (socketEvent.getPayCodeModel() != null) {
                    // Socket models are passed through the holder's message queue under tag 922
                    // rather than handled inside the subscriber.
                    Message message = handler.obtainMessage();
                    message.what = 922;
                    message.obj = socketEvent.getPayCodeModel();
                    handler.sendMessage(message);
                }
            }
        }
    }

    public void navigateToResult(XTRotationPayCode model) {
        // This only acts while this screen is on top of the app's activity stack, and only for a
        // reply about the code currently shown. Replies about older codes are ignored.
        if (XTAppManager.getInstance().getActivityStack().currentActivity() instanceof PayCodeActivity) {
            if (!model.getQrCode().equals(qrCode)) {
                return;
            }
            stopPayCode(true);
            // The result page receives the amount, merchant name and image, order id, terminal id
            // and the current card's display name. This screen then closes.
            ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                    .withString("money", model.getRealAmount() + "")
                    .withString("shopName", model.getOrderDescribe())
                    .withString("shopImg", model.getImgUrl())
                    .withInt("type", 8)
                    .withString("order_id", model.getOrderId())
                    .withString("PayMessage", cardName)
                    .withString("recharge_merchantId", model.getTermId())
                    .navigation();
            finish();
        }
    }

}
