/*
 * Lets a caller supply its own UpdateInterceptor to run in place of the default check step.
 */
package com.nd.android.common.update.interfaces;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;

/**
 * 替换默认的检查更新拦截器
 */
public interface IReplaceCheckUpdateInterceptor {
    UpdateInterceptor getCheckUpdateInterceptor();
}
