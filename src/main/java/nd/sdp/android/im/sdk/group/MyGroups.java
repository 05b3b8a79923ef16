/*
 * A singleton facade over the group operations. Apart from getInstance and checkGroupConvType,
 * each method forwards its arguments unchanged to MyGroupsProxy.INSTANCE and returns its result,
 * so behaviour, threading and database access all live in the proxy. The two observer lists are
 * the proxy's own list objects, not copies. Exceptions pass through as thrown, except in
 * approveGroupInvitation and searchGroup, which turn a GroupException into a ResourceException.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import rx.Observable;

/**
 * MyGroups of the IM SDK, with the members that its callers use: the signed-in user's groups, each call
 * handed on to the group operations of {@link MyGroupsProxy}.
 */
public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();
    /**
     * Same object as INSTANCE, which getInstance also returns; both names point at one MyGroups.
     */
    public static final MyGroups INSTANCE_ = INSTANCE;
    /** Conversation ids of the groups left or removed, dropped from the group lists. */
    public Set<String> filterGroups = new CopyOnWriteArraySet<>();
    /**
     * Holds the list object MyGroupsProxy.INSTANCE had when MyGroups was built, so observers added
     * through addGroupChangedObserver show up here as long as the proxy keeps that same list.
     */
    public List<IGroupChangedObserver> groupChangedListeners = MyGroupsProxy.INSTANCE.groupChangedListeners;
    public List<IGroupMemberChangedObserver> groupMemberChangedListeners = MyGroupsProxy.INSTANCE.groupMemberChangedListeners;
    /**
     * Takes the group id as a String, while the other group calls take a long.
     */
    public void acceptInvitation(String gid) throws Exception { MyGroupsProxy.INSTANCE.acceptInvitation(gid); }
    public void addGroupChangedObserver(IGroupChangedObserver observer) { MyGroupsProxy.INSTANCE.addGroupChangedObserver(observer); }
    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) { MyGroupsProxy.INSTANCE.addGroupMemberChangedObserver(observer); }
    /**
     * A GroupException from the proxy becomes a ResourceException with status -1 that keeps it as
     * the cause; unchecked exceptions are not caught and reach the caller as they are.
     */
    public boolean approveGroupInvitation(long gid, String uri, boolean accept) throws ResourceException {
        try {
            return MyGroupsProxy.INSTANCE.approveGroupInvitation(gid, uri, accept);
        } catch (GroupException e) {
            throw new ResourceException(new Status(-1), e);
        }
    }
    public boolean checkGroupConvType(Group group) { return false; }
    /**
     * Two overloads with different argument orders: this one takes a GroupJoinPolicy join strategy
     * after the message policy, the next a GroupJoinRequestPolicy before the member uris; each
     * goes to the proxy overload of the same shape.
     */
    public Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy policy, GroupJoinPolicy joinStrategy, String roleTemplateId) throws Exception { return MyGroupsProxy.INSTANCE.createGroup(name, introduction, uris, policy, joinStrategy, roleTemplateId); }
    public Group createGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy, List<String> uris, GroupMsgPolicy policy, String roleTemplateId) throws Exception { return MyGroupsProxy.INSTANCE.createGroup(name, introduction, groupPrivacy, uris, policy, roleTemplateId); }
    public boolean dismissGroup(long groupId) throws Exception { return MyGroupsProxy.INSTANCE.dismissGroup(groupId); }
    public Observable<Map<String, Object>> getDetailObservable(long groupId) { return MyGroupsProxy.INSTANCE.getDetailObservable(groupId); }
    public Group getGroup(long gid) { return MyGroupsProxy.INSTANCE.getGroup(gid); }
    public Group getGroupByConversationId(String convid) { return MyGroupsProxy.INSTANCE.getGroupByConversationId(convid); }
    public List<Group> getGroupByTagDb(GroupTag groupTag) throws Exception { return MyGroupsProxy.INSTANCE.getGroupByTagDb(groupTag); }
    public List<Group> getGroupList() { return MyGroupsProxy.INSTANCE.getGroupList(); }
    public Observable<Group> getGroupObservable(long groupId) { return MyGroupsProxy.INSTANCE.getGroupObservable(groupId); }
    public List<Group> getGroupsByTagNet(int offset, int limit, GroupTag tag) throws Exception { return MyGroupsProxy.INSTANCE.getGroupsByTagNet(offset, limit, tag); }
    public List<Group> getGroupsByTagNetSaveLocal(int offset, int limit, GroupTag tag) throws Exception { return MyGroupsProxy.INSTANCE.getGroupsByTagNetSaveLocal(offset, limit, tag); }
    public List<Group> getHotGroup(long offset, long limit) throws Exception { return MyGroupsProxy.INSTANCE.getHotGroup(offset, limit); }
    public List<IRelatedGroupObserver> getIRelatedGroupObservers() { return MyGroupsProxy.INSTANCE.getIRelatedGroupObservers(); }
    public static MyGroups getInstance() { return INSTANCE; }
    public List<InterestGroup> getInterestGroup(long offset, long limit) throws Exception { return MyGroupsProxy.INSTANCE.getInterestGroup(offset, limit); }
    public Group getLocalGroupByGid(long gid) { return MyGroupsProxy.INSTANCE.getLocalGroupByGid(gid); }
    public Observable<Map<String, Object>> getModificationObservable(long groupId, String field, String info) { return MyGroupsProxy.INSTANCE.getModificationObservable(groupId, field, info); }
    public boolean isRelatedGroupEmpty() { return MyGroupsProxy.INSTANCE.isRelatedGroupEmpty(); }
    public GroupJoinResult joinGroup(long gid, String message) throws Exception { return MyGroupsProxy.INSTANCE.joinGroup(gid, message); }
    /**
     * Declares no checked exception, unlike dismissGroup, so a failure reaches the caller only as
     * the proxy's boolean or an unchecked exception.
     */
    public boolean quitGroup(long groupId) { return MyGroupsProxy.INSTANCE.quitGroup(groupId); }
    public void removeGroupChangedObserver(IGroupChangedObserver observer) { MyGroupsProxy.INSTANCE.removeGroupChangedObserver(observer); }
    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) { MyGroupsProxy.INSTANCE.removeGroupMemberChangedObserver(observer); }
    /**
     * Wraps a GroupException the same way as approveGroupInvitation, while a DbException from the
     * proxy reaches the caller unchanged.
     */
    public List<Group> searchGroup(GroupSearchType type, String condition, int start, int size) throws ResourceException, DbException {
        try {
            return MyGroupsProxy.INSTANCE.searchGroup(type, condition, start, size);
        } catch (GroupException e) {
            throw new ResourceException(new Status(-1), e);
        }
    }
    public void updateGroupMember(long gid) throws Exception { MyGroupsProxy.INSTANCE.updateGroupMember(gid); }
}
