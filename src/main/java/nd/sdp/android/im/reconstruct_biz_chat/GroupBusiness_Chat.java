/*
 * Chat part of the group business, registered as an IGroupBusiness service under the code
 * GROUP_CHAT. onInit registers data-center key-value providers for group conversation info,
 * sessions, roles, secret-key signatures and member privileges. onGroupSynchronized takes the
 * current local group list, syncs the conversations for those groups and then triggers a
 * conversation-list change. Login and logout handling is inherited from AbstractGroupBusiness,
 * since neither is overridden here.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.reconstruct.impl.AbstractGroupBusiness;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.dataProvider.GroupConvInfoDataProvider;
import nd.sdp.android.im.sdk.group.dataProvider.GroupRoleDataProvider;
import nd.sdp.android.im.sdk.group.dataProvider.GroupSecretKeySignDataProvider;
import nd.sdp.android.im.sdk.group.dataProvider.GroupSessionDataProvider;

@Keep
@Service(IGroupBusiness.class)
public class GroupBusiness_Chat extends AbstractGroupBusiness {

    public GroupBusiness_Chat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getBizCode() {
        return "GROUP_CHAT";
    }

    @Override
    public void onGroupSynchronized() {

        // Collects one convid per group, in list order. A group whose convid is null adds a null
        // entry, and an empty group list passes an empty list to the sync.
        List<Group> groups = MyGroups.getInstance().getGroupList();

        ArrayList<String> conversationIdList = new ArrayList<>();
        for (Group group : groups) {
            conversationIdList.add(group.getConvid());
        }

        // The synchronizer is fetched through Instance.get by its class rather than created here,
        // and the sync call comes before the list change is triggered.
        Instance.get(GroupConversationSynchronize.class).syncConversation(conversationIdList);

        //同步完成后，重新触发会话列表
        ConversationManager.getInstance().triggerChangeList();

    }

    @Override
    public void onInit(Context pContext) {

        //Group Conv Info
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        // Providers that need a Context get the one passed to onInit; the secret-key-sign provider
        // takes none.
        GroupConvInfoDataProvider convInfoDataProvider = new GroupConvInfoDataProvider(pContext);
        dataCenter.addKvDataProvider(convInfoDataProvider);

        //Group Session
        GroupSessionDataProvider sessionDataProvider = new GroupSessionDataProvider(pContext);
        dataCenter.addKvDataProvider(sessionDataProvider);

        //Role
        GroupRoleDataProvider dataProvider = new GroupRoleDataProvider(pContext);
        dataCenter.addKvDataProvider(dataProvider);

        //GroupSecretKeySign
        GroupSecretKeySignDataProvider groupSecretKeySignDataProvider = new GroupSecretKeySignDataProvider();
        dataCenter.addKvDataProvider(groupSecretKeySignDataProvider);

        //GroupMemberPrivilege
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new GroupMemberPrivilegeProvider());

    }
}
