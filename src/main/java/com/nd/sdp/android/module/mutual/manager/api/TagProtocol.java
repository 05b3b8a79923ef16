package com.nd.sdp.android.module.mutual.manager.api;

/**
 * The tag server; the mutual module itself makes no call on it.
 */
public interface TagProtocol {
}
