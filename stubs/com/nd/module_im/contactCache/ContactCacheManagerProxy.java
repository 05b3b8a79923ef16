// Stand-in for the IM module's entry to the contact caches (com.nd.module_im.contactCache, absent from the
// sources): the IM pages reach ContactCacheManager through it.
package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheManager;

public final class ContactCacheManagerProxy {
    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManager getInstance() {
        return ContactCacheManager.getInstance();
    }
}
