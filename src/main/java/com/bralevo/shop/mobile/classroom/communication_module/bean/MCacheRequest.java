/*
 * Cacheable request that passes itself to the `MRequestManager` singleton during preparation.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestHandler;

public class MCacheRequest<T> extends CacheAbleRequest<T> {

    public MCacheRequest() {}

    public MCacheRequest(CacheAbleRequestHandler<T> handler) {
        super(handler);
    }

    /**
     * The manager is called before the library's own `prepareRequest`, so anything the manager
     * adds is in place before the library prepares the request.
     */
    @Override
    public void prepareRequest() {

        MRequestManager.getInstance().prepareRequest(this);
        super.prepareRequest();
    }
}
