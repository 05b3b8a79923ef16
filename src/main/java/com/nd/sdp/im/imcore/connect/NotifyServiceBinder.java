/*
 * Receives notifications from the transport layer through a binder stub. Each one becomes a call
 * on a listener set held by IMCore's callback service, or a start or stop of the connect service.
 * Results for sending, recall and flag updates are first matched back to the cached outgoing
 * message by its local message id. Message batches are wrapped into IReceivedMessage objects by
 * MessageCaster, and the larger ones are handed to one of two executors so the binder call can
 * return before listeners run. Receipt and conversation-room events are packed into a Bundle and
 * passed to a processor looked up by numeric id.
 */
package com.nd.sdp.im.imcore.connect;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReceivedListenerSet;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.imcore.processor.INotificationProcessor;
import com.nd.sdp.im.imcore.processor.NotifyProcessorFactory;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.transportlayer.Utils.TransportExceptionReporter;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.aidl.outstream.TStackTraceElement;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 描述: 通知服务
 */
public class NotifyServiceBinder extends ICoreLayerNotificationOperator.Stub {
    // 执行通知的线程
    private ExecutorService notifyExecutor = ThreadPools.getInstance().getNamedExecutor("notify");
    /**
     * Shared cache of outgoing messages. findOriginMessage reads it by local message id to turn a
     * transport reply back into the app-side ISendMessage that listeners expect.
     */
    private OperatingMessageCache messageCache = OperatingMessageCache.instance;
    // 回调的线程
    private ExecutorService callbackExecutor = ThreadPools.getInstance().getDefaultExecutor();

    public NotifyServiceBinder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTokenInvalid() {
        // An invalid token stops IM outright. No refresh or restart is tried here, unlike the
        // timestamp and expiry cases below.
        IMCore.instance.getConnectService().stopIM();
    }

    @Override
    public void onTokenInvalidTimeStamp() {
        try {
            // IM is started again only when updateServerTime reports success and a user is still
            // logged in. An AccountException is printed and IM is left as it is.
            boolean ret = UCManager.getInstance().updateServerTime();
            if (ret) {
                if (UCManager.getInstance().getCurrentUser() != null) {
                    // 重新登录IM
                    IMCore.instance.getConnectService().startIM();
                }
            }
        } catch (AccountException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onTokenExpired() {
        try {
            // tocken过期
            // 刷新token，触发IM重新登录
            boolean ret = UCManager.getInstance().refreshToken();
            // Same shape as the timestamp case: a refreshed token plus a current user leads to
            // startIM. A false result or a missing user leaves IM stopped.
            if (ret) {
                if (UCManager.getInstance().getCurrentUser() != null) {
                    IMCore.instance.getConnectService().startIM();
                }
            }
        } catch (AccountException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onTokenUnavailable() {
        // The sleep blocks whatever thread delivered this notification for one second before the
        // restart, so repeated notifications cannot restart IM faster than once a second per
        // calling thread.
        SystemClock.sleep(1000);
        IMCore.instance.getConnectService().startIM();
    }

    @Override
    public void onLoginSuccess(long uid, long loginTime) {
        // The cast to CoreCallbackServiceImpl is needed because the listener-set getters live on
        // the implementation. Any other callback service type would fail here with
        // ClassCastException, and the same holds for every handler below.
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance
                .getCallbackService();
        callbackService.getLoginStatusChangedListenerSet().onLoginSuccess(uid, loginTime);
    }

    @Override
    public void onKickOffByServer() {
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance
                .getCallbackService();
        callbackService.getLoginStatusChangedListenerSet().onForceOffline();
    }

    @Override
    public void onConversationMessageSendFailed(BaseSdpMessage origin) {
        // A null origin, or one whose message is no longer cached, ends without any listener call.
        // Only the miss is logged, inside findOriginMessage.
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getSendResultListenerSet().onFail(message);
            }

        }
    }

    /**
     * Looks the message up by origin.getLocalMsgID(). A miss uploads an error log and returns
     * null, and every caller treats null as "notify nobody".
     */
    private ISendMessage findOriginMessage(BaseSdpMessage origin) {
        if (origin == null) {
            return null;
        }
        ISendMessage findMessage = messageCache.getCacheMessage(origin.getLocalMsgID());
        if (findMessage == null) {
            TransportLogUtils.UploadLogE(
                    "NotifyServiceBinder", "Warnning!!! Can not find Origin Message, LocalMsgID:"
                            + origin.getLocalMsgID());
        }
        return findMessage;
    }

    @Override
    public void onConversationMessageSendForbidden(BaseSdpMessage origin) {
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getSendResultListenerSet().onForbidden(message);
            }
        }
    }

