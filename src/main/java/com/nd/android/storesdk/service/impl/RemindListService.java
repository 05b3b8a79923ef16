/*
 * Manages SmsRemindInfo reminders by forwarding the list, add and delete calls to one
 * RemindListDao held by the service. Each method returns whatever the DAO returns.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.android.storesdk.dao.RemindListDao;
import com.nd.android.storesdk.service.IRemindListService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class RemindListService implements IRemindListService {

    /**
     * Package-private and shared by all three methods.
     */
    RemindListDao remindListDao = new RemindListDao();

    public RemindListService() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<SmsRemindInfo> getRemindInfoList(String goodsId, String userId) throws DaoException{
        return remindListDao.getRemindList(goodsId, userId);
    }

    @Override
    public String deleteRemindInfo(String id) throws DaoException{
        return remindListDao.deleteRemindList(id);
    }

    @Override
    public String addRemindInfo(String goodsId) throws DaoException{
        return remindListDao.addRemindList(goodsId);
    }
}
