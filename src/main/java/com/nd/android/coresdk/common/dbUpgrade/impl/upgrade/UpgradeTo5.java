package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

/**
 * UpgradeTo5 of the IM SDK, with the members that its callers use.
 */
public class UpgradeTo5 implements com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade {
}
