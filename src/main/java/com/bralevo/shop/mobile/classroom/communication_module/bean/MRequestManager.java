/*
 * Lazily created singleton whose `prepareRequest` currently has an empty body, so preparing a
 * request has no effect here.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import in.srain.cube.request.RequestBase;

public class MRequestManager {

    private static MRequestManager sInstance = null;

    public static MRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new MRequestManager();
        }
        return sInstance;
    }

    public void prepareRequest(RequestBase requestBase) {

    }
}
