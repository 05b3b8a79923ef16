/*
 * Carries out one user's group operations over three stores: the group server through the shared
 * GroupHttpCom client, the Group and GroupMember tables reached through GroupDbUtils, and long
 * sync marks in a SharedPreferences file named after the uri. Server calls that declare
 * ResourceException turn every GroupException into one, so callers handle a single failure type.
 * Many database reads instead print a DbException and return null or an empty list. Context and
 * uri are resolved again on each call, so an operator built without a uri follows whoever
 * GroupCore reports as signed in. The sync marks are only read and written here; nothing in this
 * class advances them on its own.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.InterestGroupDetail;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetInterestGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.InterestGroup;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;

/**
 * The group operator of one user ({@link GroupFactory#getGroupOperator}): the group server's calls through
 * {@link GroupHttpCom}, the groups and members kept in the user's group database ({@link GroupDbUtils}: tables
 * "contack_sdk_group_list", "contack_group_member") and the sync marks in the user's preferences.
 */
public class ContactGroupOperator implements GroupOperator {
    /**
     * Keys inside the per-user preferences file. KEY_MEMBER_SYN_REV is a prefix with the group id
     * appended, so each group keeps its own member revision: group 42 uses member_syn_rev_42.
     */
    private static final String KEY_GROUP_SYN_REV = "group_syn_rev";
    private static final String KEY_GROUP_SYN_TIME = "group_syn_time";
    private static final String KEY_GROUP_LEVEL_SYN_TIME = "group_level_syn_time";
    private static final String KEY_MEMBER_SYN_REV = "member_syn_rev_";

    /**
     * Last-resort context, used only when neither GroupCore nor IMSDKGlobalVariable has one. It is
     * null when GroupFactory was given no context.
     */
    private final Context mContext;
    /**
     * A null uri makes uri() ask GroupCore for the current user on every call.
     */
    private final String mUri;
    /**
     * Shared server client through which every server call below goes.
     */
    private final GroupHttpCom mHttp = GroupHttpCom.getInstance();

    public ContactGroupOperator(Context context, String uri) {
        mContext = context;
        mUri = uri;
    }

