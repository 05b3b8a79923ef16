// Stand-in for the argument checks of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources.
package com.nd.sdp.android.common.ui.gallery.pagerloader.utils;

public final class Preconditions {

    private Preconditions() {
    }

    /** Returns the reference, or throws a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
