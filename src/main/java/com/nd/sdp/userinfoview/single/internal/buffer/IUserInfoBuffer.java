/*
 * Takes the same keys as IBuffer, without the item ids or the data status.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.Map;

/**
 * 合并一段时间内的模板请求后批量取得，再按模板请求用户资料
 */
public interface IUserInfoBuffer {

    void postRequest(String cmp, long uid, Map<String, String> ext, int templateDataStatus, String requestSourceType);
}
