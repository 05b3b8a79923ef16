/*
 * Performs the same configuration-center fetch as the CacheDao variant, but on the SMTCacheDao
 * framework. The query string travels in a DaoHeader under QUERY_PARAM instead of a parameter map,
 * and each call builds a new header and a default DaoClient before listing. The async path
 * forwards cache, server and error events to the caller's listener with the same offline-cache
 * rule.
 */
package com.nd.sdp.android.centralsdk.dao;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.sdp.android.centralsdk.constant.CentralConstant;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.cache.IListDataRetrieveListener;
import com.nd.smartcan.frame.smtDao.facade.SMTCacheDao;

import java.util.List;
import java.util.Map;

public class CentralSMTCacheDao extends SMTCacheDao<ConfigResponse> implements IConfigCentralDao {

    /**
     * context and keyField go straight to the SMTCacheDao constructor.
     */
    public CentralSMTCacheDao(@NonNull Context context, @NonNull String keyField) {
        super(context, keyField);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getUrl() {
        // The URL is rebuilt on each call from the current override or configured host.
        return CentralConstant.getServerUrl() + CentralConstant.CONFIG_CENTRAL_URL;
    }

    @Override
    public List<ConfigResponse> getConfigList(String queryParam, boolean netWork) throws DaoException {
        // Returns whatever list the framework yields, and failures reach the caller as a
        // DaoException.
        DaoHeader header = getDefaultDaoHeader().add(CentralConstant.QUERY_PARAM, queryParam).build();
        return this.list(getDaoClient(), header, null, netWork);
    }

    @Override
    public void getConfigList(final IConfigCentralResultListener listener, String queryParam, final boolean netWork) {
        DaoHeader header = getDefaultDaoHeader().add(CentralConstant.QUERY_PARAM, queryParam).build();
        this.list(new IListDataRetrieveListener<ConfigResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCacheDataRetrieve(List<ConfigResponse> listData, Map<String, Object> headers, boolean expireFlag) {
                // A cache hit is reported only for offline requests whose cache is still fresh.
                // Online callers hear only from onServerDataRetrieve or onException.
                if (listener != null && !netWork && !expireFlag) {
                    listener.onSuccess(listData);
                }
            }

            @Override
            public void onServerDataRetrieve(List<ConfigResponse> listData, Map<String, Object> headers) {
                if (listener != null) {
                    listener.onSuccess(listData);
                }
            }

            @Override
            public void onException(Exception ex) {
                if (listener != null) {
                    // Only the message is passed on, so the listener cannot tell exception types
                    // apart.
                    listener.onError(ex.getMessage());
                }
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }

            @Override
            public void done() {

            }
        }, getDaoClient(), header, null, netWork);

    }

    /**
     * Returns an empty builder. Callers add the query key and build the header themselves.
     */
    private DaoHeader.Builder getDefaultDaoHeader() {
        DaoHeader.Builder headerBuilder = new DaoHeader.Builder();
        return headerBuilder;
    }

    private DaoClient getDaoClient() {
        // A default client is built on each call rather than kept in a field.
        DaoClient.Builder daoClientBuilder = new DaoClient.Builder();
        return daoClientBuilder.build();
    }
}
