package com.nd.android.im.remind.sdk.blacklist;

/**
 * Hears changes of the user's black list (a user added, removed, or the whole list to read again).
 */
public interface BlacklistChangedListener {
    void onAdd(String pUid);

    void onRemove(String pUid);

    void onSync();
}
