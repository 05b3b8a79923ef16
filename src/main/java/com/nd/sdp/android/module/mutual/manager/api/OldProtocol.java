package com.nd.sdp.android.module.mutual.manager.api;

/**
 * The old e-learning platform's server; the mutual module itself makes no call on it.
 */
public interface OldProtocol {
}
