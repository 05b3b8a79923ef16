/*
 * Declares reminder records for goods: listing those for a goods id and user id pair, deleting one
 * by id, and adding one for a goods id.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.android.storesdk.dao.RemindListDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 秒杀提醒（预约单）相关服务接口
 */
public interface IRemindListService {
    List<SmsRemindInfo> getRemindInfoList(String goodsId, String userId) throws DaoException;

    String deleteRemindInfo(String id) throws DaoException;

    String addRemindInfo(String goodsId) throws DaoException;
}
