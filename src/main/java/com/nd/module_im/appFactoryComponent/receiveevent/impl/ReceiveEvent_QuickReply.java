/*
 * Receives quick-reply offers from other modules and republishes them on a static subject exposed
 * by getQuickReplyObs. onRecieveEvent checks for uid and replies, parses the optional contact type
 * and turns replies into a string array. It emits a QuickReplyInfo only when at least one reply
 * remains, and every path returns null to the caller.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Preset replies that another module offers for a chat (uid, contact type, replies); the chat's
 * bottom bar of that contact shows them.
 */
public class ReceiveEvent_QuickReply extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_quick_reply";
    private static final String METHOD_NAME = "onQuickReply";
    private static final String KEY_UID = "uid";
    private static final String KEY_CONTACT_TYPE = "contactType";
    private static final String KEY_REPLIES = "replies";

    /**
     * A PublishSubject delivers only to subscribers present at the moment of emission, so offers
     * sent before anyone subscribes are not replayed.
     */
    private static final PublishSubject<Object> sQuickReplySubject = PublishSubject.create();

    /**
     * asObservable hides the subject, so subscribers can read the offers but cannot push their
     * own.
     */
    public static Observable<Object> getQuickReplyObs() {
        return sQuickReplySubject.asObservable();
    }

    public ReceiveEvent_QuickReply() {
        super(EVENT_NAME, METHOD_NAME, false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        // Both the uid and replies keys must be present, while contactType is optional.
        if (param == null || !param.containsKey(KEY_UID) || !param.containsKey(KEY_REPLIES)) {
            return null;
        }
        Object type = param.get(KEY_CONTACT_TYPE);
        // A missing contact type stays 0, and a value that does not parse as an int, such as
        // "abc", drops the whole event.
        int contactType = 0;
        if (type != null) {
            try {
                contactType = Integer.parseInt(String.valueOf(type));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String[] replies = toArray(param.get(KEY_REPLIES));
        // A replies value that yields nothing, such as an empty list, emits no offer.
        if (replies.length > 0) {
            sQuickReplySubject.onNext(new QuickReplyInfo(String.valueOf(param.get(KEY_UID)), contactType, replies));
        }
        return null;
    }

    /**
     * Takes a String array as it is, a Collection or JSONArray element by element, and any other
     * non-null value as a single reply; null gives an empty array. For example, the list [1, "ok"]
     * becomes {"1", "ok"}.
     */
    private static String[] toArray(Object value) {
        List<String> list = new ArrayList<String>();
        if (value instanceof String[]) {
            return (String[]) value;
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                list.add(String.valueOf(item));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } else if (value != null) {
            list.add(String.valueOf(value));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Holds one offer and has no setters; the replies array is kept as it was passed in.
     */
    public static class QuickReplyInfo {
        private final String mUid;
        private final int mContactType;
        private final String[] mReplies;

        public QuickReplyInfo(String uid, int contactType, String[] replies) {
            mUid = uid;
            mContactType = contactType;
            mReplies = replies;
        }

        public String getUid() {
            return mUid;
        }

        public int getContactType() {
            return mContactType;
        }

        public String[] getReplies() {
            return mReplies;
        }
    }
}
