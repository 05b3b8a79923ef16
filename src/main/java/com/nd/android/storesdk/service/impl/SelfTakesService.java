/*
 * Reads the last-used self-pickup information by delegating to one SelfTakesDao owned by the
 * instance, returning its SelfTakesLastInfo unchanged and letting DaoException propagate.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.SelfTakesDao;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 上门自提相关服务接口实现类
 */
public class SelfTakesService implements ISelfTakesService {

    private SelfTakesDao mSelfTakesDao = new SelfTakesDao();

    public SelfTakesService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        // Nothing is cached between calls; each call goes to the DAO.
        return mSelfTakesDao.getSelfTakeLastInfo();
    }
}
