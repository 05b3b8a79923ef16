/*
 * Broadcasts each kind of received-message event to every OnMessageReceivedListener in the set,
 * with one method per listener callback that loops over the set and passes its arguments through
 * unchanged. Online, offline, complete and query deliveries are forwarded as given, nulls
 * included; only the big-conversation online path filters, dropping a null list.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class OnMessageReceivedListenerSet extends BaseCallBackSet<OnMessageReceivedListener> {

    public OnMessageReceivedListenerSet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onOnlineMessageReceived(@Nullable IReceivedMessage message) {
        for (OnMessageReceivedListener item : this) {
            item.onOnlineMessageReceived(message);
        }
    }


    public void onOfflineMessagesReceived(@NonNull List<IReceivedMessage> event, long seq) {
        for (OnMessageReceivedListener item : this) {
            item.onOfflineMessagesReceived(event, seq);
        }
    }


    public void onCompleteMessagesReceived(@NonNull List<IReceivedMessage> event) {
        for (OnMessageReceivedListener item : this) {
            item.onCompleteMessagesReceived(event);
        }
    }

    public void onQueryMessagesReceived(@NonNull List<IReceivedMessage> event, String queryId) {
        for (OnMessageReceivedListener item : this) {
            item.onQueryMessagesReceived(event, queryId);
        }

    }


    /**
     * A null event list is dropped here, so no listener is called; an empty list still reaches
     * every listener.
     */
    public void onBigConvOnlineMessageReceived(@NonNull String uri, int convType, List<IReceivedMessage> event) {
        //后续需要过滤事件，暂时没有
        if (event != null) {
            for (OnMessageReceivedListener item : this) {
                item.onBigConvOnlineMessageReceived(uri, convType, event);
            }
        }
    }

    /**
     * Unlike the online variant, messages may be null and is forwarded as is, so each listener
     * must cope with a null list.
     */
    public void onBigConvOfflineMessagesReceived(@NonNull final String uri, final int convType,
            @Nullable final List<IReceivedMessage> messages, final long seq) {
        //后续需要过滤事件，暂时没有
        for (OnMessageReceivedListener item : this) {
            item.onBigConvOfflineMessagesReceived(uri, convType, messages, seq);
        }
    }
}
