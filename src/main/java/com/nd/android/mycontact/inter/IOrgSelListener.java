package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * Told when an organization is picked.
 */
public interface IOrgSelListener {

    void onSelect(long id, String name, Organization organization);
}
