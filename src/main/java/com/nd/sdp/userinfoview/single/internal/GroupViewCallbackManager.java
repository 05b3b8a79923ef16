/*
 * Process-wide registry of GroupViewCallback listeners that passes group user-data results and
 * failures to each registered listener in the order they were added.
 */
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupViewCallbackManager {

    private List<GroupViewCallback> mGroupViewCallbackList;

    public GroupViewCallbackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * volatile makes the double-checked lock in get() publish a fully built instance. The second
     * null check inside the lock stops two threads from each creating one.
     */
    private static volatile GroupViewCallbackManager singleton = null;

    public static GroupViewCallbackManager get() {
        if(singleton == null) {
            synchronized (GroupViewCallbackManager.class) {
                if(singleton == null) {
                    singleton = new GroupViewCallbackManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The list is created on the first add, so both callback methods and removeCallback need at
     * least one earlier add. Duplicates are kept, and each copy is called.
     */
    public void addGroupViewCallback(GroupViewCallback groupViewCallback) {
        if(mGroupViewCallbackList == null) {
            mGroupViewCallbackList = new ArrayList<>();
        }

        mGroupViewCallbackList.add(groupViewCallback);
    }

    public void callbackGroupBizUserInfo(boolean isDefault, BizTemplate bizTemplate, BizUserData bizUserData) {
        for(GroupViewCallback groupViewCallback : mGroupViewCallbackList) {
            groupViewCallback.groupBizUserInfoCallback(isDefault, bizTemplate, bizUserData);
        }
    }

    public void callbackGroupBizUserInfoFail(String cmp, long uid, Map<String, String> extraParams) {
        for(GroupViewCallback groupViewCallback : mGroupViewCallbackList) {
            groupViewCallback.groupBizUserInfoFailCallback(cmp, uid, extraParams);
        }
    }

    /**
     * Matches by reference rather than equals and removes every copy of the listener.
     */
    public void removeCallback(GroupViewCallback groupViewCallback) {
        Iterator<GroupViewCallback> iterator = mGroupViewCallbackList.iterator();
        while(iterator.hasNext()) {
            GroupViewCallback tempCallback = iterator.next();
            if(tempCallback == groupViewCallback) {
                iterator.remove();
            }
        }
    }
}
