// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): the actions of scanned QR codes, by URL prefix.
package com.nd.module_im.qrcode;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.qrcode.action.IQrCodeAction;
import com.nd.module_im.qrcode.activity.LoginConfirmActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public enum QrcodeOperation {
    INSTANCE;

    private final Map<String, IQrCodeAction> mActions = new ConcurrentHashMap<>();

    /** The IM's own codes: a group's opens its page, a user's that user's page (as a tap on the avatar), a sign-in code the confirmation page. */
    QrcodeOperation() {
        registerQrCodeAction("http://im.example/s/group/", new IQrCodeAction() {
            @Override
            public void action(Context context, String url) {
                context.startActivity(new Intent(context, SearchGroupDetailActivity.class)
                        .putExtra(SearchGroupDetailActivity.KEY_GID, Long.parseLong(url.substring("http://im.example/s/group/".length()))));
            }
        });
        registerQrCodeAction("http://im.example/s/friend/", new IQrCodeAction() {
            @Override
            public void action(Context context, String url) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, url.substring("http://im.example/s/friend/".length()), context);
            }
        });
        registerQrCodeAction("http://im.qrcode.example/s/login/", new IQrCodeAction() {
            @Override
            public void action(Context context, String url) {
                LoginConfirmActivity.start(context, url);
            }
        });
    }

    /** A later action for the same prefix replaces the earlier one. */
    public void registerQrCodeAction(String urlPrefix, IQrCodeAction action) {
        mActions.put(urlPrefix, action);
    }

    /** Hands a scanned text to the action whose prefix it starts with; false when no action takes it. */
    public boolean doAction(Context context, String url) {
        for (Map.Entry<String, IQrCodeAction> entry : mActions.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                entry.getValue().action(context, url);
                return true;
            }
        }
        return false;
    }
}
