package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 上门自提相关服务接口
 */
public interface ISelfTakesService {
    /**
     * 获取上次使用的自提信息
     */
    SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException;
}
