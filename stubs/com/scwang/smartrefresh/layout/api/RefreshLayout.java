/*
 * Replacement for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), which
 * no registry here serves (the served 2.x is built on the old support library).
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Declares only four of the library's methods; finishLoadMore and autoRefresh are absent.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh; the header closes once it has shown for at least 300 ms. */
    RefreshLayout finishRefresh(boolean success);
}
