package com.nd.module_im.group.domainModel;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群模型基类，持有本地群数据
 */
public abstract class BaseGroupModel implements IGroupModel {

    protected final Group mGroup;

    public BaseGroupModel(Group group) {
        mGroup = group;
    }
}
