/*
 * Base for creators whose content type is fixed. A subclass passes its type string to this
 * constructor, which stores it for getSupportContentType, and the subclass then only has to build
 * the view.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public abstract class AbstractMessageViewCreator implements IMessageViewCreator {

    /**
     * Set once in the constructor and never reassigned.
     */
    private String mSupportContentType;

    public AbstractMessageViewCreator(String supportContentType) {
        mSupportContentType = supportContentType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        // Accepts every message. A subclass that needs a narrower test has to override this.
        return true;
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        return mSupportContentType;
    }
}
