/*
 * Holds one traffic-violation record read from JSON, together with display state that JSON never
 * sets. parseJson fills the eight record fields through their setters and derives one flag, isPay,
 * from the score. The header, check and count fields change only through their own setters. A null
 * argument leaves the instance unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTPeccancyInfoModel extends XTBaseModel {

    private String peccancyId =null;
    private String peccancyPlace =null;
    private String peccancyTime =null;
    private String peccancyMsg =null;
    private BigDecimal serverAmount =null;
    private Integer peccancyScore =null;
    /**
     * Kept as the raw status string from JSON; nothing here maps it to isPay or any other flag.
     */
    private String status =null;
    private BigDecimal peccancyAmount =null;

    /**
     * None of these fields comes from JSON; they start as false, 0 or null and change only through
     * their setters.
     */
    private boolean isHeader =false;
    private boolean isPay =false;
    private boolean showCheck =false;
    private boolean check =false;
    /**
     * A plain int starting at 0, unlike headerCount, which is a boxed Integer that stays null
     * until set.
     */
    private int checknum =0;
    private String headerText =null;
    private Integer headerCount =null;

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {

            // Record fields are overwritten on each call, so keys missing from obj replace earlier
            // values with whatever JsonUtils returns.
            setPeccancyAmount(JsonUtils.getDecimal(obj,"peccancyAmount"));
            setPeccancyId(JsonUtils.getString(obj,"peccancyId"));
            setPeccancyMsg(JsonUtils.getString(obj,"peccancyMsg"));
            setPeccancyPlace(JsonUtils.getString(obj,"peccancyPlace"));
            setPeccancyScore(JsonUtils.getInt(obj,"peccancyScore"));
            setPeccancyTime(JsonUtils.getString(obj,"peccancyTime"));
            setStatus(JsonUtils.getString(obj,"status"));
            setServerAmount(JsonUtils.getDecimal(obj,"serverAmount"));

            // The null check avoids unboxing a null Integer, which would throw. A score of 0 sets
            // isPay to true. Any other score, or none, leaves isPay as it was, so a new instance
            // stays false and a reused one that was once true stays true.
            if (getPeccancyScore() != null && getPeccancyScore() == 0) {
                setPay(true);
            }


        }
    }



    public String getPeccancyId() {
        return peccancyId;
    }

    public void setPeccancyId(String peccancyId) {
        this.peccancyId = peccancyId;
    }

    public String getPeccancyPlace() {
        return peccancyPlace;
    }

    public void setPeccancyPlace(String peccancyPlace) {
        this.peccancyPlace = peccancyPlace;
    }

    public String getPeccancyTime() {
        return peccancyTime;
    }

    public void setPeccancyTime(String peccancyTime) {
        this.peccancyTime = peccancyTime;
    }

    public String getPeccancyMsg() {
        return peccancyMsg;
    }

    public void setPeccancyMsg(String peccancyMsg) {
        this.peccancyMsg = peccancyMsg;
    }

    public BigDecimal getServerAmount() {
        return serverAmount;
    }

    public void setServerAmount(BigDecimal serverAmount) {
        this.serverAmount = serverAmount;
    }

    public Integer getPeccancyScore() {
        return peccancyScore;
    }

    public void setPeccancyScore(Integer peccancyScore) {
        this.peccancyScore = peccancyScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getPeccancyAmount() {
        return peccancyAmount;
    }

    public void setPeccancyAmount(BigDecimal peccancyAmount) {
        this.peccancyAmount = peccancyAmount;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getChecknum() {
        return checknum;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public Integer getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(Integer headerCount) {
        this.headerCount = headerCount;
    }
}
