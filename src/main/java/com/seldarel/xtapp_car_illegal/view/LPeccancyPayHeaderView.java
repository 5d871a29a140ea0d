/*
 * Shows either an add-owner prompt or the owner's name, masked phone and masked ID card, and
 * forwards taps on the add and edit texts to an OwnerActionListener. setOwner decides which of the
 * two blocks is visible. It also builds the XTCheckUserInfoModel that getModel returns, so callers
 * read back the same values that were drawn.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 违章缴费页头部的车主信息：没有车主时只显示“添加车主信息”，有车主时显示姓名、手机号、身份证号和“编辑”。
 */
public class LPeccancyPayHeaderView extends LinearLayout {
    private OwnerActionListener listener;
    /** The owner shown, null until an owner with a name is set. */
    private XTCheckUserInfoModel model;
    private TextView addText;
    private View ownerLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView idCardText;

    public LPeccancyPayHeaderView(Context context) {
        super(context);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_peccancy_pay_header, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addText = (TextView) findViewById(R.id.tv_owner_add);
        ownerLayout = findViewById(R.id.rl_owner);
        nameText = (TextView) findViewById(R.id.tv_owner_name);
        phoneText = (TextView) findViewById(R.id.tv_owner_phone);
        idCardText = (TextView) findViewById(R.id.tv_owner_idcard);
        // Taps that arrive before setListener, or after a null listener is set, are ignored.
        addText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddOwner();
                }
            }
        });
        findViewById(R.id.tv_owner_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditOwner();
                }
            }
        });
    }

    public void setListener(OwnerActionListener listener) {
        this.listener = listener;
    }

    public void setOwner(XTPeccancyOwnerBean owner) {
        // A null owner, or one without a name, counts as no owner. The model is cleared so
        // getModel returns null, and only the add prompt is shown.
        if (owner == null || StringUtils.isEmpty(owner.getOwnerName())) {
            model = null;
            ownerLayout.setVisibility(GONE);
            addText.setVisibility(VISIBLE);
            return;
        }
        model = new XTCheckUserInfoModel();
        model.setName(owner.getOwnerName());
        model.setPhone(owner.getOwnerPhone());
        model.setIdCard(owner.getOwnerIdCard());
        nameText.setText(model.getName());
        phoneText.setText(CommonUtils.maskPhoneNumber(model.getPhone()));
        String idCard = model.getIdCard();
        // IDs longer than 10 characters keep the first 6 and last 4 characters with 8 asterisks
        // between them, so an 18-character number becomes 6+8+4 = 18 characters. Shorter or empty
        // values are shown as they are.
        if (StringUtils.isNotEmpty(idCard) && idCard.length() > 10) {
            idCard = idCard.substring(0, 6) + "********" + idCard.substring(idCard.length() - 4);
        }
        idCardText.setText(idCard);
        addText.setVisibility(GONE);
        ownerLayout.setVisibility(VISIBLE);
    }

    public XTCheckUserInfoModel getModel() {
        return model;
    }

    public interface OwnerActionListener {
        void onAddOwner();

        void onEditOwner();
    }
}
