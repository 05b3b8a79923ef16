package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

/**
 * Loads a contact by key, blocking.
 */
public interface IContactProvider<T> {
    T getContact(String key) throws ContactProviderException;
}
