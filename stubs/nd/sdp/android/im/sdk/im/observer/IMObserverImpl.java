// Stand-in for IMObserverImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * IMObserverImpl of the IM SDK: the core SDK's observer (listed by Provider_ICommonObserver) that hands
 * the core events on, as IM SDK messages and states, to the IM observers registered in {@link ObserverHolder}.
 */
public class IMObserverImpl implements ICommonObserver {

    /** The IM observers registered through {@code _IMManager.addIMObserver}. */
    public static class ObserverHolder {
        private static final List<IIMObserver> sObservers = new CopyOnWriteArrayList<>();

        public static void addIMObserver(IIMObserver observer) {
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }

        public static void removeIMObserver(IIMObserver observer) {
            sObservers.remove(observer);
        }
    }

    @Override
    public void onForceOffLine() {
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onForceOffLine();
        }
    }

    @Override
    public void onIMConnectionStatusChanged(int status) {
        IMConnectionStatus connectionStatus = IMConnectionStatus.getStatus(status);
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onIMConnectionStatusChanged(connectionStatus);
        }
    }

    @Override
    public void onMessageReceived(IMessage message) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        if (sdpMessage == null) {
            return;
        }
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onMessageReceived(sdpMessage);
        }
    }

    @Override
    public void onMessageSend(IMMessage message) {
        onMessageSend((IMessage) message);
    }

    @Override
    public void onMessageSend(IMessage message) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        if (sdpMessage == null) {
            return;
        }
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onMessageSend(sdpMessage);
        }
    }

    @Override
    public void onMessageDeleted(IMMessage message, String operatorXid) {
        onMessageDeleted((IMessage) message, operatorXid);
    }

    @Override
    public void onMessageDeleted(IMessage message, String operatorXid) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        if (sdpMessage == null) {
            return;
        }
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onMessageDeleted(sdpMessage, operatorXid);
        }
    }

    @Override
    public void onMessageRecalled(IMMessage message) {
        onMessageRecalled((IMessage) message);
    }

    @Override
    public void onMessageRecalled(IMessage message) {
        ISDPMessage sdpMessage = MessageTransfer.translate(message);
        if (sdpMessage == null) {
            return;
        }
        for (IIMObserver observer : ObserverHolder.sObservers) {
            observer.onMessageRecalled(sdpMessage);
        }
    }
}
