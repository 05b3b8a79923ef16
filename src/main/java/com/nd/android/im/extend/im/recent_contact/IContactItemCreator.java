/*
 * Supplies an IContactItem through its single factory method.
 */
package com.nd.android.im.extend.im.recent_contact;

import com.nd.android.im.extend.im.recent_contact.IContactItem;

public interface IContactItemCreator {
    IContactItem createContactItem();
}
