/*
 * Parses a JSON array of coupons into XTCouponInfoModel entries and, in the same pass, sums each
 * coupon's minimum discount into totalDiscountAmount. The two-argument constructor passes status
 * and message to XTBaseBean. parseObject ignores object responses.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCouponListBean extends XTBaseBean {

    /**
     * Null until parseArray gets a non-null array. Then it holds the double form of the sum, as a
     * string.
     */
    private String totalDiscountAmount = null;
    private List<XTCouponInfoModel> list = new ArrayList<XTCouponInfoModel>();

    public XTCouponListBean() {
    }

    public XTCouponListBean(int status, String msg) {
        super(status, msg);
    }

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        if (arr != null) {
            list.clear();
            // The running sum stays a BigDecimal until the end. Coupons whose minimum discount is
            // null add nothing.
            BigDecimal f = BigDecimal.ZERO;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTCouponInfoModel model = new XTCouponInfoModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                    if (model.getMinDiscountAmount() != null) {
                        f = f.add(model.getMinDiscountAmount());
                    }
                }
            }
            // For example, discounts of 5 and 3.5 give 8.5 and the string "8.5". An empty array
            // gives "0.0".
            setTotalDiscountAmount(f.doubleValue() + "");
        }
    }

    public List<XTCouponInfoModel> getList() {
        return list;
    }

    public void setList(List<XTCouponInfoModel> list) {
        this.list = list;
    }

    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }
}
