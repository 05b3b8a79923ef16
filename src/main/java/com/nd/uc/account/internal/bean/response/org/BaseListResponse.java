/*
 * Abstract parent for the list wrappers in this package; it adds no state of its own, and each
 * subclass supplies getItems for IListResponse from its own annotated field.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表响应包裹的抽象基类
 */
public abstract class BaseListResponse<T> extends BaseResponse implements IListResponse<T> {

    public BaseListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
