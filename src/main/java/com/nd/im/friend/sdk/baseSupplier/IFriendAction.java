/*
 * Lists one callback per kind of change to requests, friends, black list, concerns and friend
 * groups. onAddFriend is overloaded: one form takes only a user id, the other the whole Friend.
 */
package com.nd.im.friend.sdk.baseSupplier;

import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;

/**
 * What the friend server's system messages change: each is applied locally and told to the
 * observers.
 */
public interface IFriendAction {
	void onAddFriend(String userId);

	void onReceiveFriendRequest(FriendRequest friendRequest);

	void onFriendRequestStateChanged(FriendRequest friendRequest);

	void onFriendRequestRemove(String uri);

	/**
	 * This overload passes the full Friend, while the one above passes only its id.
	 */
	void onAddFriend(Friend friend);

	void onRemoveFriend(String userId);

	void onEditFriend(Friend friend);

	void onAddBlacklist(String uri);

	void onRemoveBlacklist(String uri);

	void onAddConcern(Concern concern);

	void onDeleteConcern(String uri);

	void onEditFriendGroup(FriendGroup friendGroup);

	void onAddFriendGroup(FriendGroup friendGroup);

	/**
	 * Removal passes only the group's long id, while add and edit pass the whole FriendGroup.
	 */
	void onRemoveFriendGroup(long groupId);
}
