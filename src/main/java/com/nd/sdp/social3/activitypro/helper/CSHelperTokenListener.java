/*
 * Gives the business context id used when requesting content-service tokens.
 */
package com.nd.sdp.social3.activitypro.helper;

public interface CSHelperTokenListener {
    String getBizContextId();
}
