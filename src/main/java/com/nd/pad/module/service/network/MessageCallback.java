package com.nd.pad.module.service.network;

/**
 * The receipt asked for with a message that NetworkService sends; the sending service decides what it is told.
 */
public interface MessageCallback {
}
