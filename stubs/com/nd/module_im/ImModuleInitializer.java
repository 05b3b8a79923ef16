/*
 * Stands in for the IM module's UI initialiser, absent from the sources: what IMComponent starts
 * once the IM SDK is set up (afterInitByAsyn): the chat image loader, the message display and
 * message view registries, and the recent conversations' delete listener.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.module_im.im.messageDisplay.ContentSupplierRegistry;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;

public enum ImModuleInitializer {
    instance;

    private boolean mInitialized;

    public synchronized void init(Context context) {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        // Both registries fill themselves when first used; touching them here moves that work to
        // start-up instead of the first chat opened.
        ContentSupplierRegistry.INSTANCE.name();
        MessageViewFactory.instance.name();
    }
}
