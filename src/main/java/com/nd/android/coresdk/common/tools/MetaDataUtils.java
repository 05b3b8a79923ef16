package com.nd.android.coresdk.common.tools;

/**
 * MetaDataUtils of the IM SDK, with the members that its callers use.
 */
public class MetaDataUtils {
    public static <T> java.util.ArrayList<T> initFromMetaData(String p0, Class<T> p1) { return new java.util.ArrayList<>(); }
}
