/*
 * Turns IM SDK group data into display values and lookups: department-tag name prefixes drawn as
 * icon spans, join-policy text, burn-after-read checks, member lookups, department-group lists and
 * role permission checks. Most lookups read a local source first (memory cache or database) and
 * fall back to the SDK's network fetchers, so those methods can block the calling thread. The
 * Observable wrappers run that work only when subscribed. getDepartGroups and getDepartGroupsInfo
 * choose their source the same way, from network availability, the cache sync state and the SDK's
 * group load flags.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.IconSpan;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 群组工具类
 */
@Keep
public final class GroupUtil {

    /**
     * 获取群名(包含标签)
     *
     * @param group
     * @return
     */
    public static CharSequence getGroupNameWithTag(Group group) {
        String sequence = null;
        if (group == null) {
            return null;
        }
        sequence = group.getGroupName();
        return getGroupNameWithTag(sequence, group);
    }

    /**
     * 获取群名(包含标签)
     *
     * @param sequence
     * @param group
     * @return
     */
    public static CharSequence getGroupNameWithTag(CharSequence sequence, Group group) {
        CharSequence str = null;
        if (group == null) {
            return null;
        }
        // generateGroupTags returns null for groups without the department tag, and then the
        // caller's sequence is returned unchanged rather than copied into a spannable.
        str = generateGroupTags(group);
        if (str != null) {
            // The name is wrapped in a SpannableStringBuilder so the tag's span survives the
            // insert at index 0; e.g. "Math" becomes "# Math" with the icon drawn over the "#".
            SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
            spannable.insert(0, str);
            sequence = spannable;
        }
        return sequence;
    }

