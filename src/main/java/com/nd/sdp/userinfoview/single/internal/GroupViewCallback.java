/*
 * Receives the outcome of a group view request. On success it gets the template, the data and an
 * isDefault flag; on failure it gets the template id, uid and extra parameters.
 */
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.Map;

/**
 * 组合视图的资料回调
 */
public interface GroupViewCallback {

    void groupBizUserInfoCallback(boolean isDefault, BizTemplate bizTemplate, BizUserData bizUserData);

    void groupBizUserInfoFailCallback(String templateId, long uid, Map<String, String> extParams);
}
