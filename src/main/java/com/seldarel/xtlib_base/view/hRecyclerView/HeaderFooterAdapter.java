/*
 * Shows an observable list of data items in a RecyclerView, with a list of header entries before
 * them and a list of footer entries after them, all in one flat run of positions. getItemViewType
 * maps each position to the header, data or footer band. onCreateViewHolder builds a holder for
 * that band, and onBindViewHolder binds it, turning layout positions back into header, data or
 * footer indexes by subtracting the header count and the data count. Header and footer holders are
 * created in order, and two counters pick which entry the next holder is built from. Attaching to
 * a RecyclerView registers a change callback on the item list, which redraws everything on any
 * change, and sets grid spans so headers and footers fill a row.
 */
package com.seldarel.xtlib_base.view.hRecyclerView;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The binding modes 17 and 18 and the view types 32, 34 and 0 are only compared with each
     * other in this class, so the values returned by getItemType must not equal 32 or 34, or those
     * items are treated as headers or footers.
     */
    private final int singleBindingMode = 17;
    private final int multiBindingMode = 18;
    private final int headerViewType = 32;
    private final int defaultViewType = 0;
    private final int footerViewType = 34;

    protected Context context;
    /**
     * Data items, indexed by layout position minus headers.size(); replaceItemList points this at
     * whatever list reports a change.
     */
    protected ObservableArrayList<T> items;
    protected ListChangedCallback listChangedCallback;
    private List<HeaderFooterItem<T>> headers;
    private List<HeaderFooterItem<T>> footers;
    private int bindingMode;
    /**
     * Number of header holders created so far; the next header holder is built from
     * headers.get(headerBoundCount), and none are built once it reaches headers.size().
     */
    private int headerBoundCount;
    private int footerBoundCount;

    private OnHeaderItemClickListener headerItemClickListener;
    private OnFooterItemClickListener footerItemClickListener;

    public HeaderFooterAdapter(Context context) {
        this.context = context;
        items = new ObservableArrayList<T>();
        listChangedCallback = new ListChangedCallback();

        headers = new ArrayList<>();
        footers = new ArrayList<>();

        headerBoundCount = 0;

        // getBindingMode is read once, during construction, so an override must return a fixed
        // value and must not read subclass fields, which Java has not yet set while this
        // constructor runs.
        if (getBindingMode() != 0) {
            bindingMode = multiBindingMode;
        } else {
            bindingMode = singleBindingMode;
        }
    }

    public ObservableArrayList<T> getItems() {
        return items;
    }

    /**
     * Clears the data list, then refills it; a null list leaves the adapter empty but still
     * redraws.
     */
    public void replaceItems(List<T> list) {
        clearItems();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Positions run headers, then data, then footers; with 1 header, 5 items and 2 footers the
        // count is 8: 0 is the header, 1 to 5 are data and 6 to 7 are footers.
        int count = 0;

        if (headers != null)
            count = headers.size();

        if (footers != null)
            count += footers.size();

        return count + items.size();
    }


    public int getDataCount() {
        return items.size();
    }

    /**
     * Non-zero (the default) selects multi mode, which calls bindItem for every item.
     */
    public int getBindingMode() {
        return 1;
    }

    /**
     * 0 (the default) inflates the item layout plainly and sets no variable.
     */
    public int getItemBindingId(int viewType) {
        return 0;
    }

    public abstract int getItemLayoutId(int viewType);

    /**
     * The position here is already a data index with headers removed; subclasses return their own
     * view types for it.
     */
    public int getItemType(int position) {
        return defaultViewType;
    }

    public int getItemTypeCount() {
        return 1;
    }

    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    /**
     * Columns a data item takes in a GridLayoutManager. Headers and footers always take a whole
     * row.
     */
    public int getItemSpanSize(int position) {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headers == null) {
            return getItemType(position);
        }
        // With 2 headers, 3 items and 1 footer: positions 0 to 1 give 32, 2 to 4 give
        // getItemType(0 to 2), and 5 gives 34.
        if (position < headers.size()) {
            //header
            return headerViewType;
        } else if (position < getDataCount() + headers.size()) {
            //item
            int count = headers.size();
            return getItemType(position - count);
        } else if (footers != null && position < getItemCount()) {
            //footer
            return footerViewType;
        } else {
            // A position past the total falls back to the default data type.
            return defaultViewType;
        }
    }

    /**
     * Called in multi binding mode after the data variable is set; position is the adapter
     * position with headers counted, while item is already looked up by data index.
     */
    public abstract void bindItem(BindingViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Header holders are handed out in creation order: the first header-type holder gets
        // headers[0], the next headers[1], and so on. An entry with a ready View is wrapped as is,
        // with no binding.
        if (headers != null && viewType == headerViewType && hasMoreHeaders()) {
            View view = getHeaderView(headerBoundCount);
            if (view != null) {
                headerBoundCount++;
                return new BindingViewHolder(view);
            }
            // An entry without a view must carry a layout id, because the Integer is unboxed into
            // an int here.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), getHeaderLayoutId(headerBoundCount), parent, false);
            headerBoundCount++;
        } else if (footers != null && viewType == footerViewType && hasMoreFooters()) {
            View view = getFooterView(footerBoundCount);
            if (view != null) {
                footerBoundCount++;
                return new BindingViewHolder(view);
            } else {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), getFooterLayoutId(footerBoundCount), parent, false);
                footerBoundCount++;
            }
        } else {
            // Binding id 0 means no variable will ever be set, so the layout is inflated plainly
            // and the holder has no binding. bindData skips such holders because it checks the
            // same id.
            if (getItemBindingId(viewType) == 0) {
                View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
                return new BindingViewHolder(view);
            } else {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
            }
        }
        // Every data-bound path ends here, so the holder keeps its binding for bindData and
        // bindItem.
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBindingViewHolder returns only BindingViewHolder instances.
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        int viewType = getItemViewType(position);
        if (viewType == headerViewType) {
            // For a header the adapter position equals the header index. A header given as a ready
            // View gets no data bound, only the click listener.
            if (getHeaderView(position) == null)
                bindData(bindingHolder, headers.get(position).getVariableId(), headers.get(position).getData());
            bindingHolder.itemView.setOnClickListener(createHeaderClickListener(bindingHolder.itemView, position));
        } else if (viewType == footerViewType) {
            // The footer index is the layout position minus the headers and data; with 2 headers
            // and 3 items, layout position 6 is footer 1.
            if (getFooterView(getFooterPosition(bindingHolder)) == null)
                bindData(bindingHolder, footers.get(getFooterPosition(bindingHolder)).getVariableId(), footers.get(getFooterPosition(bindingHolder)).getData());
            bindingHolder.itemView.setOnClickListener(createFooterClickListener(bindingHolder.itemView, getFooterPosition(bindingHolder)));
        }else{
            // The data index is captured when the view is bound, so a tap reports items.get of
            // that index together with the view.
            bindingHolder.itemView.setOnClickListener(createItemClickListener(bindingHolder.itemView, getDataPosition(holder)));
            bindingHolder.itemView.setOnLongClickListener(createItemLongClickListener(bindingHolder.itemView, getDataPosition(holder)));

            // Single mode only sets the binding variable. Multi mode also calls bindItem, so a
            // subclass can set up views by hand.
            switch (bindingMode) {
                case singleBindingMode:
                    bindData(bindingHolder, getItemBindingId(getItemViewType(position)), items.get(getDataPosition(bindingHolder)));
                    break;
                case multiBindingMode:
                    bindData(bindingHolder, getItemBindingId(getItemViewType(position)), items.get(getDataPosition(bindingHolder)));
                    bindItem(bindingHolder, position, items.get(getDataPosition(bindingHolder)));
                    break;
            }
        }
    }

    private int getFooterPosition(RecyclerView.ViewHolder holder) {
        int layoutPostion = holder.getLayoutPosition();
        if (footers != null) {
            layoutPostion -= headers.size() + getDataCount();
        }
        return layoutPostion;
    }

    /**
     * Adds the list to the end of the data; null adds nothing but still redraws.
     */
    public void appendItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only data is removed; header and footer entries stay in place.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    /**
     * One header or footer entry: either a ready View, or a layout id with a binding variable id
     * and the data for it. Its one constructor sets only the view, leaving layoutId, variableId
     * and data null.
     */
    public static class HeaderFooterItem<T> {
        private Integer layoutId;
        private Integer variableId;
        private T data;
        private View view;

        public HeaderFooterItem(View view) {
            this.view = view;
        }

        public Integer getLayoutId() {
            return layoutId;
        }

        public Integer getVariableId() {
            return variableId;
        }


        public T getData() {
            return data;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Appends a header after the existing ones and redraws; null is ignored.
     */
    public void addHeader(HeaderFooterItem item) {
        if (item == null)
            return;

        headers.add(item);
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view == null)
            return;

        addHeader(new HeaderFooterItem(view));
    }

    private View getHeaderView(int position) {
        return headers.get(position).getView();
    }

    protected int getHeaderLayoutId(int position) {
        return headers.get(position).getLayoutId();
    }

    /**
     * True while some header entry has no holder yet; after that, createBindingViewHolder no
     * longer takes the header branch.
     */
    private boolean hasMoreHeaders() {
        return headerBoundCount < headers.size();
    }

    /**
     * Appends a footer after the existing ones and redraws; null is ignored.
     */
    public void addFooter(HeaderFooterItem item) {
        if (item == null)
            return;

        footers.add(item);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null)
            return;

        addFooter(new HeaderFooterItem(view));
    }

    private View getFooterView(int position) {
        return footers.get(position).getView();
    }

    protected int getFooterLayoutId(int position) {
        return footers.get(position).getLayoutId();
    }

    /**
     * True while some footer entry has no holder yet, the footer counterpart of hasMoreHeaders.
     */
    private boolean hasMoreFooters() {
        return footerBoundCount < footers.size();
    }

    /**
     * Turns a holder's layout position into a data index by subtracting the header count; 2
     * headers and layout position 4 give data index 2.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int layoutpostion = holder.getLayoutPosition();
        if (headers != null)
            layoutpostion -= headers.size();
        return layoutpostion;
    }

    public interface OnHeaderItemClickListener {
        void onHeaderItemClick(View item, int position);
    }

    public interface OnFooterItemClickListener {
        void onFooterItemClick(View item, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View item, int position, Object data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View item, int position, Object data);
    }

    private OnItemClickListener itemClickListener;

    /**
     * The position is fixed when the listener is made, and onBindViewHolder makes a new one on
     * each bind so it follows the current binding.
     */
    private View.OnClickListener createItemClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(itemView, position, items.get(position));
            }
        };
    }

    private OnItemLongClickListener itemLongClickListener;

    private View.OnLongClickListener createItemLongClickListener(final View itemView, final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null)
                    itemLongClickListener.onItemLongClick(itemView, position, items.get(position));

                // Returns true so the long press counts as handled, even when no listener is set.
                return true;
            }
        };
    }

    private View.OnClickListener createHeaderClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerItemClickListener != null)
                    headerItemClickListener.onHeaderItemClick(itemView, position);
            }
        };
    }

    private View.OnClickListener createFooterClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (footerItemClickListener != null)
                    footerItemClickListener.onFooterItemClick(itemView, position);
            }
        };
    }

    /**
     * Called by RecyclerView when it starts observing this Adapter.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers for changes to the data list, so any add, remove or set on items redraws the
        // whole adapter; onDetachedFromRecyclerView removes it again.
        items.addOnListChangedCallback(listChangedCallback);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter is attached gets this span
        // lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {// 如果是Header、Footer的对象则占满列数，否则占一列
                    // Headers and footers fill a whole row of the grid, while every other item
                    // takes getItemSpanSize columns. With 3 columns, a header spans 3.
                    return (getItemViewType(position) == headerViewType || getItemViewType(position) == footerViewType) ? gridLayoutManager.getSpanCount() : getItemSpanSize(position - headers.size());
                }
            });
        }

    }

    /**
     * Called when a view created by this adapter has been attached to a window.
     *
     * @param holder Holder of the view being attached
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A staggered grid has no span lookup, so the layout params are checked each time a holder
        // is attached; data items keep their default span.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid headers and footers are made full-width.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getItemViewType() == headerViewType || holder.getItemViewType() == footerViewType)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }

    }

    public void setItemClickListener(OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public void setHeaderItemClickListener(OnHeaderItemClickListener clickListener){
        this.headerItemClickListener = clickListener;
    }

    public void setFooterItemClickListener(OnFooterItemClickListener clickListener){
        this.footerItemClickListener = clickListener;
    }

    /**
     * Sets the variable on the holder's binding and runs pending bindings at once, so the view
     * shows the data before it is drawn; id 0 binds nothing.
     */
    private void bindData(BindingViewHolder holder, int bindId, T item) {
        if (bindId != 0) {
            holder.getBinding().setVariable(bindId, item);
            holder.getBinding().executePendingBindings();
        }
    }


    /**
     * Called by RecyclerView when it stops observing this Adapter.
     *
     * @param recyclerView The RecyclerView instance which stopped observing this adapter.
     * @see #onAttachedToRecyclerView(RecyclerView)
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        items.removeOnListChangedCallback(listChangedCallback);
    }

    /**
     * Passes each list change event on to a protected hook. Every hook takes the sending list as
     * items and calls notifyDataSetChanged, so the ranges and positions go unused.
     */
    class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<T>> {
        @Override
        public void onChanged(ObservableArrayList<T> sender) {
            onListChanged(sender);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<T> sender, int position, int count) {
            onRangeInserted(sender, position, count);
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<T> sender, int position, int itemCount) {
            onRangeChanged(sender, position, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<T> sender, int fromPosition, int toPosition, int itemCount) {
            onRangeRemoved(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<T> sender, int fromPosition, int toPosition) {
            onRangeMoved(sender, fromPosition, toPosition);
        }

    }

    protected void onListChanged(ObservableArrayList<T> sender) {
        replaceItemList(sender);
        notifyDataSetChanged();
    }

    protected void onRangeInserted(ObservableArrayList<T> sender, int position, int count) {
        replaceItemList(sender);
        notifyDataSetChanged();
    }

    protected void onRangeChanged(ObservableArrayList<T> sender, int positionStart, int itemCount) {
        replaceItemList(sender);
        notifyDataSetChanged();
    }

    protected void onRangeRemoved(ObservableArrayList<T> sender) {
        replaceItemList(sender);
        notifyDataSetChanged();
    }

    protected void onRangeMoved(ObservableArrayList<T> sender, int fromPosition, int toPosition) {
        replaceItemList(sender);
        notifyDataSetChanged();
    }

    /**
     * Points items at the list that reported the change.
     */
    protected void replaceItemList(ObservableArrayList<T> sender) {
        items = sender;
    }

    /**
     * Holds an optional binding, which stays null for views wrapped without data binding.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }
}
