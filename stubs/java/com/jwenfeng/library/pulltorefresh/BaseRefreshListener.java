/*
 * Stand-in for PullToRefreshLayout (com.jwenfeng.library.pulltorefresh.BaseRefreshListener): hears a pull down
 * (refresh) and a pull up at the end (loadMore).
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
