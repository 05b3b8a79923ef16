/*
 * Data access behind the config request, working on an already encoded query string, either
 * blocking or through a listener.
 */
package com.nd.sdp.android.centralsdk.dao;

import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 配置中心的数据访问：queryParam 为已编码的查询参数，netWork 为 true 时总向服务器取。
 */
public interface IConfigCentralDao {

    List<ConfigResponse> getConfigList(String queryParam, boolean netWork) throws DaoException;

    /**
     * Asynchronous twin of the blocking getConfigList; the outcome goes to the listener.
     */
    void getConfigList(IConfigCentralResultListener listener, String queryParam, boolean netWork);
}
