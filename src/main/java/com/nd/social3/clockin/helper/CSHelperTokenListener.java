package com.nd.social3.clockin.helper;

/**
 * Tells the content-service token helper which business context (bizContextId) a token is asked for.
 */
public interface CSHelperTokenListener {

    String getBizContextId();
}
