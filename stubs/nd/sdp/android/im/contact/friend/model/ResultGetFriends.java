// Stand-in for ResultGetFriends of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend.model;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * ResultGetFriends of the IM SDK: one page of the friend list.
 */
public class ResultGetFriends {
    private List<Friend> list;

    public List<Friend> getList() {
        return list;
    }

    public void setList(List<Friend> list) {
        this.list = list;
    }
}
