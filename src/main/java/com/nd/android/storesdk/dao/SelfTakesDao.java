/*
 * REST client for self-pickup points. Its one call fetches the last pickup used from
 * selftakes/last and maps it into a SelfTakesLastInfo, whose inner selfTake may be null. It throws
 * DaoException on failure.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 上门自提的数据访问层
 */
public class SelfTakesDao extends RestDao<SelfTakesInfo> {

    public SelfTakesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}selftakes";
    }

    /**
     * 获取上次使用的自提信息
     */
    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        return get(getResourceUri() + "/last", null, SelfTakesLastInfo.class);
    }
}
