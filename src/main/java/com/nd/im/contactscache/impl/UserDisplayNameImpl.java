package com.nd.im.contactscache.impl;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.IContactDisplayName;

/**
 * The name of a user as the org tree adapter shows it.
 */
public class UserDisplayNameImpl implements IContactDisplayName<IUser> {

    @Override
    public CharSequence getDisplayName(IUser user) {
        return OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
    }
}
