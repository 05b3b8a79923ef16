/*
 * Models a chat-list row for group conversations, layering group-specific behaviour over
 * BaseRecentConversation. For burn-message groups, decided by GroupUtil.isBurnMsgGroup on the
 * numeric contact id, it hides message content and drafts and turns off message-state handling.
 * Each such check runs when the returned Observable is subscribed, not when the method is called.
 * Names are built from cached display names, a group tag and a level name, combined as each
 * arrives. When the community feature is on, a long press shows the base menu only for groups
 * outside the department groups, decided asynchronously.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.level.GroupLevelNameProvider;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 群组viewmodel
 */
@Keep
public class GroupRecentConversation extends BaseRecentConversation {
    public GroupRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    protected Observable<HashMap<String, Object>> combineTimeAndContent(final Context context, final ISDPMessage message, int unreadCount) {
        // Burn-message groups get their own time, unread and @ stream; every other group uses the
        // base implementation.
        if (GroupUtil.isBurnMsgGroup(StringUtils.getLong(mContactId))) {
            // combineLatest emits once each of the three sources has emitted, and again whenever
            // one emits later; the unread count comes from getUnreadCount(), not from the
            // unreadCount parameter, which the Func3 argument shadows.
            return Observable.combineLatest(
                    MessageUtils.getTimeForMsg(message), //时间
                    getUnreadCount(), //未读数
                    Observable.create(new Observable.OnSubscribe<CharSequence>() {
                        @Override
                        public void call(Subscriber<? super CharSequence> subscriber) {
                            // Looks the conversation up again by the message's conversation id and
                            // reads its @-me list; a non-empty list yields the @ tip, otherwise an
                            // empty string, so combineLatest still gets a value.
                            IConversationExt_At conversationExt_at = _IMManager.instance.getConversation(message.getConversationId())
                                    .getExtraInfo(IConversationExt_At.class);
                            List<AtMeInfo> atMeInfos = conversationExt_at.getAtMsgList();
                            if (atMeInfos != null && !atMeInfos.isEmpty()) {
                                subscriber.onNext(atTip(context));
                            } else {
                                subscriber.onNext("");
                            }
                            subscriber.onCompleted();
                        }
                    }),
                    //时间，未读数，@信息，消息内容(若为阅后即焚消息，显示阅后即焚消息内容)
                    new Func3<CharSequence, Integer, CharSequence, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> call(CharSequence time, Integer unreadCount, CharSequence atMsgBuilder) {
                            // Only msg, time and content are put, and the message text itself
                            // never enters the map for these groups.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg", message);
                            map.put("time", time);

                            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
                            String burnMsgContent;
                            // Example: with 3 unread, the new-message text is shown in the unread
                            // colour; with 0, the plain text is shown in the normal list colour.
                            // The span always covers the whole text.
                            if (unreadCount > 0) {
                                burnMsgContent = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content_new_msg);
                            } else {
                                burnMsgContent = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content);
                            }
                            contentBuilder.append(burnMsgContent);
                            if (unreadCount > 0) {
                                contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_burn_group_recent_content_unread_color)),
                                        0, burnMsgContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chatlist_txt_color)),
                                        0, burnMsgContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            SpannableStringBuilder totalContentBuilder = new SpannableStringBuilder();
                            // The @ tip, possibly empty, is placed before the burn text.
                            totalContentBuilder.append(atMsgBuilder);
                            totalContentBuilder.append(contentBuilder);
                            map.put("content", totalContentBuilder);
                            return map;
                        }
                    }
            );
        }

        return super.combineTimeAndContent(context, message, unreadCount);
    }

    @Override
    protected Observable<Boolean> needHandleMessageState() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Message state is handled for ordinary groups only; burn groups emit false.
                subscriber.onNext(!GroupUtil.isBurnMsgGroup(StringUtils.getLong(mContactId)));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取群组名称
     *
     * @param useCache 是否使用缓存
     * @return Observable(群组名称)
     */
    @Override
    @NonNull
    public Observable<CharSequence> getRealName(Context context, boolean useCache) {
        // getDisplayName may emit several NameValues; with useCache false, only those whose first
        // flag is true pass.
        IContactMemoryCache groupCache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP);
        Observable<NameValue> result = groupCache.getDisplayName(mContactId);
        if (!useCache) { //获取最新
            result = result.filter(new Func1<NameValue, Boolean>() {
                @Override
                public Boolean call(NameValue nameValue) {
                    return nameValue.first;
                }
            });
        }
        // concatWith subscribes to the keep-action name stream only after the display-name stream
        // completes, so names arrive in that order; each NameValue is reduced to its second field.
        return result
                .concatWith(groupCache.getKeepActionDisplayName(ContactCacheType.GROUP, mContactId))
                .map(new Func1<NameValue, CharSequence>() {
                    @Override
                    public CharSequence call(NameValue nameValue) {
                        return nameValue.second;
                    }
                });
    }

    @Override
    public void showRealAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, mContactId, imageView, true);
    }

    /**
     * 在群组名字前追加群标识
     *
     * @param context Context
     * @return CharSequence
     */
    @Override
    @NonNull
    public Observable<CharSequence> getName(final Context context, final int maxTextWidth) {
        // Joins tag, name and group level name in that order; combineLatest waits for each of the
        // three sources to emit once, then re-emits on any later change.
        return Observable.combineLatest(
                super.getName(context, maxTextWidth),
                Observable.merge(
                        Observable.just(""),
                        Observable.create(new Observable.OnSubscribe<CharSequence>() {
                            @Override
                            public void call(Subscriber<? super CharSequence> subscriber) {
                                subscriber.onNext(GroupUtil.getGroupTag(mContactId));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                ),
                //群等级名称
                GroupLevelNameProvider.getInstance().observeLevelNameWithIcon(context, mContactId, 20, maxTextWidth, false),
                new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence contactName, CharSequence tag, CharSequence groupLevelName) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(tag);
                        spannableStringBuilder.append(contactName);
                        spannableStringBuilder.append(groupLevelName);
                        return spannableStringBuilder;
                    }
                }
        );
    }

    @Keep
    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Unchecked cast; ActivityUtil picks the fragment class from the group id.
        return (Class<? extends ChatFragment>) ActivityUtil.getGroupChatFragmentClass(mContactId);
    }

    /**
     * 获取草稿
     *
     * @param context     Context
     * @param unreadCount 未读数
     * @return HashMap(草稿信息)
     */
    @Override
    public Observable<HashMap<String, Object>> getDraft(final Context context, final int unreadCount) {
        // The burn check runs at subscription; burn groups get an empty map instead of a draft,
        // and all others defer to the base draft.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(GroupUtil.isBurnMsgGroup(StringUtils.getLong(mContactId)));
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Boolean, Observable<HashMap<String, Object>>>() {
            @Override
            public Observable<HashMap<String, Object>> call(Boolean isBurnGroup) {
                if (isBurnGroup) {
                    return Observable.just(new HashMap<String, Object>());
                }
                return GroupRecentConversation.super.getDraft(context, unreadCount);
            }
        });
    }

    @Override
    @Keep
    public void clickAvatar(View view) {
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, mContactId, view.getContext());
    }

    @Override
    public boolean onLongClick(final View view) {
        boolean result;
        // With community enabled, the press is always consumed and the menu decision is made
        // asynchronously, so department groups get no menu at all.
        if (CompPage_ChatList.isCommunityEnabled()) {
            result = true;

            GroupUtil.getDepartmentGroupsInfoObs(true)
                    .map(new Func1<GroupUtil.DepartGroupsInfo, List<Group>>() {
                        @Override
                        public List<Group> call(GroupUtil.DepartGroupsInfo departGroupsInfo) {
                            return departGroupsInfo.groups;
                        }
                    })
                    .map(new Func1<List<Group>, Boolean>() {
                        @Override
                        public Boolean call(List<Group> list) {
                            // The group id is parsed from the conversation's chatter URI, not from
                            // mContactId.
                            long grpId = StringUtils.getLong(mConversation.getChatterURI());
                            return GroupUtil.inGroupList(grpId, list);
                        }
                    })
                    .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean inGroupList) {
                            if (!inGroupList) {
                                // Only groups outside the department list show the base menu;
                                // errors from the lookup are dropped and show nothing.
                                GroupRecentConversation.super.onLongClick(view);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            result = super.onLongClick(view);
        }
        return result;
    }
}
