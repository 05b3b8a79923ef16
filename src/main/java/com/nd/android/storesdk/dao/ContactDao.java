/*
 * REST client for contacts. Its one call reads the default contact by appending /default to the
 * contacts resource, maps the reply into a ContactInfo, and throws DaoException on failure.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 通讯录（联系人）的数据访问层
 */
public class ContactDao extends RestDao<ContactInfo> {

    public ContactDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}contacts";
    }

    /**
     * 获取默认联系人
     */
    public ContactInfo getDefaultContact() throws DaoException {
        return get(getResourceUri() + "/default", null, ContactInfo.class);
    }
}
