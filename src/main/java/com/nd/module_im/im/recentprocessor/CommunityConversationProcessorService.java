/*
 * Collapses department-group conversations in the recent list into one community entry, but only
 * when community is enabled. The department groups are cached and reloaded when the current URI
 * changes or while the cache is not marked ready. A group observer clears the cache when a
 * department group is added or a cached one is removed, then asks for a conversation list refresh
 * so that process runs again. process removes matching conversations from source.second and
 * appends one community group item built from the cached groups.
 */
package com.nd.module_im.im.recentprocessor;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 社群相关最近对话处理
 */
public class CommunityConversationProcessorService implements IRecentConversationListProcessorService {
    /**
     * Registered in the constructor. Both callbacks only clear the cache; the reload happens on
     * the next process call.
     */
    private GroupChangeObserverAdapter groupObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onAddGroup(Group group) {
            // The departGroups null check means an add is ignored until groups have been loaded
            // once, because until then nothing cached can be stale.
            if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue() && departGroups != null) {
                resetDepartGroups();
                _IMManager.instance.notifyConversationListChanged();
            }
        }

        @Override
        public void onRemoveGroup(long gid) {
            // Only the removal of a group that is already cached triggers a reset. The return
            // stops at the first match, so the refresh is requested once.
            if (departGroups != null && !departGroups.isEmpty()) {
                for (Group group : departGroups) {
                    if (group.getGid() == gid) {
                        resetDepartGroups();
                        _IMManager.instance.notifyConversationListChanged();
                        return;
                    }
                }
            }
        }
    };
    /**
     * Null means not loaded yet; after a load it holds a CopyOnWriteArrayList copy of the result.
     */
    private List<Group> departGroups;
    /**
     * Stays false while the last load did not report success. process then reloads again, but when
     * a list is already cached it waits until group sync has completed.
     */
    private boolean departGroupsReady = false;
    /**
     * URI seen by the previous process call; a different URI discards the cached groups.
     */
    private String currentUri;

    public CommunityConversationProcessorService() {
        MyGroups.INSTANCE.addGroupChangedObserver(groupObserver);
    }

    private void resetDepartGroups() {
        departGroupsReady = false;
        departGroups = null;
    }

    private void loadDepartGroups() {
        try {
            // If this throws, both fields keep their old values, so a null departGroups is retried
            // on the next process call.
            GroupUtil.DepartGroupsInfo info = GroupUtil.getDepartGroupsInfo(true);
            departGroupsReady = info.success;
            departGroups = new CopyOnWriteArrayList<>(info.groups);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> source) {
        if (!CompPage_ChatList.isCommunityEnabled()) {
            return;
        }

        List<IRecentConversation> recentList = source.second;
        List<IRecentConversation> departRecentList = new ArrayList<>();
        // currentUri starts null, so the first call resets the cache and records the URI.
        if (!IMGlobalVariable.getCurrentUri().equals(currentUri)) {
            departGroups = null;
            departGroupsReady = false;
            currentUri = IMGlobalVariable.getCurrentUri();
        }
        // Example: the first load returns success false with two groups, so the list is kept;
        // later calls reload only once isGroupSynOk is true, and they stop reloading after a
        // successful load.
        if (!departGroupsReady) {
            if (departGroups == null) {
                loadDepartGroups();
            } else if (GroupUtil.isGroupSynOk()) {
                // 群同步完毕，重新加载部门群数据
                loadDepartGroups();
            }
        }
        for (IRecentConversation conversation : recentList) {
            IConversation sdkConv = conversation.getConversation();
            if (sdkConv != null) {
                if (isDepartGroupConversation(sdkConv)) {
                    departRecentList.add(conversation);
                }
            }
        }
        // Matches are removed after the loop, because removing inside the for-each could break the
        // iteration.
        recentList.removeAll(departRecentList);
        RecentConversationFactory factory = new RecentConversationFactory();
        // The community item is appended on every enabled call, even when nothing matched or
        // departGroups is null.
        recentList.add(factory.createCommunityGroup(departGroups));
    }

    /**
     * 判断某个群是否是部门群
     */
    private boolean isDepartGroupConversation(IConversation conversation) {
        // Non-group conversations, or any conversation checked before groups are cached, are never
        // treated as department conversations.
        if (conversation.getEntityGroupTypeValue() != EntityGroupType.GROUP.getValue() || departGroups == null) {
            return false;
        }
        for (Group group : departGroups) {
            // A group without a conversation ID cannot match; it is logged and skipped.
            if (TextUtils.isEmpty(group.getConvid())) {
                Logger.w("CommunityConversationProcessorService", "group convId is empty " +
                        "group id is " + group.getGid() + " " + group.getGroupName());
                continue;
            }
            if (group.getConvid().equals(conversation.getConversationId())) {
                return true;
            }
        }
        return false;
    }
}
