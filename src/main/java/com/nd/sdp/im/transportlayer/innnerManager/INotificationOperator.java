package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;

import java.util.List;

/**
 * 定义各种业务回调接口
 * 在此处定义，给业务层提供分发
 */
public interface INotificationOperator {

    /**
     * 需要重启
     */
    void onNeedRestartIM();

    /**
     * token非法
     */
    void onTokenInvalid();

    /**
     * token非法时间戳
     */
    void onTokenInvalidTimeStamp();

    /**
     * token过期
     */
    void onTokenExpired();

    /**
     * token不可用
     */
    void onTokenUnavailable();

    /**
     * 登录成功
     *
     * @param userId    自己的用户id
     * @param sessionId 当前的会话id
     */
    void onLoginSuccess(long userId, long sessionId);

    /**
     * 被踢下线
     */
    void onKickOffByServer();

    /**
     * 发送消息失败
     *
     * @param message 失败的消息
     */
    void onConversationMessageSendFailed(BaseSdpMessage message);

    /**
     * 文本和action以外的消息在群里被禁言
     * @param message 失败的消息
     */
    void onConversationMessageSendForbidden(BaseSdpMessage message);

    /**
     * 发送消息成功
     *
     * @param message       成功的消息
     * @param localMessageId 本地的消息id
     * @param serverMessageId 远程的消息id
     */
    void onConversationMessageSendSuccess(BaseSdpMessage message, long localMessageId, long serverMessageId);

    /**
     * 消息被已读
     *
     * @param list 已读的消息列表
     */
    void onMessageRead(List<ConvReadCursor> list);

    /**
     * 单个会话的最大已读消息id请求完毕
     *
     * @param conversationId 会话id
     * @param cursor         最大已读消息id
     */
    void onGetMaxReadConvMsgIDResponse(String conversationId, long cursor);

    /**
     * 马上到来的消息
     *
     * @param message 实时消息对象
     */
    void onOneMessageArrived(SDPArriveMessage message);

    /**
     * 批量消息到来
     *
     * @param messages  批量消息
     * @param cursor    批量消息的已读游标
     * @param totalCount 剩下未拉取消息的数量
     */
    void onBatchMessageArrived(List<SDPArriveMessage> messages, long cursor, int totalCount);

    /**
     * 会话族批量消息到来
     */
    void onBigConvMsgBatchArrived(String convId, int totalCount, long cursor, List<SDPConvMessage> list);

    /**
     * 会话族会话到来
     */
    void onBigConvOfflineArrived(List<SDPSubscribedConv> convList, long totalCount);

    /**
     * 返回inbox消息结果
     */
    void onGetInboxMsgResponse(List<SDPArriveMessage> messages);

    /**
     * 返回inbox消息结果失败
     */
    void onGetInboxMsgFailed(long cursor, int count);

    /**
     * 下行撤回消息
     *
     * @param message 成功的消息
     * @param desc    撤回原因描述符
     */
    void onRecallMessageResponse(BaseSdpMessage message, String desc);

    /**
     * 下行撤回消息失败
     *
     * @param message 失败的消息
     */
    void onRecallMessageFailed(BaseSdpMessage message);

    /**
     * 下行更新消息属性成功
     *
     * @param message 成功的消息
     * @param result  更新的结果
     * @param desc    更新结果描述
     */
    void onUpdateMessageFlagResponse(BaseSdpMessage message, int result, String desc);

    /**
     * 下行更新消息属性失败
     *
     * @param message 失败的消息
     */
    void onUpdateMessageFlagFailed(BaseSdpMessage message);

    /**
     * 用户阅读后，销毁消息服务器返回
     *
     * @param message 成功的消息
     * @param result  返回码
     * @param resultDesc 返回码描述
     */
    void onBurnMessageResponse(BaseSdpMessage message, int result, String resultDesc);

    /**
     * 用户阅读后，销毁消息服务器返回失败
     *
     * @param message 失败的消息
     */
    void onBurnMessageFailed(BaseSdpMessage message);

    /**
     * 查询用户在线详情响应
     *
     * @param imOnlineInfo 在线详情
     */
    void onQueryUserOnlineInfoResponse(IMOnlineInfo imOnlineInfo);

    /**
     * 会话族拉取历史消息返回
     *
     * @param convId 会话Id
     * @param messages 消息列表
     */
    void onGetConvMessageResponse(String convId, List<SDPConvMessage> messages);

    /**
     * 会话族拉取历史消息失败
     *
     * @param convId 会话Id
     * @param startMsgId 开始消息拉取消息Id
     * @param endMsgId 结束消息消息Id
     */
    void onGetConvMessageFailed(String convId, long startMsgId, int endMsgId);

    /**
     * 拉取消息送达摘要响应
     *
     * @param messageId 消息ID
     * @param summaries 送达摘要
     */
    void onGetConvMsgReceiptSummaryResponse(String messageId, List<ReceiptSummary> summaries);

    /**
     * 拉取消息送达摘要失败
     */
    void onGetConvMsgReceiptSummaryFailed();

    /**
     * 批量拉取群已读成功
     * @param convReadList 已读列表
     */
    void onGetPartnerReadCursorBatchResponse(List<ConvReadCursor> convReadList);

    /**
     * 批量拉取群已读失败
     */
    void onGetPartnerReadCursorBatchFailed();

    /**
     * socket 连接状态改变
     * @param status 新的状态
     */
    void onConnectionStatusChange(int status);

    /**
     * 发生异常
     * @param e 异常详情
     */
    void onExceptionHappened(Exception e);

    /**
     * 群消息的送达事件
     *
     * @param messageId 消息Id
     * @param summaries 送达摘要列表
     */
    void onConvMsgDeliveredDispatch(String messageId, List<ReceiptSummary> summaries);


    /**
     * 群聊的已读推送
     * @param convReadCursor  已读游标
     */
    void onPartnerReadCursorDispatch(ConvReadCursor convReadCursor);

    /**
     * 获取自己登录详情回调
     *
     * @param details 登录详情列表
     */
    void onQuerySelfLoginDetail(List<LoginDetailItem> details);


    /**
     * 登录聊天室返回
     *
     * @param success 是否成功
     * @param reason  失败时的原因
     * @param convId    会话id，成功时有效
     */
    void onLoginChatRoomConvResponse(boolean success, String reason, String convId);

    /**
     * 聊天室退出返回
     *
     * @param success 是否成功
     * @param convId    会话id
     */
    void onLogoutChatRoomConvResponse(boolean success, String convId);

    /**
     * 被服务器踢出
     *
     * @param convId  会话id
     * @param  talkGroupMemId 会话在线用户标识
     */
    void onConvMemberKicked(String convId, String talkGroupMemId);

    /**
     * 群成员上线推送
     *
     * @param convId    会话id
     * @param memberIdTxt 进入会话的每个人标识
     */
    void onConvMemberLogin(String convId, List<String> memberIdTxt);

    /**
     * @param convId    会话id
     * @param memberIdTxt   离开会话的每个人id
     */
    void onConvMemberLogout(String convId, List<String> memberIdTxt);

    /**
     * 回调当前是否疑似被杀，true:疑似被杀；false:未被杀
     */
    void onDetectBeKilled(boolean isSuspectKilled);
}
