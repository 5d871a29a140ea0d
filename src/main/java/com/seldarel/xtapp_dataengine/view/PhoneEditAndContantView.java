/*
 * Shows a phone number either as an editable field or as a read-only label, chosen by the editable
 * flag, together with an info line naming the province and carrier. In editable mode a text
 * watcher reports a complete number once the text reaches 11 characters; otherwise it clears the
 * info line and reports the number as incomplete. In read-only mode getInfo fills the label from
 * the device's own number, or from the stored user's phone. showPhoneInfo builds the info line
 * from an XTPhoneBean. It uses defaultLabelShown and useDefaultLabel to choose between
 * default-number wording, plain province and carrier, and a one-time prefix set by setPrefix.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.PhoneInfo;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;

public class PhoneEditAndContantView extends LinearLayout {
    private DLClearEditText phoneEdit;
    private TextView infoText;
    private TextView phoneText;
    private ImageView mailIcon;
    /**
     * Once true, showPhoneInfo shows only the province and carrier. It is set after the default
     * wording has been shown, or at start in read-only mode when no number was found.
     */
    private boolean defaultLabelShown;
    private PhoneInfo phoneInfo;
    private Context context;
    /**
     * Cleared by setPrefix and set back after one showPhoneInfo call has used the prefix.
     */
    private boolean useDefaultLabel = true;
    private String prefixText;
    private XTPhoneBean phoneBean;
    private PhoneEditListener listener;
    private boolean editable;//是否可编辑

    public PhoneEditAndContantView(Context context, boolean editable, PhoneEditListener listener) {
        super(context);
        this.listener = listener;
        this.editable = editable;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.phoneeditandcontantview, this, true);
        initViews();
        initListeners();
    }

    private void initViews() {
        mailIcon = (ImageView) findViewById(R.id.iv_mail_list);
        infoText = (TextView) findViewById(R.id.tv_phone_info);
        phoneEdit = (DLClearEditText) findViewById(R.id.et_phone);
        phoneText = (TextView) findViewById(R.id.etv_phone);
        // Only one of the two widgets is visible; getText and fillPhone pick the same one.
        phoneEdit.setVisibility(editable ? VISIBLE : GONE);
        phoneText.setVisibility(editable ? GONE : VISIBLE);
        if (editable) {
            KeyboardUtils.showKeyboard(phoneEdit, context);
        }
    }

    private void initListeners() {

        if (editable) {
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only exactly 11 characters counts as complete; 10 or 12 both take the
                    // incomplete branch.
                    if (s.length() == 11) {
                        if (listener != null) {
                            listener.onPhoneEntered(phoneEdit.getText().toString());
                        }
                    } else {
                        infoText.setText("");
                        if (listener != null) {
                            listener.onPhoneIncomplete();
                        }
                    }
                }
            });
        }


        /**
         * 不可编辑状态
         */
        if (!editable) {
            // Read-only mode reads the number only once, here at construction.
            getInfo();
        }
    }

    /**
     * 获取当前的手机号码信息
     */
    private void getInfo() {
        phoneInfo = new PhoneInfo(context);
        if (!hasNativePhone()) {
            // Uses an empty string when no user is stored.
            String phone = XTSharedPrefsUtil.readUser(context) == null ? "" : XTSharedPrefsUtil.readUser(context).getPhone();//没有本机号码时使用登录后的号码
            phoneText.setText(phone);
        } else {
            phoneText.setText(CommonUtils.removeCountryCode(phoneInfo.getNativePhoneNumber()));
        }
        // An empty label marks the default wording as already shown, so the first showPhoneInfo
        // does not call an empty number the default.
        if (phoneText.getText() == null || phoneText.getText().equals("") || phoneText.getText().toString().equals("")) {
            defaultLabelShown = true;
        }
    }

    /**
     * 判断是否获取到本机号码
     */
    private boolean hasNativePhone() {
        // phoneInfo is created only in getInfo, so in editable mode this is always false.
        return !(phoneInfo == null || phoneInfo.getNativePhoneNumber() == null || phoneInfo.getNativePhoneNumber().equals(""));
    }

    public void fillPhone(String phone) {
        if (editable) {
            phoneEdit.setText(CommonUtils.removeCountryCode(phone));
            // Moves the cursor to the end of the filled text.
            phoneEdit.setSelection(phoneEdit.getText().length());
        } else {
            phoneText.setText(CommonUtils.removeCountryCode(phone));
        }
    }

    @SuppressLint("SetTextI18n")
    public void showPhoneInfo(XTPhoneBean bean) {
        phoneBean = bean;
        infoText.setTextColor(Color.parseColor("#A2A2A2"));
        if (useDefaultLabel) {
            if (hasNativePhone()) {
                //默认替换成本机的运营商信息
                if (!defaultLabelShown) {
                    // On the first call with a device number, the carrier name comes from the
                    // device's PhoneInfo rather than the bean.
                    infoText.setText("默认号码(" + bean.getProvinceName() + phoneInfo.getProvidersName() + ")");
                    defaultLabelShown = true;
                } else {
                    infoText.setText(bean.getProvinceName() + bean.getIsp());
                }
            } else {
                if (!defaultLabelShown) {
                    infoText.setText("默认号码(" + bean.getProvinceName() + bean.getIsp() + ")");
                    defaultLabelShown = true;
                } else {
                    infoText.setText(bean.getProvinceName() + bean.getIsp());
                }
            }
        } else {
            // Example: after setPrefix("A"), the next call shows "A(" + province + isp + ")", and
            // later calls go back to the default branches.
            infoText.setText(prefixText + "(" + bean.getProvinceName() + bean.getIsp() + ")");
            useDefaultLabel = true;
        }
    }

    public void setPrefix(String prefixStr) {
        prefixText = prefixStr;
        useDefaultLabel = false; //隐藏默认的运营商信息
    }

    public void setInfoText(String str) {
        infoText.setText(str);
    }

    /**
     * Only hides the keyboard; the text is kept.
     */
    public void clearInput() {
        KeyboardUtils.hideKeyboard(phoneEdit, context);
    }

    public XTPhoneBean getModel() {
        return phoneBean;
    }

    public String getText() {
        if (editable) {
            return phoneEdit.getText().toString();
        } else {
            return phoneText.getText().toString();
        }
    }

    public String getInfoText() {
        return infoText.getText().toString();
    }

    public void setMailListener(OnClickListener listener) {
        mailIcon.setOnClickListener(listener);
    }

    public void setEtvListener(OnClickListener listener) {
        phoneText.setOnClickListener(listener);
    }

    public interface PhoneEditListener {//电话号码完整时调用
        void onPhoneEntered(String phone);

        void onPhoneIncomplete();
    }
}
