/*
 * Maps each conversation group type to the avatar manager that displays, clicks, fetches and
 * caches its avatars. The constructor fills the inherited map once from every
 * IAvatarManagerCreatorByEntityGroupType implementation the annotation service loader returns.
 * Lookups then go through getAvatarManager, which never returns null.
 */
package com.nd.module_im.common.singleton.avatarManager;

import com.nd.module_im.common.singleton.IAvatarManagerCreatorByEntityGroupType;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * EntityGroupAvatarManager
 */
public class EntityGroupAvatarManager extends AbstractAvatarCategory<EntityGroupType> {

    public EntityGroupAvatarManager(){
        //查询所有IAvatarManagerCreatorByEntityGroupType实现类，并构造IAvatarManager添加到Map中。
        Iterator<IAvatarManagerCreatorByEntityGroupType> gGroupTypeAvatarManagerCreatorList
                = AnnotationServiceLoader.load(IAvatarManagerCreatorByEntityGroupType.class).iterator();
        while (gGroupTypeAvatarManagerCreatorList.hasNext()){
            IAvatarManagerCreatorByEntityGroupType groupTypeAvatarManagerCreator
                    = gGroupTypeAvatarManagerCreatorList.next();
            List<IAvatarManagerCreatorByEntityGroupType.AvatarInfo> avatarInfos = groupTypeAvatarManagerCreator.getAvatarManagers();
            // A creator that returns a null or empty list is skipped. Within a list, invalid pairs
            // are dropped. Registration keeps the first manager for a key, so a creator reached
            // later in the iteration cannot replace a type that is already registered.
            if(avatarInfos != null && !avatarInfos.isEmpty()){
                for(IAvatarManagerCreatorByEntityGroupType.AvatarInfo avatarInfo : avatarInfos){
                    //注册
                    if(avatarInfo.isValid()){
                        registerAvatarManager(avatarInfo.type, avatarInfo.avatarManager);
                    }
                }
            }
        }
    }

    @Override
    IAvatarManager getAvatarManager(EntityGroupType type) {
        IAvatarManager result = mAvatarManagerMap.get(type);
        // An unregistered type, including null, gets a new UnknownAvatarManager on each call
        // rather than a cached one.
        if(result == null){
            result = new UnknownAvatarManager(type);
        }
        return result;
    }

}
