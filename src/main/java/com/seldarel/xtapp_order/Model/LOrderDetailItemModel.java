package com.seldarel.xtapp_order.Model;

import android.databinding.BaseObservable;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * One key row of an order detail, with its value lines. A colour of 0 means "not set": the screen
 * then keeps its own colour. Values sit at the right unless a row asks for another gravity.
 */
public class LOrderDetailItemModel extends BaseObservable {
    private String key;
    private List<String> valueArray = new ArrayList<>();
    private int keyColor;
    private int valueColor;
    private boolean showHLine;
    private int leftOrRightGravity = Gravity.END;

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

    public void setKeyColor(int keyColor) {
        this.keyColor = keyColor;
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

    public int getLeftOrRightGravity() {
        return leftOrRightGravity;
    }

    public void setLeftOrRightGravity(int leftOrRightGravity) {
        this.leftOrRightGravity = leftOrRightGravity;
    }
}
