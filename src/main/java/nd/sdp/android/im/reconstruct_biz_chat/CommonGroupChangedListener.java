/*
 * Group-change observer registered through the service loader, and it reacts only to group
 * removal. It deletes the local conversation of the removed group and resets that group's
 * no-disturb setting. All other callbacks keep the adapter's behaviour.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 监听群被删除，删除本地群会话
 */
@Keep
@Service(IGroupChangedObserver.class)
public class CommonGroupChangedListener extends GroupChangeObserverAdapter {

    public CommonGroupChangedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRemoveGroup(long gid) {
        // The conversation is looked up by the gid as a decimal string with the GROUP entity type;
        // for example, gid 1024 becomes "1024".
        IConversation conversation = IMSDKConversationUtils.getConversation(gid + "", EntityGroupType.GROUP);

        // Nothing is cleared when no local conversation exists. The cast requires the returned
        // conversation to be a ConversationImpl, or a ClassCastException is thrown.
        if (conversation != null) {
            ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            ConversationManager.getInstance().removeConversation(conversation.getConversationId());
            ConversationManager.getInstance().removeConversation(conversation.getConversationId());
        }

        // The no-disturb reset needs the convid from the locally cached group. If the group is no
        // longer cached, the reset is skipped.
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group != null) {
            NoDisturbManager.INSTANCE.resetNoDisturb(group.getConvid());
        }
    }

}
