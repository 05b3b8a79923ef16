/*
 * Answers web-layer calls to "im.conversationinfo" with details of one conversation.
 * getConversationInfos looks up the conversation whose id is in "convid" and reads its entity type
 * and chatter URI. It then resolves a display name through the contact cache: the user cache for
 * P2P chats, the group cache for group chats. The work runs in an action handed to
 * RxUtils.startAction, so results come back through context.success or context.fail rather than a
 * return value.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;
import android.util.Log;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Desc :给app web层提供的获取conversation信息的 jsModule
 * <p/>
 */
@Keep
public class ConversationInfoModule implements IJsModule {


    @Override
    public String getEntryName() {
        return "im.conversationinfo";
    }

    @JsMethod(sync = false)
    public void getConversationInfos(final INativeContext context, final JSONObject params) {
        // Null params fail at once, before any background work is scheduled.
        if (params == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                try {
                    // A missing "convid" is not rejected here; the lookup goes ahead with whatever
                    // optString yields, and any resulting exception ends in the catch below.
                    String conversationId = params.optString("convid");
                    final JSONObject convInfoJson1 = new JSONObject();
                    Log.d("SELECT", "JSMETHOD with conversationId:" + conversationId);
                    //根据id获取conversation实例
                    int entityType = getConversation(conversationId).getEntityGroupTypeValue();
                    convInfoJson1.put("entityType", entityType);
                    // The conversation is looked up a second time here. A null conversation throws
                    // a NullPointerException on either lookup, which the catch turns into the
                    // generic failure.
                    String chatterUri = getConversation(conversationId).getChatterURI();
                    String name = "";
                    // P2P chats report the chatter URI as "uid" and group chats as "gid". The name
                    // is the second element of the cache's pair, so a null name there also ends in
                    // the catch.
                    if (entityType == EntityGroupType.P2P.getValue()) {
                        name = ContactCacheManagerProxy.getInstance().getName(ContactCacheType.USER, chatterUri).second.toString();
                        convInfoJson1.put("uid", chatterUri);
                    } else if (entityType == EntityGroupType.GROUP.getValue()) {
                        name = ContactCacheManagerProxy.getInstance().getName(ContactCacheType.GROUP, chatterUri).second.toString();
                        convInfoJson1.put("gid", chatterUri);
                    } else {
                        // Any other entity type fails with its numeric value and returns before
                        // success, so no partial JSON is sent.
                        context.fail("entity type invalid :" + entityType);
                        return;
                    }
                    convInfoJson1.put("name", name);
                    final JSONObject resultJson = new JSONObject();
                    resultJson.put("conversationInfo", convInfoJson1);
                    Log.d("SELECT", "js invoke,on success:" + resultJson.toString());
                    // The payload nests everything under "conversationInfo", for example
                    // {"conversationInfo":{"entityType":...,"uid":...,"name":...}}.
                    context.success(resultJson);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Lookup, JSON and cache errors all collapse into this single message; the
                    // stack trace is only printed.
                    context.fail("get conversation info fail");
                }

            }
        });
    }

    /**
     * Shared by both lookups above. It delegates to the IM manager singleton without caching the
     * conversation.
     */
    private static IConversation getConversation(String conversationId) {
        return _IMManager.instance.getConversation(conversationId);
    }
}
