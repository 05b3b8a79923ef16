/*
 * Opens the group member list for a page URI whose parameters carry a group id, an optional title
 * and an optional search-focus flag. goPage checks the parameters and then looks the group up in
 * the contact cache. The member page is started only when the cache emits a value. A cache error
 * shows a "group does not exist" toast instead.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;

import rx.Subscriber;

public class CompPage_GroupMembers extends CompPage_Base {
    private static final String PAGE_GROUP_MEMBERS = "groupmembers";
    private static final String KEY_GID = "gid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_FOCUS_ON_SEARCH = "focusOnSearch"; // 是否进页面后聚焦搜索框
    public CompPage_GroupMembers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_MEMBERS;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri)  {
        Map<String, String> params = pageUri.getParam();
        // A missing parameter map or an empty gid ends the call after logging, with no page and no
        // toast.
        if (params == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }
        final String gid = params.get(KEY_GID);
        if (TextUtils.isEmpty(gid)) {
            Logger.e("CompPage_GroupMembers", "gid is empty");
            return;
        }

        final String title = params.get(KEY_TITLE);

        final String focusOnSearch = params.get(KEY_FOCUS_ON_SEARCH);
        // The cache lookup works only as an existence check: the emitted CacheValue is never read,
        // only its arrival matters. No scheduler is set here, so the callbacks run on the thread
        // the cache observable emits on.
        ContactCacheManagerProxy.getInstance().<Group>getCache(ContactCacheType.GROUP).get(gid).subscribe(new Subscriber<CacheValue<Group>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(context, getString(R.string.im_chat_group_is_not_exist));
            }

            @Override
            public void onNext(CacheValue<Group> groupCacheValue) {
                // gid is turned into a long only here. focusOnSearch counts as true only for the
                // exact string "1", so "true" or an absent key both give false.
                GroupMemberShowActivity.startActivity(context, StringUtils.getLong(gid), title, "1".equals(focusOnSearch));
            }
        });
    }


}
