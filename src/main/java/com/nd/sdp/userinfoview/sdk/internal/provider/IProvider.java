/*
 * A source of templates and user data that can be queried as part of a chain. Because it extends
 * Comparable, a list of sources can be sorted so that the getPriority contract, with smaller
 * values first, decides the order in which they are queried.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.List;
import java.util.Map;

/**
 * 模板与用户资料的一个来源（内存、数据库、网络），按优先级排序依次查询
 */
public interface IProvider extends Comparable<IProvider> {

    List<BizTemplate> getTemplates(List<TemplateRequest> templateRequests);

    List<BizUserData> getUserDatas(String templateId, List<StatusUid> uids, List<String> itemIds,
                                   Map<String, String> extParams, long timestamp);

    /**
     * 数值小的先查
     */
    int getPriority();
}
