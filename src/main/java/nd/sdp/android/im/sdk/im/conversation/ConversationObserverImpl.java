/*
 * Each callback translates the core message once through MessageTransfer and passes that one
 * translated object to every registered observer, in the order they were added. Observers sit in a
 * copy-on-write list, so they can be added or removed from any thread, or from inside a callback,
 * while a dispatch runs. Flag changes reach only observers that also implement
 * IFlagConversationObserver.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IFlagConversationObserver;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * The observers of one conversation (the chat page's, added through {@code IConversation.addConversationObserver}):
 * the core conversation tells it of each message sent (and each change of its send state), received, recalled,
 * deleted or flagged; it hands the message on to its observers as the UI's message ({@link MessageTransfer}).
 */
public class ConversationObserverImpl implements ICommonObserver {
    /**
     * Every loop walks the array as it was when the loop began, so an observer removed during a
     * dispatch may still receive that event.
     */
    private final List<IIMObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addIMObserver(IIMObserver observer) {
        // Null and already-registered observers are ignored, so adding one twice still delivers
        // each event to it once.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onMessageSend(IMMessage message) {
        // Translating before the loop means all observers share one ISDPMessage instance for this
        // event.
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        for (IIMObserver observer : mObservers) {
            observer.onMessageSend(sdpMessage);
        }
    }

    @Override
    public void onMessageReceived(IMessage message) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        for (IIMObserver observer : mObservers) {
            observer.onMessageReceived(sdpMessage);
        }
    }

    @Override
    public void onMessageRecalled(IMMessage message) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        for (IIMObserver observer : mObservers) {
            observer.onMessageRecalled(sdpMessage);
        }
    }

    @Override
    public void onMessageDeleted(IMMessage message, String conversationId) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        for (IIMObserver observer : mObservers) {
            observer.onMessageDeleted(sdpMessage, conversationId);
        }
    }

    @Override
    public void onMessageFlagChanged(IMMessage message, int oldFlag, int newFlag, String extra) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        for (IIMObserver observer : mObservers) {
            // Plain IIMObserver instances are skipped here, and the flags and extra are passed
            // through unchanged.
            if (observer instanceof IFlagConversationObserver) {
                ((IFlagConversationObserver) observer).onMessageFlagChanged(sdpMessage, oldFlag, newFlag, extra);
            }
        }
    }
}
