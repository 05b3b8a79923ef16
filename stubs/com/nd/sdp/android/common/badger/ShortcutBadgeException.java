// Stand-in for the badger SDK's API package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.badger;

/**
 * 当前桌面不支持角标或设置失败
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
