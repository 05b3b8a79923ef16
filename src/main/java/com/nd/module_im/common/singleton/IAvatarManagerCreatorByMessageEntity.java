/*
 * Declares a source of avatar managers keyed by the kind of message entity. Each
 * MessageEntityAvatarInfo pairs an entity with its manager, and isValid is true only when both
 * fields are non-null, which registration requires.
 */
package com.nd.module_im.common.singleton;

import com.nd.module_im.viewInterface.common.IAvatarManager;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * IAvatarManagerCreatorByMessageEntity
 */
public interface IAvatarManagerCreatorByMessageEntity {

    List<MessageEntityAvatarInfo> getAvatarManagers();

    class MessageEntityAvatarInfo {
        public MessageEntity entity;
        public IAvatarManager avatarManager;

        public MessageEntityAvatarInfo(MessageEntity entity, IAvatarManager avatarManager){
            this.entity = entity;
            this.avatarManager = avatarManager;
        }

        public boolean isValid(){
            return entity != null && avatarManager != null;
        }
    }
}
