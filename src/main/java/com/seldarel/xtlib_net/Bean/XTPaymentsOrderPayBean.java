/*
 * Reads a payment response into the channel name and one detail per channel: a parsed model for
 * "weDetail" and plain strings for the others. All of them are set in a single parseObject pass.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWeChatDetailModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a payment channel needs to start paying an order. Only the detail of the channel given is
 * set.
 */
public class XTPaymentsOrderPayBean extends XTBaseBean {

    private String channel = null;
    /**
     * Replaced only when the response has a "weDetail" object. Otherwise a model from an earlier
     * parse stays.
     */
    private XTWeChatDetailModel weDetail = null;
    private String cbbDetail = null;
    private String cebDetail = null;
    private String alipayDetail = null;
    private String uppayDetail = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // The channel is read first but does not steer parsing: every detail key is read
            // whatever its value.
            setChannel(JsonUtils.getString(jsobj, "channel"));
            JSONObject we = JsonUtils.getObject(jsobj, "weDetail");
            if (we != null) {
                // Each parse builds a new model, so a model a caller holds from an earlier parse
                // is not changed.
                weDetail = new XTWeChatDetailModel();
                weDetail.parseJson(we);
            }
            // These four strings are set on every parse, so a missing key replaces an earlier
            // value with whatever getString gives. weDetail above keeps its old value instead.
            setCbbDetail(JsonUtils.getString(jsobj, "cbbDetail"));
            setCebDetail(JsonUtils.getString(jsobj, "cebDetail"));
            setAlipayDetail(JsonUtils.getString(jsobj, "alipayDetail"));
            setUppayDetail(JsonUtils.getString(jsobj, "uppayDetail"));
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public XTWeChatDetailModel getWeDetail() {
        return weDetail;
    }

    public void setWeDetail(XTWeChatDetailModel weDetail) {
        this.weDetail = weDetail;
    }

    public String getCbbDetail() {
        return cbbDetail;
    }

    public void setCbbDetail(String cbbDetail) {
        this.cbbDetail = cbbDetail;
    }

    public String getCebDetail() {
        return cebDetail;
    }

    public void setCebDetail(String cebDetail) {
        this.cebDetail = cebDetail;
    }

    public String getAlipayDetail() {
        return alipayDetail;
    }

    public void setAlipayDetail(String alipayDetail) {
        this.alipayDetail = alipayDetail;
    }

    public String getUppayDetail() {
        return uppayDetail;
    }

    public void setUppayDetail(String uppayDetail) {
        this.uppayDetail = uppayDetail;
    }

}
