package com.nd.android.coresdk.message.db;

/**
 * SplitWordHelper of the IM SDK, with the members that its callers use.
 */
public class SplitWordHelper {
    public static java.lang.String getSplitWord() { return null; }
}
