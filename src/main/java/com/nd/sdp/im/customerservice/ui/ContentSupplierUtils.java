/*
 * Builds each event text as an Observable that emits one pair. The group-created text is emitted
 * at once. The other three texts collect user ids from the event's JSON and look up each display
 * name in turn. The names are then joined with ", " into the event's format string.
 */
package com.nd.sdp.im.customerservice.ui;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The texts of the group events in a customer-service conversation: who joined, left or was
 * removed, by their display names ("operator" and "members" of the event). A name that can't be
 * had shows as the user id. The Boolean is true: the text is final.
 */
public final class ContentSupplierUtils {
    private ContentSupplierUtils() {
    }

    /**
     * The JSON is not read; the text is a fixed resource string.
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupCreated(Context context, JSONObject json) {
        return Observable.just(Pair.create(true, (CharSequence) context.getString(R.string.im_customer_group_created)));
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberExited(final Context context, JSONObject json) {
        // Only the single operator id is named; an empty or missing operator leaves the list
        // empty.
        return withNames(context, R.string.im_customer_member_exited, single(json.optString("operator")));
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberAdd(Context context, JSONObject json) {
        return withNames(context, R.string.im_customer_member_added, members(json));
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberRemoved(Context context, JSONObject json) {
        return withNames(context, R.string.im_customer_member_removed, members(json));
    }

    /**
     * Returns an empty list when the id is empty, so no blank name is joined.
     */
    private static List<String> single(String uid) {
        List<String> uids = new ArrayList<>();
        if (!TextUtils.isEmpty(uid)) {
            uids.add(uid);
        }
        return uids;
    }

    /**
     * A missing "members" array gives an empty list, and empty entries are skipped, so ["u1", "",
     * "u2"] yields [u1, u2].
     */
    private static List<String> members(JSONObject json) {
        List<String> uids = new ArrayList<>();
        JSONArray array = json.optJSONArray("members");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String uid = array.optString(i);
                if (!TextUtils.isEmpty(uid)) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    private static Observable<Pair<Boolean, CharSequence>> withNames(final Context context, final int format, List<String> uids) {
        // concatMap keeps the names in the order of the ids, with one lookup finishing before the
        // next starts. With no ids, toList emits an empty list and the name part of the text is
        // empty.
        return Observable.from(uids)
                .concatMap(new Func1<String, Observable<CharSequence>>() {
                    @Override
                    public Observable<CharSequence> call(final String uid) {
                        // Only the last name the cache emits is kept. An error or an empty stream
                        // falls back to the uid, so each id gives exactly one name.
                        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uid)
                                .takeLast(1)
                                .onErrorReturn(new Func1<Throwable, CharSequence>() {
                                    @Override
                                    public CharSequence call(Throwable throwable) {
                                        return uid;
                                    }
                                })
                                .defaultIfEmpty(uid);
                    }
                })
                .toList()
                .map(new Func1<List<CharSequence>, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(List<CharSequence> names) {
                        // Example: ids u1 and u2 resolving to Ann and Bob fill the format's
                        // argument with "Ann, Bob".
                        return Pair.create(true, (CharSequence) context.getString(format, TextUtils.join(", ", names)));
                    }
                });
    }
}
