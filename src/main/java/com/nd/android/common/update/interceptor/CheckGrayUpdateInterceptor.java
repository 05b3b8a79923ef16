/*
 * Runs the same check flow as CheckUpdateInterceptor, but sends the request through the given
 * CheckGrayUpdateVersion using only the request's context. Parsing, version comparison and error
 * handling stay the parent's.
 */
package com.nd.android.common.update.interceptor;

/**
 * 灰度检查更新：请求交给 CheckGrayUpdateVersion，其余与普通检查相同
 */
public class CheckGrayUpdateInterceptor extends CheckUpdateInterceptor {
    private final CheckGrayUpdateVersion mCheckVersion;

    public CheckGrayUpdateInterceptor(CheckGrayUpdateVersion checkVersion) {
        mCheckVersion = checkVersion;
    }

    @Override
    protected String request(UpdateRequest request) throws Exception {
        return mCheckVersion.request(request.context());
    }
}
