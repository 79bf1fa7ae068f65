/*
 * Base class for paged list models: subclasses supply the actual query through the `doQueryData`
 * overloads. `queryFirstPage` rewinds `mListPageInfo` to the head before querying. `queryNextPage`
 * queries only when `nextPage()` reports another page. Both paths run the query only if
 * `tryEnterLock()` succeeds, and otherwise drop it silently. `mListPageInfo` must be set before
 * either is called, or `checkPageInfo` throws `IllegalArgumentException`.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.Map;
import java.util.Set;

/**
 * 分页请求的 model
 *
 */
public abstract class AbsPagedListDataModel<T> extends PagedListDataModel<T> {

    protected abstract void doQueryData(MCacheRequest<BaseEntity> request);

    protected abstract void doQueryData(Map<String, ?> params);

    protected abstract void doQueryData(Map<String, ?> params, MCacheRequest<BaseEntity> request);


    /**
     * Adds every map entry to the request's query data and returns the same request object, so
     * calls can be chained.
     */
    protected RequestData parserMap(final RequestData request, final Map<String, ?> map) {
        Set<? extends Map.Entry<String, ?>> entrySet = map.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            request.addQueryData(entry.getKey(), entry.getValue());
        }
        return request;
    }

    protected void queryFirstPage(final Map<String, ?> params) {
        checkPageInfo();
        mListPageInfo.goToHead();
        doQueryDataInner(params);
    }

    /**
     * When `nextPage()` returns false, no request is made and nothing is reported to the caller.
     */
    protected void queryNextPage(final Map<String, ?> params) {
        checkPageInfo();
        if (mListPageInfo.nextPage()) {
            doQueryDataInner(params);
        }
    }

    private void checkPageInfo() {
        if (mListPageInfo == null) {
            throw new IllegalArgumentException(" mListPageInfo has not been initialized.");
        }
    }

    private void doQueryDataInner(final Map<String, ?> params) {
        if (mListPageInfo.tryEnterLock()) {
            doQueryData(params);
        }
    }

    /**
     * Same rewind-then-query flow as the map-only overload, but the subclass also receives the
     * cache request to run.
     */
    protected void queryFirstPage(final Map<String, ?> params, MCacheRequest<BaseEntity> request) {
        checkPageInfo();
        mListPageInfo.goToHead();
        doQueryDataInner(params, request);
    }

    protected void queryNextPage(final Map<String, ?> params, MCacheRequest<BaseEntity> request) {
        checkPageInfo();
        if (mListPageInfo.nextPage()) {
            doQueryDataInner(params, request);
        }
    }

    private void doQueryDataInner(final Map<String, ?> params, MCacheRequest<BaseEntity> request) {
        if (mListPageInfo.tryEnterLock()) {
            doQueryData(params, request);
        }
    }
}
