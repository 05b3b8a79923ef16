package com.nd.sdp.slp.common;

/**
 * add the interface for proguard
 */
public interface KeepRpoInterface {
}
