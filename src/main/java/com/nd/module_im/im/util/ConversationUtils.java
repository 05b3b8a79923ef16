/*
 * Static helpers over the IM SDK's conversation store (_IMManager.instance) and each
 * conversation's extension objects. getAllConversations is the filtered source for the recent-list
 * queries. It drops null conversations, conversations with neither a latest message nor a draft,
 * conversations with no chatter entity, and the file-assistant conversation when its page is
 * hidden. The psp and agent queries build on it by pairing a membership test with the no-disturb
 * flag from NoDisturbManager. The other helpers read or write the at, draft, end-time, up-time and
 * no-disturb extensions, and turn one item's unread count into an Rx stream that drops to zero
 * while no-disturb is on.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.im.helper.ConversationReadHelper;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public final class ConversationUtils {
    private ConversationUtils() {
    }

    /**
     * @param convId
     * @return 指定会话id的消息是否设置为免打扰
     */
    public static boolean isNoDisturb(String convId) {
        // Delegates to NoDisturbManager's singleton; every *AndDisturb check below ends in this
        // call.
        return NoDisturbManager.INSTANCE.isNoDisturb(convId);
    }

    public static List<IConversation> getAllConversations() {
        // The start time is used only for the timing log below.
        long t = System.currentTimeMillis();
        List<IConversation> result = new ArrayList<>();

        // This is the SDK's unfiltered list; each entry goes through isValidConversation, so the
        // result keeps the SDK order minus invalid entries.
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        for (IConversation conversation : conversations) {
            if (isValidConversation(conversation)) {
                result.add(conversation);
            }
        }

        // Logs the total count, the elapsed milliseconds and the kept count, e.g. 40 conversations
        // scanned with 35 valid.
        Logger.d("chatDebug", "filer conversations:" + conversations.size() + ",used:" + (System.currentTimeMillis() - t)
                + ",valid:" + result.size());
        return result;
    }

    /**
     * @param pspList
     * @param convId
     * @return 搜索指定服号所有会话
     */
    public static boolean isSubPsp(List<OfficialAccountDetail> pspList, String convId) {
        // Linear scan comparing each account's conversation id with convId; accounts with a null
        // id are skipped, and an empty pspList gives false.
        for (OfficialAccountDetail psp : pspList) {
            if (psp.getConv_id() != null && psp.getConv_id().equals(convId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取所有服号最近回话列表
     *
     * @return
     */
    public static List<IConversation> getAllSubPspRecentConversation() {
        // Subscription-type accounts from the cache; each valid conversation triggers a full scan
        // of this list, so the cost grows with conversations times accounts.
        List<OfficialAccountDetail> pspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);

        List<IConversation> result = new ArrayList<>();
        List<IConversation> recentConversations = getAllConversations();
        for (IConversation conversation : recentConversations) {
            if (isSubPsp(pspList, conversation.getConversationId())) {
                result.add(conversation);
            }
        }
        return result;
    }

    /**
     * 获取所有企业服号且有消息免打扰的最近回话列表
     *
     * @return
     */
    public static List<IConversation> getAllEntPspAndDisturbRecentConversation() {
        // Enterprise-type accounts; a conversation is kept only when its id matches one of them
        // and NoDisturbManager reports no-disturb for that id.
        List<OfficialAccountDetail> pspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_ENT);

        List<IConversation> result = new ArrayList<>();
        List<IConversation> recentConversations = getAllConversations();
        for (IConversation conversation : recentConversations) {
            if (isEntPspAndDisturb(pspList, conversation.getConversationId())) {
                result.add(conversation);
            }
        }
        return result;
    }

    /**
     * @param pspList
     * @param convId
     * @return 搜索指定服号所有会话
     */
    public static boolean isEntPsp(List<OfficialAccountDetail> pspList, String convId) {

        for (OfficialAccountDetail psp : pspList) {
            // Unlike isSubPsp, both null and empty ids are skipped here, and each skipped account
            // is logged with its name and id.
            if (TextUtils.isEmpty(psp.getConv_id())) {
                Logger.w("isEntPsp", "entpsp convid is null " + psp.getPsp_name() + " "
                        + psp.getPsp_id());
                continue;
            }
            if (psp.getConv_id().equals(convId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * @param pspList
     * @param convId
     * @return 搜索指定企业服号且是免打扰的所有会话
     */
    public static boolean isEntPspAndDisturb(List<OfficialAccountDetail> pspList, String convId) {
        // The && below short-circuits, so isNoDisturb is only consulted for enterprise psp
        // conversations.
        boolean isEntPsp = isEntPsp(pspList, convId);
        return isEntPsp && isNoDisturb(convId);
    }

    /**
     * @param type
     * @param convId
     * @return 搜索指定服号类型是企业且是免打扰的所有会话
     */
    public static boolean isEntPspAndDisturb(String type, String convId) {
        // Compares the type string with TYPE_ENT's value instead of searching an account list; a
        // null type gives false.
        boolean isEntPsp = OfficialAccountType.TYPE_ENT.getValue().equals(type);
        return isEntPsp && isNoDisturb(convId);
    }

    /**
     * 获取所有业务号且有消息免打扰的最近回话列表
     *
     * @return
     */
    public static List<IConversation> getAllAgentAndDisturbRecentConversation() {
        // No account list is needed here: the chatter entity of each valid conversation decides
        // membership.
        List<IConversation> result = new ArrayList<>();
        List<IConversation> recentConversations = getAllConversations();
        for (IConversation conversation : recentConversations) {
            if (isAgentAndDisturb(conversation)) {
                result.add(conversation);
            }
        }
        return result;
    }

    public static boolean isAgent(@Nullable MessageEntity messageEntity) {
        // True for exactly the four *_AGENT entities; a null entity gives false.
        return messageEntity != null &&
                (messageEntity.equals(MessageEntity.APP_AGENT)
                        || messageEntity.equals(MessageEntity.FRIEND_AGENT)
                        || messageEntity.equals(MessageEntity.GROUP_AGENT)
                        || messageEntity.equals(MessageEntity.PSP_AGENT));
    }

    /**
     * @param conversation
     * @return 业务号消息是否免打扰
     */
    public static boolean isAgentAndDisturb(IConversation conversation) {

        // getChatterEntity is called directly, so conversation must not be null.
        boolean isEntPsp = isAgent(conversation.getChatterEntity());

        return isEntPsp && isNoDisturb(conversation.getConversationId());
    }

    /**
     * @param entity 实体类型
     * @param convId
     * @return 业务号消息是否免打扰
     */
    public static boolean isAgentAndDisturb(MessageEntity entity, String convId) {

        // Same test as the IConversation overload, for callers that already hold the entity and
        // the id.
        boolean isEntPsp = isAgent(entity);

        return isEntPsp && isNoDisturb(convId);
    }

    /**
     * @param convId
     * @return 从缓存中拿会话, 如果没有返回NULL
     */
    public static IConversation getConversationFromCache(String convId) {
        // A null or empty convId returns null without touching the SDK; otherwise a linear scan of
        // the unfiltered list returns the first conversation with an equal id.
        if (!TextUtils.isEmpty(convId)) {
            List<IConversation> conversations = _IMManager.instance.getAllConversations();
            for (IConversation conversation : conversations) {
                if (conversation != null && !TextUtils.isEmpty(conversation.getConversationId()) && convId
                        .equals(conversation.getConversationId())) {
                    return conversation;
                }
            }
        }
        return null;
    }

    public static boolean isGroupConversation(IConversation conversation) {
        // Compares the numeric entity group type with GROUP's value; a null conversation is not a
        // group.
        return conversation != null && EntityGroupType.GROUP.getValue() == conversation.getEntityGroupTypeValue();
    }

    public static boolean isGroupConversation(String convId) {
        // An empty id, or an id for which the SDK returns no conversation, both give false.
        return TextUtils.isEmpty(convId) ? false : isGroupConversation(_IMManager.instance.getConversation(convId));
    }

    public static boolean isValidConversation(IConversation conversation) {
        if (conversation == null) {
            Logger.w("chat", "invalid Conversation： null conversation");
            return false;
        }

        //空的会话
        if (conversation.getLatestMessage() == null && TextUtils.isEmpty(getDraft(conversation))) {
            Logger.w("chat",
                    "invalid Conversation： null latest message:" + conversation.getChatterURI() + ","
                            + conversation.getConversationId());
            return false;
        }

        //没有来源
        if (conversation.getChatterEntity() == null) {
            Logger.w("chat",
                    "invalid Conversation： null MessageEntity:" + conversation.getChatterURI() + ","
                            + conversation.getConversationId());
            return false;
        }

        //文件小助手
        if (conversation.getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            if (!CompPage_ChatList.isFileAideVisible()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置一个会话全部消息为已读
     *
     * @param convId
     */
    public static void setAllMessageRead(final String convId) {
        // Runs on RxUtils' fixed thread pool, so this method returns before the messages are
        // marked read; an unknown convId does nothing.
        RxUtils.startActionWithFixedThreadPool(new Action0() {
            @Override
            public void call() {
                IConversation conversation = _IMManager.instance.getConversation(convId);
                if (conversation != null) {
                    conversation.setAllMessagesRead();
                }
            }
        });
    }

    public static void setAllConversationRead() {
        ConversationReadHelper.setAllConversationRead();
    }

    public static List<IConversation> getAllAgentConversations() {
        return _IMManager.instance.getAllAgentConversation();
    }

    public static boolean isConversationWithAtExtInfo(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return false;
        }

        final IConversationExt_At atExtInfo = conversation.getExtraInfo(IConversationExt_At.class);
        // True only when the at-extension exists and holds at least one at-message.
        return atExtInfo != null && !atExtInfo.getAtMsgList().isEmpty();
    }

    @Nullable
    public static String getDraft(IConversation conversation) {
        if (conversation == null) {
            return null;
        }

        // Returns null for a null conversation or a missing draft extension; isValidConversation
        // pairs this with TextUtils.isEmpty.
        final IConversationExt_Draft draftExt = conversation.getExtraInfo(IConversationExt_Draft.class);
        return draftExt == null ? null : draftExt.getDraft();
    }

    public static long getPspMessageTopTime(@Nullable IConversation conversation) {
        if (conversation == null) {
            return 0;
        }

        final IConversationExt_EndTime endTimeExt = conversation.getExtraInfo(IConversationExt_EndTime.class);
        // Returns 0 when the end-time extension is missing or not valid, otherwise its end time.
        return endTimeExt == null || !endTimeExt.isValid() ? 0 : endTimeExt.getEndTime();
    }

    public static long getTopTime(@Nullable IConversation conversation) {
        if (conversation == null) {
            return 0;
        }

        final IConversationExt_Up topExt = conversation.getExtraInfo(IConversationExt_Up.class);
        // A value of 0 means not pinned; switchTopTime treats any value above 0 as pinned.
        return topExt != null ? topExt.getUpTime() : 0;
    }

    public static void switchTopTime(IConversation conversation, boolean isTop) {
        // Writes and analytics events happen only on a real change: pinning a conversation whose
        // top time is already above 0, or unpinning one at 0, does nothing.
        if (isTop) {
            if (ConversationUtils.getTopTime(conversation) == 0) {
                EventAspect.triggerEvent("IM_home_news", "置顶");

                // The current millis become the pin time, so a conversation pinned later gets a
                // larger value.
                long currentTopTime = System.currentTimeMillis();
                setTopTime(currentTopTime, conversation);
            }
        } else {
            if (ConversationUtils.getTopTime(conversation) > 0) {
                EventAspect.triggerEvent("IM_home_news", "取消置顶");

                setTopTime(0, conversation);
            }
        }
    }

    public static void setTopTime(long topTime, IConversation data) {
        // Writes only when the conversation already has an up-extension; otherwise nothing is
        // saved. data must not be null.
        IConversationExt_Up conversationExt_up = data.getExtraInfo(IConversationExt_Up.class);
        if (conversationExt_up != null) {
            conversationExt_up.setUpTime(topTime);
            data.saveOrUpdateExtraInfo(conversationExt_up);
        }
    }

    /**
     * 将每个会话未读数转换为总计未读数，对于设置了消息免打扰的会话，未读数为0
     */
    public static Observable<Integer> transItemUnreadCount2AddAllUnreadCount(final IRecentConversation recentConversation,
                                                                             boolean needObserve2UnreadCountChange) {
        if (recentConversation == null) {
            // A null item contributes a single 0.
            return Observable.just(0);
        }

        final IConversation currentData = recentConversation.getConversation();
        if (currentData == null) {
            // Without a conversation the no-disturb flag cannot be read, so the raw unread count
            // passes through.
            return recentConversation.getUnreadCount();
        }

        final IConversationExt_NoDisturb noDisturbExt = currentData.getExtraInfo(IConversationExt_NoDisturb.class);
        // The initial flag comes from the current extension; a missing extension counts as
        // no-disturb off.
        final Observable<Boolean> isNoDisturbInitObservable = Observable.just(noDisturbExt != null && noDisturbExt.isNoDisturb());

        Observable<Boolean> isNoDisturbObservable = isNoDisturbInitObservable;

        if (needObserve2UnreadCountChange) {
            // When observing, later changes from the extension stream are merged after the initial
            // value, each mapped to its no-disturb flag.
            isNoDisturbObservable = isNoDisturbInitObservable.mergeWith(currentData.getExtObservable(IConversationExt_NoDisturb.class)
                    .map(new Func1<Pair<IConversationExt_NoDisturb, Boolean>, Boolean>() {
                        @Override
                        public Boolean call(Pair<IConversationExt_NoDisturb, Boolean> conversationExtInfoPair) {
                            return conversationExtInfoPair.first.isNoDisturb();
                        }
                    })
            );
        }

        // switchMap drops the previous inner stream on each new flag: while no-disturb is true the
        // item emits 0, otherwise it follows getUnreadCount. For example, an item with 5 unread
        // emits 5, then 0 once no-disturb turns on.
        return isNoDisturbObservable
                .switchMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean noDisturb) {
                        if (noDisturb) {
                            return Observable.just(0);
                        }
                        return recentConversation.getUnreadCount();
                    }
                });
    }
}
