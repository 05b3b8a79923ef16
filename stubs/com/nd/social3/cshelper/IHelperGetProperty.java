// Stand-in for the maker's CS helper SDK (com.nd.social3.cshelper, absent from the sources): how long a token
// is asked for and kept.
package com.nd.social3.cshelper;

public interface IHelperGetProperty {
    /** Milliseconds a token is valid. */
    long getExpireAt();

    /** The component whose files these are. */
    String getCmpId();

    /** The signed-in user. */
    long getCurrentUid();
}
