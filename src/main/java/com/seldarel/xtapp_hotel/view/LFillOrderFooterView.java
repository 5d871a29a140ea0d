/*
 * Footer of the order-filling screen. It inflates its own layout into itself, then adds one
 * title/content row per extra message into the layout's content container.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ContentLayoutBinding;
import com.seldarel.xtapp_hotel.databinding.TitleTextBinding;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;

import java.util.List;

public class LFillOrderFooterView extends LinearLayout {
    
    private ContentLayoutBinding binding;
    private Context context;

    public LFillOrderFooterView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LFillOrderFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LFillOrderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_lfill_order_footer_view, this, true);
    }

    /**
     * Rows are only appended, never cleared, so calling this twice with the same list shows each
     * message twice. Null entries are skipped.
     */
    public void addExtraMessages(List<XTExtraMessageModel> messages) {
        for (int i = 0; i < messages.size(); i++) {
            XTExtraMessageModel model = messages.get(i);
            if (model != null) {
                // The row is inflated with no parent, so layout_ attributes on its root are not
                // applied and the container's default layout params are used when it is added.
                TitleTextBinding v = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.layout_key_value_view, null, false);
                v.setFirstText(model.getTitle());
                v.setSecondText(model.getContent());
                binding.contentLayout.addView(v.getRoot());
            }
        }
    }
}
