package com.nd.module_im.notification2;

import android.support.v4.util.Pair;

import rx.Observable;

/**
 * What a system message shows in the chat: its text (with whether it is final) and, for a message
 * with a view of its own, the delegate of its list item.
 */
public interface SysMsgViewProvider {
    Observable<Pair<Boolean, CharSequence>> getContentPairObservable();

    Observable<CharSequence> getContentStringObservable();

    SysMsgItemDelegate getItemPresenter();

    /** The chat pages ask for the text under this name. */
    default Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        return getContentPairObservable();
    }
}
