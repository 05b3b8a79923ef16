/*
 * Callback contract for receiving the list of groups once a group synchronization has finished.
 */
package nd.sdp.android.im.contact.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface IGroupSynchronizedFinishedListener {
    void onSynchronizeFinished(List<Group> groupList);
}
