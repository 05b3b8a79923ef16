// Stand-in for the QR component's permission-check callback (absent from the sources).
package com.nd.qrcode.rbac;

public interface ScanCallback {
    /** Before the check. */
    void before();

    /** The check passed and the scan result went on. */
    void onNext();

    /** The check refused the scan result. */
    void onError();
}
