/*
 * Abstract base for IM-internal groups that adds, on top of BaseGroupModel, a chat entry which
 * opens the chat screen from the wrapped group's id, conversation id and name.
 */
package com.nd.module_im.group.domainModel;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;

/**
 * IM内部群的基类，接口见{@link IGroupModel}
 */
public abstract class BaseIMInnerGroupModel extends BaseGroupModel {
    public BaseIMInnerGroupModel(Group group) {
        super(group);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void enterChatUI(Context context) {
        // The numeric gid is concatenated into a String because goChatActivity takes the id as
        // text here.
        ActivityUtil.goChatActivity(context, mGroup.getGid() + "", mGroup.getConvid(), mGroup.getGroupName(), true);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getSysMsgContentSupplier(final Context context, String scheme, JSONObject data) {
        return null;
    }
}
