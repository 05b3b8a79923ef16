package com.nd.android.mycontact.common;

/**
 * Holds the name lookup of the org tree on screen, which resolves a uid through the users it has
 * loaded.
 */
public final class UserInfoIniter {

    /**
     * Name of a user by uid.
     */
    public interface NameProvider {
        String getName(long uid);
    }

    private static volatile NameProvider sNameProvider;

    private UserInfoIniter() {
    }

    public static void setNameProvider(NameProvider provider) {
        sNameProvider = provider;
    }

    public static void clearNameProvider() {
        sNameProvider = null;
    }
}
