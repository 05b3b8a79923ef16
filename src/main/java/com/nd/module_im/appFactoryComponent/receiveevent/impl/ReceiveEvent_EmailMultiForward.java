/*
 * Handles an event that opens the multi-forward message screen from an encoded associate-message
 * payload. onRecieveEvent reads the "content", "sourceId" and "messages" strings from the
 * parameter map and passes them to openMultiForward, which builds an associate message from the
 * decoded content. When a source id is present, the screen opens by that id. Otherwise the
 * "messages" JSON is turned into forward items, which are attached to the associate message's body
 * before the screen opens. Exceptions are printed, and the event always answers null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageBean;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.forward.ForwardMessageItemList;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.net.URLDecoder;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveEvent_EmailMultiForward extends ReceiveEvent_Base {
    private final static String EVENT_EMAIL_MULTI_FORWARD="com.nd.social.im/im_event_email_multi_forward";
    private final static String METHODNAME_OPEN_MULTI_FORWARD = "openMultiForward";

    public ReceiveEvent_EmailMultiForward() {
        super(EVENT_EMAIL_MULTI_FORWARD, METHODNAME_OPEN_MULTI_FORWARD, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        // A missing context or an empty map ends the event before any decoding.
        if(context==null || ParamUtils.isMapEmpty(param)) {
            return null;
        }

        String content = null;
        String sourceId = null;
        String messages = null;

        // The three reads share one try block. If decoding "content" throws, for example when it
        // is absent and null reaches URLDecoder, sourceId and messages stay null as well, and
        // openMultiForward then returns at its first check.
        try {
            content = URLDecoder.decode((String) param.get("content"), "UTF-8");
            sourceId = (String) param.get("sourceId");// 这个id还有什么用???
            messages = (String) param.get("messages");// 消息列表的格式???
        } catch (Exception e) {
            e.printStackTrace();
        }
        openMultiForward(context, content, sourceId, messages);
        return null;
    }

    private void openMultiForward(Context context, String content, String sourceId, String messageList ){
        // Either a content string or a source id is needed; when both are empty, nothing opens.
        if(TextUtils.isEmpty(content) && TextUtils.isEmpty(sourceId)){
            return;
        }
        // The content was already URL-decoded in onRecieveEvent, so this is a second
        // percent-decoding pass over the same text.
        String realContent = Uri.decode(content);
        try {
            IAssociateMessage associateMessage = (IAssociateMessage) MessageFactory.createAssociateMessage(realContent).create();

            // A non-empty sourceId takes priority: the screen opens by id and messageList is never
            // read. Without a sourceId, an empty messageList ends the method here.
            if(TextUtils.isEmpty(sourceId)){

                if(TextUtils.isEmpty(messageList))
                    return;
            } else {
                MultiForwardMsgActivity.startWithSourceId(context, associateMessage.getTitle(), associateMessage, sourceId, false);
                return;
            }


            ForwardMessageItemList fileList = new ForwardMessageItemList();

            JSONObject json = new JSONObject(messageList);
            // The "messages" value is turned into text and parsed again, so it may be either a
            // JSON array or a string that holds one.
            JSONArray array = new JSONArray(json.get("messages").toString());
            for(int i = 0; i<array.length(); ++i) {
                JSONObject obj = array.optJSONObject(i);

                if(obj==null || TextUtils.isEmpty(obj.toString()))
                    continue;
                ForwardMessageBean bean = ClientResourceUtils
                        .stringToObj(obj.toString(), ForwardMessageBean.class);
                if (bean == null)
                    continue;
                ForwardMessageItem item = new ForwardMessageItem(bean);
                // The item is added to the list whether or not a message object comes back; only
                // the copy of the local id is skipped when it is null.
                SDPMessageImpl impl = (SDPMessageImpl) new ForwardMessage(item).getMessage();
                if (impl != null){
                    // The local id is taken from the raw JSON element, not from the mapped bean,
                    // and is applied only when non-empty.
                    String msgId = obj.optString("local_msg_id");
                    if (!TextUtils.isEmpty(msgId)){
                        impl.getMessage().setLocalMessageId(msgId);
                    }
                }
                fileList.messages.add(item);
            }
            
            // If every element was null or failed to map to a bean, nothing opens.
            if (ParamUtils.isListEmpty(fileList.messages)) {
                return;
            }
            ((AssociateMessageBody) ((AssociateMessageImpl) associateMessage).getMessage().getBody()).setMessageList(fileList);

            // Getting here needs the factory result to be an AssociateMessageImpl whose body is an
            // AssociateMessageBody, because the list is attached through those casts just above.
            // Any other type throws, and the catch below leaves the screen unopened.
            MultiForwardMsgActivity.start(context, associateMessage.getTitle(), associateMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
