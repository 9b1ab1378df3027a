/*
 * Declares a single no-argument callback, onLoadMore, for listeners to implement.
 */
package com.quatanix.gathe.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
