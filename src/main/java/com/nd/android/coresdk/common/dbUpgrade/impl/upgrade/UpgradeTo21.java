package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

/**
 * UpgradeTo21 of the IM SDK, with the members that its callers use.
 */
public class UpgradeTo21 implements com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade {
}
