package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

/**
 * UpgradeTo7 of the IM SDK, with the members that its callers use.
 */
public class UpgradeTo7 implements com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade {
}
