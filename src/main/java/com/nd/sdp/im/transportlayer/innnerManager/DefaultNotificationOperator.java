/*
 * Forwards each notification-layer callback to the business side by wrapping its arguments in a
 * matching action object and enqueuing it. The constructor builds a NotifyServiceConnection from
 * the required context, and setupNotificationChannel starts and binds the notification service
 * through that connection. The same connection object is exposed, by cast, as the cross-process
 * proxy and is used to clear delayed actions. The callback methods hold no state and do no
 * validation. Each one only builds one action and enqueues it; onNeedRestartIM also logs.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.core.AppUtils;
import com.nd.sdp.im.transportlayer.core.ICoreLayerNotificationOperatorProxy;
import com.nd.sdp.im.transportlayer.core.NotifyServiceConnection;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.BurnMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.BurnMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConnectionStatusChange;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvMemberKicked;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvMemberLogin;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvMemberLogout;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvMsgBatchArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvMsgDeliveredDispatch;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConversationMessageSendFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConversationMessageSendForbidden;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConversationMessageSendSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ConvofflineArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.ExceptionNotificationAction;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetConvMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetConvMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetConvMsgReceiptSummaryFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetConvMsgReceiptSummaryResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetInboxMsgFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetInboxMsgResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetMaxReadConvMsgIDResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetPartnerReadCursorBatchFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.GetPartnerReadCursorBatchResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.KickOffByServer;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.LoginChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.LoginSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.LogoutChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.MessageRead;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.NeedRestartIM;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.OnDetectBekilled;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.OneMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.PartnerReadCursorDispatch;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.QuerySelfLoginDetailNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.QueryUserOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.RecallMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.RecallMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.TokenExpired;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.TokenInvalid;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.TokenInvalidTimeStamp;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.TokenUnavailable;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.UpdateMessageFlagFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.action.UpdateMessageFlagResponse;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 默认的业务通知分发操作类
 * <p>
 * 通过跨进程通知服务分发到上层业务
 */
public class DefaultNotificationOperator implements INotificationOperator {
    /**
     * Used to build the service intent and to start and bind the service. It is never null,
     * because the constructor rejects null.
     */
    private Context context;
    /**
     * Created once in the constructor and kept for the object's lifetime; it is both the bind
     * callback target and, through casts, the notification proxy.
     */
    private ServiceConnection serviceConnection;