    /** Whether the group is held locally; when not, it is fetched from the group server and kept. */
    public static boolean checkGroupExistAndUpdate(long gid) {
        // Uses the operator of the user signed in now, so the static call needs no instance.
        GroupOperator operator = GroupFactory.getGroupOperator(GroupCore.getContext(), GroupCore.getCurrentUri());
        // A local hit returns true without any server request.
        if (operator.dbGetGroup(gid) != null) {
            return true;
        }
        Group group = operator.getGroupFromNet(gid);
        // A null from the server is the only path that returns false.
        if (group == null) {
            return false;
        }
        // A failed save is printed and ignored, so true can also mean the server knows the group
        // but the local copy was not stored.
        try {
            operator.dbSaveGroup(group);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    /** The local group of a conversation, or null. */
    public static Group getListenGroup(String conversationId) {
        // Catches every Exception, including the checked one the lookup declares, so callers need
        // no try and get null on any failure.
        try {
            return GroupFactory.getGroupOperator(GroupCore.getContext(), GroupCore.getCurrentUri())
                    .getListenGroupByConversationID(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The running application's (the group module's context once set), else the one given. */
    private Context context() {
        // Order of preference: GroupCore's context, then IMSDKGlobalVariable's, then the one given
        // at construction. It is checked afresh each time.
        if (GroupCore.getContext() != null) {
            return GroupCore.getContext();
        }
        return IMSDKGlobalVariable.getContext() != null ? IMSDKGlobalVariable.getContext() : mContext;
    }

    private String uri() {
        // The uri given at construction wins; otherwise the signed-in user at the moment of the
        // call.
        return mUri != null ? mUri : GroupCore.getCurrentUri();
    }

    private DbUtils db() {
        // Every database method goes through this, asking GroupDbUtils each time, so the database
        // used follows whatever context() gives.
        return GroupDbUtils.getInstance().createDbUtil(context());
    }

    private SharedPreferences preferences() {
        // The file name joins a fixed prefix with the uri, which keeps each user's marks apart;
        // uri 123 gives im_group_syn_123.
        return context().getSharedPreferences("im_group_syn_" + uri(), Context.MODE_PRIVATE);
    }

    private static ResourceException resourceException(GroupException e) {
        // A GroupException that already is a ResourceException is rethrown unchanged.
        if (e instanceof ResourceException) {
            return (ResourceException) e;
        }
        // Any other GroupException is wrapped, with a Status built from its code and message and
        // the original kept as the cause.
        return new ResourceException(new Status(e.getCode(), e.getMessage()), e);
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // Lets list methods return an empty, modifiable list instead of null; a non-null list
        // passes through untouched.
        return list == null ? new ArrayList<T>() : list;
    }

    // ********************************* group server *********************************

    @Override
    public ResultGroupSyn getGroupSyn(String groupUri, long groupSynRev, long limit) throws ResourceException {
        try {
            return mHttp.getGroupSyn(groupUri, groupSynRev, limit);
        } catch (GroupException e) {
            // Every server method below that declares ResourceException converts errors the same
            // way.
            throw resourceException(e);
        }
    }

    /**
     * Returns the server's detail as a raw map; nothing is written locally.
     */
    @Override
    public Map<String, Object> getGroupDetail(long group_id) throws ResourceException {
        try {
            return mHttp.getGroupDetail(group_id);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public Observable<Map<String, Object>> getGroupDetailObservable(final long gid) {
        // Deferred: the request runs only when the Observable is subscribed, on the subscriber's
        // scheduler, and a ResourceException arrives through onError.
        return Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() throws Exception {
                return getGroupDetail(gid);
            }
        });
    }

    /**
     * Sends only the given fields to the server; the local Group row is not changed here.
     */
    @Override
    public Map<String, Object> modifyGroupDetail(long group_id, Map<String, Object> params) throws ResourceException {
        try {
            return mHttp.patchGroupInfo(group_id, params);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getGroupMemberDetail(long group_id, String uri) {
        // The client's result is passed through as is, with no exception conversion.
        return mHttp.getGroupMemberDetail(group_id, uri);
    }

    @Override
    public boolean transferGroup(long group_id, String uri) throws ResourceException {
        try {
            mHttp.transferGroup(group_id, uri);
            // true only means the call returned; failures arrive as exceptions, never as false.
            return true;
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public boolean removeGroupMember(long group_id, String uri) throws ResourceException {
        // The server goes first: if it fails, the exception leaves before the local row is
        // touched, so the table keeps a member the server still has.
        try {
            mHttp.removeGroupMember(group_id, uri);
        } catch (GroupException e) {
            throw resourceException(e);
        }
        // A failed local delete is only printed; the server removal stands and the method still
        // returns true.
        try {
            dbDeleteGroupMember(group_id, uri);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean modGroupMemberInfo(long group_id, String uri, Map<String, Object> param) throws ResourceException {
        try {
            return mHttp.modGroupMemberInfo(group_id, uri, param);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public boolean netModGroupMessageConfig(long group_id, String uri, GroupMessageConfig cfg) {
        // Changes the server only; dbModGroupMessageConf updates the local row.
        return mHttp.netModGroupMessageConfig(group_id, uri, cfg);
    }

    /** Asks to join the group; the second value is the request's message (as MyGroupsProxy passes it). */
    @Override
    public ResultUserReq userJoinGroupReq(long group_id, String message) throws ResourceException {
        try {
            return mHttp.userJoinGroupReq(group_id, message);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void userQuitGroup(long group_id, String uri) throws ResourceException {
        try {
            // Only the server is told. The local group and member rows stay until something
            // deletes them, for example dbDeleteGroup.
            mHttp.userQuitGroup(group_id, uri);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public ResultSearchGroupList userSearchGroup(int offset, String keyword, int sex, int is_equal_enable) {
        return mHttp.userSearchGroup(0, keyword, offset, 0);
    }

    @Override
    public Group searchGroup(long group_id) throws ResourceException {
        try {
            // A null result or null list gives null, as does an empty list.
            ResultSearchGroupList result = mHttp.searchGroup(group_id);
            List<Group> groups = result == null ? null : result.getList();
            // Only the first listed group is returned; any others are ignored.
            return groups == null || groups.isEmpty() ? null : groups.get(0);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public long getGroupLevelSynTime() {
        // Reads 0 until saveGroupLevelSynTime stores a value, so a new user reads as never synced.
        return preferences().getLong(KEY_GROUP_LEVEL_SYN_TIME, 0);
    }

    @Override
    public void saveGroupLevelSynTime(long time) {
        // apply writes to disk in the background, but SharedPreferences updates its in-memory
        // values at once, so a read right after sees the new time.
        preferences().edit().putLong(KEY_GROUP_LEVEL_SYN_TIME, time).apply();
    }

    @Override
    public ResultGroupInvite inviteGroup(long group_id, String... uris) throws ResourceException {
        try {
            // uris may name several users in one request.
            return mHttp.inviteGroup(group_id, uris);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public List<Group> netGetGroupList(int start, int count) throws ResourceException {
        try {
            // Lists the groups of uri(), meaning this operator's user or else the signed-in one. A
            // missing result reaches Group.groupNodes2Groups as null.
            ResultGetGroupList result = mHttp.getGroupList(uri(), start, count);
            return Group.groupNodes2Groups(result == null ? null : result.getList());
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /** Creates a group with a join strategy: name, introduction, members, tag, message policy, strategy, role template. */
    @Override
    public GroupDetail createGroup(String name, String introduction, List<String> uris, int tag, GroupMsgPolicy msgPolicy,
                                   GroupJoinPolicy joinPolicy, String roleTemplateId) throws Exception {
        // msgPolicy is sent as its numeric value, so a null msgPolicy throws NullPointerException
        // before any request. Whatever the client throws propagates unconverted.
        return mHttp.createGroup(name, introduction, uris, tag, msgPolicy.getValue(), joinPolicy, roleTemplateId);
    }

    /** Creates a group with a request policy: name, introduction, policy, members, tag, message policy, role template. */
    @Override
    public GroupDetail createGroup(String name, String introduction, GroupJoinRequestPolicy policy, List<String> uris,
                                   int tag, GroupMsgPolicy msgPolicy, String roleTemplateId) throws Exception {
        // Same rules as the other createGroup: msgPolicy must be non-null and exceptions are not
        // converted.
        return mHttp.createGroup(name, introduction, policy, uris, tag, msgPolicy.getValue(), roleTemplateId);
    }

    @Override
    public List<Group> searchGroupByKeyword(String keyword, int start, int count) throws ResourceException {
        try {
            ResultSearchGroupList result = mHttp.searchGroupByKeyword(keyword, start, count);
            // A null result or null list gives an empty list.
            return orEmpty(result == null ? null : result.getList());
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void dissolveGroup(long gid) throws ResourceException {
        try {
            // Tells the server only; local rows for the group are left in place.
            mHttp.dissolveGroup(gid);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    // ********************************* group database *********************************

    @Override
    public List<Group> getAllGroupDb() throws Exception {
        // The whole group table, unpaged; null from findAll becomes an empty list.
        return orEmpty(db().findAll(Group.class));
    }

    @Override
    public List<Group> dbSearchGroup(GroupTag tag, String keyword, int start, int count) throws DbException {
        // The keyword search is built first and the tag then narrows it; a null tag leaves the
        // plain keyword search.
        Selector selector = searchSelector(keyword, start, count);
        if (tag != null) {
            selector.and(Group.COLUMN_TAG, "=", tag.getValue());
        }
        return orEmpty(db().<Group>findAll(selector));
    }

    private static Selector searchSelector(String keyword, int start, int count) {
        // Substring match on name or group number. A null keyword becomes the pattern %%, which
        // matches any non-null value, so the call just pages through the table. Keyword 12 with
        // start 0 and count 20 gives the first 20 groups whose name or number contains 12.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        return Selector.from(Group.class)
                .where(WhereBuilder.b(Group.COLUMN_GROUP_NAME, "like", like).or(Group.COLUMN_GROUP_NUMBER, "like", like))
                .offset(start).limit(count);
    }

    @Override
    public List<Group> getGroupByTagDb(GroupTag tag) throws Exception {
        // tag must not be null: its value is read before the query is built, so a null tag throws
        // NullPointerException.
        return orEmpty(db().<Group>findAll(Selector.from(Group.class).where(Group.COLUMN_TAG, "=", tag.getValue())));
    }

    @Override
    public List<Group> dbSearchGroup(String keyword, int start, int count) throws DbException {
        return orEmpty(db().<Group>findAll(searchSelector(keyword, start, count)));
    }

    @Override
    public List<Group> dbGetGroupList(int start, int count) {
        try {
            // May return null, both on a DbException and when findAll gives null, since this read
            // skips orEmpty.
            return db().findAll(Selector.from(Group.class).offset(start).limit(count));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Group dbGetGroup(long gid) {
        try {
            // Looks up by the group id as primary key. A read failure is printed and also yields
            // null, which checkGroupExistAndUpdate takes to mean the group is not held locally.
            return db().findById(Group.class, gid);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Group dbGetGroupListByGid(long gid) {
        // The same lookup as dbGetGroup(long).
        return dbGetGroup(gid);
    }

    @Override
    public Group dbGetGroup(String conversationId) {
        // A null or empty id returns null without opening the database.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            return db().findFirst(Selector.from(Group.class).where(Group.COLUMN_CONVERSATION_ID, "=", conversationId));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Group getGroupFromNet(long gid) {
        // Fetches for uri() with no exception conversion. A null here is what makes
        // checkGroupExistAndUpdate return false.
        return mHttp.getGroup(uri(), gid);
    }

    @Override
    public Observable<Group> getGroupObservableFromNet(final long gid) {
        // Deferred like getGroupDetailObservable: nothing is fetched until subscription.
        return Observable.fromCallable(new Callable<Group>() {
            @Override
            public Group call() {
                return getGroupFromNet(gid);
            }
        });
    }

    @Override
    public void dbSaveGroup(Group group) throws DbException {
        // saveOrUpdate inserts a new group or overwrites the stored one with the same id.
        db().saveOrUpdate(group);
    }

    @Override
    public void dbUpdateGroupOrSave(List<Group> list) throws DbException {
        // A null or empty list is a no-op and never opens the database.
        if (list != null && !list.isEmpty()) {
            db().saveOrUpdateAll(list);
        }
    }

    @Override
    public void dbModGroupName(Group group) {
        try {
            // Writes only the name column; no other field of the passed group is written.
            db().update(group, Group.COLUMN_GROUP_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dbModGroupMember(GroupMember member) {
        try {
            // Goes through the save-or-update path, so createId runs first, and a DbException is
            // only printed.
            dbSaveOrUpdateGroupMember(member);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<GroupMember> dbGetGroupMembers(long gid) {
        try {
            // All members of one group, unpaged. A failure gives an empty list, never null.
            return orEmpty(db().<GroupMember>findAll(Selector.from(GroupMember.class)
                    .where(GroupMember.COLUMN_GID, "=", gid)));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public GroupMember dbGetGroupMemberByUri(long gid, String uri) {
        try {
            // Both gid and uri must match, so the same uri in another group is not returned.
            return db().findFirst(Selector.from(GroupMember.class)
                    .where(GroupMember.COLUMN_GID, "=", gid).and(GroupMember.COLUMN_URI, "=", uri));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void dbDeleteGroup(long gid) throws DbException {
        // The group row goes first, then every member row with that gid. A DbException from either
        // delete propagates to the caller.
        db().deleteById(Group.class, gid);
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid));
    }

    @Override
    public void dbSaveGroupMemberList(long group_id, List<GroupMember> info) throws DbException {
        // A null or empty list returns without touching the database.
        if (info == null || info.isEmpty()) {
            return;
        }
        // Each member is set to group_id, whatever gid it arrived with, and createId runs after
        // that assignment and before the batch save.
        for (GroupMember member : info) {
            member.gid = group_id;
            member.createId();
        }
        db().saveOrUpdateAll(info);
    }

    @Override
    public void dbSaveOrUpdateGroupMember(GroupMember gm) throws DbException {
        // createId runs before every save here, as it does in dbSaveGroupMemberList.
        gm.createId();
        db().saveOrUpdate(gm);
    }

    @Override
    public void dbDeleteGroupMember(long gid, String uri) throws DbException {
        // Deletes by gid and uri together; finding no matching row is not an error.
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid).and(GroupMember.COLUMN_URI, "=", uri));
    }

    // ********************************* sync marks *********************************

    @Override
    public long getGroupSynRevLocal() {
        // Reads 0 before the first saveGroupSynRev.
        return preferences().getLong(KEY_GROUP_SYN_REV, 0);
    }

    @Override
    public void saveGroupSynRev(long sortRev) {
        preferences().edit().putLong(KEY_GROUP_SYN_REV, sortRev).apply();
    }

    @Override
    public long getGroupSynTime() {
        return preferences().getLong(KEY_GROUP_SYN_TIME, 0);
    }

    @Override
    public void saveGroupSynTime(long time) {
        preferences().edit().putLong(KEY_GROUP_SYN_TIME, time).apply();
    }

    @Override
    public ResultGetGroupMemberList getGroupMemberList(long group_id, int offset, int limit) throws ResourceException {
        try {
            // A page of members straight from the server; nothing is stored here.
            return mHttp.getGroupMemberList(group_id, offset, limit);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public List<GroupMember> getGroupMemberListDb(long groupId, int offset, int limit) {
        try {
            // A local page of one group's members: offset rows are skipped and at most limit are
            // returned. Offset 40 with limit 20 gives the third page of 20.
            return orEmpty(db().<GroupMember>findAll(Selector.from(GroupMember.class)
                    .where(GroupMember.COLUMN_GID, "=", groupId).offset(offset).limit(limit)));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public ResultGroupMemberSyn getGroupMemberSyn(long groupId, long memberSynRev, long limit) throws ResourceException {
        try {
            return mHttp.getGroupMemberSyn(groupId, memberSynRev, limit);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void dbDeleteGroupMemberList(long gid, List<Long> uids) {
        // Returning early on a null or empty list also keeps an empty in-clause from reaching the
        // query.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        // Members are matched by uri strings, so each numeric uid becomes its decimal text: 10086
        // becomes "10086".
        List<String> uris = new ArrayList<>();
        for (Long uid : uids) {
            uris.add(String.valueOf(uid));
        }
        try {
            // Only rows of this gid whose uri is in the list are deleted; uids with no row are
            // simply skipped.
            db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid).and(GroupMember.COLUMN_URI, "in", uris));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ResultGroupSynInfoRev getGroupSynInfoRev(String gid) throws ResourceException {
        try {
            return mHttp.getGroupInfoRev(gid);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException {
        try {
            return mHttp.getGroupSynRev(uri);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /** -1 while the group's members were never synced. */
    @Override
    public long getGroupMemberSynRevLocal(long gid) {
        // The key is the prefix plus the gid, so each group's revision is separate.
        return preferences().getLong(KEY_MEMBER_SYN_REV + gid, -1);
    }

    @Override
    public void saveGroupMemberSynRev(long gid, long synRev) {
        // Group 7 stores under member_syn_rev_7. Saving -1 makes the group read as never synced
        // again.
        preferences().edit().putLong(KEY_MEMBER_SYN_REV + gid, synRev).apply();
    }

    @Override
    public void dbModGroupMessageConf(long gid, GroupMessageConfig cfg) {
        // Only a group already held locally is changed; a missing group returns quietly.
        Group group = dbGetGroup(gid);
        if (group == null) {
            return;
        }
        // The value is set on the object first because update writes from the object. A null cfg
        // throws NullPointerException here once the group is found.
        group.setGroupMessageConfig(cfg.getValue());
        try {
            // Writes only the _messageConfig column; the other columns of the row stay as stored.
            db().update(group, "_messageConfig");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** A page of the requests to join the group (Group passes the offset and the page size). */
    @Override
    public List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int size) {
        ResultGroupRequestList result = mHttp.getGroupJoinRequestListByPage(gid, offset, size);
        // A null result or null list gives an empty list.
        return orEmpty(result == null ? null : result.getList());
    }

    @Override
    public ResultGetGroupNoticeList getGroupNoticeList(long gid, int page, int page_size) {
        // The server's result is passed through with no null handling or exception conversion.
        return mHttp.getGroupNoticeList(gid, page, page_size);
    }

    @Override
    public GroupNotice deleteGroupNotice(long gid, long notice_id, PostGroupNotice canceltime) throws ResourceException {
        try {
            return mHttp.deleteGroupNotice(gid, notice_id, canceltime);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public GroupNotice postGroupNotice(long gid, PostGroupNotice body) throws ResourceException {
        try {
            return mHttp.postGroupNotice(gid, body);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void modifyGroupNotice(long gid, long notice_id, PostGroupNotice body) throws ResourceException {
        try {
            mHttp.modifyGroupNotice(gid, notice_id, body);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont cont) throws ResourceException {
        try {
            mHttp.userConfirmGroupInvitees(gid, cont);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /**
     * Several uris can be made admins in one call; true only means no exception was thrown.
     */
    @Override
    public boolean addGroupAdmin(long gid, String... uris) throws ResourceException {
        try {
            mHttp.addGroupAdmin(gid, uris);
            return true;
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /**
     * true only means no exception was thrown.
     */
    @Override
    public boolean cancelGroupAdmin(long gid, String uri) throws ResourceException {
        try {
            mHttp.cancelGroupAdmin(gid, uri);
            return true;
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /** The group server's recommendations are not read yet (their result holds no list): none. */
    @Override
    public List<Group> getRecomGroupList(long gid, long limit) throws ResourceException {
        return new ArrayList<>();
    }

    @Override
    public void putGroupUserConf(String uri, GroupUserConf conf) throws ResourceException {
        try {
            mHttp.putGroupUserConf(uri, conf);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    /** Approves a request to join: the requester's uri, the group id, the answer (as Group passes them). */
    @Override
    public void approveGroup(String uri, long gid, PatchGroupApproveCont entity) throws ResourceException {
        // Server only; nothing local records the approval.
        try {
            mHttp.approveGroup(uri, gid, entity);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public GroupUserConf getGroupUserConf(String uri) {
        // The client's result is passed through with no exception conversion.
        return mHttp.getGroupUserConf(uri);
    }

    @Override
    public Group getListenGroupByConversationID(String entityGroupID) throws Exception {
        // The same local lookup as dbGetGroup(String): a read failure yields null rather than an
        // exception.
        return dbGetGroup(entityGroupID);
    }

    // ********************* related groups (the group server's answer is not read yet: none) *********************

    @Override
    public List<RelatedGroupDB> getRelatedGroups(int offset, int limit) throws ResourceException {
        try {
            mHttp.getSRelatedGroups(uri(), offset, limit);
        } catch (GroupException e) {
            throw resourceException(e);
        }
        return new ArrayList<>();
    }

    @Override
    public void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> relatedGroups, boolean isFull) throws DbException {
    }

    @Override
    public void dbDeleteRelatedGroup(long params) throws DbException {
    }

    @Override
    public List<RelatedGroup> dbGetRelatedGroups(int start, int count) throws DbException {
        return new ArrayList<>();
    }

    @Override
    public RelatedGroup dbGetRelatedGroup(long gid) throws DbException {
        return null;
    }

    @Override
    public void dbInsertRelatedGroup(RelatedGroupDB group) throws DbException {
    }

    @Override
    public void deleteRelatedGroup(long gid) throws ResourceException {
        try {
            // Removes the relation on the server for uri(); nothing local changes.
            mHttp.deleteRelatedGroup(uri(), gid);
        } catch (GroupException e) {
            throw resourceException(e);
        }
    }

    @Override
    public void dbInsertAidRelatedGroup(AidGroupDB group) throws DbException {
    }

    @Override
    public List<RelatedGroup> dbGetAidRelatedGroups(int start, int count) throws DbException {
        return new ArrayList<>();
    }

    @Override
    public RelatedGroup dbGetAidRelatedGroup(long gid) throws DbException {
        return null;
    }

    // ********************************* interest groups *********************************

    @Override
    public ResultUserReq userJoinInterestGroupReq(long gid, long rid) throws GroupException {
        // Declares GroupException, so unlike the ordinary join request its errors are not
        // converted.
        return mHttp.userJoinInterestGroupReq(gid, rid);
    }

    /** The hot groups: the group server's recommended groups. */
    @Override
    public List<Group> getHotGroupList(long offset, long limit) throws GroupException {
        // A null result or null list gives an empty list, keeping the server's order.
        ResultGetRecomGroupList result = mHttp.getRecomGroupList(offset, limit);
        return orEmpty(result == null ? null : result.getList());
    }

    @Override
    public List<InterestGroup> getInterestGroupList(long offset, long limit) throws GroupException {
        ResultGetInterestGroupList result = mHttp.getInterestGroupList(offset, limit);
        // A null result or list gives Collections.emptyList(), which is immutable, unlike
        // orEmpty's list, so callers must not add to it.
        if (result == null || result.getList() == null) {
            return Collections.emptyList();
        }
        List<InterestGroup> groups = new ArrayList<>();
        // Each detail is wrapped in a new InterestGroup, in the server's order.
        for (InterestGroupDetail detail : result.getList()) {
            groups.add(new InterestGroup(detail));
        }
        return groups;
    }
}
