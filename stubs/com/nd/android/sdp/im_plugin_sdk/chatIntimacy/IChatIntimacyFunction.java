// Stand-in for com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk.chatIntimacy;

import rx.Observable;

import android.support.v4.util.Pair;

public interface IChatIntimacyFunction {

    void setBonusPlayed(String text);

    Observable<Pair<String, Boolean>> getChatLevelIcon(String conversationId);

    /** The page (cmp:// or http url) of the intimacy settings. */
    String getChatIntimacySetting();
}
