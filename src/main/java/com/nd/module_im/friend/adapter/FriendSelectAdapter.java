/*
 * Extends the friend list with a check box on each row for choosing friends. bindExtra sets each
 * box from isSelected, which matches the user id against the preset id list and then against the
 * selected friends list. Every user toggle is passed to the listener, with the Friend as the box's
 * tag.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

/**
 * Rows of the friend chooser: the friend list with a check box a row. A friend whose id is among
 * the selected ids starts checked; each check goes to the listener (the box's tag is its Friend).
 */
public class FriendSelectAdapter extends FriendListAdapter {
    private final CompoundButton.OnCheckedChangeListener mListener;
    private List<String> mSelectedIds;
    private List<Friend> mSelectedFriends;

    public FriendSelectAdapter(Context context, CompoundButton.OnCheckedChangeListener listener) {
        super(context);
        mListener = listener;
    }

    public void setSelectedIds(List<String> selectedIds) {
        mSelectedIds = selectedIds;
    }

    public void setSelectedFriends(List<Friend> selectedFriends) {
        mSelectedFriends = selectedFriends;
    }

    public Collection<Friend> getSelectedFriends() {
        // Created lazily and kept, so the caller can add to the returned list and later binds show
        // those friends as checked.
        if (mSelectedFriends == null) {
            mSelectedFriends = new ArrayList<>();
        }
        return mSelectedFriends;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.im_friend_select_item;
    }

    @Override
    protected void bindExtra(View view, Friend friend) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        // The listener is removed before setChecked, so restoring a recycled box's state doesn't
        // report a toggle the user never made.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(friend);
        String userId = friend.getUserId();
        checkBox.setChecked(isSelected(userId));
        checkBox.setOnCheckedChangeListener(mListener);
    }

    private boolean isSelected(String userId) {
        if (mSelectedIds != null && mSelectedIds.contains(userId)) {
            return true;
        }
        if (mSelectedFriends != null) {
            for (Friend selected : mSelectedFriends) {
                // Friends match by user id, not by identity; a null id never matches a selected
                // friend.
                if (userId != null && userId.equals(selected.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
