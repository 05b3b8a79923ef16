// Stand-in for com.nd.android.im.extend.interfaces.notification.IMsgNotification of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.extend.interfaces.notification;

import android.content.Context;
import java.util.Map;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IMsgNotification {
    Observable<Map<String, Object>> getNotificationInfo( Context context);

    ISDPMessage getMessage();
}
