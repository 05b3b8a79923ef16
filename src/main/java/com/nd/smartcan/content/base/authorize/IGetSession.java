package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

/**
 * Supplies the content-service session a request is authorised with.
 */
public interface IGetSession {

    UUID getSession();
}
