/*
 * Public entry for institution lookups: each method builds a fresh package-private DAO, runs one
 * request and returns its result. A DaoException from the DAO is logged as a warning under TAG and
 * turned into an NdUcSdkException by ExceptionUtil, so callers only handle the SDK exception type.
 * Nothing is kept between calls.
 */
package com.nd.uc.account.internal.net.request.institution;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.InstitutionInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

/**
 * 机构相关api
 */
public class InstitutionApi {
    /**
     * Log tag taken from the class's simple name, "InstitutionApi".
     */
    private static final String TAG = InstitutionApi.class.getSimpleName();

    public InstitutionApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据机构的code或者name来获取机构信息
     * @param appId 应用在UC的app_id
     * @param instCode 机构在UC的code
     * @param instName 机构名
     */
    public InstitutionInternal getInstitutionInfo(String appId, String instCode, String instName) throws NdUcSdkException {
        try {
            // A new DAO is created for every call rather than kept in a field.
            return new GetInstitutionInfoDao().getInstitutionInfo(appId, instCode, instName);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            // The converted exception is thrown, not returned, so a failure never reaches the
            // caller as a result value.
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 通过机构ID查询下面所有的组织信息
     */
    public ResponseOrgList getOrgInfosByInstitution(long instId) throws NdUcSdkException{
        try {
            // Same pattern as getInstitutionInfo: fresh DAO, warning log, converted exception.
            return new GetOrgInfosByInstitutionDao().get(instId);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
