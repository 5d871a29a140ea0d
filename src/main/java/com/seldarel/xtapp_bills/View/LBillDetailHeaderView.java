/*
 * A LinearLayout header that inflates a data-binding layout into itself and fills its icon,
 * merchant name and amount from an XTBillInfoModel. Every constructor routes through init, so the
 * binding exists before bindModel can be called.
 */
package com.seldarel.xtapp_bills.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.binding.BillMerchantItemBinding;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LBillDetailHeaderView extends LinearLayout {

    private Context context;
    private BillMerchantItemBinding binding;

    public LBillDetailHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LBillDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LBillDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated layout its child; the returned binding keeps
        // typed references to those child views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_billdetails_header, this, true);
    }
    
    /**
     * A null model changes nothing, and each field is written only when its value is non-empty, so
     * an empty value leaves whatever an earlier bind or the layout set.
     */
    public void bindModel(XTBillInfoModel model) {
        if (model != null){
            if (StringUtils.isNotEmpty(model.getImgPath())) {
                // The icon is centre-cropped, with the default bill icon shown while loading and
                // when loading fails.
                ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.ivIcon, model.getImgPath(), XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholderRes(R.drawable.bill_icon_default).setErrorRes(R.drawable.bill_icon_default));
            }
            if (StringUtils.isNotEmpty(model.getMerName())) {
                binding.tvMecName.setText(model.getMerName());
            }
            if (StringUtils.isNotEmpty(model.getAmount())){
                binding.tvPrice.setText(model.getAmount());
            }
        }

    }
}
