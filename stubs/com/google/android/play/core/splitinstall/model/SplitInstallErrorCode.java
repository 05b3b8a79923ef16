// Stand-in for Google Play Core's SplitInstallErrorCode (the value this stand-in reports).
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallErrorCode {

    /** The split install API is not available on this device (no Play Store). */
    public static final int API_NOT_AVAILABLE = -5;

    private SplitInstallErrorCode() {
    }
}
