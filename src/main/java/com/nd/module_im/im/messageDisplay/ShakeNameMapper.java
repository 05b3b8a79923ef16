/*
 * Formats the "shake me" text from a contact-cache NameValue: the string form of its second
 * element goes into the im_chat_shake_me resource, and its first element becomes the Pair's flag.
 * call casts the untyped Func1 input to NameValue.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;

import rx.functions.Func1;

public class ShakeNameMapper implements Func1 {
    private final Context context;

    public ShakeNameMapper(Context context) {
        this.context = context;
    }

    @Override
    public Object call(Object name) {
        return buildShakeText((NameValue) name);
    }

    public Pair<Boolean, CharSequence> buildShakeText(NameValue name) {
        String uriName = name.second.toString();
        return Pair.create(name.first, (CharSequence)context.getString(com.nd.app.factory.zjyx.R.string.im_chat_shake_me, uriName));
    }
}
