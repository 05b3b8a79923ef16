/*
 * Fetches the area tree from the activity service as an AreaNodeList. One shared instance, created
 * lazily by getInstance, sends a GET whose URL is built from the configured base URL, the "areas"
 * path and the caller's parameters.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 备注：获取地址树
 */
public class GetAreaDao extends RestDao<AreaNodeList> {
    private static GetAreaDao instance = null;

    /**
     * 备注：获取地址树
     */
    private static final String GET_AREA = "areas";

    private GetAreaDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null check and the creation both happen while the class lock is held, so concurrent
     * first calls still produce a single instance that every caller then shares.
     */
    public static GetAreaDao getInstance() {
        synchronized (GetAreaDao.class) {
            if (instance == null) {
                instance = new GetAreaDao();
            }
        }

        return instance;
    }

    /**
     * 备注：根据父节点获取地址树
     */
    public AreaNodeList getAreaByAreaId(Map<String, String> param) throws DaoException {
        // The URL is the base URL, then "areas", then whatever ActParamUtils.mapToString renders
        // from param, joined with no separator added. AreaNodeList.class tells the inherited get
        // what type to return.
        return get(getResourceUri() + GET_AREA + ActParamUtils.mapToString(param), null, AreaNodeList.class);
    }

    @Override
    protected String getResourceUri() {
        // Read on each call, so a base URL changed in ActSdkCfg is used by the next request.
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
