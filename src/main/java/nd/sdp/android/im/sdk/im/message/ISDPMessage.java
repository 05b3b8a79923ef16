package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations.MatchColumn;
import com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations.TableName;
import com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations.ValueConverter;

import java.io.Serializable;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.search.converter.EntityGroupTypeConverter;
import nd.sdp.android.im.sdk.im.message.search.converter.MessageStatusConverter;
import nd.sdp.android.im.sdk.im.message.search.converter.RecallFlagConverter;

/**
 * .SDPMessage接口定义了所有消息需要实现的方法
 */
@TableName("messages")
public interface ISDPMessage extends Serializable, Comparable<ISDPMessage> {
    /**
     * 消息发送时间字段名称 用于消息展示前后
     */
    String CREATE_TIME = "CREATE_TIME";
    /**
     * 撤回文字
     */
    String RECALL_TEXT = "recall";

    /**
     * @全员
     */
    String AT_ALL = "all";

    /**
     * .获取消息类型
     *
     * @return EntityGroupType 消息类型 P2P单聊，GROUP群聊，CNF讨论组
     */
    @ValueConverter(EntityGroupTypeConverter.class)
    @MatchColumn("entityGroupType")
    EntityGroupType getEntityGroupType();

    /**
     * .获取本地消息ID
     * 本地消息是生成的时候生成的ID，在消息发送成功后会返回消息ID，替换掉本地消息ID
     * 由于社交协议中没有提供消息ID，因此我们定义了本地消息ID用来作为消息的第一标识
     *
     * @return String 返回本地消息ID
     */
    @MatchColumn("localMsgId")
    String getLocalMsgID();

    /**
     * .设置消息状态 SDK内部使用 外部需要set消息状态时，需要fromString成为ISDPMessage然后set(SDK内部方法)
     */
    void setStatus(MessageStatus state);

    /**
     * .获取发送方
     * 发送消息的用户ID
     *
     * @return String 发送者URI
     */
    @MatchColumn("sender")
    String getSender();

    /**
     * .获取消息生成的毫秒级Unix时间戳
     *
     * @return Long 时间戳 单位为毫秒
     */
    @MatchColumn("time")
    long getTime();

    /**
     * 是否阅后即焚
     *
     * @return boolean isBurn
     */
    boolean isBurn();

    /**
     * .获取消息ID
     *
     * @return long 消息ID
     */
    @MatchColumn("msgId")
    long getMsgId();

    /**
     * 获取发送内容
     *
     * @return 发送内容
     */
    String getSendContent();

    /**
     * .创建Header
     * 用于普通文本消息中添加标记 例如在线同步消息等
     *
     * @param <Header> header泛型
     * @return Header 根据传入泛型返回对应Header 如果泛型没有对应Header则返回null
     */
    <Header extends BaseMessageHeader> Header createHeader(Class<Header> clazzOfHeader);

    /**
     * 根据名称获取Header内容
     *
     * @return String Header内容
     */
    String getHeader(String custom);

    /**
     * .根据Class获取对应数据，如果没有则返回null
     *
     * @param <Header>
     * @return
     */
    <Header extends BaseMessageHeader> Header getHeader(Class<Header> clazzOfHeader);

    /**
     * .获取原始消息
     *
     * @return String  raw message
     */
    @MatchColumn("rawMessage")
    String getRawMessage();

    /**
     * .新建消息是否已经读取
     *
     * @return boolean 是否已读
     */
    @MatchColumn("isRead")
    boolean isRead();

    /**
     * 获取会话ID
     *
     * @return String 返回会话id
     */
    @MatchColumn("conversationId")
    String getConversationId();

    /**
     * .新建消息是否是全局搜索的匹配消息
     *
     * @return boolean
     */
    boolean isSearch();

    /**
     * Reports whether the current user sent this message.
     */
    boolean isFromSelf();

    boolean isNeedNotify();

    /**
     * 获取消息状态
     *
     * @return MessageStatus 状态
     */
    @ValueConverter(MessageStatusConverter.class)
    @MatchColumn("status")
    MessageStatus getStatus();

    /**
     * 获取内容类型
     *
     * @return String type 类型
     */
    @MatchColumn("contentType")
    String getContentType();

    /**
     * 获取供应商提供的扩展 字段用于回执标记
     *
     * @return int flag 字段
     */
    @MatchColumn("flag")
    int getFlag();


    /**
     * 获取替换消息ID
     * @return string
     */
    String getReplaceId();

    /**
     * 添加扩展值
     * 例如当需要记录是否查看过某条消息 可以调用接口 key：msgId+用户id  value：1
     *
     * @param key           扩展键（键不能与系统保留键重复）
     * @param value         扩展值
     * @param saveInAdapter 是否需要数据持久化 false不持久化 true持久化 （setValue会在下次登陆后清除）
     */
    void addExtValue(@NonNull String key, @NonNull String value, boolean saveInAdapter);

    /**
     * 获取扩展值
     *
     * @param key 扩展键
     * @return 扩展值
     */
    @Nullable
    String getExtraValue(@NonNull String key);

    /**
     * 删除扩展值
     *
     * @param key           扩展键
     * @param saveInAdapter 是否持久化
     */
    void removeExtraValue(@NonNull String key, boolean saveInAdapter);

    /**
     * 获取内容编码
     *
     * @return 当contentType为5（音频）或7（文件）时，contentEncoding有效
     */
    @MatchColumn("contentEncoding")
    String getContentEncoding();

    /**
     * 可以通过getRecallFlag来判断消息是否撤回
     *
     * @return int 0 正常消息, 1 撤销消息, 2 撤销消息更新
     */
    @ValueConverter(RecallFlagConverter.class)
    @MatchColumn("recall_flag")
    int getRecallFlag();


    /**
     * Uses the same values as getRecallFlag: 0 for a normal message, 1 for a recalled one, 2 for a
     * recall update.
     */
    void setRecallFlag(int recallFlag);

    /**
     * 定义一些回执所用的Ext字段
     */
    String EXT_KEY_RECEIPT = "receipt";

    /**
     * Extension key under which a send error is recorded, alongside EXT_KEY_RECEIPT; custom
     * extension keys should not reuse either name.
     */
    String EXT_KEY_SEND_ERROR = "send_error";
}
