/*
 * Renders a message's content as text for three places (the chat, a multi-forward summary and a
 * notification), each as an Observable. getContentType returns its content type as a string.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IContentSupplier<T> {

    Observable<CharSequence> getContentForChatObservable(Context context, ISDPMessage iSDPMessage);

    Observable<CharSequence> getContentSummaryForMultiForward(Context context, ISDPMessage iSDPMessage, int value);

    Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage iSDPMessage);

    String getContentType();
}
