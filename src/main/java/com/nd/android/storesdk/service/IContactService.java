package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 通讯录（联系人）相关服务接口
 */
public interface IContactService {
    /**
     * 获取默认联系人
     */
    ContactInfo getDefaultContact() throws DaoException;
}
