/*
 * Implements the default-contact lookup by delegating to one ContactDao owned by the instance,
 * returning its ContactInfo unchanged; DaoException from the DAO passes through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.dao.ContactDao;
import com.nd.android.storesdk.service.IContactService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 通讯录（联系人）相关服务接口实现类
 */
public class ContactService implements IContactService {

    private ContactDao mContactDao = new ContactDao();

    public ContactService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContactInfo getDefaultContact() throws DaoException {
        // Nothing is cached, so every call reaches the DAO.
        return mContactDao.getDefaultContact();
    }
}
