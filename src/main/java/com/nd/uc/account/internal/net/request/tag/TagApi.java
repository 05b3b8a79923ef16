/*
 * Wraps the tag and increase-strategy DAOs. Each call creates a new DAO, and any DaoException is
 * logged by its message and rethrown as NdUcSdkException.
 */
package com.nd.uc.account.internal.net.request.tag;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategyList;
import com.nd.uc.account.internal.bean.response.org.ResponseInstTagList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.List;

public class TagApi {

    private static final String TAG = TagApi.class.getSimpleName();

    public TagApi() {
    }

    /**
     * 获取机构标签
     * 接口:{@link GetTagsDao}；值为0或以下的过滤条件不发送
     *
     * @return 标签列表
     * @throws NdUcSdkException Sdk异常
     */
    public ResponseInstTagList getTags(long instId, long tagDimensionId, int type, int queryStatus,
                                       int visibleStatus, boolean forceNet) throws NdUcSdkException {
        // forceNet is passed to the DAO unchanged, and callers only ever see NdUcSdkException,
        // never the DAO's exception type.
        try {
            return new GetTagsDao().get(instId, tagDimensionId, type, visibleStatus, queryStatus, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            // ExceptionUtil converts the DAO failure into the SDK's exception type; the log keeps
            // only the message.
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织的增量更新策略
     * 接口:{@link GetIncreaseStrategyDao}
     *
     * @throws NdUcSdkException Sdk异常
     */
    public ResponseIncreaseStrategyList getIncreaseStrategy(long instId, List<Long> orgIds, long updateTime) throws NdUcSdkException {
        try {
            // A new GetIncreaseStrategyDao per call means no DAO state carries over between
            // requests.
            return new GetIncreaseStrategyDao().get(instId, orgIds, updateTime);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
