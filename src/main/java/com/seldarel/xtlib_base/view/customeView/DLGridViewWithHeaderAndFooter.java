/*
 * Shows full-width header views above a grid by wrapping the data adapter in HeaderAdapter, which
 * adds one row of cells per header in front of the data. columns() gives the column count, and
 * headerCellCount() turns it into the offset that getView, getItem, isEnabled and the click
 * wrapper subtract to reach data positions. setAdapter and addHeader both rebuild the wrapper, so
 * headers and adapter can be set in either order. The first cell of each header row is a
 * HeaderCell stretched to the grid's width. The other cells are invisible HeaderSpace views that
 * copy its height.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格列表，可在网格上方加整行宽的头部（addHeader）。
 * 头部占据前几行的格子；点击回调收到的 position 是数据的位置（不含头部格子），点头部格子不回调。
 */
public class DLGridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    /**
     * Holds the unwrapped adapter so addHeader can wrap it again with the new header list.
     */
    private ListAdapter dataAdapter;
    /** Columns asked for (numColumns); set from the super constructor, so it has no initializer. */
    private int requestedColumns;

    public DLGridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public DLGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLGridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加一个整行宽的头部，排在已加的头部之后
     */
    public void addHeader(View view) {
        headers.add(view);
        if (dataAdapter != null) {
            super.setAdapter(new HeaderAdapter(dataAdapter));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        // With no headers, or with a null adapter, the adapter is passed through unwrapped and
        // positions need no offset.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 columns and 2 headers, the first 6 positions are header cells. Position 7
                // reaches the listener as 1, and taps on positions 0 to 5 are dropped.
                int dataPosition = position - headerCellCount();
                if (dataPosition >= 0) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    private int columns() {
        // A value recorded by setNumColumns takes priority; otherwise GridView's own value is
        // used. Anything not positive, such as 0 or the negative auto-fit value, is treated as one
        // column.
        int columns = requestedColumns > 0 ? requestedColumns : getNumColumns();
        return columns > 0 ? columns : 1;
    }

    private int headerCellCount() {
        return headers.size() * columns();
    }

    /**
     * 头部所在的格子：每个头部占一行，第一格放头部（按整行宽测量），其余格子是同高的空白
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter data;

        /**
         * Passes change and invalidation events from the data adapter on to the grid's own
         * observers, so the wrapper's count follows the data.
         */
        private final DataSetObserver dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        private int observerCount;

        HeaderAdapter(ListAdapter data) {
            this.data = data;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // The wrapper listens to the data adapter only while it has at least one observer of
            // its own. It registers on the first observer and unregisters when the count falls
            // back to zero.
            if (observerCount++ == 0) {
                data.registerDataSetObserver(dataObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observerCount == 0) {
                data.unregisterDataSetObserver(dataObserver);
            }
        }

        @Override
        public int getCount() {
            return headerCellCount() + data.getCount();
        }

        @Override
        public Object getItem(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition < 0 ? null : data.getItem(dataPosition);
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition < 0 ? -1 : data.getItemId(dataPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so this must return false for the grid to ask
            // isEnabled about each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition >= 0 && data.isEnabled(dataPosition);
        }

        @Override
        public int getViewTypeCount() {
            return data.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int dataPosition = position - headerCellCount();
            // Header cells get the ignore type so the grid does not recycle them as convertView
            // for data rows. Data rows keep their own view types.
            return dataPosition < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : data.getItemViewType(dataPosition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int dataPosition = position - headerCellCount();
            if (dataPosition >= 0) {
                return data.getView(dataPosition, convertView, parent);
            }
            // Integer division picks the header for the row. With 3 columns, positions 3, 4 and 5
            // belong to header 1, and only position 3 (remainder 0) holds the header itself.
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                return new HeaderSpace(getContext(), header);
            }
            // A header already wrapped by an earlier call returns that same cell instead of a new
            // wrapper.
            if (header.getParent() instanceof HeaderCell) {
                return (View) header.getParent();
            }
            // A view can have only one parent, so a header still attached elsewhere is removed
            // before it goes into a new cell.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            HeaderCell cell = new HeaderCell(getContext());
            cell.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }

    /**
     * 头部行的第一格：宽度取整个网格的内容宽度
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its horizontal padding. Until the grid has been
            // measured this is not positive, and the incoming spec is kept.
            int width = DLGridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - DLGridViewWithHeaderAndFooter.this.getPaddingLeft() - DLGridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 头部行其余的格子：不显示，高度与头部相同
     */
    private static class HeaderSpace extends View {
        private final View header;

        HeaderSpace(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes its height from the header's cell, or from the header itself when it has no
            // parent, so spacer cells match the header row. The width is whatever the grid offers
            // the column.
            View cell = header.getParent() instanceof View ? (View) header.getParent() : header;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cell.getMeasuredHeight());
        }
    }
}
