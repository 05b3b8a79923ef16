/*
 * Supplies official-account contacts to the contact cache: getContact looks the uri key up in the
 * stored official accounts, and turns both a failed lookup and a missing account into
 * ContactProviderException.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Loads an official account by its uri (the key) from the stored official accounts.
 */
public class PspProviderImpl implements IContactProvider<OfficialAccountDetail> {
    @Override
    public OfficialAccountDetail getContact(String key) throws ContactProviderException {
        OfficialAccountDetail detail;
        try {
            detail = MyOfficialAccounts.INSTANCE.getPspInfoByUri(key);
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
        if (detail == null) {
            throw new ContactProviderException("official account not exist: " + key);
        }
        return detail;
    }
}
