package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

import java.util.List;

/**
 * Loads several contacts by key, blocking.
 */
public interface IContactsProvider<T> {
    List<T> getContacts(String[] keys) throws ContactProviderException;
}
