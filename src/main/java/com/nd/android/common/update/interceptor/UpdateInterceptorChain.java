/*
 * Each chain object holds a fixed position. execute hands the interceptor at that position a fresh
 * chain one step further on, carrying the request it was given. For example, execute at index 0
 * runs interceptor 0 with a chain at index 1. At the list size, or with a null list, the call
 * returns and the flow stops.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;

import java.util.List;

/**
 * 依次执行拦截器：execute 把请求交给 index 处的拦截器，并给它指向下一个位置的 chain
 */
public class UpdateInterceptorChain implements UpdateInterceptor.Chain {
    private final List<UpdateInterceptor> interceptors;
    private final UpdateRequest request;
    private final int index;

    public UpdateInterceptorChain(List<UpdateInterceptor> interceptors, UpdateRequest request, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }

    @Override
    public UpdateRequest request() {
        return request;
    }

    @Override
    public void execute(UpdateRequest request) {
        if (interceptors == null || index >= interceptors.size()) {
            return;
        }
        // The new chain carries the request passed in, not this chain's own, so an interceptor can
        // pass a changed request onward.
        UpdateInterceptorChain next = new UpdateInterceptorChain(interceptors, request, index + 1);
        interceptors.get(index).intercept(next);
    }
}
