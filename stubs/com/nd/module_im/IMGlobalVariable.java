/*
 * Stands in for the IM module's global state class, absent from the sources: the signed-in
 * IM user, the chat being shown, the page sizes of a chat's history and the image options of
 * chat pictures.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class IMGlobalVariable {
    /** Messages loaded per page of a chat's history. */
    public static final int CHAT_PAGE = 20;
    /** Most unread messages loaded at once when a chat opens. */
    public static final int CHAT_PAGE_MAX = 200;

    public static final DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private static volatile long sUid;
    private static volatile String sCurrChatConversationId = "";

    private IMGlobalVariable() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static void setUid(long uid) {
        sUid = uid;
    }

    /** The IM user: the uid set at sign-in, else the signed-in UC user, else 0. */
    public static long getCurrentUid() {
        if (sUid > 0) {
            return sUid;
        }
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getUser() != null) {
            return currentUser.getUser().getUid();
        }
        return 0;
    }

    /** The IM user's uri (its uid as text), "0" when nobody is signed in. */
    public static String getCurrentUri() {
        return String.valueOf(getCurrentUid());
    }

    public static void setCurrChatConversationId(String conversationId) {
        sCurrChatConversationId = conversationId == null ? "" : conversationId;
    }

    public static String getCurrChatConversationId() {
        return sCurrChatConversationId;
    }
}
