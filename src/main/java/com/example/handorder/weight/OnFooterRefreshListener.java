/*
 * Callback PullToRefreshView calls when a footer load starts.
 */
package com.example.handorder.weight;

public interface OnFooterRefreshListener {


    /**
     * 刷新加载
     */
    void onRefresh(PullToRefreshView view);
}
