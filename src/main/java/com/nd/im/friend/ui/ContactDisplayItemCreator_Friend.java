/*
 * Service registered for IContactItemCreator. It returns a new FriendContactItem on each call, or
 * null while ContactItemGate reports the item disabled, so callers must handle a null item.
 */
package com.nd.im.friend.ui;

import android.support.annotation.Keep;

import com.nd.android.im.extend.im.recent_contact.IContactItem;
import com.nd.android.im.extend.im.recent_contact.IContactItemCreator;
import com.nd.im.friend.ui.util.ContactItemGate;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IContactItemCreator.class)
public class ContactDisplayItemCreator_Friend implements IContactItemCreator {

    public ContactDisplayItemCreator_Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IContactItem createContactItem() {
        if (ContactItemGate.isDisabled()) {
            return null;
        }

        return new FriendContactItem();
    }
}
