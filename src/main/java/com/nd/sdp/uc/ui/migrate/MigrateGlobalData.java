package com.nd.sdp.uc.ui.migrate;

/**
 * Values of a WeChat account migration, kept from the check in MigrateInterceptor until the
 * migration pages have moved the account.
 */
public final class MigrateGlobalData {

    /** open id of the WeChat user being migrated */
    public static String openId;
    /** session id that the migration check answered */
    public static String sessionId;

    private MigrateGlobalData() {
    }
}
