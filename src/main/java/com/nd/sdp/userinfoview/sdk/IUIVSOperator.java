/*
 * Declares how templates and per-user display data are obtained. The memory lookups return at
 * once, while the list methods load by TemplateRequest or Request and are marked @WorkerThread.
 */
package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.WorkerThread;

import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.List;
import java.util.Map;

public interface IUIVSOperator {
    @WorkerThread
    List<BizTemplate> getTemplate(List<TemplateRequest> templateRequest);

    BizTemplate getTemplateFromMemory(String templateId);

    /**
     * @param templateId  模板id
     * @param uid         要获取数据对应的用户id
     * @param itemIdList  模板中需要进行数据查询的itemId，可为null
     * @param extraParams 额外请求参数，可为null
     */
    BizUserData getUserDataFromMemory(String templateId, long uid, List<String> itemIdList, Map<String, String> extraParams);

    @WorkerThread
    List<BizUserData> getUserDataList(Request request);
}