    @Override
    public void onConversationMessageSendSuccess(BaseSdpMessage origin, long msgId, long time) {
        // A success is forwarded only when both the server message id and the time are positive.
        // For example, msgId 0 or time 0 drops the call, so listeners never learn of that send.
        if (origin != null && msgId > 0 && time > 0) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getSendResultListenerSet().onSuccess(message, msgId, time);
            }

        }
    }

    @Override
    public void onMessageRead(List<ConvReadCursor> cursor) {
        // A null or empty cursor list is dropped. onGetPartnerReadCursorBatchResponse instead
        // forwards an empty list.
        if (cursor == null || cursor.isEmpty()) {
            return;
        }
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance
                .getCallbackService();
        callbackService.getReadListenerSet().onMessageReadBySelf(cursor);
    }

    @Override
    public void onGetMaxReadConvMsgIDResponse(String convId, long msgID) {
    }

    @Override
    public void onOneMessageArrived(final SDPArriveMessage msg) {
        if (msg == null) {
            return;
        }
        // Wrapping and dispatch run on the default executor. Any exception inside run is printed
        // and reported under CODE_NOTIFY_BINDER_ERROR. Here this is the anonymous Runnable, so the
        // reported class name is the inner class's.
        runSafely(callbackExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance.getCallbackService();
                    callbackService.getReceivedListenerSet().onOnlineMessageReceived(MessageCaster.wrapArriveMessage(msg));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    TransportExceptionReporter.reportException("CODE_NOTIFY_BINDER_ERROR", this.getClass().getName(), e);
                }
            }
        });
    }

    @Override
    public void onBatchMessageArrived(final List<SDPArriveMessage> list, final long readCursor, final int hasNext) {
        // Offline batches go to the named "notify" executor, not the default one. The list is not
        // checked here; dispatchOfflineMessages handles null.
        runSafely(notifyExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dispatchOfflineMessages(list, readCursor, hasNext);
            }
        });
    }

    /**
     * A null list sends one empty batch. Otherwise a non-empty batch is sent, and an extra empty
     * batch follows when hasNext is 0. Example: 3 messages with hasNext 0 give two calls (3
     * messages, then 0), 3 with hasNext 1 give one call, and 0 messages with hasNext 1 give none.
     * Both calls carry the same readCursor.
     */
    private void dispatchOfflineMessages(final List<SDPArriveMessage> list, final long readCursor, final int hasNext) {
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        OnMessageReceivedListenerSet listenerSet = callbackService
                .getReceivedListenerSet();
        if (list == null) {
            listenerSet.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), readCursor);
        } else {
            int size = list.size();
            List<IReceivedMessage> msgList = new ArrayList<IReceivedMessage>();
            for (int i = 0; i < size; i++) {
                SDPArriveMessage msg = list.get(i);
                msgList.add(MessageCaster.wrapArriveMessage(msg));
            }
            if (msgList.size() > 0) {
                listenerSet.onOfflineMessagesReceived(msgList, readCursor);
            }
            if (hasNext == 0) {
                listenerSet.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), readCursor);
            }
        }
    }

    @Override
    public void onGetInboxMsgResponse(final List<SDPArriveMessage> list) {
        // A null list reaches listeners as an empty list. Unlike onOneMessageArrived, run has no
        // try/catch, so an exception while wrapping escapes to the executor.
        runSafely(callbackExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                List<IReceivedMessage> ret = new ArrayList<IReceivedMessage>();
                if (list != null) {
                    for (SDPArriveMessage msg : list) {
                        ret.add(MessageCaster.wrapArriveMessage(msg));
                    }
                }
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getReceivedListenerSet().onCompleteMessagesReceived(ret);
            }
        });
    }

    @Override
    public void onGetInboxMsgFailed(long timestamp, int seqId) {
        // A failure is reported as an empty result through the same listener as a response, so a
        // waiting caller still gets a completion. The timestamp and seqId are not used.
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        callbackService.getReceivedListenerSet()
                .onCompleteMessagesReceived(new ArrayList<IReceivedMessage>());
    }

    @Override
    public void onRecallMessageResponse(BaseSdpMessage origin, String errorCode) {
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getRecallResultListenerSet().onResponse(message, errorCode);
            }

        }
    }

    @Override
    public void onRecallMessageFailed(BaseSdpMessage origin) {
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                // Recall failure reuses the onResponse path and passes a fixed error code, so
                // listeners tell it apart from a server answer only by that code.
                callbackService.getRecallResultListenerSet()
                        .onResponse(message, "IMCORE/DISP_RECALL_MSG_FAILED");
            }

        }
    }

    @Override
    public void onUpdateMessageFlagResponse(BaseSdpMessage origin, int flag, String errorCode) {
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                callbackService.getFlagUpdatedListenerSet()
                        .onMessageFlagUpdated(message, flag, errorCode);
            }
        }
    }

    @Override
    public void onUpdateMessageFlagFailed(BaseSdpMessage origin) {
        if (origin != null) {
            ISendMessage message = findOriginMessage(origin);
            if (message != null) {
                CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                        .instance.getCallbackService();
                // The message's current flag is sent back unchanged with a fixed error text, so
                // listeners see the failed update as a flag result with an error.
                callbackService.getFlagUpdatedListenerSet()
                        .onMessageFlagUpdated(message, message.getFlag(),
                                "update message flag failed");
            }
        }
    }

    @Override
    public void onBurnMessageResponse(BaseSdpMessage origin, int second, String errorCode) {
    }

    @Override
    public void onBurnMessageFailed(BaseSdpMessage origin) {

    }

    @Override
    public void onQueryUserOnlineInfoResponse(IMOnlineInfo onlineInfo) {
        // The info is forwarded only when it has a non-empty uid. A missing uid drops the
        // response.
        if (onlineInfo != null && !TextUtils.isEmpty(onlineInfo.uid)) {
            CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                    .instance.getCallbackService();
            callbackService.getOnlineInfoListenerSet().onResponse(onlineInfo);
        }
    }

    @Override
    public void onGetConvMessageResponse(final String convId, final List<SDPConvMessage> list) {
        // Runs on the notify executor, like offline batches, rather than the default callback
        // executor.
        runSafely(notifyExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dispatchConvMessages(convId, list);
            }
        });
    }

    /**
     * A null list reaches listeners as an empty list, so the query still completes. This runs on
     * the notify executor, after runSafely has returned.
     */
    private void dispatchConvMessages(final String convId, final List<SDPConvMessage> list) {
        List<IReceivedMessage> convMsgList = new ArrayList<IReceivedMessage>();
        if (list != null) {
            for (SDPConvMessage sdpConvMessage : list) {
                convMsgList.add(MessageCaster.wrapConvMessage(sdpConvMessage));
            }
        }
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        callbackService.getReceivedListenerSet().onQueryMessagesReceived(convMsgList, convId);
    }

    @Override
    public void onGetConvMessageFailed(String convId, long timestamp, int seqId) {
        // A failed query still completes for listeners of convId, with an empty message list.
        // timestamp and seqId are not forwarded.
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        callbackService.getReceivedListenerSet()
                .onQueryMessagesReceived(new ArrayList<IReceivedMessage>(), convId);
    }

    @Override
    public void onGetConvMsgReceiptSummaryResponse(final String convId,
            final List<ReceiptSummary> summaries) {
        // The processor registered under 20002 gets the conversation id and summaries. If none is
        // registered, the event is dropped. The raw cast needs summaries to be an ArrayList or
        // null, or a ClassCastException follows.
        INotificationProcessor processor = getProcessor(20002);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convId);
            bundle.putParcelableArrayList("RECEIPT_SUMMARIES",
                    (ArrayList) summaries);
            processor.process(bundle);
        }
    }

    /**
     * May return null. Every caller checks for this and skips the Bundle when it does.
     */
    private INotificationProcessor getProcessor(int id) {
        return NotifyProcessorFactory.getInstance().getProcessor(id);
    }

    @Override
    public void onGetConvMsgReceiptSummaryFailed() {
    }

    @Override
    public void onGetPartnerReadCursorBatchResponse(final List<ConvReadCursor> convRead) {
        // Null becomes an empty list, so partner-read listeners are always called, even for an
        // empty batch.
        List<ConvReadCursor> cursors = convRead == null ? new ArrayList<ConvReadCursor>()
                : convRead;
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance
                .getCallbackService();
        callbackService.getReadListenerSet().onMessageReadByPartner(cursors);
    }

    @Override
    public void onGetPartnerReadCursorBatchFailed() {

    }

    @Override
    public void onConnectionStatusChanged(final int status) {
        // The raw int is mapped through IMConnectionLayerStatus.getType. A code that maps to null
        // is ignored rather than forwarded.
        IMConnectionLayerStatus connStatus = IMConnectionLayerStatus.getType(status);
        if (connStatus != null) {
            CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                    .instance.getCallbackService();
            callbackService.getStatusChangedListenerSet().onConnectStatusChanged(connStatus);
        }
    }

    @Override
    public void onConvMsgDeliveredDispatch(final String convId, final List<ReceiptSummary> list) {
        // Same Bundle keys as the receipt-summary response, but routed to the processor registered
        // under 20001. list must be an ArrayList or null for the cast.
        INotificationProcessor processor = getProcessor(20001);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convId);
            bundle.putParcelableArrayList("RECEIPT_SUMMARIES",
                    (ArrayList) list);
            processor.process(bundle);
        }

    }

    @Override
    public void onPartnerReadCursorDispatch(ConvReadCursor readCursor) {
        if (readCursor != null) {
            // A single pushed cursor is wrapped in a one-element list so it reaches listeners
            // through the same onMessageReadByPartner call as batch responses. A null cursor is
            // dropped.
            List<ConvReadCursor> cursors = new ArrayList<ConvReadCursor>();
            cursors.add(readCursor);
            CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                    .instance.getCallbackService();
            callbackService.getReadListenerSet().onMessageReadByPartner(cursors);
        }
    }

    @Override
    public void onMessageMadeImportantDispatch(String convId, String msgKey) {
    }

    @Override
    public void onQuerySelfLoginDetail(List<LoginDetailItem> details) {
        // A null detail list is replaced by an empty one, so login-detail listeners always get a
        // non-null list.
        List<LoginDetailItem> cursors = details == null ? new ArrayList<LoginDetailItem>()
                : details;
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance
                .getCallbackService();
        callbackService.getLoginDetailListenerSet().onResponse(cursors);
    }

    @Override
    public void onLoginChatRoomConvResponse(boolean isSuccess, String chatroomConvId,
            String errorMsg) {
        // The Bundle carries the success flag, the chat room conversation id and the error message
        // to processor 20003. Null strings are stored as null values.
        INotificationProcessor processor = getProcessor(20003);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUCCESS", isSuccess);
            bundle.putString("CONV_ID", chatroomConvId);
            bundle.putString("ERROR_MSG", errorMsg);
            processor.process(bundle);
        }
    }

    @Override
    public void onLogoutChatRoomConvResponse(boolean isSuccess, String chatroomConvId) {
        // Like the login response but with no error message, sent to processor 20004.
        INotificationProcessor processor = getProcessor(20004);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUCCESS", isSuccess);
            bundle.putString("CONV_ID", chatroomConvId);
            processor.process(bundle);
        }
    }

    @Override
    public void onConvMemberKicked(String convId, String reason) {
        // Processor 20007 gets the conversation id and the kick reason under MEMBER_KICKED_REASON.
        INotificationProcessor processor = getProcessor(20007);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convId);
            bundle.putString("MEMBER_KICKED_REASON", reason);
            processor.process(bundle);
        }
    }

    @Override
    public void onConvMemberLogin(String convId, List<String> members) {
        INotificationProcessor processor = getProcessor(20005);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convId);
            // The raw cast needs members to be an ArrayList or null. Login and logout differ only
            // in processor id, 20005 versus 20006.
            bundle.putStringArrayList("MEMBERS", (ArrayList) members);
            processor.process(bundle);
        }
    }

    @Override
    public void onConvMemberLogout(String convId, List<String> members) {
        INotificationProcessor processor = getProcessor(20006);
        if (processor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convId);
            bundle.putStringArrayList("MEMBERS", (ArrayList) members);
            processor.process(bundle);
        }
    }

    @Override
    public void onExceptionHappened(String msg, TStackTraceElement[] stack) {
        // 包装一个异常，给应用层处理
        Exception e = new Exception(msg);
        // stack must not be null, since toStackTraceElements reads its length. The rebuilt trace
        // replaces the one captured at this line, so listeners see where the transport layer
        // failed.
        e.setStackTrace(toStackTraceElements(stack));
        Log.i("NotifyServiceBinder", "exception type:" + e.getClass().getCanonicalName());
        // 将异常告诉给用户
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        callbackService.getErrorListenerSet().reportError(e);
    }

    @Override
    public void onNeedRestartIM() {
        Log.i("NotifyServiceBinder", "onNeedRestartIM from transport layer");
        // Starts IM on request, without checking for a current user as the token handlers do.
        IMCore.instance.getConnectService().startIM();
    }

    @Override
    public void onDetectBeKilled(boolean isLogoutReComming) {
        Log.i("NotifyServiceBinder", "onDetectBeKilled, is Killed " + isLogoutReComming);
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore.instance.getCallbackService();
        // The flag is passed through unchanged to the listeners; nothing else acts on it here.
        callbackService.getOnDetectBeKilledListenerSet().onDetectBeKilled(isLogoutReComming);
    }

    @Override
    public void onBigConvMsgBatchArrived(final String convId, final int convType, final long readCursor,
            final List<SDPConvMessage> list) {
        // Empty conversation ids and empty batches are dropped before any thread hop.
        // dispatchBigConvMessages relies on this, since it iterates list without a null check.
        if (TextUtils.isEmpty(convId)
                || list == null || list.size() == 0) {
            return;
        }
        runSafely(callbackExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dispatchBigConvMessages(convId, convType, readCursor, list);
            }
        });
    }

    /**
     * Each message is wrapped with the conversation id, type and batch read cursor attached. The
     * whole batch then goes to listeners in one onBigConvOnlineMessageReceived call.
     */
    private void dispatchBigConvMessages(final String convId, final int convType,
            final long readCursor, final List<SDPConvMessage> list) {
        List<IReceivedMessage> msgs = new ArrayList<IReceivedMessage>();
        for (SDPConvMessage sdpConvMessage : list) {
            msgs.add(MessageCaster
                    .wrapConvMessageWithOwner(sdpConvMessage, convId, convType, readCursor));
        }
        CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                .instance.getCallbackService();
        callbackService.getReceivedListenerSet()
                .onBigConvOnlineMessageReceived(convId, convType, msgs);
    }

    @Override
    public void onBigConvOfflineArrived(final List<SDPSubscribedConv> list, final long readCursor) {
        // A null or empty subscription list is dropped here, so dispatchBigConvOffline can iterate
        // without a null check.
        if (list == null || list.size() == 0) {
            return;
        }
        runSafely(callbackExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dispatchBigConvOffline(list, readCursor);
            }
        });
    }

    /**
     * Makes one listener call per subscribed conversation. Entries with an empty id or no messages
     * are skipped, so a list of 3 with one empty entry gives 2 calls. The method-level readCursor
     * goes into each wrapped message, while the listener gets that conversation's own
     * getReadCursor().
     */
    private void dispatchBigConvOffline(final List<SDPSubscribedConv> list, final long readCursor) {
        for (SDPSubscribedConv subscribedConv : list) {
            List<SDPConvMessage> msgList = subscribedConv.getMsgList();
            String convId = subscribedConv.getConvId();
            if (TextUtils.isEmpty(convId)
                    || msgList == null
                    || msgList.size() == 0) {
                continue;
            }
            List<IReceivedMessage> msgs = new ArrayList<IReceivedMessage>();
            int convType = subscribedConv.getConvType();
            for (SDPConvMessage sdpConvMessage : msgList) {
                msgs.add(MessageCaster
                        .wrapConvMessageWithOwner(sdpConvMessage, convId, convType, readCursor));
            }
            CoreCallbackServiceImpl callbackService = (CoreCallbackServiceImpl) IMCore
                    .instance.getCallbackService();
            callbackService.getReceivedListenerSet()
                    .onBigConvOfflineMessagesReceived(convId, convType, msgs,
                            subscribedConv.getReadCursor());
        }
    }

    /**
     * 转化一下异常的堆栈
     */
    private StackTraceElement[] toStackTraceElements(final TStackTraceElement[] stackTrace) {
        // The output array matches the input length, and each element is copied field by field. A
        // null array, or a null element, throws NullPointerException.
        StackTraceElement[] stacks = new StackTraceElement[stackTrace.length];
        for (int i = 0; i < stackTrace.length; i++) {
            TStackTraceElement element = stackTrace[i];
            stacks[i] = new StackTraceElement(
                    element.getClassName(),
                    element.getMethodName(),
                    element.getFileName(),
                    element.getLineNumber()
            );
        }
        return stacks;
    }

    /**
     * execute can throw RejectedExecutionException when the pool refuses work. That is caught and
     * reported so the binder call returns normally, but the notification is then not delivered.
     */
    private void runSafely(ExecutorService executor, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            TransportExceptionReporter.reportException("CODE_NOTIFY_BINDER_ERROR", this.getClass().getName(), e);
        }
    }
}
