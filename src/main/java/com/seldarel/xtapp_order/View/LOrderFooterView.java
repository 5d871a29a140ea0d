/*
 * Custom LinearLayout that inflates the order footer layout into itself and shows one of a fixed
 * set of customer-service tips, chosen by a 1-based order type. Each constructor inflates the
 * layout, so the binding is ready before showTip is called. Every non-empty tip embeds the service
 * phone and business hours from UrlConfig, read when the view instance is created.
 */
package com.seldarel.xtapp_order.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.databinding.PageClewBinding;
import com.seldarel.xtlib_net.config.UrlConfig;

public class LOrderFooterView extends LinearLayout {
    private PageClewBinding binding;
    /**
     * Indexed by order type minus one, so entry 0 is type 1 and entry 15 is type 16. Types 13 and
     * 14 map to empty strings, so showing them blanks the text.
     */
    private String[] tips = new String[]{
            "极速充值，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用。",//1
            "请前往我的券包查看已购买的加油券，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//2
            "余额即时到账，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用。",//3
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//4
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//5
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//6
            "极速充值，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用。",//7
            "如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//8
            "请前往我的券包查看已购买的娱乐券，或凭短信验证码前往窗口取票，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//9
            "如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//10
            "如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//11
            "如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//12
            "","",
            "如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//15
            "请前往我的券包查看已购买的洗车卡，如有问题请拨打云帆客服电话："+ UrlConfig.servicePhone+" "+UrlConfig.businessHours+ "，感谢您的使用!",//16
    };

    public LOrderFooterView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LOrderFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LOrderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing true adds the inflated layout as a child of this view rather than returning it
        // detached.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_orderfooterview, this, true);
    }

    public void showTip(int type){
        // Out-of-range types, such as 0 or 17 with sixteen tips, leave the current text untouched.
        // Type 16 shows tips[15].
        if(type>0&&type<=tips.length){
            binding.clewText.setText(tips[type-1]);
        }
    }
}
