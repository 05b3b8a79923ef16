package com.nd.im.contactscache;

/**
 * The name of a contact as it is shown.
 */
public interface IContactDisplayName<T> {
    CharSequence getDisplayName(T contact);
}
