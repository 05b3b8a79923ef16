/*
 * Shows the friend list as a picker instead of opening chats. It swaps in a FriendSelectAdapter
 * and turns each checkbox change into an add or remove on that adapter's selected-friend
 * collection, through FriendSelectionHelper.
 */
package com.nd.module_im.friend.fragment;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.nd.module_im.friend.adapter.FriendListAdapter;
import com.nd.module_im.friend.adapter.FriendSelectAdapter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.viewInterface.select.FriendSelectionHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

/**
 * 选择好友Fragment
 */
public class FriendSelectFragment extends FriendsNewFragment implements CompoundButton.OnCheckedChangeListener {

    private FriendSelectionHelper selectionHelper = new FriendSelectionHelper();
    private FriendSelectAdapter friendSelectAdapter;
    private List<Friend> selectedFriends;
    private List<String> selectedIds;

    public FriendSelectFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isLisenterFriendChanged() {
        // Passed to FriendListPresenter in the parent's onCreate, so the presenter for this screen
        // is built without friend-change listening.
        return false;
    }

    @Override
    protected FriendListAdapter getFriendListAdapter() {
        // Called from the parent's onActivityCreated, with this fragment as the checkbox listener;
        // onCheckedChanged later casts mAdapter back to the adapter built here.
        friendSelectAdapter = new FriendSelectAdapter(getActivity(), this);
        friendSelectAdapter.setSelectedIds(selectedIds);
        friendSelectAdapter.setSelectedFriends(selectedFriends);
        return friendSelectAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        // Only checkboxes whose tag is a Friend count, and instanceof also rejects a null tag.
        if (selectionHelper == null || tag == null || !(tag instanceof Friend)) {
            return;
        }
        Collection<Friend> collection = ((FriendSelectAdapter) mAdapter).getSelectedFriends();
        if (isChecked) {
            selectionHelper.addFriend(collection, (Friend) tag);
        } else {
            selectionHelper.removeFriend(collection, (Friend) tag);
        }
    }

    @Override
    public void error(Throwable e) {
        Toast.makeText(getActivity(), ExceptionUtils.getDisplayMessage(getActivity(), e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.release();
    }
}
