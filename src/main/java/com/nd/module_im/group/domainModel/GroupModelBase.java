package com.nd.module_im.group.domainModel;

import android.content.Context;

import nd.sdp.android.im.sdk.group.Group;

/**
 * IM 内部群（普通群、院系群、推荐群）的模型基类：进入聊天前先交给扩展的群模型代理
 */
public abstract class GroupModelBase extends BaseIMInnerGroupModel {

    public GroupModelBase(Group group) {
        super(group);
    }

    @Override
    public void enterChatUI(Context context) {
        if (GroupProxyChain.getInstance().enterChatUI(context, mGroup)) {
            return;
        }
        super.enterChatUI(context);
    }
}
