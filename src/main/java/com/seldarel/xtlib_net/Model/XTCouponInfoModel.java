/*
 * Coupon model filled from JSON by parseJson, which copies each server field through JsonUtils,
 * reading money fields as BigDecimal and codes as strings. Two setters also derive flags:
 * setCouponType sets publisherToXt from the coupon type code, and setDiscountType sets
 * discountTypeToAmount from the discount type code. The open flag is not read from JSON and
 * changes only through setOpen.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTCouponInfoModel extends XTBaseModel {
    private BigDecimal discountProportion = null;
    private String isAllCategory = null;
    private String couponName = null;
    private String endDate = null;
    private String limitTimeStart = null;
    private String limitTimeEnd = null;
    private BigDecimal discountAmount = null;
    private BigDecimal limitAmount = null;
    private String couponId = null;
    private String categoryNames = null;
    private String couponType = null;//0平台优惠券，1商家优惠券
    private String publisher = null;
    private String discountType = null;  //0 折扣，1 金额
    private String couponPubId = null;
    private BigDecimal realDiscountAmount = null;
    private boolean open = false;
    /**
     * Derived, not parsed: true when couponType is "0", which the type comment marks as a platform
     * coupon.
     */
    private boolean publisherToXt = false;
    /**
     * Derived, not parsed: true when discountType is "1" (amount), false for "0" (discount).
     */
    private boolean discountTypeToAmount = false;
    private BigDecimal minDiscountAmount = null;
    private String imgUrl = null;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves every field as it was. A present object overwrites all seventeen
        // parsed fields with whatever JsonUtils returns for each key, missing keys included.
        if (jsonObject != null) {
            setCouponId(JsonUtils.getString(jsonObject, "couponId"));
            setCouponName(JsonUtils.getString(jsonObject, "couponName"));
            // Going through setCouponType rather than assigning the field keeps publisherToXt in
            // step with the parsed type.
            setCouponType(JsonUtils.getString(jsonObject, "couponType"));
            setDiscountAmount(JsonUtils.getDecimal(jsonObject, "discountAmount"));
            setDiscountProportion(JsonUtils.getDecimal(jsonObject, "discountProportion"));
            // The order of these calls does not affect the derived flags, since each flag depends
            // only on its own code string.
            setDiscountType(JsonUtils.getString(jsonObject, "discountType"));
            setEndDate(JsonUtils.getString(jsonObject, "endDate"));
            setIsAllCategory(JsonUtils.getString(jsonObject, "isAllCategory"));
            setLimitAmount(JsonUtils.getDecimal(jsonObject, "limitAmount"));
            setLimitTimeEnd(JsonUtils.getString(jsonObject, "limitTimeEnd"));
            setLimitTimeStart(JsonUtils.getString(jsonObject, "limitTimeStart"));
            setPublisher(JsonUtils.getString(jsonObject, "publisher"));
            setRealDiscountAmount(JsonUtils.getDecimal(jsonObject, "realDiscountAmount"));
            setCategoryNames(JsonUtils.getString(jsonObject, "categoryNames"));
            setCouponPubId(JsonUtils.getString(jsonObject, "couponPubId"));
            setMinDiscountAmount(JsonUtils.getDecimal(jsonObject, "minDiscountAmount"));
            setImgUrl(JsonUtils.getString(jsonObject, "imgUrl"));
        }
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
        // An empty or null discountType leaves discountTypeToAmount unchanged, so the previous
        // value stays. Any non-empty value other than "1", such as "0" or "2", sets it to false.
        if (StringUtils.isNotEmpty(discountType)) {
            //0 折扣，1 金额
            setDiscountTypeToAmount(discountType.equals("1"));
        }
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public BigDecimal getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(BigDecimal limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getLimitTimeEnd() {
        return limitTimeEnd;
    }

    public void setLimitTimeEnd(String limitTimeEnd) {
        this.limitTimeEnd = limitTimeEnd;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
        // Same rule as setDiscountType: an empty or null value keeps the old publisherToXt, and
        // only "0" gives true; for example, "1" for a merchant coupon gives false.
        if (StringUtils.isNotEmpty(couponType)){
            //0平台优惠券，1商家优惠券
            setPublisherToXt(couponType.equals("0"));
        }
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getLimitTimeStart() {
        return limitTimeStart;
    }

    public void setLimitTimeStart(String limitTimeStart) {
        this.limitTimeStart = limitTimeStart;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getIsAllCategory() {
        return isAllCategory;
    }

    public void setIsAllCategory(String isAllCategory) {
        this.isAllCategory = isAllCategory;
    }

    public BigDecimal getDiscountProportion() {
        return discountProportion;
    }

    public void setDiscountProportion(BigDecimal discountProportion) {
        this.discountProportion = discountProportion;
    }

    public String getCouponPubId() {
        return couponPubId;
    }

    public void setCouponPubId(String couponPubId) {
        this.couponPubId = couponPubId;
    }

    public BigDecimal getRealDiscountAmount() {
        return realDiscountAmount;
    }

    public void setRealDiscountAmount(BigDecimal realDiscountAmount) {
        this.realDiscountAmount = realDiscountAmount;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Local state only. parseJson never sets it, so a parsed coupon keeps open false until this is
     * called.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isPublisherToXt() {
        return publisherToXt;
    }

    /**
     * Public, so a caller can set the flag directly, but the next setCouponType call with a
     * non-empty value overwrites it.
     */
    public void setPublisherToXt(boolean publisherToXt) {
        this.publisherToXt = publisherToXt;
    }

    public boolean isDiscountTypeToAmount() {
        return discountTypeToAmount;
    }

    /**
     * Public, so a caller can set the flag directly, but the next setDiscountType call with a
     * non-empty value overwrites it.
     */
    public void setDiscountTypeToAmount(boolean discountTypeToAmount) {
        this.discountTypeToAmount = discountTypeToAmount;
    }

    public BigDecimal getMinDiscountAmount() {
        return minDiscountAmount;
    }

    public void setMinDiscountAmount(BigDecimal minDiscountAmount) {
        this.minDiscountAmount = minDiscountAmount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
