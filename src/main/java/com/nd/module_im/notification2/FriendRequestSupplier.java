package com.nd.module_im.notification2;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierCreator;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequested;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.customerservice.ui.sys_msg.BaseSysMsgViewSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * The text of the friend helper's notice of a request to become friends: who asks, with the request's message.
 */
public class FriendRequestSupplier extends BaseSysMsgViewSupplier {
    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        String raw = mSystemMessage.getRawMessage();
        String message;
        try {
            message = raw == null ? "" : new JSONObject(raw).optString("message");
        } catch (JSONException e) {
            message = "";
        }
        final String note = message;
        return getUserDisplayName()
                .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                        return Pair.create(true, (CharSequence) mContext.getString(R.string.im_chat_friend_request_notice, name, note));
                    }
                });
    }

    /** Gives this text to the notices of the command. */
    @Keep
    @Service(ISysMsgViewSupplierCreator.class)
    public static class Creator implements ISysMsgViewSupplierCreator {
        @Override
        public String getCmd() {
            return SMPFriendRequested.Command;
        }

        @Override
        public Class<? extends ISysMsgViewSupplierExt> getSupplierClass() {
            return FriendRequestSupplier.class;
        }
    }
}
