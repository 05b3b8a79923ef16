// Stand-in for a piece of the IM transport layer absent from the sources: what the IM core asks of the core
// service. The service runs in the app's own process here, so Stub.asInterface hands out the service's binder
// object itself (no cross-process marshalling).
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.IMServerInfo;

import java.util.List;

public interface ICoreLayerOperator extends IInterface {

    void startIM(IMServerInfo serverInfo, ClientInfo clientInfo, AuthInfo authInfo) throws RemoteException;

    void stopIM() throws RemoteException;

    int getConnectionStatus() throws RemoteException;

    void getInitConnectionStatus() throws RemoteException;

    void sendMessage(BaseSdpMessage message) throws RemoteException;

    void ackMessage(BaseSdpMessage message) throws RemoteException;

    void markReadConvMessage(BaseSdpMessage message) throws RemoteException;

    void recallMessage(BaseSdpMessage message) throws RemoteException;

    /** Sends a message whose readers send receipts: the members listed, or all (a group's @ message). */
    void sendMessageWithReceipt(BaseSdpMessage message, List<ReceiptInfo> receiptInfos, boolean receiptAll) throws RemoteException;

    /** Tells the senders of the messages that this user has them (their receipts). */
    void markDeliveredConvMessage(String convId, List<ConvMsgInfo> convMsgInfos) throws RemoteException;

    /** Asks how many have not read each message (the answer comes as onGetConvMsgReceiptSummaryResponse). */
    void getConvMsgReceiptSummary(String convId, long[] convMsgIds) throws RemoteException;

    void updateMessageFlag(BaseSdpMessage message, int flag) throws RemoteException;

    void burnMessage(BaseSdpMessage message) throws RemoteException;

    void getConvHistoryMessage(String convId, long startMsgId, int count, int convType) throws RemoteException;

    void getConvReadCursorBatch(List<String> convIds) throws RemoteException;

    void getInboxMessage(long cursor, int count) throws RemoteException;

    void getPartnerReadCursorBatch(List<PartnerInfo> partnerInfos) throws RemoteException;

    void querySelfLoginDetail() throws RemoteException;

    void queryUserOnlineInfo(List<String> uids) throws RemoteException;

    void detectBeKilled() throws RemoteException;

    /** Enters a chat room's conversation (the answer comes as onLoginChatRoomConvResponse). */
    void loginChatRoomConv(String convId) throws RemoteException;

    void logoutChatRoomConv(String convId) throws RemoteException;

    abstract class Stub extends Binder implements ICoreLayerOperator {
        private static final String DESCRIPTOR = "com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICoreLayerOperator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICoreLayerOperator ? (ICoreLayerOperator) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
