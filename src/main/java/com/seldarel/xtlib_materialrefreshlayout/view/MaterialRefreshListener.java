package com.seldarel.xtlib_materialrefreshlayout.view;

/**
 * MaterialRefreshLayout 的回调。只有 onRefresh 必须实现。
 */
public abstract class MaterialRefreshListener {

    /**
     * 下拉刷新开始（手势松开到位或 autoRefresh）
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 内容滑到底部后继续上拉，开始加载更多
     */
    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * 手指开始下拉
     */
    public void onPullDown() {
    }

    /**
     * finishRefresh 收起头部之后
     */
    public void onRefreshFinish() {
    }
}
