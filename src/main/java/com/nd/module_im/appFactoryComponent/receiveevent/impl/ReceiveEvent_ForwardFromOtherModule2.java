/*
 * Forwards one or more messages from another module by opening the contact picker with their JSON
 * array text; no group is ever created. The "message" parameter may arrive as a JSONArray or as a
 * string holding array JSON, and both forms end up as a JSONArray. The picker is then started with
 * the serialized form of that array. Invalid input is logged, and every path, including success,
 * answers null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;

/**
 * 其他模块的消息转发
 *
 *          不支持创建组，只跳转选人界面
 *          支持转发多条
 */
public class ReceiveEvent_ForwardFromOtherModule2 extends ReceiveEvent_Base {
    private final static String EVENT_FORWARD_FROM_OTHER_MODULE2 = "event_ims_message_forward";
    private final static String KEY_MESSAGE_JSON = "message";
    private final static String DISPOSE_FORWARD_FROM_OTHER_MODULE2 = "forwardMessageFromOtherModule2";

    public ReceiveEvent_ForwardFromOtherModule2() {
        super(EVENT_FORWARD_FROM_OTHER_MODULE2, DISPOSE_FORWARD_FROM_OTHER_MODULE2, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return forwardMessageFromOtherModule2(context, param);
    }

    /**
     * 其他模块转发消息, 新接口
     * <p/>
     *          只选人，不建群
     *          支持多条转发
     */
    private MapScriptable forwardMessageFromOtherModule2(Context context, MapScriptable mapScriptable) {
        String tag="imComponent";
        if (mapScriptable != null && !mapScriptable.isEmpty()) {
            // A map without the "message" key is rejected before any parsing.
            if (!mapScriptable.containsKey(KEY_MESSAGE_JSON)) {
                Logger.w(tag, " message is not exists");
                return null;
            }

            JSONArray msgs = null;
            Object msgObj = mapScriptable.get(KEY_MESSAGE_JSON);
            // A JSONArray is used as it is. Any other value is cast to String, so a value of some
            // other type throws ClassCastException, which this method does not catch.
            if(msgObj instanceof JSONArray){
                msgs = (JSONArray)msgObj;
            } else {
                String msgBodyJson = (String) mapScriptable.get(KEY_MESSAGE_JSON);
                if (TextUtils.isEmpty(msgBodyJson)) {
                    Logger.w(tag, " message is empty");
                    return null;
                }
                Logger.d(tag, " message = " + msgBodyJson);
                // A parse failure only prints the stack trace and leaves msgs null. The check
                // below then turns that into an early return.
                try {
                    msgs = new JSONArray(msgBodyJson);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if(msgs == null || msgs.length() == 0){
                    Logger.e("ForwardFromOtherModule2", "msg is empty! " + msgBodyJson);
                    return null;
                }
            }

            // For string input this check always passes by now; it matters for JSONArray input,
            // where an empty array falls to the else branch and is only logged. The array is
            // serialized back to text, and the picker receives that string.
            if (msgs != null && msgs.length() > 0) {
                //参数正确，直接跳转选人界面
                SelectContactManager.selectContactForwardMsgsFromOtherModule(context, msgs.toString());
            } else {
                Logger.e(tag, " params is " + "not available");
            }
        } else {
            Logger.w(tag, " param is null");
        }
        return null;
    }
}