    public DefaultNotificationOperator(Context context){
        if (context == null){
            // Failing here, rather than later inside setupNotificationChannel, surfaces a missing
            // context at construction time.
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
        // The connection is built before any bind, so getNotificationOperatorProxy returns a
        // non-null object even before setupNotificationChannel runs.
        serviceConnection = new NotifyServiceConnection(this.context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动业务回调通知服务
     */
    public void setupNotificationChannel(){
        //启动跨进程通知服务
        Intent intent = AppUtils.genNotifyServiceIntent(context);
        // Starting the service as well as binding it keeps it running independently of this
        // binding, under Android service rules; a started service stays until it is stopped.
        context.startService(intent);
        // BIND_AUTO_CREATE creates the service if it is not running, and connection events go to
        // serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 清除延时的通知
     */
    public void clearDelayedNotifications(){
        ((ICoreLayerNotificationOperatorProxy)serviceConnection).clearDelayedActions();
    }

    /**
     * 获取跨进程通知代理
     */
    public ICoreLayerNotificationOperatorProxy getNotificationOperatorProxy(){
        // The connection object created in the constructor doubles as the proxy here. If that
        // field ever held a ServiceConnection that does not implement
        // ICoreLayerNotificationOperatorProxy, this cast and the one in clearDelayedNotifications
        // would throw ClassCastException.
        return (ICoreLayerNotificationOperatorProxy) serviceConnection;
    }

    /**
     * 需要重启
     */
    @Override
    public void onNeedRestartIM() {
        // This is the only callback that also logs, at warning level with the tag CoreService,
        // before enqueuing.
        Log.w("CoreService", "onNeedRestartIM");
        NeedRestartIM action = new NeedRestartIM();
        action.enqueue();
    }

    /**
     * token非法
     */
    @Override
    public void onTokenInvalid() {
        // This and the next three token callbacks carry no data; each enqueues a fresh action of
        // its own type.
        TokenInvalid action = new TokenInvalid();
        action.enqueue();
    }

    /**
     * token非法时间戳
     */
    @Override
    public void onTokenInvalidTimeStamp() {
        TokenInvalidTimeStamp action = new TokenInvalidTimeStamp();
        action.enqueue();
    }

    /**
     * token过期
     */
    @Override
    public void onTokenExpired() {
        TokenExpired action = new TokenExpired();
        action.enqueue();
    }

    /**
     * token不可用
     */
    @Override
    public void onTokenUnavailable() {
        TokenUnavailable action = new TokenUnavailable();
        action.enqueue();
    }

    /**
     * 登录成功
     *
     * @param userId    自己的用户id
     * @param sessionId 当前的会话id
     */
    @Override
    public void onLoginSuccess(long userId, long sessionId) {
        // Both ids are passed in the same order as this method's parameters.
        LoginSuccess action = new LoginSuccess(userId, sessionId);
        action.enqueue();
    }

    /**
     * 被踢下线
     */
    @Override
    public void onKickOffByServer() {
        // Takes no parameters, like the token actions; a new action is built for every call.
        KickOffByServer action = new KickOffByServer();
        action.enqueue();
    }

    /**
     * 发送消息失败
     *
     * @param message 失败的消息
     */
    @Override
    public void onConversationMessageSendFailed(BaseSdpMessage message) {
        // The message is handed over unchanged. No null check is made here, so a null reaches the
        // action constructor.
        ConversationMessageSendFailed action = new ConversationMessageSendFailed(message);
        action.enqueue();
    }

    /**
     * 文本和action以外的消息在群里被禁言
     *
     * @param message 失败的消息
     */
    @Override
    public void onConversationMessageSendForbidden(BaseSdpMessage message) {
        ConversationMessageSendForbidden action = new ConversationMessageSendForbidden(message);
        action.enqueue();
    }

    /**
     * 发送消息成功
     *
     * @param message       成功的消息
     * @param localMessageId 本地的消息id
     * @param serverMessageId 远程的消息id
     */
    @Override
    public void onConversationMessageSendSuccess(BaseSdpMessage message, long localMessageId, long serverMessageId) {
        // Arguments keep their order: message, then local id, then server id. Swapping the two
        // longs would go unnoticed by the compiler.
        ConversationMessageSendSuccess action = new ConversationMessageSendSuccess(message, localMessageId, serverMessageId);
        action.enqueue();
    }

    /**
     * 消息被已读
     *
     * @param list 已读的消息列表
     */
    @Override
    public void onMessageRead(List<ConvReadCursor> list) {
        // The list is forwarded as received; this method does not read or filter it.
        MessageRead action = new MessageRead(list);
        action.enqueue();
    }

    /**
     * 单个会话的最大已读消息id请求完毕
     *
     * @param conversationId 会话id
     * @param cursor         最大已读消息id
     */
    @Override
    public void onGetMaxReadConvMsgIDResponse(String conversationId, long cursor) {
        GetMaxReadConvMsgIDResponse action = new GetMaxReadConvMsgIDResponse(conversationId, cursor);
        action.enqueue();
    }

    /**
     * 马上到来的消息
     *
     * @param message 实时消息对象
     */
    @Override
    public void onOneMessageArrived(SDPArriveMessage message) {
        // Handles a single real-time message; batches go through onBatchMessageArrived instead.
        OneMessageArrived action = new OneMessageArrived(message);
        action.enqueue();
    }

    /**
     * 批量消息到来
     *
     * @param messages  批量消息
     * @param cursor    批量消息的游标
     */
    @Override
    public void onBatchMessageArrived(List<SDPArriveMessage> messages, long cursor, int totalCount) {
        // totalCount, left out of the Javadoc above, is forwarded as the third argument; the
        // interface describes it as the number of messages still to fetch.
        BatchMessageArrived action = new BatchMessageArrived(messages, cursor, totalCount);
        action.enqueue();
    }

    /**
     * 会话族的消息到来
     *
     * @param convId    会话Id
     * @param cursor    下次请求的游标
     * @param messages  批量消息
     */
    @Override
    public void onBigConvMsgBatchArrived(String convId, int status, long cursor, List<SDPConvMessage> messages) {
        // The second parameter is named status here but totalCount in the interface; either way it
        // is forwarded unchanged as the action's second argument.
        ConvMsgBatchArrived action = new ConvMsgBatchArrived(convId, status, cursor, messages);
        action.enqueue();
    }

    /**
     * 批量会话到来
     *
     * @param conv      批量会话
     * @param cursor    批量会话的游标
     */
    @Override
    public void onBigConvOfflineArrived(List<SDPSubscribedConv> conv, long cursor) {
        // The long named cursor here is named totalCount in the interface; it is forwarded
        // unchanged.
        ConvofflineArrived action = new ConvofflineArrived(conv, cursor);
        action.enqueue();
    }

    /**
     * 返回inbox消息结果
     *
     * @param messages  消息
     */
    @Override
    public void onGetInboxMsgResponse(List<SDPArriveMessage> messages) {
        GetInboxMsgResponse action = new GetInboxMsgResponse(messages);
        action.enqueue();
    }

    /**
     * 返回inbox消息结果失败
     *
     * @param cursor    消息cursor
     * @param countOnce 消息countOnce
     */
    @Override
    public void onGetInboxMsgFailed(long cursor, int countOnce) {
        // The cursor and count of the failed request are forwarded in that order.
        GetInboxMsgFailed action = new GetInboxMsgFailed(cursor, countOnce);
        action.enqueue();
    }

    /**
     * 下行撤回消息
     *
     * @param message 成功的消息
     * @param desc    撤回原因
     */
    @Override
    public void onRecallMessageResponse(BaseSdpMessage message, String desc) {
        // desc goes second, after the message, as in this method's signature.
        RecallMessageResponse action = new RecallMessageResponse(message, desc);
        action.enqueue();
    }

    /**
     * 下行撤回消息失败
     *
     * @param message 失败的消息
     */
    @Override
    public void onRecallMessageFailed(BaseSdpMessage message) {
        RecallMessageFailed action = new RecallMessageFailed(message);
        action.enqueue();
    }

    /**
     * 下行更新消息属性成功
     *
     * @param message 成功的消息
     * @param result    更新结果
     * @param desc      描述
     */
    @Override
    public void onUpdateMessageFlagResponse(BaseSdpMessage message, int result, String desc) {
        // The result code and the description follow the message in signature order.
        UpdateMessageFlagResponse action = new UpdateMessageFlagResponse(message, result, desc);
        action.enqueue();
    }

    /**
     * 下行更新消息属性失败
     *
     * @param message 失败的消息
     */
    @Override
    public void onUpdateMessageFlagFailed(BaseSdpMessage message) {
        UpdateMessageFlagFailed action = new UpdateMessageFlagFailed(message);
        action.enqueue();
    }

    /**
     * 用户阅读后，销毁消息服务器返回
     *
     * @param message    成功的消息
     * @param result     返回码
     * @param resultDesc 返回码描述
     */
    @Override
    public void onBurnMessageResponse(BaseSdpMessage message, int result, String resultDesc) {
        // Same shape as the flag update response: message, then result code, then description.
        BurnMessageResponse action = new BurnMessageResponse(message, result, resultDesc);
        action.enqueue();
    }

    /**
     * 用户阅读后，销毁消息服务器返回失败
     *
     * @param message 失败的消息
     */
    @Override
    public void onBurnMessageFailed(BaseSdpMessage message) {
        BurnMessageFailed action = new BurnMessageFailed(message);
        action.enqueue();
    }

    /**
     * 查询用户在线详情响应
     *
     * @param imOnlineInfo 在线详情
     */
    @Override
    public void onQueryUserOnlineInfoResponse(IMOnlineInfo imOnlineInfo) {
        // The online-info object is passed through as the single argument.
        QueryUserOnlineInfoResponse action = new QueryUserOnlineInfoResponse(imOnlineInfo);
        action.enqueue();
    }

    /**
     * 会话族拉取历史消息返回
     *
     * @param convId 会话Id
     * @param messages  消息列表
     */
    @Override
    public void onGetConvMessageResponse(String convId, List<SDPConvMessage> messages) {
        // The conversation id precedes the message list, matching the parameters.
        GetConvMessageResponse action = new GetConvMessageResponse(convId, messages);
        action.enqueue();
    }

    /**
     * 会话族拉取历史消息失败
     *
     * @param convId 会话Id
     * @param startMsgId 开始消息拉取消息Id
     * @param endMsgId 结束消息消息Id
     */
    @Override
    public void onGetConvMessageFailed(String convId, long startMsgId, int endMsgId) {
        // startMsgId is a long but endMsgId is an int; both are forwarded as declared.
        GetConvMessageFailed action = new GetConvMessageFailed(convId, startMsgId, endMsgId);
        action.enqueue();
    }

    /**
     * 拉取消息送达摘要响应
     *
     * @param mgsId 消息ID
     * @param summary   送达摘要
     */
    @Override
    public void onGetConvMsgReceiptSummaryResponse(String mgsId, List<ReceiptSummary> summary) {
        // The parameter is named mgsId here and messageId in the interface; it is forwarded first,
        // before the summary list.
        GetConvMsgReceiptSummaryResponse action = new GetConvMsgReceiptSummaryResponse(mgsId, summary);
        action.enqueue();
    }

    /**
     * 拉取消息送达摘要失败
     */
    @Override
    public void onGetConvMsgReceiptSummaryFailed() {
        // The failure carries no data, so this action's arguments do not say which request failed.
        GetConvMsgReceiptSummaryFailed action = new GetConvMsgReceiptSummaryFailed();
        action.enqueue();
    }

    /**
     * 批量拉取群已读成功
     *
     * @param convReadList 已读表
     */
    @Override
    public void onGetPartnerReadCursorBatchResponse(List<ConvReadCursor> convReadList) {
        // Success forwards the whole read list; its failure twin below enqueues an action with no
        // arguments.
        GetPartnerReadCursorBatchResponse action = new GetPartnerReadCursorBatchResponse(convReadList);
        action.enqueue();
    }

    /**
     * 批量拉取群已读失败
     */
    @Override
    public void onGetPartnerReadCursorBatchFailed() {
        GetPartnerReadCursorBatchFailed action = new GetPartnerReadCursorBatchFailed();
        action.enqueue();
    }

    /**
     * socket 连接状态改变
     *
     * @param status 新的状态
     */
    @Override
    public void onConnectionStatusChange(int status) {
        // The status int is forwarded without range checks, and its values are defined by the
        // caller.
        ConnectionStatusChange action = new ConnectionStatusChange(status);
        action.enqueue();
    }

    /**
     * 发生异常
     * @param e 异常详情
     */
    @Override
    public void onExceptionHappened(Exception e) {
        // The exception is wrapped as given; this method neither logs nor rethrows it.
        ExceptionNotificationAction action = new ExceptionNotificationAction(e);
        action.enqueue();
    }


    /**
     * 群消息的送达事件
     *
     * @param messageId     消息Id
     * @param summaries 送达摘要列表
     */
    @Override
    public void onConvMsgDeliveredDispatch(String messageId, List<ReceiptSummary> summaries) {
        // The message id comes first, then the summary list, matching the parameters.
        ConvMsgDeliveredDispatch action = new ConvMsgDeliveredDispatch(messageId, summaries);
        action.enqueue();
    }

    /**
     * 群聊的已读推送
     * @param convReadCursor  已读游标
     */
    @Override
    public void onPartnerReadCursorDispatch(ConvReadCursor convReadCursor) {
        // From here on, each callback builds and enqueues in one expression without a local
        // variable; the behavior is the same as the pattern above.
        new PartnerReadCursorDispatch(convReadCursor).enqueue();
    }

    /**
     * 回调自己登录的详情列表
     *
     * @param details 登录详情列表
     */
    @Override
    public void onQuerySelfLoginDetail(List<LoginDetailItem> details) {
        // The detail list is forwarded as the only argument.
        new QuerySelfLoginDetailNotify(details).enqueue();
    }

    /**
     * 登录聊天室返回
     *
     * @param success 是否成功
     * @param reason  失败时的原因
     * @param convId  会话id，成功时有效
     */
    @Override
    public void onLoginChatRoomConvResponse(boolean success, String reason, String convId) {
        // The arguments are handed to the action as success, convId, reason, which is a different
        // order from this method's parameters.
        new LoginChatRoomConvResponse(success, convId, reason).enqueue();
    }

    /**
     * 聊天室退出返回
     *
     * @param success 是否成功
     * @param convId  会话id
     */
    @Override
    public void onLogoutChatRoomConvResponse(boolean success, String convId) {
        // Here the order matches the parameters: success, then convId.
        new LogoutChatRoomConvResponse(success, convId).enqueue();
    }

    /**
     * 被服务器踢出
     *
     * @param convId         会话id
     * @param talkGroupMemId 会话在线用户标识
     */
    @Override
    public void onConvMemberKicked(String convId, String talkGroupMemId) {
        // The conversation id comes first, then the member identifier, as in the signature.
        new ConvMemberKicked(convId, talkGroupMemId).enqueue();
    }

    /**
     * 群成员上线推送
     *
     * @param convId      会话id
     * @param memberIdTxt 进入会话的每个人标识
     */
    @Override
    public void onConvMemberLogin(String convId, List<String> memberIdTxt) {
        // The whole list of member identifiers goes into one action, not one action per member.
        new ConvMemberLogin(convId, memberIdTxt).enqueue();
    }

    /**
     * @param convId      会话id
     * @param memberIdTxt 离开会话的每个人id
     */
    @Override
    public void onConvMemberLogout(String convId, List<String> memberIdTxt) {
        // Mirrors onConvMemberLogin: one action carries all the members that left.
        new ConvMemberLogout(convId, memberIdTxt).enqueue();
    }

    /**
     * Implements the interface's suspect-killed callback; the boolean is forwarded unchanged, so
     * true means a suspected kill.
     */
    @Override
    public void onDetectBeKilled(boolean isSuspectKilled) {
        new OnDetectBekilled(isSuspectKilled).enqueue();
    }
}
