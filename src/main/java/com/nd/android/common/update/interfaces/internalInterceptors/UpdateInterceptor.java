/*
 * Chain exposes the current request and passes a request, changed or not, to the next interceptor.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import com.nd.android.common.update.interceptor.UpdateRequest;

/**
 * 升级流程中的一环。intercept 处理完后调用 chain.execute 把请求交给下一环，不调用则流程在此结束
 */
public interface UpdateInterceptor {
    void intercept(Chain chain);

    interface Chain {
        UpdateRequest request();

        void execute(UpdateRequest request);
    }
}
