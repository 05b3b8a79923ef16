/*
 * Supplies the built-in avatar managers for conversation group types. GROUP and CNF each get their
 * own GroupAvatarManager built with the same group face drawable, and P2P gets a P2PAvatarManager.
 */
package com.nd.module_im.common.singleton.avatarManager;

import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.IAvatarManagerCreatorByEntityGroupType;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.module_im.viewInterface.common.P2PAvatarManager;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * AvatarManagerCreatorByEntityGroupType
 */
@Keep
@Service(IAvatarManagerCreatorByEntityGroupType.class)
public class AvatarManagerCreatorByEntityGroupType implements IAvatarManagerCreatorByEntityGroupType {

    @Override
    public List<AvatarInfo> getAvatarManagers() {
        // Each call builds a new list and new managers. EntityGroupAvatarManager reads the list
        // once per construction and keeps the first manager registered for each type.
        List<AvatarInfo> list = new ArrayList<AvatarInfo>();
        list.add(new AvatarInfo(EntityGroupType.GROUP, new GroupAvatarManager(R.drawable.chat_group_face)));
        list.add(new AvatarInfo(EntityGroupType.CNF, new GroupAvatarManager(R.drawable.chat_group_face)));
        list.add(new AvatarInfo(EntityGroupType.P2P, new P2PAvatarManager()));
        return list;
    }


}
