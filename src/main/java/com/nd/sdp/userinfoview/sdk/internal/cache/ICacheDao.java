/*
 * Templates are looked up by id alone. User data needs template id, uid and extra params to find,
 * and deleteBizUserData can remove it item by item.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.List;
import java.util.Map;

/**
 * 模板与用户资料的内存缓存
 */
public interface ICacheDao {

    void updateTemplate(BizTemplate bizTemplate);

    BizTemplate queryTemplate(String templateId);

    void updateUserData(BizUserData bizUserData);

    BizUserData queryUserData(String templateId, long uid, Map<String, String> extParams);

    /**
     * 删除缓存中这些项的资料
     */
    void deleteBizUserData(String templateId, long uid, List<String> itemIdList, Map<String, String> extParams);
}
