package com.nd.module_im.im.helper;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Tells the conversation list rows of a helper (app, friend, group helper) that its avatar changed,
 * so the row draws it again.
 */
public final class AvatarUpdateHelper {
    private static final PublishSubject<String> sUpdates = PublishSubject.create();

    private AvatarUpdateHelper() {
    }

    /** The avatar of the contact id changed. */
    public static void notifyAvatarUpdate(String contactId) {
        sUpdates.onNext(contactId);
    }

    /** Emits true each time the avatar of the contact id changes. */
    public static Observable<Boolean> getUpdateObservable(final String contactId) {
        return sUpdates.filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String updated) {
                return updated != null && updated.equals(contactId);
            }
        }).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String updated) {
                return true;
            }
        });
    }
}
