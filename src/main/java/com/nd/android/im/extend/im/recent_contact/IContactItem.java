package com.nd.android.im.extend.im.recent_contact;

/**
 * Declares no methods; it only types what IContactItemCreator returns.
 */
public interface IContactItem {
}
