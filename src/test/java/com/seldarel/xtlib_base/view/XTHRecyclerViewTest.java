/*
 * Builds an XTHRecyclerView in a live Activity, with a HeaderFooterAdapter and a listener that
 * records which of its three callbacks fire. It seeds one row, calls resetRefreshState and lets
 * the main looper run. It then delivers a page through setData and checks the callbacks heard and
 * the rows left.
 */
package com.seldarel.xtlib_base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;

import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XTHRecyclerViewTest {

    @Test
    public void resetAsksForTheFirstPageAndARefreshReplacesTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records callback names in call order, so the assertion also catches extra or repeated
        // calls.
        final List<String> calls = new ArrayList<>();
        XTHRecyclerView list = new XTHRecyclerView(activity)
                .setLayoutManager(new LinearLayoutManager(activity))
                .setAdapter(new HeaderFooterAdapter<String>(activity) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return android.R.layout.simple_list_item_1;
                    }

                    @Override
                    public void bindItem(BindingViewHolder holder, int position, String item) {
                    }
                })
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    public void onRefresh() {
                        calls.add("refresh");
                    }

                    public void onLoadMore() {
                        calls.add("more");
                    }

                    public void onEmptyView() {
                        calls.add("empty");
                    }
                });
        activity.setContentView(list);
        // A row present before the reset, so the test can show that the refreshed page replaces
        // it.
        list.getAdapter().getItems().add("old");

        list.resetRefreshState();
        // Runs the work queued on the main looper; the assertion below expects the refresh
        // callback to have fired by then.
        shadowOf(Looper.getMainLooper()).idle();
        list.setData(Arrays.asList("a", "b"));

        // Only onRefresh fired: neither load-more nor the empty-view callback follows the reset.
        assertEquals(Arrays.asList("refresh"), calls);
        // "old" is gone, so after a reset setData replaces the rows instead of appending to them.
        assertEquals(Arrays.asList("a", "b"), list.getAdapter().getItems());
    }
}
