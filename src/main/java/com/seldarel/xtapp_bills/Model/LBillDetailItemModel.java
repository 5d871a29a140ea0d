package com.seldarel.xtapp_bills.Model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * One key row of a bill detail, with its value lines. A colour of 0 means "not set": the screens
 * then keep their own colour.
 */
public class LBillDetailItemModel extends BaseObservable {
    private String key;
    private List<String> valueArray = new ArrayList<>();
    private int keyColor;
    private int valueColor;
    private boolean showHLine;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addValue(String value) {
        valueArray.add(value);
    }

    public List<String> getValueArray() {
        return valueArray;
    }

    public int getKeyColor() {
        return keyColor;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public boolean isShowHLine() {
        return showHLine;
    }

    public void setShowHLine(boolean showHLine) {
        this.showHLine = showHLine;
    }
}