    /**
     * 生成标签
     *
     * @param group
     * @return
     */
    public static CharSequence generateGroupTags(Group group) {
        CharSequence sequence = null;
        if (group != null) {
            // Only the department tag yields a prefix; every other tag value leaves the result
            // null.
            if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                IconSpan span = new IconSpan(AppFactory.instance().getApplicationContext(), R.drawable.chat_icon_department_group);
                StringBuilder tmpSB = new StringBuilder();
                // "# " supplies a placeholder character for the icon plus a space that separates
                // it from the name; the span covers only range 0 to 1, the "#".
                tmpSB.append("# ");
                SpannableStringBuilder spanSB = new SpannableStringBuilder(tmpSB);
                spanSB.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sequence = spanSB;
            }
        }
        return sequence;
    }


    /**
     * 提供字符串形式的群ID，获取其标签
     *
     * @param gid
     * @return
     */
    public static CharSequence getGroupTag(String gid) {
        CharSequence sequence = null;
        // Long.parseLong throws NumberFormatException for a non-numeric gid; a group missing
        // locally gives null, which generateGroupTags treats as having no tag.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        sequence = generateGroupTags(group);
        // Returning "" instead of null lets callers set or concatenate the tag without a null
        // check.
        if (sequence == null) {
            sequence = "";
        }
        return sequence;
    }

    /**
     * 获取群组加入审核策略表述字串
     *
     * @param joinPolicy
     * @return
     */
    public static String getGroupJoinPolicyString(GroupJoinRequestPolicy joinPolicy, Context context) {
        String ret = "";
        // A switch on a null enum throws NullPointerException; any constant other than the three
        // listed leaves the empty string.
        switch (joinPolicy) {
            case AUTOMATIC_GRANT:
                ret = context.getString(R.string.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                ret = context.getString(R.string.im_chat_reject_request);
                break;
            case MANUAL_GRANT:
                ret = context.getString(R.string.im_chat_administrator_grant);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 服务器已处理(已同意或者已拒绝)
     *
     * @param throwable
     * @return
     */
    public static boolean isDealtMessage(Throwable throwable, Context context) {
        // The message taken from the throwable, with "" as the fallback passed in, is compared
        // with a string resource, so the result depends on that resource text matching the message
        // exactly.
        String errorCode = GroupExceptionUtil.getExceptionMessage(throwable, "");
        if (errorCode.equals(context.getString(R.string.IMG_REQUEST_NOT_FOUND))) {
            return true;
        }
        return false;
    }

    /**
     * 是否是院系群组
     *
     * @param gid
     * @return
     */
    public static boolean isDepartmentGroup(long gid) {
        boolean isDepartmentGroup = false;
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (null != group && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            isDepartmentGroup = true;
        }
        return isDepartmentGroup;

    }

    /**
     * 获取N个群成员，本地获取不到时从网络获取
     *
     * @param gId  群ID
     * @param size 想得到的群成员数量
     * @return List<GroupMember>
     */
    public static List<GroupMember> getGroupMemberBySize(long gId, long size) throws Exception {
        // Caps the request at 100 members; e.g. size 250 asks for 100 and size 30 asks for 30,
        // after which the long is narrowed to int.
        long len = size > 100 ? 100 : size;
        List<GroupMember> persons = null;
        Group group = _IMManager.instance.getMyGroups().getGroup(gId);
        if (group == null) {
            return persons;
        }
        persons = group.getMembersFromDb(0, (int) len);
        // 本地获取不到时从网络获取
        if (persons == null || persons.size() <= 0) {
            persons = group.getMembersByPage(0, (int) len);
        }
        return persons;
    }


    /**
     * Reads the local member record first and calls the server refresh only when that gives null;
     * a null or empty uid returns null without either lookup.
     */
    public static GroupMember getGroupMember(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        GroupMember mem = getGroupMemberFromLocal(gid, uid);
        if (mem == null) {
            mem = getGroupMemberFromServer(gid, uid);
        }
        return mem;
    }

    public static GroupMember getGroupMemberFromLocal(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Builds a Group from just the gid as the handle for the member lookup, rather than
        // fetching the group object from MyGroups.
        Group group = new Group(gid);
        return group.getGroupMemberByUid(uid);

    }

    public static GroupMember getGroupMemberFromServer(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return GroupMember.reflashGroupMember(gid, uid);
    }

    /**
     * 设置Pinyin值
     *
     * @param mem  GroupMember实例
     * @param name
     */
    public static void setPinyinValue(GroupMember mem, String name) {
        // Only the first character decides: a name starting with a Chinese character is converted
        // whole to toneless pinyin with no separator, otherwise the name itself, even null or
        // empty, is stored as the sort key.
        if (!TextUtils.isEmpty(name) && ChineseHelper.isChinese(name.charAt(0))) {
            String pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
            mem.setNameSimpleSequencer(pinyin);
        } else {
            mem.setNameSimpleSequencer(name);
        }

    }

    /**
     * 检索目标uid在集合中的index
     *
     * @param persons
     * @param uid
     * @return
     */
    public static int uidIndexOf(List<GroupMember> persons, String uid) {
        int index = -1;
        // Returns the first index whose uri equals uid, or -1 when none does; e.g. matches at
        // positions 2 and 5 give 2.
        for (int i = 0; i < persons.size(); i++) {
            GroupMember member = persons.get(i);
            if (member.getUri().equals(uid)) {
                index = i;
                break;
            }

        }
        return index;

    }

    /**
     * 判断是否是消息自毁群的群组
     *
     * @return
     */
    public static boolean isBurnMsgGroup(long gid) {
        // Checks only the locally stored group, so a group not held locally counts as not
        // burn-after-read.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group == null) {
            return false;
        }
        return group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    /**
     * Matches on gid alone; a null or empty list returns false without iterating.
     */
    @Keep
    public static boolean inGroupList(long gid, List<Group> groupList) {
        if (ParamUtils.isListEmpty(groupList)) {
            return false;
        }
        for (Group group : groupList) {
            if (gid == group.getGid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回所有的部门群
     *
     * @return 部门群列表
     */
    @Deprecated
    public static List<Group> getDepartGroups() throws Exception {
        List<Group> departGroupList;

        // Source order: offline reads the database; online with a synced cache filters the
        // in-memory groups; online with a finished, successful load reads the database; otherwise
        // every department group is paged from the network and saved.
        if (!NetWorkUtils.isNetworkAvaiable(AppFactory.instance().getIApfApplication().getApplicationContext())) {//网络不可用，从数据库取，获取不到返回null
            departGroupList = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else if (GroupCacheManager.getInstance().isSynerOk()) {//在内存中能取到
            departGroupList = new ArrayList<>();
            List<Group> tempAllGroup = GroupCacheManager.getInstance().getMyAllGroup();
            for (Group group : tempAllGroup) {
                // The cache returns all of my groups, so department groups are picked by comparing
                // the tag value.
                if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    departGroupList.add(group);
                }
            }
        } else if (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess()) {//数据库能取到
            departGroupList = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else {//从网络获取
            departGroupList = getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
        }
        return departGroupList;
    }

    /**
     * Wraps getDepartGroups in a cold Observable: each subscription runs the lookup on the
     * subscribing thread and emits one list then completes, or forwards the exception to onError.
     */
    @Deprecated
    public static Observable<List<Group>> getDepartmentGroups() {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    subscriber.onNext(getDepartGroups());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * True only when the cache reports synced and the load has finished successfully, the same
     * flags the middle branches of getDepartGroupsInfo test.
     */
    public static boolean isGroupSynOk() {
        return GroupCacheManager.getInstance().isSynerOk() && !GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess();
    }

    /**
     * 返回所有的部门群
     *
     * @param forceRefresh 本地已同步过时是否优先从数据库获取
     * @return 部门群列表
     */
    public static DepartGroupsInfo getDepartGroupsInfo(boolean forceRefresh) throws Exception {
        // success is false when the list came from the database as an offline or forceRefresh
        // fallback, and true when it came from the synced cache, a completed load or the network.
        DepartGroupsInfo departGroupsInfo = new DepartGroupsInfo();
        Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (!NetWorkUtils.isNetworkAvaiable(applicationContext)) {//网络不可用，从数据库取，获取不到返回null
            departGroupsInfo.success = false;
            departGroupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else if (GroupCacheManager.getInstance().isSynerOk()) {//在内存中能取到
            List<Group> departGroupList = new ArrayList<>();
            List<Group> tempAllGroup = GroupCacheManager.getInstance().getMyAllGroup();
            for (Group group : tempAllGroup) {
                if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    departGroupList.add(group);
                }
            }
            departGroupsInfo.success = true;
            departGroupsInfo.groups = departGroupList;
        } else if (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess()) {//数据库能取到
            departGroupsInfo.success = true;
            departGroupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else {//从网络获取
            // With nothing synced or loaded, a positive local sync revision plus forceRefresh
            // serves the database copy first with success false; when that branch is skipped
            // groups is still null, so the network fetch below runs.
            long synRev = GroupFactory.getGroupOperator(applicationContext, IMSDKGlobalVariable.getCurrentUri()).getGroupSynRevLocal();
            if (synRev > 0 && forceRefresh) {
                departGroupsInfo.success = false;
                departGroupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
            }
            // isListEmpty covers both the untouched null and an empty database result, so an empty
            // local copy never stops the network fetch.
            if (ParamUtils.isListEmpty(departGroupsInfo.groups)) {
                departGroupsInfo.success = true;
                departGroupsInfo.groups = getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
            }
        }
        return departGroupsInfo;
    }

    /**
     * Mutable holder returned by getDepartGroupsInfo: groups is the department list and success
     * tells whether it came from the cache, a completed load or the network rather than a database
     * fallback.
     */
    public static class DepartGroupsInfo {
        public List<Group> groups;
        public boolean success;
    }

    /**
     * Same cold wrapper as getDepartmentGroups, carrying forceRefresh into each subscription.
     */
    public static Observable<DepartGroupsInfo> getDepartmentGroupsInfoObs(final boolean forceRefresh) {
        return Observable.create(new Observable.OnSubscribe<DepartGroupsInfo>() {
            @Override
            public void call(Subscriber<? super DepartGroupsInfo> subscriber) {
                try {
                    subscriber.onNext(getDepartGroupsInfo(forceRefresh));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only group conversations are checked; their chatter URI is parsed as the numeric gid, and
     * Long.parseLong throws NumberFormatException if it is not numeric.
     */
    public static boolean isBurnMsgGroupMsg(ISDPMessage msg) {
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
        if (!ConversationUtils.isGroupConversation(conversation)) {
            return false;
        }
        return isBurnMsgGroup(Long.parseLong(conversation.getChatterURI()));
    }

    /**
     * Resolves the group from the conversation id, so no gid is needed; a null conversation or
     * unknown group returns false.
     */
    public static boolean isDepartGroupConversation(IConversation conversation) {
        boolean ret = false;
        if (conversation != null) {
            Group group = MyGroups.getInstance().getGroupByConversationId(conversation.getConversationId());
            if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Pages 100 at a time until a page holds fewer than 100; e.g. 230 groups take offsets 0, 100
     * and 200, and the last page of 30 ends the loop. A page that throws is logged, treated as
     * null and ends the loop, so only the pages fetched before it are returned.
     */
    public static List<Group> getAllGroupsByTagNet(@Nullable GroupTag tag) {
        List<Group> allGroups = new ArrayList<>();
        int offset = 0;
        final int LIMIT = 100;
        List<Group> result;
        do {

            try {
                result = MyGroups.INSTANCE.getGroupsByTagNet(offset, LIMIT, tag);
            } catch (Exception e) {
                e.printStackTrace();

                result = null;
            }

            if (result != null) {
                allGroups.addAll(result);
            }
            offset += LIMIT;
        } while (result != null && result.size() >= LIMIT);// 直到拉取不满

        return allGroups;
    }

    /**
     * Same paging as getAllGroupsByTagNet but through the saving fetch, and a failing page throws
     * out of the method, dropping the pages gathered so far; exactly 200 groups take three calls,
     * the third returning none.
     */
    public static List<Group> getAllGroupsByTagNetSaveLocal(@Nullable GroupTag tag) throws Exception {
        List<Group> allGroups = new ArrayList<>();
        int offset = 0;
        final int LIMIT = 100;
        List<Group> result;
        do {
            result = MyGroups.INSTANCE.getGroupsByTagNetSaveLocal(offset, LIMIT, tag);
            if (result != null) {
                allGroups.addAll(result);
            }
            offset += LIMIT;
        } while (result != null && result.size() >= LIMIT);// 直到拉取不满

        return allGroups;
    }

    /**
     * A null or empty service name from the transmit config falls back to a fixed default name.
     */
    public static String getGroupFileServiceName(String group) {
        String service = GroupFileTransmitConfig.getGroupServiceName(group);

        if (TextUtils.isEmpty(service)) {
            // 获取serviceName失败时使用默认值
            service = "fake_share";
        }

        return service;
    }

    @Nullable
    private static RoleInfo getRoleInfo(@NonNull Group aGroup) {
        // Prefers the role info held on the group, then asks the role manager by gid string and
        // role id; a null after both is logged and returned.
        RoleInfo roleInfo = aGroup.getMyRoleInfo();
        if (roleInfo == null) {
            roleInfo = GroupRoleManager.INSTANCE.getRoleById(AppFactory.instance().getIApfApplication()
                    .getApplicationContext(), String.valueOf(aGroup.getGid()), aGroup.getRoleID());
        }

        if (roleInfo == null) {
            Logger.e("isPermissAllowCheck", "roleinfo is null " + aGroup.getGid());
        }
        return roleInfo;
    }

    public static boolean hasPermssionInGroup(@Nullable List<String> permList, @NonNull Group aGroup) {
        // A null or empty requirement list grants access; otherwise any one listed permission
        // suffices, e.g. required [a, b] against role permissions [b, c] returns true. Missing
        // role info or an empty role permission list denies.
        if (permList == null || permList.isEmpty()) {
            return true;
        }
        RoleInfo roleInfo = getRoleInfo(aGroup);
        if (roleInfo == null) {
            return false;
        }
        List<String> rolePerList = roleInfo.getPermList();
        if (rolePerList == null || rolePerList.isEmpty()) {
            return false;
        }
        for (String perm : permList) {
            if (rolePerList.contains(perm)) {
                return true;
            }
        }
        return false;
    }
}
