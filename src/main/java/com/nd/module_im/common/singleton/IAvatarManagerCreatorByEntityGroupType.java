/*
 * Declares a source of avatar managers keyed by conversation group type. Each AvatarInfo pairs a
 * type with its manager, and isValid is false when either half is null, so such a pair is not
 * registered.
 */
package com.nd.module_im.common.singleton;

import com.nd.module_im.viewInterface.common.IAvatarManager;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * IAvatarManagerCreatorByEntityGroupType
 */
public interface IAvatarManagerCreatorByEntityGroupType {

    List<AvatarInfo> getAvatarManagers();

    class AvatarInfo {
        public EntityGroupType type;
        public IAvatarManager avatarManager;

        public AvatarInfo(EntityGroupType type, IAvatarManager avatarManager){
            this.type = type;
            this.avatarManager = avatarManager;
        }

        public boolean isValid(){
            return type != null && avatarManager != null;
        }
    }
}
