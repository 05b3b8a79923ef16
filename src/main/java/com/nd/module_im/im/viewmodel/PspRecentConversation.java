package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.viewmodel.topLevel.PspWeightValue;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_MarkRead;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Detail;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Up;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.PspInitPublisher;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * 公众号
 */

public class PspRecentConversation extends BaseRecentConversation {

    /**
     * 构造函数
     */
    public PspRecentConversation(@NonNull IConversation conv, @NonNull String contactId) {
        // Adds the account-weight rule to the top values the base class keeps for this
        // conversation.
        super(conv, contactId);
        mITopValueList.add(new PspWeightValue());
    }

    /**
     * 获取真实姓名
     */
    @Override
    @NonNull
    public Observable<CharSequence> getRealName(Context content, boolean includeInvalid) {
        IContactMemoryCache contactMemoryCache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.PSP);
        Observable<NameValue> displayNameObservable = contactMemoryCache.getDisplayName(mContactId);
        // When invalid names are excluded, a NameValue whose first flag is false is dropped, not
        // replaced, so nothing may be emitted from the cache.
        if(!includeInvalid) {
            displayNameObservable = displayNameObservable.filter(new Func1<NameValue, Boolean>() {
                @Override
                public Boolean call(NameValue nameValue) {
                    return nameValue.first;
                }
            });
        }
        // The keep-action name is subscribed only after the display-name stream completes, so its
        // values always come after the cached ones.
        return displayNameObservable.concatWith(contactMemoryCache.getKeepActionDisplayName(ContactCacheType.PSP, mContactId))
                .map(NameValue.toCharSequence());
    }

    /**
     * 显示真实头像
     */
    @Override
    public void showRealAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, mContactId, imageView, true);
    }

    /**
     * 获取聊天界面Class
     */
    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_Psp.class;
    }

    /**
     * 会话列表Item的长按,点击后显示菜单选项
     */
    @Override
    public boolean onLongClick(View v) {
        ArrayList<IRecentConversationLongClickMenu> items = new ArrayList<>();
        int countUnread = mConversation.getUnreadMessageAmount();
        OfficialAccountDetail accountByUri = getPspInfo();
        // An unknown account (null) gets neither the mark-read nor the detail item, but delete is
        // still offered.
        if (countUnread > 0 && accountByUri != null && !"SUB".equals(accountByUri.getType())) {
            items.add(new RecentConversationMenu_MarkRead(this)); //当有未读消息并且公众号不是 订阅号时才出现
        }
        if (accountByUri != null) {
            items.add(new RecentConversationMenu_Detail(accountByUri)); //查看公众号详情
        }

        if (accountByUri != null && accountByUri.getWeight() == 0) {//权重为0的公众号才会构造置顶菜单
            IConversationExt_EndTime extraInfo = mConversation.getExtraInfo(IConversationExt_EndTime.class);
            if (extraInfo == null || !extraInfo.isValid()) {//扩展属性无效才构建菜单，有效的会话置顶菜单均不显示
                appendMoveTopUpItem(items, v.getContext());
                if(isNeedUpLongMenuItem()) {
                    items.add(new RecentConversationMenu_Up(this));
                }

            }
        }
        // Delete is always the last item, whatever the account or unread state.
        items.add(new RecentConversationMenu_Del(this));
        RecentConversationLongClickMenu.show(v.getContext(), items);
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }

    /**
     * Emits a 0/1 flag, not the weight itself, from two merged sources, so a later emission can
     * flip it. The direct lookup treats any non-zero weight as 1, while the init list needs weight
     * > 0 and a matching uri.
     */
    private Observable<Long> getWeight() {
        return Observable
                .merge(Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        OfficialAccountDetail officialAccountDetail = OfficialAccountWrapper.getOfficialAccountByUri(mContactId);
                        if (officialAccountDetail == null || officialAccountDetail.getWeight()==0) {
                            subscriber.onNext(0L);
                        } else {
                            subscriber.onNext(1L);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()), PspInitPublisher.INTSANCE.getInitPublisher().map(new Func1<List<OfficialAccountDetail>, Long>() {
                    @Override
                    public Long call(List<OfficialAccountDetail> officialAccountDetails) {
                        for (OfficialAccountDetail detail : officialAccountDetails) {
                            if (mContactId.equals(String.valueOf(detail.getUri())) && detail.getWeight() > 0) {
                                return 1L;
                            }
                        }
                        return 0l;
                    }
                }));
    }

    /**
     * 获取会话时间与公众号权重中的较大值
     */
    @Override
    public Observable<Long> getUpTime() {
        final Observable<Long> upTime = super.getUpTime();
        Observable<Long> weightTime = getWeight();
        // Nothing is emitted until both sources have produced a value; afterwards every emission
        // from either side re-emits the larger one.
        return Observable.combineLatest(upTime, weightTime, new Func2<Long, Long, Long>() {
            @Override
            public Long call(Long aLong, Long aLong2) {
                // Since the weight side is only 0 or 1, it matters only when the up time is below
                // 1, e.g. up time 0 and flag 1 gives 1.
                return aLong <= aLong2 ? aLong2 : aLong;
            }
        });
    }

    /**
     * A manual top time is reported only for a known, zero-weight account without a valid end-time
     * extension. This is the same condition under which onLongClick builds the top menu; every
     * other case gives 0.
     */
    @Override
    public long getTopTime() {
        OfficialAccountDetail accountByUri = getPspInfo();
        if (accountByUri == null) {
            return 0;
        }
        if(accountByUri.getWeight()==0) {
            IConversationExt_EndTime extraInfo = mConversation.getExtraInfo(IConversationExt_EndTime.class);
            if (extraInfo == null || !extraInfo.isValid()) {
                return super.getTopTime();
            }
        }
        return 0;
    }

    /**
     * 点击头像
     */
    @Override
    public void clickAvatar(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, mContactId, v.getContext());
    }

    /**
     * Only type "ENT" maps to entPsp; an unknown account and every other type fall back to subPsp.
     */
    @Override
    public ChatConfigType getChatConfigType() {
        OfficialAccountDetail detail = getPspInfo();
        if (detail == null){
            return ChatConfigType.subPsp;
        }
        if ("ENT".equals(detail.getType())) {
            return ChatConfigType.entPsp;
        } else {
            return ChatConfigType.subPsp;
        }

    }

    /**
     * The count is never read; its emissions only re-run the check. Ad icon and text are shown
     * only for an unread article when both the conversation's and the message's end time are
     * valid; otherwise both strings are empty.
     */
    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        final IConversationExt_EndTime endTime = mConversation.getExtraInfo(IConversationExt_EndTime.class);
        // Seeding with the current extension (flag false) lets combineLatest produce a title
        // before any extension change arrives; null messages are filtered out before the combine.
        return Observable.combineLatest(getUnreadCount(), Observable.just(new Pair<IConversationExt_EndTime, Boolean>(endTime, false)).mergeWith(mConversation.getExtObservable(IConversationExt_EndTime.class))
                , mConversation.getLatestMsg().filter(new Func1<ISDPMessage, Boolean>() {
                    @Override
                    public Boolean call(ISDPMessage sdpMessage) {
                        return sdpMessage != null;
                    }
                })
                , new Func3<Integer, Pair<IConversationExt_EndTime, Boolean>, ISDPMessage, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> call(Integer count
                            , Pair<IConversationExt_EndTime, Boolean> endTime
                            , ISDPMessage sdpMessage) {
                        final MessageHeader_EndTime header = sdpMessage.getHeader(MessageHeader_EndTime.class);

                        if (sdpMessage instanceof IArticleMessage && !sdpMessage.isRead()
                                && endTime.first != null && endTime.first.isValid()
                                && header != null && header.isValid()) {
                            String adsIcon = ((IArticleMessage) sdpMessage).getAdsIcon();
                            String ad = ((IArticleMessage) sdpMessage).getAds();
                            return new Pair<>(adsIcon, ad);
                        }
                        return new Pair<>("", "");

                    }
                }
        );
    }

    /**
     * Looks in the contact memory cache first, then in PspCacheManager by the contact id read as a
     * long; may still return null.
     */
    private OfficialAccountDetail getPspInfo() {
        //contacts 公众号的数据
        IContactMemoryCache contactMemoryCache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.PSP);
        OfficialAccountDetail accountByUri = (OfficialAccountDetail) contactMemoryCache.getFromCache(mContactId);
        if(accountByUri==null) {
            long puburi = StringUtils.getLong(mContactId);
            accountByUri = PspCacheManager.getInstance().getByUri(puburi);
        }
        return accountByUri;
    }
}
