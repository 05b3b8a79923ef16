package com.nd.im.contactscache;

/**
 * Makes the cache of one kind of contact; listed for the service loader by Provider_IContactCacheCreator.
 */
public interface IContactCacheCreator {
    ContactCacheType getType();

    IContactMemoryCache getContactMemoryCache();
}
