/*
 * Declares everything the friend module offers its callers. It has add/remove observer pairs for
 * five kinds of change: friends, black list, friend groups, friend requests and concerns. It has
 * write calls to the friend server that declare ProxyException. It has paged and local reads that
 * declare no checked exception, plus policy and read-state calls. The nested
 * IFriendPolicyOrgIdProvider supplies an organisation id separately from getOrgId on the interface
 * itself.
 */
package com.nd.im.friend.sdk;

import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.ReadInfo;
import com.nd.im.friend.sdk.friend.model.RequestPolicy;
import com.nd.im.friend.sdk.friend.model.RequestPolicyType;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.observer.IBlackListChangedObserver;
import com.nd.im.friend.sdk.observer.IConcernObserver;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;
import com.nd.im.friend.sdk.observer.IFriendGroupChangedObserver;
import com.nd.im.friend.sdk.observer.IFriendRequestChangedObserver;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.List;

/**
 * The user's friends: friend requests, friends, friend groups, black list and concerns.
 */
public interface MyFriends {

	/**
	 * Gives the organisation whose friend policy applies.
	 */
	interface IFriendPolicyOrgIdProvider {
		long getOrgId();
	}

	/**
	 * Each kind of observer has its own add and remove method, and the remove takes the same
	 * observer instance that was added.
	 */
	void addFriendChangedObserver(IFriendChangedObserver observer);

	void removeFriendChangedObserver(IFriendChangedObserver observer);

	void addBlackListChangedObserver(IBlackListChangedObserver observer);

	void removeBlackListChangedObserver(IBlackListChangedObserver observer);

	void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

	void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

	void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

	void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

	void addConcernObserver(IConcernObserver observer);

	void removeConcernObserver(IConcernObserver observer);

	boolean deleteFriendRequest(String uri) throws ProxyException;

	boolean addFriend(FriendRequest friendRequest) throws ProxyException;

	boolean removeFriend(String uri) throws ProxyException;

	boolean acceptFriend(String uri, long groupId) throws ProxyException;

	boolean rejectFriend(String uri) throws ProxyException;

	/**
	 * Unlike acceptFriend, this returns nothing and takes an extra checked flag.
	 */
	void approveFriendRequest(String uri, long groupId, boolean checked) throws ProxyException;

	boolean addBlackList(String uri) throws ProxyException;

	boolean removeBlackList(String uri) throws ProxyException;

	/**
	 * Group creation returns the new FriendGroup, while deletion takes only its long id.
	 */
	FriendGroup createFriendGroup(String groupName) throws ProxyException;

	void deleteFriendGroup(long groupId) throws ProxyException;

	/**
	 * This is the only method declaring plain Exception, so callers must catch more broadly than
	 * ProxyException here.
	 */
	List<FriendGroup> getFriendGroupList() throws Exception;

	/**
	 * Pages by index and size within the list identified by id. Compare getBlackListByPage, which
	 * pages by start offset.
	 */
	ResultGetFriends getFriendListByPage(long id, int pageIndex, int pageSize);

	List<String> getBlackListByPage(int startOffset, int pageSize);

	String getConversationId(String uri);

	String getUri(String convId);

	/**
	 * The parameter order is limit, then offset, which is the reverse of getBlackListByPage's
	 * (offset, size).
	 */
	List<FriendRequest> getFriendRequestListByPage(String uri, int limit, int offset);

	List<FriendRequest> getFriendRequestsByPage(int limit, int offset);

	/**
	 * These checks declare no exception and return plain booleans.
	 */
	boolean isInBlackList(String uri);

	boolean isMyFriend(String uri);

	/**
	 * This takes a userId, whereas getFriendIncludeBeFollowed takes a uri.
	 */
	Friend getFriendLocal(String userId);

	Friend getFriend(String column);

	Friend getFriendIncludeBeFollowed(String uri);

	int getAddFriendPolicy();

	long getOrgId();

	Concern addConcern(String uri) throws ProxyException;

	boolean removeConcern(String uri) throws ProxyException;

	List<Concern> getAllConcernLocal();

	Concern getConcernLocal(String uri);

	/**
	 * Both setters return the updated Concern.
	 */
	Concern setConcernShake(String uri, int shake);

	Concern setConcernRingPath(String uri, String ringPath);

	/**
	 * Unlike getConcernLocal, this declares ProxyException.
	 */
	Concern getConcern(String uri) throws ProxyException;

	FriendAppPolicy getFriendAppPolicy() throws ProxyException;

	ReadInfo getFriendRequestReadInfo() throws ProxyException;

	void markAllFriendRequestRead() throws ProxyException;

	void setSelfFriendRequestPolicy(RequestPolicyType policyType) throws ProxyException;

	RequestPolicy getFriendRequestPolicy(String uri) throws ProxyException;

	/**
	 * The local variant of getFriendAppPolicy still declares ProxyException.
	 */
	FriendAppPolicy getFriendAppPolicyLocal() throws ProxyException;
}
