/*
 * Holds the display and input settings for one row of the order-filling form: a label, a list of
 * value strings, label and value styling, divider and arrow flags, and edit-field settings such as
 * hint, input type, keyboard action and the text to submit. The constructor reads its default
 * colors and size from app resources, so the application context must be available when a row is
 * created. Callers then adjust fields through the setters and read them back when binding the row.
 */
package com.seldarel.xtapp_hotel.model;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.base.XTBaseApp;
import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 填写订单页单项Model
 */
public class LFillOrderItemModel extends XTBaseModel {

    /**
     * id stays null until set. commitData is also null by default, while edithint starts as an
     * empty string.
     */
    private String id = null;
    private String key;
    /**
     * Row values in display order. getValueArray returns this same list, not a copy, so changes
     * made through it or through addValue are seen by every holder.
     */
    private List<String> valueArray;
    private boolean showHLine = false;
    private int lineLeftOffset = 0;
    private int keyColor;
    /**
     * keySize is stored already converted from 14dp to pixels, while valueSize below is kept as
     * the plain number 14; whatever binds these must apply the matching unit to each.
     */
    private int keySize;
    private int valueColor;
    private int valueSize;
    private boolean showRightArrow = false;
    private boolean showEditText = false;
    private boolean etShowPhone = false;
    private int inputType;
    private String edithint = "";
    private String commitData;
    private int imeOptions;

    public LFillOrderItemModel() {
        this.key = "";
        this.valueArray = new ArrayList<>();
        this.showHLine = false;
        this.lineLeftOffset = 0;
        // Colors are resolved to ARGB ints at construction time through the application context.
        this.keyColor = XTBaseApp.getContext().getResources().getColor(R.color.black);
        this.keySize = DensityUtils.dp2px(XTBaseApp.getContext(), 14);
        this.valueColor = XTBaseApp.getContext().getResources().getColor(R.color.tv111111);
        this.valueSize = 14;
        this.showRightArrow = false;
        this.showEditText = false;
        this.etShowPhone = false;
        // By default the edit field takes plain text and the keyboard shows a Next action, which
        // moves focus to the following field.
        this.inputType = InputType.TYPE_CLASS_TEXT;
        this.imeOptions = EditorInfo.IME_ACTION_NEXT;
    }

    public void addValue(String value) {
        valueArray.add(value);
    }

    public void clearValues() {
        valueArray.clear();
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValueArray() {
        return valueArray;
    }

    /**
     * Replaces the list reference rather than copying it, so later addValue and clearValues calls
     * change the list passed in here.
     */
    public void setValueArray(List<String> valueArray) {
        this.valueArray = valueArray;
    }

    public boolean isShowHLine() {
        return showHLine;
    }

    public void setShowHLine(boolean showHLine) {
        this.showHLine = showHLine;
    }

    public int getLineLeftOffset() {
        return lineLeftOffset;
    }

    public void setLineLeftOffset(int lineLeftOffset) {
        this.lineLeftOffset = lineLeftOffset;
    }

    public int getKeyColor() {
        return keyColor;
    }

    public void setKeyColor(int keyColor) {
        this.keyColor = keyColor;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public int getValueSize() {
        return valueSize;
    }

    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public boolean isShowEditText() {
        return showEditText;
    }

    public void setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getEdithint() {
        return edithint;
    }

    public void setEdithint(String edithint) {
        this.edithint = edithint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommitData() {
        return commitData;
    }

    public void setCommitData(String commitData) {
        this.commitData = commitData;
    }

    public boolean isEtShowPhone() {
        return etShowPhone;
    }

    public void setEtShowPhone(boolean etShowPhone) {
        this.etShowPhone = etShowPhone;
    }

    public int getImeOptions() {
        return imeOptions;
    }

    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
    }
}
