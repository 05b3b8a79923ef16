/*
 * Lifecycle listener that holds groups of UserInfoView objects and pushes new template and user
 * data into the groups that match it. Each group is matched through the info key of its first
 * view. On destroy the groups are dropped and the listener removes itself from
 * LifecycleListenerManager.
 */
package com.nd.sdp.userinfoview.single.internal;

import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UIVInternalLifecycleListener implements LifecycleListener {

    /**
     * Each inner list is one group of views. getViewInternalList returns this same live list.
     */
    private List<List<UserInfoView>> mViewInternalList = new ArrayList<>();

    public UIVInternalLifecycleListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addUIVInternalList(List<UserInfoView> viewInternalList) {
        mViewInternalList.add(viewInternalList);
    }

    public List<List<UserInfoView>> getViewInternalList() {
        return mViewInternalList;
    }

    public void updatedData(BizTemplate bizTemplate, BizUserData bizUserData) {

       for(List<UserInfoView> userInfoViewList : mViewInternalList ) {
            if(!userInfoViewList.isEmpty()) {
                // Only the first view is checked, so the whole group follows that view's uid,
                // template id and extraParams. The cast needs that view to implement
                // IUserInfoViewInternal.
                IUserInfoViewInternal userInfoViewInternal = (IUserInfoViewInternal) userInfoViewList.get(0);
                if(userInfoViewInternal.getInfoKey().getUid() == bizUserData.getUid()
                    && userInfoViewInternal.getInfoKey().getTemplateId().equals(bizTemplate.getTemplateId())
                    && userInfoViewInternal.getInfoKey().getExtraParams().equals(bizUserData.getExtParams())) {
                    Util.viewBindData(userInfoViewList, bizTemplate.getTemplateList(), bizUserData.getUserDataList());
                }
            }
        }

        // Any source type other than "normal", null included, fires a refresh-finished event keyed
        // by the uid as text.
        if(!"normal".equals(bizUserData.getRequestSourceType())) {
            Util.triggerRefreshFinishEvent(true, String.valueOf(bizUserData.getUid()), bizUserData.getRequestSourceType());
        } else {
            UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().d("UIVInternalLifecycle", "NORMAL GET DATA");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Clears the groups before unregistering, so a later updatedData call finds nothing to bind.
     */
    @Override
    public void onDestroy() {
        mViewInternalList.clear();
        LifecycleListenerManager.get().removeLifecycleListener(UIVInternalLifecycleListener.this);
    }
}
