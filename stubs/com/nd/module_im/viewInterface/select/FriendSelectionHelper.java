/*
 * Stand-in for the IM module's friend selection helper (com.nd.module_im.viewInterface.select, absent from
 * the sources): keeps the friends a selection list has checked.
 */
package com.nd.module_im.viewInterface.select;

import java.util.Collection;

import com.nd.im.friend.sdk.friend.Friend;

public class FriendSelectionHelper {

    /** Adds the checked friend to the selection, once. */
    public void addFriend(Collection<Friend> selected, Friend friend) {
        if (selected != null && friend != null && !selected.contains(friend)) {
            selected.add(friend);
        }
    }

    /** Takes the unchecked friend out of the selection. */
    public void removeFriend(Collection<Friend> selected, Friend friend) {
        if (selected != null) {
            selected.remove(friend);
        }
    }
}
