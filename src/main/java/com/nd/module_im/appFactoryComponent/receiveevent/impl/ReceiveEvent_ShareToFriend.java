/*
 * Turns a share request into a message and opens the forwarding contact picker with it. A
 * non-empty url makes a link message; otherwise content or title makes a text message, and a
 * request with none of the three is ignored. Failures while building or forwarding are logged and
 * swallowed, and every path returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * The "send to friend" entry of the share menu (registered by IMComponent): the shared link or
 * text becomes a message, and the contact picker opens to forward it.
 */
public class ReceiveEvent_ShareToFriend extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_share_to_friend";
    private static final String METHOD_NAME = "shareToFriend";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    public ReceiveEvent_ShareToFriend() {
        super(EVENT_NAME, METHOD_NAME, false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        // A null or empty map is ignored before any message is built.
        if (param == null || param.isEmpty()) {
            return null;
        }
        String url = getString(param, KEY_URL);
        String title = getString(param, KEY_TITLE);
        String content = getString(param, KEY_CONTENT);
        try {
            ISDPMessage message;
            if (!TextUtils.isEmpty(url)) {
                // The url fills the first two arguments, and an empty title is replaced by the
                // url, so a link is never sent without a title.
                message = MessageFactory.createLinkMessage(url, url, null,
                        TextUtils.isEmpty(title) ? url : title, content, null).create();
            } else if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(title)) {
                // Content takes precedence over title; when only a title is given, the title is
                // sent as the text.
                message = MessageFactory.createTextMessage(TextUtils.isEmpty(content) ? title : content).create();
            } else {
                return null;
            }
            // A null result from create means nothing is forwarded.
            if (message != null) {
                SelectContactManager.startSelectContactActivityByForward(context, message, 2);
            }
        } catch (Exception e) {
            Logger.w("ReceiveEvent_ShareToFriend", "share failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Any non-null value is turned into text with String.valueOf, so numbers are accepted as well
     * as strings.
     */
    private static String getString(MapScriptable param, String key) {
        Object value = param.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
