/*
 * Supplies the built-in avatar managers for message sender kinds. PERSON gets a UserAvatarManager
 * and PUBLIC_NUMBER gets a PspAvatarManager. Five agent-like kinds share one ApAgentAvatarManager,
 * and each manager is built with the drawable id passed to its constructor.
 */
package com.nd.module_im.common.singleton.avatarManager;

import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.IAvatarManagerCreatorByMessageEntity;
import com.nd.module_im.psp.IMRelevant.PspAvatarManager;
import com.nd.module_im.viewInterface.common.ApAgentAvatarManager;
import com.nd.module_im.viewInterface.common.UserAvatarManager;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * AvatarManagerCreatorByMessageEntity
 */
@Keep
@Service(IAvatarManagerCreatorByMessageEntity.class)
public class AvatarManagerCreatorByMessageEntity implements IAvatarManagerCreatorByMessageEntity {

    @Override
    public List<MessageEntityAvatarInfo> getAvatarManagers() {
        List<MessageEntityAvatarInfo> list = new ArrayList<>();
        list.add(new MessageEntityAvatarInfo(MessageEntity.PERSON, new UserAvatarManager(R.drawable.common_ui_avatar_ic_circle_default)));
        list.add(new MessageEntityAvatarInfo(MessageEntity.PUBLIC_NUMBER, new PspAvatarManager(R.drawable.im_psp_default_circle)));
        // This one instance is mapped to APP_AGENT, FRIEND_AGENT, GROUP_AGENT, PSP_AGENT and
        // FILE_ASSISTANT. Any state it keeps is therefore shared, and clearCache called through
        // one of these entities acts on the same object as the others.
        ApAgentAvatarManager mApAgentAvatarManager = new ApAgentAvatarManager(R.drawable.chat_system_message);
        list.add(new MessageEntityAvatarInfo(MessageEntity.APP_AGENT, mApAgentAvatarManager));
        list.add(new MessageEntityAvatarInfo(MessageEntity.FRIEND_AGENT, mApAgentAvatarManager));
        list.add(new MessageEntityAvatarInfo(MessageEntity.GROUP_AGENT, mApAgentAvatarManager));
        list.add(new MessageEntityAvatarInfo(MessageEntity.PSP_AGENT, mApAgentAvatarManager));
        list.add(new MessageEntityAvatarInfo(MessageEntity.FILE_ASSISTANT, mApAgentAvatarManager));
        return list;
    }
}
