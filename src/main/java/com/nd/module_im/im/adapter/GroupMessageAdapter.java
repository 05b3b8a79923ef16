/*
 * Filters a group chat message's long-press menu so that the recall entry appears only when the
 * current user may recall that message. getChatItemMenus takes the base menu list and runs
 * canRecallMessage on it. canRecallMessage allows recall when the group or the user's own
 * membership is not cached locally, or when the message is the user's own. It denies recall for
 * senders whose entity type is neither group member nor person. Otherwise it loads the user's role
 * synchronously and uses its recall-others flag, allowing recall when no role can be loaded.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemRecall;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class GroupMessageAdapter extends SDPMessageAdapter {

    public GroupMessageAdapter(
            Activity context
            , RecyclerView recyclerView
            , List<ISDPMessage> sdpMessages
            , final IConversation conversation) {
        super(context, recyclerView, sdpMessages, conversation);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the GROUP_MEMBER and PERSON entity types, decoded from the sender string, count as
     * members; any other type returns true.
     */
    private boolean isFromNonMemberSender(ISDPMessage sdpMessage){
        MessageEntity entity = MessageEntity.getType(sdpMessage.getSender());
        return entity != MessageEntity.GROUP_MEMBER && entity != MessageEntity.PERSON;
    }

    @Override
    protected List<IChatListLongClickMenu> getChatItemMenus(ChatListItemView listItem) {
        List<IChatListLongClickMenu> list = super.getChatItemMenus(listItem);
        // Only MenuItemRecall entries are removed, and only when the check denies. The base list
        // is edited in place through its iterator, so the list returned by super must be mutable.
        if(!canRecallMessage(listItem)){
            Iterator<IChatListLongClickMenu> iterator = list.iterator();
            while(iterator.hasNext()){
                IChatListLongClickMenu menu = iterator.next();
                if(menu instanceof MenuItemRecall){
                    iterator.remove();
                }
            }
        }
        return list;
    }

    private boolean canRecallMessage(ChatListItemView listItem) {
        String gid = this.mConversation.getChatterURI();
        // The chatter URI is parsed as a numeric group id, so this adapter assumes the
        // conversation's chatter URI is a gid.
        Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(gid));
        if(group == null){
            return true;
        }
        GroupMember self = group.getGroupMemberByUid(IMGlobalVariable.getCurrentUri());
        if(self == null){
            return true;
        }
        ISDPMessage sdpMessage = listItem.getData();
        String sender = sdpMessage.getSender();
        String curUri = IMGlobalVariable.getCurrentUri();
        // Case-insensitive comparison, so your own messages stay recallable whatever your role.
        if(sender.equalsIgnoreCase(curUri)){
            return true;
        }
        // 非群成员消息不能被撤回
        if(isFromNonMemberSender(sdpMessage)){
            return false;
        }
        // 判断用户是否被授权撤回消息
        int roleId = self.getRoleId();
        // Blocks the calling thread until the role arrives. Any error is turned into a null role,
        // and a null role (from an error or an empty stream) falls through to allowing recall.
        RoleInfo role = GroupRoleManager.INSTANCE.getRoleByIdObservable(mContext, gid, roleId)
            .onErrorResumeNext(Observable.just((RoleInfo) null))
            .toBlocking()
            .firstOrDefault(null);
        if(role == null){
            return true;
        }else{
            boolean allowRecallOtherMessage = role.isAllowRecallOtherMessage();
            return allowRecallOtherMessage;
        }
    }
}
