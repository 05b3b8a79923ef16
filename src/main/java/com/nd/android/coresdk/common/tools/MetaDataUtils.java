package com.nd.android.coresdk.common.tools;

/**
 * MetaDataUtils of the IM SDK, with the members that its callers use.
 */
public class MetaDataUtils {
    public static void initFromMetaData(String p0, Class p1) {}
}
