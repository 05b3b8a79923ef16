/*
 * Supplies interest groups to the shared paging presenter by asking the IM SDK's own group list
 * for the page at pStart holding pSize entries.
 */
package com.nd.module_im.group.presenter.impl;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.InterestGroup;

public class InterestGroupPresenterImpl extends GroupPresenterImpl<InterestGroup>{

    public InterestGroupPresenterImpl(IGroupView view) {
        super(view);
    }

    @Override
    public List<InterestGroup> getGroups(int pStart, int pSize) throws Exception {
        return _IMManager.instance.getMyGroups().getInterestGroup(pStart, pSize);
    }
}
