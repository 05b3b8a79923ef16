package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;

/**
 * Builds an emoticon message: its package (catalog), id, description (name), picture address (url) and type,
 * the picture's width (number) and height (sumNumber) and whether forwarding it asks first; an emoticon needs
 * its picture.
 */
public class SmileyMessageBuilder extends BaseMessageBuilder {
    public SmileyMessageBuilder(String catalog, String id, String name, String url, String type, int number, int sumNumber, boolean isNeedConfirm) throws IMCoreException {
        if (TextUtils.isEmpty(url)) {
            throw new IMCoreException("an emoticon message needs its picture");
        }
        body = new SmileyMessageBody(catalog, id, name, url, type, number, sumNumber, isNeedConfirm);
    }
}
