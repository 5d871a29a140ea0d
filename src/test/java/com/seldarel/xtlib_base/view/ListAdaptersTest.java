/*
 * Checks two list adapters on Robolectric: XTBaseAdapter, a ListView-style adapter whose subclass
 * fills each row through a ListItemHolder, and HeaderFooterAdapter, a RecyclerView adapter whose
 * item list reports edits to registered observers. The first test calls getView with and without a
 * recycled view. The second registers an observer, attaches the adapter and then edits the list
 * from getItems.
 */
package com.seldarel.xtlib_base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_utils.utils.ListItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void baseAdapterBindsEachRowAndReusesItsView() {
        XTBaseAdapter<String> adapter = new XTBaseAdapter<String>(context, Arrays.asList("a", "b"), android.R.layout.simple_list_item_1) {
            @Override
            public void convertData(ListItemHolder holder, String item) {
                // The holder's position is the row index, so row 0 shows "a0" and row 1 shows
                // "b1".
                holder.setText(android.R.id.text1, item + holder.getPosition());
            }
        };
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        assertEquals("a0", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Passing the row back as convertView returns the same View, rebound to the new item
        // rather than inflated again.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("b1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // Replacing the data with an empty list drops the count to zero.
        adapter.setData(new ArrayList<String>());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void rowsAddedToTheItemsAfterAttachingAreAnnounced() {
        HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<String>(context) {
            @Override
            public int getItemLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, String item) {
            }
        };
        // A one-element array gives the anonymous observer a counter it can change, since a
        // captured local must be effectively final.
        final int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        adapter.onAttachedToRecyclerView(new RecyclerView(context));

        // Editing the list from getItems directly, with no notify call, must raise exactly one
        // onChanged.
        adapter.getItems().add("row");

        assertEquals(1, changes[0]);
        assertEquals(1, adapter.getItemCount());
    }
}
