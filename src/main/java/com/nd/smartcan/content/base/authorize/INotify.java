package com.nd.smartcan.content.base.authorize;

/**
 * Called after an upload reached the content service, to tell the business server; false turns
 * the upload into a failure.
 */
public interface INotify {

    boolean toNotify();
}
