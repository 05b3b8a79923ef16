/*
 * One request takes a cmp key, a uid, item ids, extra parameters, two status codes and a source
 * type.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.List;
import java.util.Map;

/**
 * 合并一段时间内的用户资料请求后批量取得
 */
public interface IBuffer {

    void postRequest(String cmp, long uid, List<String> itemIdList, Map<String, String> ext,
                     int templateDataStatus, int dataStatus, String requestSourceType);
}
