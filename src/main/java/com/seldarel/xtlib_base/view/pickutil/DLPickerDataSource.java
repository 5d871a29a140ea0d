/*
 * Holds the items of a one- or two-column picker: the first column as a list and a map from a
 * first-column item's name to its second-column list. setDefaultData turns names into the start
 * indices DLPickerView reads. On confirmation DLPickerView calls setResult, which turns the wheel
 * indices back into items, so the result getters hold values only after getPickData. The lists are
 * returned directly and filled by the caller.
 */
package com.seldarel.xtlib_base.view.pickutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择器的数据：第一列 firstArray；第二列按第一列选中项的名字从 secondArray 取。
 * 确认后 DLPickerView 把选中结果写回，由 getFirstResult / getSecondResult / getFirstIndex 读取。
 */
public class DLPickerDataSource {
    /**
     * The second column is used only when this is greater than 1.
     */
    private int pickComponentsCount = 1;
    private final List<DLPickerItemModel> firstArray = new ArrayList<>();
    /**
     * Keyed by pickName, so first-column items with equal names share one second list.
     */
    private final Map<String, List<DLPickerItemModel>> secondArray = new HashMap<>();

    private int defaultFirstIndex = 0;
    private int defaultSecondIndex = 0;

    /**
     * -1 until a result is written, and also after confirming with an empty first list.
     */
    private int firstIndex = -1;
    private DLPickerItemModel firstResult;
    private DLPickerItemModel secondResult;

    public int getPickComponentsCount() {
        return pickComponentsCount;
    }

    public void setPickComponentsCount(int pickComponentsCount) {
        this.pickComponentsCount = pickComponentsCount;
    }

    public List<DLPickerItemModel> getFirstArray() {
        return firstArray;
    }

    public Map<String, List<DLPickerItemModel>> getSecondArray() {
        return secondArray;
    }

    /**
     * 第一列某项对应的第二列，没有时为空列表
     */
    public List<DLPickerItemModel> getSecondList(int firstIndex) {
        // An out-of-range index or a name with no entry gives a new empty list, so anything added
        // to it is not stored.
        if (firstIndex < 0 || firstIndex >= firstArray.size()) {
            return new ArrayList<>();
        }
        List<DLPickerItemModel> list = secondArray.get(firstArray.get(firstIndex).getPickName());
        return list == null ? new ArrayList<DLPickerItemModel>() : list;
    }

    /**
     * 按名字定位打开时选中的项；找不到的名字保持原来的默认位置。
     * 选择器最多两列，third 没有对应的列。
     */
    public void setDefaultData(String first, String second, String third) {
        // The lists must be filled before this call. An unmatched first name keeps the earlier
        // default, and the second name is then searched in that default's list; an unmatched
        // second name resets to 0.
        int index = indexOfName(firstArray, first);
        if (index >= 0) {
            defaultFirstIndex = index;
        }
        int secondIndex = indexOfName(getSecondList(defaultFirstIndex), second);
        defaultSecondIndex = secondIndex >= 0 ? secondIndex : 0;
    }

    private static int indexOfName(List<DLPickerItemModel> list, String name) {
        // A null name never matches and so leaves the defaults as described above.
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getPickName())) {
                return i;
            }
        }
        return -1;
    }

    public int getDefaultFirstIndex() {
        return defaultFirstIndex;
    }

    public void setDefaultFirstIndex(int defaultFirstIndex) {
        this.defaultFirstIndex = defaultFirstIndex;
    }

    public int getDefaultSecondIndex() {
        return defaultSecondIndex;
    }

    /**
     * DLPickerView 确认时写入选中位置
     */
    void setResult(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        // Invalid indices give null results; secondResult is also null whenever there is one
        // column, whatever index is passed.
        this.firstResult = firstIndex >= 0 && firstIndex < firstArray.size() ? firstArray.get(firstIndex) : null;
        List<DLPickerItemModel> seconds = getSecondList(firstIndex);
        this.secondResult = pickComponentsCount > 1 && secondIndex >= 0 && secondIndex < seconds.size()
                ? seconds.get(secondIndex) : null;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public DLPickerItemModel getFirstResult() {
        return firstResult;
    }

    public DLPickerItemModel getSecondResult() {
        return secondResult;
    }
}
