/*
 * Callback contract for a single request to load more items.
 */
package com.quatanix.msjsmscom.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
