package com.nd.im.friend.ui;

import com.nd.android.im.extend.im.recent_contact.IContactItem;

/**
 * The friend entry of the contacts page (shown by FriendContactItemView).
 */
public class FriendContactItem implements IContactItem {
}
