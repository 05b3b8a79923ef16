/*
 * Offers an IContentSupplier for messages that isValid accepts, with an int priority.
 */
package com.nd.android.im.extend.interfaces.view;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IContentSupplierCreator {

    boolean isValid(ISDPMessage iSDPMessage);

    int getPriority();

    IContentSupplier create();
}
