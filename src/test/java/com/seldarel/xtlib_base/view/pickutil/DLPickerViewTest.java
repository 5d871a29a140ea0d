/*
 * Loads a two-column DLPickerDataSource into a DLPickerView and checks that the default names are
 * resolved to their index and items once the data is set on the view.
 */
package com.seldarel.xtlib_base.view.pickutil;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLPickerViewTest {

    /**
     * The id is "id-" plus the name, so the assertions can tell which item was picked.
     */
    private static DLPickerItemModel item(String name) {
        DLPickerItemModel model = new DLPickerItemModel();
        model.setPickId("id-" + name);
        model.setPickName(name);
        return model;
    }

    @Test
    public void opensOnTheDefaultNamesAndConfirmsThem() {
        DLPickerDataSource data = new DLPickerDataSource();
        data.setPickComponentsCount(2);
        data.getFirstArray().addAll(Arrays.asList(item("全部"), item("杭州")));
        // Second-column items are keyed by the first-column name they sit under.
        data.getSecondArray().put("杭州", Arrays.asList(item("西湖"), item("滨江")));
        // Defaults are given by name; the third is null since only two columns are set.
        data.setDefaultData("杭州", "滨江", null);

        DLPickerView picker = new DLPickerView(RuntimeEnvironment.getApplication());
        picker.setPickData(data);

        assertEquals(data, picker.getPickData());
        // "杭州" sits at index 1, after "全部" at 0.
        assertEquals(1, data.getFirstIndex());
        assertEquals("id-杭州", data.getFirstResult().getPickId());
        assertEquals("id-滨江", data.getSecondResult().getPickId());
    }
}
