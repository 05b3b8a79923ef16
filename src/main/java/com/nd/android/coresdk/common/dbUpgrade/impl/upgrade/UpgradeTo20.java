package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

/**
 * UpgradeTo20 of the IM SDK, with the members that its callers use.
 */
public class UpgradeTo20 implements com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade {
}
