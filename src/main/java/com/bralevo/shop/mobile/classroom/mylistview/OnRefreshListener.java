/*
 * Declares a single no-argument callback, onLoadingMore, for implementers to be notified through.
 */
package com.bralevo.shop.mobile.classroom.mylistview;

public interface OnRefreshListener {
    public void onLoadingMore();
}
