/*
 * Stand-in for the certificate module's list footer callback (com.nd.hy.elearnig.certificate.sdk.impl, absent from
 * the sources): a tap on a list's "load more / failed, tap to retry" footer.
 */
package com.nd.hy.elearnig.certificate.sdk.impl;

public interface IOnBottomLoadMoreClick {
    void onBottomLoadMoreClick();
}
