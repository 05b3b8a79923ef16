/*
 * A message header stored under the key "Content-Sender" and flagged to be added on send. Its
 * header string is just its raw value, with no key prefix.
 */
package com.torsavio.chatroom.core.im.msgheader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

public class LiveSenderMessageHeader extends BaseMessageHeader {
    public final static String KEY = "Content-Sender";


    public LiveSenderMessageHeader() {
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String pValue) {
        super.setValue(pValue);
    }

    @Override
    public String getHeaderString() {
        return mValue;
    }

}
