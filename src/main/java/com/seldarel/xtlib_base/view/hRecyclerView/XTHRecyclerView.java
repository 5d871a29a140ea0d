/*
 * Wraps a data-bound layout holding two refresh containers: one around the main list and one
 * around a second list that shows an empty-state header. Pull-to-refresh and load-more gestures
 * from either container share one listener, which keeps refreshing and loadingMore flags and
 * forwards to the OnRefreshListener. The caller passes each result to setData, which fills the
 * adapter, finishes both containers, turns load more on or off and shows either the list or the
 * empty state. Setters return this so calls can be chained.
 */
package com.seldarel.xtlib_base.view.hRecyclerView;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.refresh.RefreshListBinding;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshListener;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshLayout;

import java.util.List;

/**
 * H的下拉刷新，上拉加载，无内容页
 */
public class XTHRecyclerView extends FrameLayout {
    private Context context;
    private RefreshListBinding binding;
    private HeaderFooterAdapter adapter;
    /**
     * 0 means no empty-state layout was given, and showEmpty then leaves the list showing.
     */
    private int headerLayoutId = 0;
    private int footerLayoutId = 0;
    /**
     * 0 means no child of the empty-state view is wired to OnHeaderViewClickListener.
     */
    private int headerClickViewId = 0;
    private int footerClickViewId = 0;
    /**
     * Blocks a second refresh and any refresh during load more; finishRefresh clears it.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private View headerView;
    private View footerView;
    private OnHeaderViewClickListener headerViewClickListener;

    public XTHRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public XTHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XTHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XTHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates the layout and attaches it to this FrameLayout, so the binding's views exist
        // before the calls below use them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_hrecycleview, this, true);
        setShowImage(true);
        // Load more starts off, and setData turns it on once a non-empty page arrives;
        // finishLoadMore does nothing yet, because loadingMore is still false.
        setLoadMoreEnabled(false);
        finishLoadMore();
        binding.refreshLayout.setMaterialRefreshListener(materialRefreshListener);
        binding.refreshOther.setMaterialRefreshListener(materialRefreshListener);
        // This list has no data items and shows only the headers added by setHeaderLayout.
        binding.otherListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // single-item list that hosts the empty-state header view
        binding.otherListView.setAdapter(new HeaderFooterAdapter(context) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_other_item;
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, Object item) {

            }

            @Override
            public int getItemBindingId(int viewType) {
                return 0;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }
        });
    }

    MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout refresh) {
            // A pull while a refresh is pending is ignored, and a pull during load more is stopped
            // at once so the two never run together.
            if (refreshing)
                return;
            if (loadingMore) {
                refresh.finishRefresh();
                return;
            }
            refreshing = true;
            if (refreshCallback != null)
                refreshCallback.onRefresh();
        }

        @Override
        public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // loadingMore is set without any check, so every load-more gesture reaches the
            // callback; finishLoadMore or setData clears it.
            loadingMore = true;
            if (refreshCallback != null)
                refreshCallback.onLoadMore();
        }

        @Override
        public void onRefreshFinish() {
        }
    };


    public XTHRecyclerView setHeaderLayout(int headerLayopuId) {
        headerLayoutId = headerLayopuId;
        // Inflated with no parent so it can be added as a header of otherListView, and kept hidden
        // until showEmpty shows it. Calling this again adds another header, and headerView then
        // refers to the newest one.
        headerView = LayoutInflater.from(context).inflate(headerLayoutId, null, false);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerView.setVisibility(View.GONE);
        ((HeaderFooterAdapter) binding.otherListView.getAdapter()).addHeaderView(headerView);
        bindHeaderClick(headerClickViewId, headerView);
        return this;
    }

    /**
     * Wires a tap on the given child of the empty-state view to OnHeaderViewClickListener; it
     * returns quietly if the id is 0 or the child is not found.
     */
    private void bindHeaderClick(int clickViewId, View headerView) {
        if (clickViewId == 0 || headerView == null)
            return;

        View clickView = headerView.findViewById(clickViewId);
        if (clickView == null)
            return;

        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerViewClickListener != null)
                    headerViewClickListener.onHeaderViewClick();
            }
        });
    }

    /**
     * The adapter must be set before setData, which uses it without a null check.
     */
    public XTHRecyclerView setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
        binding.listView.setAdapter(adapter);
        return this;
    }

    public XTHRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        binding.listView.setLayoutManager(layoutManager);
        return this;
    }

    /**
     * Only sets the flag; neither refresh container's animation is changed.
     */
    public XTHRecyclerView setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        return this;
    }

    public XTHRecyclerView setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        return this;
    }

    /**
     * Acts only while refreshing, and stops both containers so whichever one was pulled is
     * finished.
     */
    public XTHRecyclerView finishRefresh() {
        if (refreshing) {
            binding.refreshLayout.finishRefresh();
            binding.refreshOther.finishRefresh();
            refreshing = false;
        }
        return this;
    }

    public XTHRecyclerView finishLoadMore() {
        if (loadingMore) {
            binding.refreshLayout.finishLoadMore();
            binding.refreshOther.finishLoadMore();
            loadingMore = false;
        }
        return this;
    }

    public XTHRecyclerView setLoadMoreEnabled(boolean enabled) {
        binding.refreshLayout.setLoadMore(enabled);
        binding.refreshOther.setLoadMore(enabled);
        return this;
    }

    public XTHRecyclerView setRefreshEnabled(boolean enabled) {
        binding.refreshLayout.setRefresh(enabled);
        binding.refreshOther.setRefresh(enabled);
        return this;
    }

    public XTHRecyclerView setShowImage(boolean enabled) {
        binding.refreshLayout.setShowImage(enabled);
        binding.refreshOther.setShowImage(enabled);
        return this;
    }

    public HeaderFooterAdapter getAdapter(){
        return adapter;
    }

    /**
     * Asks only the main refresh container to start refreshing; refreshOther is left as it is.
     */
    public XTHRecyclerView resetRefreshState() {
        binding.refreshLayout.autoRefresh();
        return this;
    }

    public void finishAll() {
        finishRefresh();
        finishLoadMore();
    }

    /**
     * A result that arrives while refreshing replaces the data, and a load-more result is
     * appended. With 3 old items and a page of 5, a refresh leaves 5 and a load more leaves 8. An
     * empty page turns load more off and calls onEmptyView, while a null list clears the items.
     */
    public <T> void setData(List<T> list) {
        if (list != null) {
            if (refreshing) {
                adapter.clearItems();
            }
            if (list.size() > 0)
                adapter.appendItems(list);

            finishRefresh();
            finishLoadMore();
            if (list.size() > 0)
                setLoadMoreEnabled(true);
            else {
                setLoadMoreEnabled(false);
                if (refreshCallback != null)
                    refreshCallback.onEmptyView();
            }
        } else {
            finishRefresh();
            finishLoadMore();
            setLoadMoreEnabled(false);
            // Clears the list directly; the adapter's change callback redraws it only while the
            // adapter is attached.
            adapter.getItems().clear();
        }

        updateEmptyState();
    }


    private void updateEmptyState() {
        // No data shows the empty-state container; otherwise the list container is shown.
        if (adapter.getItems().size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private XTHRecyclerView showContent() {
        // Showing the list hides the other container and the empty-state header.
        binding.flContent.setVisibility(View.VISIBLE);
        binding.flOther.setVisibility(View.GONE);

        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }

        return this;
    }


    private XTHRecyclerView showEmpty() {
        // Without an empty-state layout, the list stays visible even when it is empty.
        if (headerLayoutId == 0)
            return this;
        binding.flContent.setVisibility(View.GONE);
        binding.flOther.setVisibility(View.VISIBLE);
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * onRefresh and onLoadMore ask the caller to load data and pass the result to setData;
     * onEmptyView runs when setData receives an empty list.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();

        void onEmptyView();
    }

    private OnRefreshListener refreshCallback;

    public XTHRecyclerView setOnRefreshListener(OnRefreshListener refresh) {
        refreshCallback = refresh;
        return this;
    }

    public interface OnHeaderViewClickListener {
        void onHeaderViewClick();
    }

}
