/*
 * Holds one order read from a server JSON object, covering amounts, status, product text,
 * car-violation totals, a list of gas line items, a list of face-value detail items, and nested
 * invoice and delivery records. The constructor creates both lists, and parseJson fills every part
 * in one pass. It calls the setters for scalar values, builds GasDetail objects itself and hands
 * each face-value, invoice and delivery object to that type's own parseJson. A null argument
 * leaves the instance unchanged. Calling parseJson again on the same instance overwrites the
 * scalars, but lists and nested records are replaced only when the new JSON contains them.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrderItemModel extends XTBaseModel {

    private String orderId =null;
    private Integer orderClassify =null;//订单分类
    private Integer orderType =null;//订单类型
    private String phone =null;//手机号码
    private BigDecimal orderAmount =null;//应收款
    private BigDecimal realAmount =null;//实收款
    private Integer createTime =null;//订单时间
    private Integer orderStatus =null;//受理状态
    /**
     * Filled from either the msg or the orderDescribe key during parsing; when both are non-empty,
     * orderDescribe is read second and wins.
     */
    private String msg =null;

    private String customerNum =null;
    private String pName =null;
    private String describe =null;
    /**
     * Created empty in the constructor; parseJson calls clear() on it, so it must not be set to
     * null before a parse whose JSON contains gasActivityDetail.
     */
    private List<GasDetail> gasDetailList =null;
    /**
     * Not read by parseJson; only the setter assigns it.
     */
    private String payDescribe =null;
    private String cardStr =null;


    private List<XTBuyCardFaceValueItemModel> orderDtlInfoList =null;
    private XTDeliveryInfoModel orderDeliveryInfo =null;
    private XTOrderInvoiceModel orderInvoice =null;
    /**
     * Kept as the raw string from JSON, unlike the other amounts, which are read as BigDecimal.
     */
    private String couponAmount =null;


    /**
     * Car-violation totals and owner details, read from the same top-level object as the order
     * fields.
     */
    private Integer peccancyCount =null;
    private String ownerName =null;
    private String ownerPhone =null;
    private String carNo =null;
    private BigDecimal peccancyAmountSum =null;
    private String ownerIdCard =null;
    private BigDecimal serverAmountSum =null;



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Creating both lists here lets parseJson clear and append without null checks, and lets
     * callers iterate an order that was never parsed; the invoice and delivery records stay null
     * until JSON supplies them.
     */
    public XTOrderItemModel() {
        gasDetailList = new ArrayList<XTOrderItemModel.GasDetail>();
        orderDtlInfoList = new ArrayList<XTBuyCardFaceValueItemModel>();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderClassify() {
        return orderClassify;
    }

    public void setOrderClassify(Integer orderClassify) {
        this.orderClassify = orderClassify;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }




    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setCreateTime(JsonUtils.getInt(obj,"createTime"));
            // Both keys feed msg. With msg "a" and orderDescribe "b" the result is "b", and with
            // only msg "a" it is "a". If both are empty or missing, msg keeps its previous value
            // instead of being cleared.
            String msgStr = JsonUtils.getString(obj, "msg");
            if (StringUtils.isNotEmpty(msgStr)){
                setMsg(msgStr);
            }
            String msgStr2 = JsonUtils.getString(obj, "orderDescribe");
            if (StringUtils.isNotEmpty(msgStr2)){
                setMsg(msgStr2);
            }

            // These setters run unconditionally, so a key missing from obj overwrites any earlier
            // value with whatever JsonUtils returns for it.
            setOrderAmount(JsonUtils.getDecimal(obj,"orderAmount"));
            setOrderClassify(JsonUtils.getInt(obj,"orderClassify"));
            setOrderId(JsonUtils.getString(obj,"orderId"));
            setOrderStatus(JsonUtils.getInt(obj,"orderStatus"));
            setOrderType(JsonUtils.getInt(obj,"orderType"));
            setPhone(JsonUtils.getString(obj,"phone"));
            setRealAmount(JsonUtils.getDecimal(obj,"realAmount"));

            setCustomerNum(JsonUtils.getString(obj,"customerNum"));
            setDescribe(JsonUtils.getString(obj,"describe"));
            setpName(JsonUtils.getString(obj,"pName"));
            setCardStr(JsonUtils.getString(obj,"cardStr"));

            setCouponAmount(JsonUtils.getString(obj,"couponAmount"));

            JSONArray gasArray = JsonUtils.getArray(obj,"gasActivityDetail");//加气列表

            // The old items are dropped only when the array exists; a response without
            // gasActivityDetail keeps the list from a previous parse. Entries that are not objects
            // are skipped, so an array of three with one bad entry yields two items.
            if (gasArray != null) {
                gasDetailList.clear();
                for (int i=0;i<gasArray.length();i++) {
                    JSONObject object = JsonUtils.getObjectAt(gasArray,i);
                    if (object != null) {
                        // GasDetail is a non-static inner class, so each item built here is bound
                        // to this order instance.
                        GasDetail categoryItemModel = new GasDetail();
                        categoryItemModel.setAmount(JsonUtils.getDecimal(object,"amount"));
                        categoryItemModel.setDiscountAmount(JsonUtils.getDecimal(object,"discountAmount"));
                        categoryItemModel.setQuantity(JsonUtils.getInt(object,"quantity"));
                        categoryItemModel.setType(JsonUtils.getInt(object,"type"));
                        categoryItemModel.setGoodName(JsonUtils.getString(object,"goodName"));

                        gasDetailList.add(categoryItemModel);
                    }
                }
            }

            JSONArray pickArray = JsonUtils.getArray(obj,"orderDtlInfoList");//面值信息

            // Same replace-only-when-present rule as the gas list; each element parses its own
            // fields through XTBuyCardFaceValueItemModel.parseJson.
            if (pickArray != null) {
                orderDtlInfoList.clear();
                for (int i=0;i<pickArray.length();i++) {
                    JSONObject object = JsonUtils.getObjectAt(pickArray,i);
                    if (object != null) {
                        XTBuyCardFaceValueItemModel categoryItemModel = new XTBuyCardFaceValueItemModel();
                        categoryItemModel.parseJson(object);
                        orderDtlInfoList.add(categoryItemModel);
                    }
                }
            }


            JSONObject invoiceInfo =  JsonUtils.getObject(obj,"orderInvoiceInfo");
            // A fresh invoice object is built each time the key is present; when it is absent, the
            // earlier invoice, or null on a new order, stays in place.
            if (invoiceInfo != null){
                orderInvoice = new XTOrderInvoiceModel();
                orderInvoice.parseJson(invoiceInfo);
            }

            // Read from the key orderDeliveInfo and stored in orderDeliveryInfo; like the invoice,
            // it is replaced only when present.
            JSONObject deliveInfo =  JsonUtils.getObject(obj,"orderDeliveInfo");
            if (deliveInfo != null){
                orderDeliveryInfo = new XTDeliveryInfoModel();
                orderDeliveryInfo.parseJson(deliveInfo);
            }


            setCarNo(JsonUtils.getString(obj,"carNo"));
            setPeccancyCount(JsonUtils.getInt(obj,"peccancyCount"));
            setPeccancyAmountSum(JsonUtils.getDecimal(obj,"peccancyAmountSum"));
            setOwnerPhone(JsonUtils.getString(obj,"ownerPhone"));
            setOwnerName(JsonUtils.getString(obj,"ownerName"));
            setOwnerIdCard(JsonUtils.getString(obj,"ownerIdCard"));
            setServerAmountSum(JsonUtils.getDecimal(obj,"serverAmountSum"));

        }

    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<GasDetail> getGasDetailList() {
        return gasDetailList;
    }

    public void setGasDetailList(List<GasDetail> gasDetailList) {
        this.gasDetailList = gasDetailList;
    }

    public String getPayDescribe() {
        return payDescribe;
    }

    public void setPayDescribe(String payDescribe) {
        this.payDescribe = payDescribe;
    }

    public String getCardStr() {
        return cardStr;
    }

    public void setCardStr(String cardStr) {
        this.cardStr = cardStr;
    }

    public List<XTBuyCardFaceValueItemModel> getOrderDtlInfoList() {
        return orderDtlInfoList;
    }

    public void setOrderDtlInfoList(List<XTBuyCardFaceValueItemModel> orderDtlInfoList) {
        this.orderDtlInfoList = orderDtlInfoList;
    }

    public XTDeliveryInfoModel getOrderDeliveryInfo() {
        return orderDeliveryInfo;
    }

    public void setOrderDeliveryInfo(XTDeliveryInfoModel orderDeliveryInfo) {
        this.orderDeliveryInfo = orderDeliveryInfo;
    }

    public XTOrderInvoiceModel getOrderInvoice() {
        return orderInvoice;
    }

    public void setOrderInvoice(XTOrderInvoiceModel orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * One gas-activity line of an order, holding amount, discount, quantity, type and product
     * name. Being a non-static inner class, it can only be created with an enclosing order, for
     * example order.new GasDetail(). The outer parseJson is the only code shown that fills it.
     */
    public class GasDetail{

        private BigDecimal amount =null;
        private Integer quantity =null;
        private BigDecimal discountAmount =null;
        private Integer type =null;
        private String goodName =null;
        //加气详情

        public GasDetail() {
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public BigDecimal getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(BigDecimal discountAmount) {
            this.discountAmount = discountAmount;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }
    }

    public Integer getPeccancyCount() {
        return peccancyCount;
    }

    public void setPeccancyCount(Integer peccancyCount) {
        this.peccancyCount = peccancyCount;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public BigDecimal getPeccancyAmountSum() {
        return peccancyAmountSum;
    }

    public void setPeccancyAmountSum(BigDecimal peccancyAmountSum) {
        this.peccancyAmountSum = peccancyAmountSum;
    }

    public String getOwnerIdCard() {
        return ownerIdCard;
    }

    public void setOwnerIdCard(String ownerIdCard) {
        this.ownerIdCard = ownerIdCard;
    }

    public BigDecimal getServerAmountSum() {
        return serverAmountSum;
    }

    public void setServerAmountSum(BigDecimal serverAmountSum) {
        this.serverAmountSum = serverAmountSum;
    }
}
