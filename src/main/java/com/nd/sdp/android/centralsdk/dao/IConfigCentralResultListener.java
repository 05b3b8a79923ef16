/*
 * Callback pair for asynchronous config queries: the response list on success, a message on
 * failure.
 */
package com.nd.sdp.android.centralsdk.dao;

import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.List;

/**
 * 异步查询配置的结果。
 */
public interface IConfigCentralResultListener {

    void onSuccess(List<ConfigResponse> configResponses);

    void onError(String msg);
}
