package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * Told when an org node is checked or unchecked.
 */
public interface IOrgNodeSelListener {

    void onSelect(long id, String name, OrgNode node, boolean isAdd);
}
