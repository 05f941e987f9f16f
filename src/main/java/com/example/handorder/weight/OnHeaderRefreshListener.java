/*
 * Callback PullToRefreshView calls when a header refresh starts.
 */
package com.example.handorder.weight;

public interface OnHeaderRefreshListener {

    /**
     * 刷新操作
     */

     void onRefresh(PullToRefreshView view);
}
