// Stand-in for the contact cache library's errors (absent from the sources): loading a contact of a kind failed.
package com.nd.im.contactscache.exception;

import com.nd.im.contactscache.ContactCacheType;

public class GetContactException extends RuntimeException {
    private final ContactCacheType type;
    private final String key;

    public GetContactException(ContactCacheType type, String key, Throwable cause) {
        super("can not get " + type + " " + key, cause);
        this.type = type;
        this.key = key;
    }

    public ContactCacheType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
