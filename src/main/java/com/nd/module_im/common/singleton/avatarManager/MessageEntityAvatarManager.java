/*
 * Maps each message entity kind to the avatar manager that displays, clicks, fetches and caches
 * its avatars. The constructor fills the inherited map once from every
 * IAvatarManagerCreatorByMessageEntity implementation the annotation service loader returns.
 * Lookups then go through getAvatarManager, which never returns null.
 */
package com.nd.module_im.common.singleton.avatarManager;

import com.nd.module_im.common.singleton.IAvatarManagerCreatorByMessageEntity;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * MessageEntityAvatarManager
 */
public class MessageEntityAvatarManager extends AbstractAvatarCategory<MessageEntity> {

    public MessageEntityAvatarManager(){
        //查询所有IAvatarManagerCreatorByMessageEntity实现类，并构造IAvatarManager添加到Map中。
        Iterator<IAvatarManagerCreatorByMessageEntity> gGroupTypeAvatarManagerCreatorList
                = AnnotationServiceLoader.load(IAvatarManagerCreatorByMessageEntity.class).iterator();
        while (gGroupTypeAvatarManagerCreatorList.hasNext()){
            IAvatarManagerCreatorByMessageEntity groupTypeAvatarManagerCreator
                    = gGroupTypeAvatarManagerCreatorList.next();
            List<IAvatarManagerCreatorByMessageEntity.MessageEntityAvatarInfo> avatarInfos
                    = groupTypeAvatarManagerCreator.getAvatarManagers();
            // A creator that returns a null or empty list is skipped. Within a list, pairs with a
            // null entity or manager are dropped. Registration keeps the first manager for a key,
            // so a creator reached later cannot override an entity that is already registered.
            if(avatarInfos != null && !avatarInfos.isEmpty()){
                for(IAvatarManagerCreatorByMessageEntity.MessageEntityAvatarInfo avatarInfo : avatarInfos){
                    //注册
                    if(avatarInfo.isValid()){
                        registerAvatarManager(avatarInfo.entity, avatarInfo.avatarManager);
                    }
                }
            }
        }

    }

    @Override
    IAvatarManager getAvatarManager(MessageEntity messageEntity) {
        IAvatarManager result = mAvatarManagerMap.get(messageEntity);
        // An unregistered entity, including null, gets a new UnknownAvatarManager on each call, so
        // nothing is cached for it.
        if(result == null){
            result = new UnknownAvatarManager(messageEntity);
        }
        return result;
    }

}
