/*
 * Provides a live display name for one user as an Rx stream. getName first emits the contact-cache
 * display name, then follows friend operations for that user. For each one it prefers a non-empty
 * remark name and otherwise re-reads the display name, and it suppresses consecutive repeats.
 */
package com.nd.module_im.friend.utils;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.FriendOpManager;
import com.nd.im.friend.sdk.baseSupplier.enumConst.FriendOp;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取好友名称
 */
@Keep
public class FriendNameUtils {
    public FriendNameUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取好友名
     */
    public static Observable<CharSequence> getName(boolean byLocal, final String userId) {
        // concat subscribes to the friend-operation stream only after the initial name lookup
        // completes, so no updates are seen while that lookup is still open. distinctUntilChanged
        // then drops a name equal to the previous one, so the same remark emitted twice yields one
        // emission.
        return Observable.concat(getFriendNameObservable(byLocal, userId),
                FriendOpManager.getInstance().getFriendOpKeepAction()
                        .filter(new Func1<Pair<FriendOp, Friend>, Boolean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Boolean call(Pair<FriendOp, Friend> pair) {
                                // Inited events pass for every user; other events pass only when
                                // the friend's user id equals userId.
                                if (pair.first == FriendOp.inited) {
                                    return true;
                                }

                                return pair.second.getUserId().equals(userId);
                            }

                        })
                        .flatMap(new Func1<Pair<FriendOp, Friend>, Observable<CharSequence>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Observable<CharSequence> call(Pair<FriendOp, Friend> friendOpFriendPair) {
                                Friend friend = friendOpFriendPair.second;
                                String remarkName = null;
                                // A non-empty remark name wins; a null friend or an empty remark
                                // falls back to the display name, read with byLocal false.
                                if (friend != null) {
                                    remarkName = friend.getRemarkName();
                                    if (!TextUtils.isEmpty(remarkName)) {
                                        return Observable.just((CharSequence) remarkName);
                                    }
                                }

                                return getFriendNameObservable(false, userId);
                            }
                        })
        ).distinctUntilChanged();

    }

    /**
     * Streams display-name values for the user from the contact cache and keeps only the name
     * text.
     */
    private static Observable<CharSequence> getFriendNameObservable(final boolean byLocal, String userId) {
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, userId)
                .filter(new Func1<NameValue, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(NameValue nameValue) {
                        // With byLocal true every value passes; with byLocal false only values
                        // whose first flag is true pass, so a value with first false is dropped.
                        return byLocal || nameValue.first;
                    }
                })
                .map(new Func1<NameValue, CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CharSequence call(NameValue nameValue) {
                        return nameValue.second;
                    }
                });
    }
}
