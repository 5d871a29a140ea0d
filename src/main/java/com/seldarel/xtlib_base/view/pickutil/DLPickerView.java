/*
 * Places two equal-width NumberPickers side by side and fills them from a DLPickerDataSource.
 * setPickData fills the first wheel at its default index and, for two columns, the second wheel
 * from the list under the first wheel's current value. Turning the first wheel refills the second
 * at index 0. getPickData writes both wheel positions back into the data source. The second wheel
 * is always a child but is hidden for one-column data.
 */
package com.seldarel.xtlib_base.view.pickutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器：一列或两列（由 DLPickerDataSource 的列数决定），第二列跟随第一列的选中项。
 */
public class DLPickerView extends LinearLayout {

    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private DLPickerDataSource dataSource;

    public DLPickerView(Context context) {
        this(context, null);
    }

    public DLPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstPicker = createPicker(context);
        secondPicker = createPicker(context);
        addView(firstPicker);
        addView(secondPicker);
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (dataSource != null && dataSource.getPickComponentsCount() > 1) {
                    // newVal is an index into the first list, since each wheel's range starts at
                    // 0.
                    fillPicker(secondPicker, dataSource.getSecondList(newVal), 0);
                }
            }
        });
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's text field from taking focus, so values are chosen only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fillPicker(NumberPicker picker, List<DLPickerItemModel> items, int selected) {
        // INVISIBLE keeps the wheel's space, unlike GONE for one-column data; the wheel's old
        // values and range stay as they were.
        if (items.isEmpty()) {
            picker.setVisibility(View.INVISIBLE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getPickName();
        }
        // displayed values must fit the old range while it changes
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // The start index is clamped: a default of 5 with 3 names selects 2.
        picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        picker.setVisibility(View.VISIBLE);
    }

    public void setPickData(DLPickerDataSource dataSource) {
        this.dataSource = dataSource;
        fillPicker(firstPicker, dataSource.getFirstArray(), dataSource.getDefaultFirstIndex());
        if (dataSource.getPickComponentsCount() > 1) {
            // The first wheel's value is already clamped by fillPicker, so the second list matches
            // what is shown.
            fillPicker(secondPicker, dataSource.getSecondList(firstPicker.getValue()), dataSource.getDefaultSecondIndex());
        } else {
            secondPicker.setVisibility(View.GONE);
        }
    }

    /**
     * 把当前选中项写回数据源并返回它
     */
    public DLPickerDataSource getPickData() {
        if (dataSource != null) {
            // With an empty first list the wheel may still hold old values, so -1 is passed and
            // setResult stores null.
            int first = dataSource.getFirstArray().isEmpty() ? -1 : firstPicker.getValue();
            // A hidden second wheel (one column or an empty list) passes -1, giving a null second
            // result.
            int second = secondPicker.getVisibility() == View.VISIBLE ? secondPicker.getValue() : -1;
            dataSource.setResult(first, second);
        }
        return dataSource;
    }
}
