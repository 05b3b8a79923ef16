package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.ContactCacheType;

/**
 * A contact whose display name changed: its kind, key and new name.
 */
public class NameChageObj {
    public final ContactCacheType type;
    public final String key;
    public final CharSequence name;

    public NameChageObj(ContactCacheType type, String key, CharSequence name) {
        this.type = type;
        this.key = key;
        this.name = name;
    }
}
