package com.nd.module_im.notification2;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierCreator;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.customerservice.ui.sys_msg.BaseSysMsgViewSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import rx.Observable;
import rx.functions.Func1;

/**
 * The text of the notice of a request to join a group: who asks to join which group, with the requester's note.
 */
public class GroupRequestSupplier extends BaseSysMsgViewSupplier {
    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        Group group = ContactSdkUtil.getGroupByGid(mSystemMessage.getGid());
        final String groupName = group == null ? String.valueOf(mSystemMessage.getGid()) : group.getGroupName();
        String note;
        try {
            note = new JSONObject(mSystemMessage.getRawMessage()).optString("note");
        } catch (JSONException e) {
            note = "";
        }
        final String requestNote = note;
        return getUserDisplayName()
                .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                        return Pair.create(true, (CharSequence) mContext.getString(
                                R.string.im_chat_group_join_request_notice, name, groupName, requestNote));
                    }
                });
    }

    /** Gives this text to the notices of the command. */
    @Keep
    @Service(ISysMsgViewSupplierCreator.class)
    public static class Creator implements ISysMsgViewSupplierCreator {
        @Override
        public String getCmd() {
            return SMPNtfGroupRequest.Command;
        }

        @Override
        public Class<? extends ISysMsgViewSupplierExt> getSupplierClass() {
            return GroupRequestSupplier.class;
        }
    }
}
