package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

/**
 * The base of the system messages by which the signed-in user joins a group: onAddGroup fetches the group
 * from the group server, keeps it locally and tells the group observers.
 */
public abstract class BaseSMPGroupAdd extends BaseSysMsgProcessor {

    @Override
    public boolean needStore() {
        return false;
    }

    @Override
    public void procSelfBusiness() {
    }

    protected void onAddGroup(long gid) {
        Group group;
        try {
            group = MyGroupsProxy.getInstance().getMyGroupFromNetAndSaveLocal(gid);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (group == null) {
            return;
        }
        List<IGroupChangedObserver> observers = new ArrayList<>(MyGroupsProxy.getInstance().groupChangedListeners);
        for (IGroupChangedObserver observer : observers) {
            observer.onAddGroup(group);
        }
    }
}
