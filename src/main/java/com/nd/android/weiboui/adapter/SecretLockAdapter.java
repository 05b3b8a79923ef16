package com.nd.android.weiboui.adapter;

/**
 * The lock of the pictures of a post with a hidden part: the compose page hears when a picture is
 * locked or unlocked.
 */
public final class SecretLockAdapter {

    private SecretLockAdapter() {
    }

    /** a picture's lock changed */
    public interface SecretLockChangedListener {
        void onSecretLockChanged();
    }
}
