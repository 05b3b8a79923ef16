/*
 * Contract for fetching component configuration from the config centre, keyed either by
 * organisation or by business type. Each key has a blocking form that throws DaoException and a
 * listener form that reports through IConfigCentralResultListener.
 */
package com.nd.sdp.android.centralsdk;

import android.support.annotation.Nullable;

import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 配置中心查询：按组织或业务类型取一组组件（至多 10 个）的配置，同步或经回调异步。
 */
public interface IConfigCentralRequest {

    /**
     * Blocking form: failure surfaces as DaoException, and orgId may be null.
     */
    List<ConfigResponse> getConfigListByOrgId(List<ConfigFormatCode> componentId, @Nullable String orgId,
                                              boolean netWork) throws DaoException;

    List<ConfigResponse> getConfigListByBizType(List<ConfigFormatCode> componentId, @Nullable String bizType,
                                                boolean netWork) throws DaoException;

    /**
     * Listener forms return nothing; the outcome arrives in the listener's onSuccess or onError.
     * The listener comes first in their parameter lists.
     */
    void getConfigListByBizType(IConfigCentralResultListener listener, List<ConfigFormatCode> componentId,
                                @Nullable String bizType, boolean netWork);

    void getConfigListByOrgId(IConfigCentralResultListener listener, List<ConfigFormatCode> componentId,
                              @Nullable String orgId, boolean netWork);
}
