/*
 * Models one chat group as a row of the local contack_sdk_group_list table, as a Jackson-read
 * server object and as a Parcelable, and turns group actions into calls on a GroupOperator
 * obtained from GroupFactory. Most instance methods look up that operator with the group's own
 * uri; a few (member lookup by uid, the level methods, the last-level reset) use the current
 * global uri instead. Member, admin, notice, detail and message-config calls reach the server
 * through the operator and, where the code shows it, write results back to the local database.
 * Join policy and invitation calls go through static DAO managers keyed by the gid rendered as a
 * string. Level lookups and the last-level reset are returned as Observables whose work runs on
 * subscription, while most other methods block and throw on failure.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The table creation adds a unique index on _gid, so the database holds at most one row per group
 * id; equals and hashCode below also go by gid alone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "contack_sdk_group_list", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
public class Group implements Parcelable {

	/**
	 * Holds whatever map a caller passes to setGroupDetail; getGroupExtInfo fetches detail from
	 * the server but does not store it here, and the map is not written to a Parcel.
	 */
	private Map<String,Object> groupDetail;
	
    /**
     * Every constructor captures the current global uri at creation time, so a Group built before
     * the current account changes keeps the old uri for its operator lookups.
     */
    public Group() {
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid) {
        this.gid = gid;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid, String groupName) {
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    /**
     * The msgConfig argument is ignored; the result is the same as Group(gid, groupName), and
     * messageConfig stays null until one of the message-config setters runs.
     */
    @Deprecated
    public Group(long gid, String groupName, GroupMessageConfig msgConfig) {
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public static final String GROUP_NAME = "gname";

    /**
     * Transient, so it is never stored in the table; it is only set by the constructors and by the
     * Parcel creator, and it selects which GroupOperator the instance methods use.
     */
    @Transient
    String uri;

    /**
     * Primary key taken from the server's gid with no auto increment, so the value must come from
     * the server or the caller.
     */
    @JsonProperty("gid")
    @Id(column = COLUMN_GID)
    @NoAutoIncrement
    long gid;

    @JsonProperty(GROUP_NAME)
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;

    @Column(column = COLUMN_GROUP_NUMBER)
    String gno;

    @JsonProperty("convid")
    @Column(column = COLUMN_CONVERSATION_ID)
    String convid;

    @JsonProperty("tag")
    @Column(column = COLUMN_TAG)
    int tag;

    /**
     * Filled from GroupNode.getMember_grade in groupNodes2Groups and carried through a Parcel.
     */
    @Column(column = COLUMN_GRADE)
    public int grade;

    @Column(column = COLUMN_ROLE_ID)
    public int roleID; // m_role_id:1(群主),2(管理员)

    @JsonProperty("msg_policy")
    @Column(column = COLUMN_MSG_POLICY)
    int msgPolicy;

    @JsonProperty("full_sequencer")
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;

    @JsonProperty("simple_sequencer")
    @Column(column = COLUMN_SEQUENCER)
    String sequencer;

    /**
     * Stored integer form of the message config; setGroupMessageConfig and setMessageConfig keep
     * it in step with the messageConfig enum field.
     */
    @Column(column = "_messageConfig")
    int groupMessageConfig;

    /**
     * Time in milliseconds of the last role update; isRoleExpired compares it with the current
     * clock.
     */
    @Column(column = COLUMN_ROLE_UPDATE_TIME)
    private long roleUpdateTime;

    @Column(column = COLUMN_DEFAULT_ROLE_SYSTEM)
    private int defaultRoleSystem = 0;
    
    /**
     * Read from the server's grade_id; a value of zero or below makes getCurrentLevel and
     * getCurrentLevelInfo fetch the group from the network and store the new value.
     */
    @JsonProperty("grade_id")
    @Column(column = "_level_id")
    private int levelID = 0;
    
    /**
     * A positive value makes getUpgradeLevelInfo emit level info; resetLastLevelID sets it back to
     * 0 and stores the row.
     */
    @Column(column = "_last_level_id")
    private int lastLevelID = 0;

    /**
     * Not a column and not in the Parcel, so a Group loaded from the database or read from a
     * Parcel has a null value here until setGroupMessageConfig or setMessageConfig is called.
     */
    GroupMessageConfig messageConfig;

    /**
     * Column names shared by the field annotations and the unique index in the table definition;
     * _gid must stay equal to the indexed column name.
     */
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_GROUP_NAME = "_groupName";
    public static final String COLUMN_GROUP_NUMBER = "_gno";
    public static final String COLUMN_CONVERSATION_ID = "_convid";
    public static final String COLUMN_TAG = "_tag";
    public static final String COLUMN_GRADE = "_grade";
    public static final String COLUMN_ROLE_ID = "_role_id";
    public static final String COLUMN_MSG_POLICY = "_msg_policy";
    public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";
    public static final String COLUMN_SEQUENCER = "_sequencer";
    public static final String COLUMN_ROLE_UPDATE_TIME = "_role_update_time";
    public static final String COLUMN_DEFAULT_ROLE_SYSTEM = "_default_role_system";

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGno() {
        return gno;
    }

    public String getConvid() {
        return convid;
    }

    /**
     * 获取群的完整信息扩展
     *
     * @return
     * @throws ResourceException
     */
    public Map<String, Object> getGroupExtInfo() throws ResourceException {
        // Queries the operator each time and returns its map as is; the result is not cached in
        // groupDetail.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupDetail(gid);
    }

    public List<GroupMember> getMembersByPage(int pageIndex, int pageSize) throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // pageIndex and pageSize are passed to the operator unchanged; the fetched page is saved
        // to the database before it is returned.
        ResultGetGroupMemberList list = groupOperator.getGroupMemberList(gid, pageIndex, pageSize);
        groupOperator.dbSaveGroupMemberList(gid, list.getList());
        return list.getList();
    }

    /**
     * 从服务器端获取所有群成员
     *
     * @return
     * @throws Exception
     */
    public List<GroupMember> getMembersAll() throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        List<GroupMember> lstMember = new ArrayList<GroupMember>();
        // nPageIndex is an offset, not a page number: it grows by nPageSize after each full page,
        // so 1200 members are read at offsets 0, 500 and 1000 and the loop stops when the last
        // page returns 200, which is fewer than 500.
        int nPageIndex = 0;
        int nPageSize = 500;
        ResultGetGroupMemberList allList;

        do {
            allList = groupOperator.getGroupMemberList(gid, nPageIndex, nPageSize);
            if (allList != null) {
                lstMember.addAll(allList.getList());
                nPageIndex += nPageSize;
            }
        } while (allList != null && allList.getList().size() >= nPageSize);

        // The whole gathered list is saved at once after the loop, so nothing from this call
        // reaches the database if a request throws partway through.
        groupOperator.dbSaveGroupMemberList(gid, lstMember);
        return lstMember;
    }

    /**
     * 从本地DB库中获取群所有成员
     *
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersAllFromDb() throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        List<GroupMember> lstMember = new ArrayList<GroupMember>();
        // Uses the same offset paging as getMembersAll, but reads only the local database and
        // saves nothing.
        int nPageIndex = 0;
        int nPageSize = 500;
        List partLst = null;
        do {
            partLst = groupOperator.getGroupMemberListDb(this.gid, nPageIndex, nPageSize);
            // An empty or null page adds nothing and ends the loop, because its size is below
            // nPageSize.
            if (partLst != null && partLst.size() > 0) {
                lstMember.addAll(partLst);
                nPageIndex += nPageSize;
            }
        } while (partLst != null && partLst.size() >= nPageSize);
        return lstMember;
    }

    /**
     * 从本地DB中分页读取群成员
     *
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersFromDb(int pageIndex, int pageSize) throws ResourceException {
        // Bad paging arguments return null, not an empty list, without creating an operator.
        if (pageIndex < 0 || pageSize <= 0) {
            return null;
        }

        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupMemberListDb(this.gid, pageIndex, pageSize);
    }

    public GroupMember getGroupMemberByUid(String uid) {
        // The operator is looked up with the current global uri rather than this group's uri.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        return groupOperator.dbGetGroupMemberByUri(gid, uid);
    }

    private void notifyMembersAdded(final List<String> uids) {
        // Runs its work on the SDK network executor and delivers results on the Android main
        // thread, so inviteMembers returns before any listener hears about the new members.
        Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {

                // Refreshing the group's member cache comes first so the per-uid lookups below can
                // find the new members; a failure here is printed and the lookups still run.
                try {
                    // 为了更新缓存
                    MyGroups.INSTANCE.updateGroupMember(gid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<GroupMember> members = new ArrayList<GroupMember>();
                // Each uid with no local member record is skipped, so listeners may get fewer
                // members than were added, or an empty list.
                for (String uid : uids) {
                    GroupMember member = getGroupMemberByUid(uid);
                    if (member != null) {
                        members.add(member);
                    }
                }

                subscriber.onNext(members);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor()))
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new SimpleSubscriber<List<GroupMember>>() {
            @Override
            public void onNext(List<GroupMember> addedMembers) {
                // Every listener registered on MyGroups is called on the main thread with this
                // group's gid and the members that were found.
                for (IGroupMemberChangedObserver listener : MyGroups.getInstance().groupMemberChangedListeners) {
                    listener.onAddGroupMember(gid, addedMembers);
                }
            }
        });
    }

    public Map<GroupJoinResultType, List<String>> inviteMembers(String... uids) throws ResourceException {
        long start = System.currentTimeMillis();
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // The uids go to the server in a single invite request; the elapsed time is logged right
        // after.
        ResultGroupInvite inviteGroup = groupOperator.inviteGroup(gid, uids);
        LogUtils.i("winnyang2  invite cost:" + (System.currentTimeMillis() - start));

        // A null server result returns null and sends no member-added notice.
        if (inviteGroup != null) {
            if (inviteGroup.getAdded_uids() != null) {
                // 通知群成员更新
                notifyMembersAdded(inviteGroup.getAdded_uids());
            }

            // Each of the three keys is always present, but its list is whatever the server result
            // held and may be null; for example, accepted uids map to GroupJoinAccepted and
            // unconfirmed uids to GroupJoinPendingApprove.
            Map<GroupJoinResultType, List<String>> data = new HashMap<GroupJoinResultType, List<String>>();
            data.put(GroupJoinResultType.GroupJoinAccepted, inviteGroup.getAdded_uids());
            data.put(GroupJoinResultType.GroupJoinPendingApprove, inviteGroup.getUnconfirmed());
            data.put(GroupJoinResultType.GroupJoinRejected, inviteGroup.getUnaccepted_uids());
            LogUtils.i("winnyang2 total:" + (System.currentTimeMillis() - start));
            return data;
        }
        return null;
    }

    public boolean removeMember(String uid) throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // Returns the operator's result as is; no local member record or listener is updated here.
        return groupOperator.removeGroupMember(gid, uid);
    }

    public boolean approveMember(String uid, boolean bApprove) throws ResourceException {
        PatchGroupApproveCont cont = new PatchGroupApproveCont();
        // The approval flag is sent as 1 for agree and 0 for refuse.
        if (bApprove) {
            cont.setAgree(1);
        } else {
            cont.setAgree(0);
        }

        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        groupOperator.approveGroup(uid, gid, cont);
        // Returns true whenever approveGroup does not throw; a refusal is still a successful call.
        return true;
    }

    public boolean addAdmins(String... uids) throws ResourceException {
        boolean ret = false;
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // All uids go in one request; only when it reports success is each member's local record
        // refreshed one by one.
        boolean addgroup = groupOperator.addGroupAdmin(gid, uids);
        if (addgroup) {
            ret = true;
            for (String uid : uids) {
                GroupMember.reflashGroupMember(gid, uid);
            }
        }
        return ret;
    }

    public boolean removeAdmin(String uid) throws ResourceException {
        boolean ret = false;
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // On success the removed admin's local member record is refreshed; on failure nothing
        // local changes and false is returned.
        boolean remameadd = groupOperator.cancelGroupAdmin(gid, uid);
        if (remameadd) {
            ret = true;
            GroupMember.reflashGroupMember(gid, uid);
        }
        return ret;
    }

    public boolean transferGroupOwner(String uid) throws ResourceException {
        boolean ret = true;
        // The operator here is looked up with this group's uri, not with the target member's uid.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // On a false result the local database is left alone and false is returned.
        boolean remameadd = groupOperator.transferGroup(gid, uid);
        //转让成功后修改数据库
        if (remameadd) {
            //调整新群主的Role为群主
            GroupMember newOwner = groupOperator.dbGetGroupMemberByUri(gid, uid);
            // Role 1 is the owner role named in the roleID field comment; if the new owner has no
            // local record, the role change is skipped.
            if (newOwner != null) {
                try {
                    newOwner.setRoleId(1);
                    groupOperator.dbSaveOrUpdateGroupMember(newOwner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //调整自己的Role为管理员
            GroupMember mySelf = groupOperator.dbGetGroupMemberByUri(gid, IMSDKGlobalVariable.getCurrentUri());
            if (mySelf != null) {
                try {
                    mySelf.setRoleId(2);
                    groupOperator.dbSaveOrUpdateGroupMember(mySelf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }

    public GroupNotice postNotice(String noticeStr) throws ResourceException {
        PostGroupNotice notice = new PostGroupNotice();
        // The text is wrapped in a PostGroupNotice body; the server's stored notice is returned.
        notice.setNotice(noticeStr);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.postGroupNotice(gid, notice);
    }

    public void modifyNotice(long nid, String noticeStr) throws ResourceException {
        PostGroupNotice notice = new PostGroupNotice();
        notice.setNotice(noticeStr);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // Reuses the PostGroupNotice body for the edit; nid picks the notice, and nothing is
        // returned.
        groupOperator.modifyGroupNotice(gid, nid, notice);
    }

    public GroupNotice deleteNotice(long nid, String noticeStr) throws ResourceException {
        PostGroupNotice notice = new PostGroupNotice();
        // The notice text is sent along with the delete request in the same body type that posting
        // uses.
        notice.setNotice(noticeStr);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.deleteGroupNotice(gid, nid, notice);
    }

    public ResultGetGroupNoticeList getNoticebyPage(int page, int pageSize) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // Unlike the other notice calls, this one declares no checked exception; the operator's
        // page result is returned directly.
        return groupOperator.getGroupNoticeList(gid, page, pageSize);
    }

    /**
     * 修改群详情信息
     *
     * @param modifyParam
     * @return 返回群详情信息
     * @throws Exception
     */
    public Map<String, Object> modifyGroupDetail(Map<String, Object> modifyParam) throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // The server returns the full detail map; only the name and the two sequencers are copied
        // into the local row.
        Map<String, Object> ret = groupOperator.modifyGroupDetail(gid, modifyParam);
        // 更新本地DB
        if (ret != null) {
            // String.valueOf turns a missing key into the text "null", which is then stored; the
            // stored row is changed, not this instance, so this object keeps its old name and
            // sequencers.
            String strNewGroupName = String.valueOf(ret.get("gname"));
            String strfullSequencer = String.valueOf(ret.get("full_sequencer"));
            String strsequencer = String.valueOf(ret.get("simple_sequencer"));
            Group outGroup = groupOperator.dbGetGroup(gid);
            outGroup.groupName = strNewGroupName;
            outGroup.fullSequencer = strfullSequencer;
            outGroup.sequencer = strsequencer;
            groupOperator.dbSaveGroup(outGroup);
        }
        return ret;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly: gid, gno, tag, grade, roleID,
        // groupName, convid, uri. Fields left out of this list, such as msgPolicy, the sequencers,
        // the message config, the level ids and groupDetail, are lost across a Parcel.
        dest.writeLong(gid);
        dest.writeString(gno);
        dest.writeInt(tag);
        dest.writeInt(grade);
        dest.writeInt(roleID);
        dest.writeString(groupName);
        dest.writeString(convid);
        dest.writeString(uri);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        public Group createFromParcel(Parcel source) {
            // The no-argument constructor first sets uri to the current global uri, and the value
            // read from the Parcel then replaces it.
            Group group = new Group();
            group.gid = source.readLong();
            group.gno = source.readString();
            group.tag = source.readInt();
            group.grade = source.readInt();
            group.roleID = source.readInt();
            group.groupName = source.readString();
            group.convid = source.readString();
            group.uri = source.readString();
            return group;
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };


    //获取群申请列表
    public List<GroupRequest> getGroupJoinRequestListByPage(int start, int offset) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // start and offset are passed to the operator unchanged; their paging meaning is set by
        // the operator.
        return groupOperator.getGroupJoinRequestListByPage(gid, start, offset);
    }


    public int getGroupMessageConfig() {
        return groupMessageConfig;
    }

    /**
     * Updates both forms of the config locally without a network call or a database write; for
     * example, groupNodes2Groups uses it to copy the server value.
     */
    public void setGroupMessageConfig(int config) {
        groupMessageConfig = config;
        messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(config);
    }

    public GroupMessageConfig getMessageConfig() {
        return messageConfig;
    }

    public GroupMessageConfig setMessageConfig(GroupMessageConfig config) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // The server is asked first; only on success are both local fields and the database row
        // updated, and on failure null is returned and the fields keep their old values.
        boolean setResult = groupOperator.netModGroupMessageConfig(gid, uri, config);
        if (setResult) {
            messageConfig = config;
            groupMessageConfig = config.getIntValue();
            groupOperator.dbModGroupMessageConf(gid, messageConfig);
        } else {
            config = null;
        }

        return config;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public String getSequencer() {
        return sequencer;
    }

    /*
     * 设置群头像
     */
    public void setGroupAvatar(String imgPath,
                               Context context,
                               IDataProcessListener listener) throws Exception {
        GroupFileSession groupFileSession = null;
        // When the server gives no upload session, the method returns without uploading and
        // without calling the listener.
        groupFileSession = GroupHttpCom.getInstance().getGroupsAvatarSession(gid);
        if (groupFileSession != null) {
            // The file is named after the gid, so gid 123 becomes 123.jpg, stored under the
            // session path as path/123.jpg; a new upload for the same group reuses that name.
            String dentryName = gid + ".jpg";
            //create Dentry
            Dentry dentry = new Dentry.DentryBuilder().setName(dentryName).setOtherName(dentryName).setScope(1)
                                                      .setPath(groupFileSession.getPath()).build();
            //ExtendupLoadData
            ExtendUploadData extendUploadData = new ExtendUploadData();
            extendUploadData.setExpireDays(0);
            extendUploadData.setFilePath(groupFileSession.getPath() + "/" + dentryName);
            //start upload
            dentry.upload(imgPath,
                          extendUploadData,
                          context,
                          UUID.fromString(groupFileSession.getSession()),
                          listener);
        }
    }

    public int getTag() {
        return tag;
    }

    public void setGroupDetail(Map<String,Object> groupDetail) {
		this.groupDetail = groupDetail;
	}
    
    public Map<String,Object> getGroupDetail() {
		return groupDetail;
	}
    
    public GroupMsgPolicy getMsgPolicy() {
        // Converts the stored integer through GroupMsgPolicy on each call; the enum is not cached.
        return GroupMsgPolicy.getGroupMsgPolicyByValue(msgPolicy);
    }

    public GroupJoinPolicy getJoinPolicy() throws Exception {
        // Fetched from the server keyed by the gid as a string; a null result from the DAO gives a
        // null policy.
        ModelGroupJoinPolicy join_policy = GroupJoinDaoManager.getJoinPolicy(String.valueOf(gid));
        GroupJoinPolicy ret = null;
        if (join_policy != null) {
            ret = new GroupJoinPolicy();
            ret.setfromJoinPolicy(join_policy);
        }
        return ret;
    }

    public GroupJoinPolicy modifyJoinPolicy(GroupJoinPolicy policy) throws Exception {
        GroupJoinPolicy ret = null;

        if (policy != null) {
            // A server call is made only when the policy holds exactly one entry and that entry is
            // selected; in any other case, including a null policy, null is returned with no
            // request.
            if (policy.getJoinPolicys().size() == 1) {
                IJoinPolicy item = (IJoinPolicy) policy.getJoinPolicys().get(0);
                if (item.isSelected()) {
                    ModelModifyGroupJoinPolicyParam param = new ModelModifyGroupJoinPolicyParam();

                    param.setFromJoinStrategy(policy);

                    ModelGroupJoinPolicy strategy = GroupJoinDaoManager.modifyJoinPolicy(String.valueOf(gid), param);

                    // The returned policy is built from the server's reply, not from the argument.
                    ret = new GroupJoinPolicy();

                    ret.setfromJoinPolicy(strategy);
                }
            }
        }

        return ret;
    }

    public Invitation getInvitation() throws Exception {
        return GroupInvitationDaoManager.getInvitation(String.valueOf(gid));
    }

    public Invitation modifyInvitation(ModifyInvitationParam param) throws Exception {
        return GroupInvitationDaoManager.modifyInvitation(String.valueOf(gid), param);
    }

    /**
     * Builds an invitation that allows all invitees with the given text and days set to 0, and
     * saves it through modifyInvitation.
     */
    public Invitation createDefaultInvitation(String content) throws Exception {
        ModifyInvitationParam modifyInvitationParam = new ModifyInvitationParam();
        modifyInvitationParam.setText(content);
        modifyInvitationParam.setPolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
        modifyInvitationParam.setDays(0);
        return modifyInvitation(modifyInvitationParam);
    }

    public CsSession getInvitationCsSession() throws Exception {
        return GroupInvitationDaoManager.getSession(String.valueOf(getGid()));
    }

    public Observable<CsSession> getInvitationSessionObservable() {
        // Nothing runs until subscription, and then it runs on the subscribing thread, since no
        // scheduler is set; failures arrive through onError instead of being thrown.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(getInvitationCsSession());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Group group = (Group) o;

        // Only gid is compared, so two instances of one group with different names or roles count
        // as equal.
        if (gid != group.gid)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit gid into 32 bits by XOR of its high and low halves, matching
        // Long.hashCode; gid 2^32 + 5 gives 1 XOR 5 = 4.
        return (int) (gid ^ (gid >>> 32));
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    public boolean isRoleExpired() {
        // The limit is 48 hours, 172,800,000 ms; a roleUpdateTime of 0 always counts as expired.
        return (System.currentTimeMillis() - this.getRoleUpdateTime()) > (48 * 60 * 60 * 1000);
    }

    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }

    /**
     * 获取我在群的Role信息
     *
     * @return
     */
    public RoleInfo getMyRoleInfo() {
        // Reads from the local database by this group's gid and current roleID, with no network
        // request.
        return GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), this.getGid(), this.getRoleID());
    }
    
    /**
     * 获取群等级ID
     * @return
     */
	public int getLevelID() {
		return levelID;
	}

	public void setLevelID(int levelID) {
		this.levelID = levelID;
	}
	
	/**
     * 获取群的原等级ID
     * @return
     */
	public int getLastLevelID() {
		return lastLevelID;
	}

	public void setLastLevelID(int lastLevelID) {
		this.lastLevelID = lastLevelID;
	}
	
	/**
	 * 获取升级信息
	 * @return
	 */
	public Observable<GroupLevelInfo> getUpgradeLevelInfo(){
		
		// Groups whose tag is not GROUP, and groups with no pending last level, emit a single null
		// instead of an error or an empty stream.
		if(getTag() != GroupTag.GROUP.getValue()){
			return Observable.just(null);
		}
		
		if(getLastLevelID() <= 0){
			return Observable.just(null);
		}
		
		return this.getCurrentLevelInfo();
	}
	
	/**
	 * 获取当前等级信息（从缓存）
	 */
	public GroupLevelInfo getCurrentLevel(){
		// Not GROUP-tagged groups return null at once.
		if(getTag() != GroupTag.GROUP.getValue()){
			return null;
		}
	
		if (getLevelID() <= 0) {
			// When no level id is known, this blocks on a network fetch on the calling thread,
			// stores the level in this instance and saves this instance to the database; a save
			// failure is printed and ignored.
			final GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
			final Group group = groupOperator.getGroupFromNet(getGid());
	
			setLevelID(group.getLevelID());
			try {
				groupOperator.dbSaveGroup(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Read through the level function's cache lookup, so the result may be null if that level
		// is not cached.
		GroupLevelInfo info = GroupManager.getInstance().getLevelFunction().getGroupLevelById(IMSDKGlobalVariable.getContext(), getLevelID());
		
		return info;
	}
	
	/**
	 * 获取当前等级信息
	 * @return
	 */
	public Observable<GroupLevelInfo> getCurrentLevelInfo(){
		
		if(getTag() != GroupTag.GROUP.getValue()){
			return Observable.just(null);
		}
		
		// The level check and any network fetch happen on subscription, on whatever scheduler the
		// caller chooses, not when this method is called.
		Observable<Integer> levelIdOb = Observable.create(new Observable.OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				if(getLevelID() <= 0){
					final GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
					Group g = groupOperator.getGroupFromNet(getGid());
					// The fetched level id is stored in this instance before the save, so it stays
					// in memory even if the save fails, which is ignored.
					setLevelID(g.getLevelID());
					try{
						groupOperator.dbSaveGroup(Group.this);
					}catch (Exception e) {
						// 保存失败时忽略
					}
				}
				subscriber.onNext(getLevelID());
				subscriber.onCompleted();
			}
				
		});
		
		// Each emitted level id is turned into an asynchronous lookup; getLevelID() returns the
		// same value that was just emitted.
		return levelIdOb
				.flatMap(new Func1<Integer, Observable<GroupLevelInfo>>() {

				  @Override
				  public Observable<GroupLevelInfo> call(Integer levelID) {
				  
					  return GroupManager
					            .getInstance()
					            .getLevelFunction()
					            .getGroupLevelByID(IMSDKGlobalVariable.getContext(), getLevelID());
				  }
				});
	}
	
	/**
	 * 重置等级信息，表示提示了升级动画
	 * @return
	 */
	public Observable<Boolean> resetLastLevelID(){
		// The in-memory reset and the save happen on subscription; calling this without
		// subscribing changes nothing.
		return Observable
		 .create(new Observable.OnSubscribe<Boolean>() {

		  @Override
		  public void call(Subscriber<? super Boolean> subscriber) {
		   //当被提示后，则将lastid置为空
		   setLastLevelID(0); 
		   
		   final GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
		   try {
			groupOperator.dbSaveGroup(Group.this);
		} catch (DbException e) {
			e.printStackTrace();
			// After onError, the method returns, so no further events reach the subscriber.
			subscriber.onError(e);
			return;
		}
		   
		   subscriber.onNext(true);
		   subscriber.onCompleted();
		  }});
	}
    
    
    public static List<Group> groupNodes2Groups(List<GroupNode> groupNodeList){
        List<Group> groupList = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if(groupNodeList != null && !groupNodeList.isEmpty()){
            for(GroupNode node : groupNodeList){
                // The Group objects held by the nodes are updated in place and returned, not
                // copied.
                Group g = node.getGroup_info();
                g.grade = node.getMember_grade();
                g.setRoleID(node.getMember_role_id());
                // Goes through setGroupMessageConfig so both the integer config and its enum are
                // filled.
                g.setGroupMessageConfig(node.getGroupMessageConfig());
                groupList.add(g);
            }
        }

        return groupList;
    }
}
