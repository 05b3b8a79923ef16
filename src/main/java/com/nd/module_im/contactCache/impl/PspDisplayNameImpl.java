package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * The name of an official account as shown: its account name.
 */
public class PspDisplayNameImpl implements IContactDisplayName<OfficialAccountDetail> {
    @Override
    public CharSequence getDisplayName(OfficialAccountDetail detail) {
        return detail.getPsp_name();
    }
}
