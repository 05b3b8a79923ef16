/*
 * Recent-list row for an app agent contact. The display name is read from the AGENT contact cache
 * and may be replaced once, when the agent user manager finishes initialising, if the freshly
 * built name differs. Unread state depends on whether the config shows agent unread as a dot or
 * the agent's notify account is valid. In that case the count is hidden and a dot shows any unread
 * messages; otherwise the conversation's own count is shown and no dot. A click loads the agent
 * user on the IO scheduler, checks its notify account, and then either opens the URL switch screen
 * or the usual chat.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.contactCache.impl.AgentDisplayNameImpl;
import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.helper.AvatarUpdateHelper;
import com.nd.module_im.im.util.ChatConfigHelper;
import com.nd.module_im.im.util.PspUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.content.CsManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class AppRecentConversation extends BaseRecentConversation implements IAvatarUpdateListener {

    public AppRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    @NonNull
    public Observable<CharSequence> getRealName(Context context, boolean isGroup) {
        // Group rows use getDisplayName, others getDisplayNameExceptKey; both results then go
        // through the same init-listener wrapping.
        Observable<CharSequence> displayNameOb;
        if (isGroup) {
            displayNameOb = ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.AGENT, mContactId);
        } else {
            displayNameOb = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.AGENT, mContactId);
        }

        return switchInitListenerObservable(displayNameOb);
    }

    @Override
    public void showRealAvatar(ImageView iv) {
        AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, mContactId, iv, true, CsManager.CS_FILE_SIZE.SIZE_120, null);
    }

    private Observable<CharSequence> switchInitListenerObservable(Observable<CharSequence> displayNameOb) {
        // Each cached name is emitted at once, then merged with at most one later name taken from
        // the first init-finish notification. The mapper runs on the main thread and returns null
        // when the agent is absent or its built name equals the cached one, and the filter drops
        // null or empty names. Example: cached "A", init builds "B", giving "A" then "B"; if init
        // builds "A" only "A" is emitted.
        return displayNameOb.flatMap(new Func1<CharSequence, Observable<CharSequence>>() {
            @Override
            public Observable<CharSequence> call(final CharSequence nameValue) {

                return Observable.merge(Observable.just(nameValue), AgentUserManager.getInitFinishNotifyObservable()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<ConcurrentHashMap<String, AgentUser>, CharSequence>() {
                            @Override
                            public CharSequence call(ConcurrentHashMap<String, AgentUser> listHashMap) {
                                AgentUser agentUser = listHashMap.get(mContactId);
                                if (agentUser != null) {
                                    CharSequence displayName = new AgentDisplayNameImpl().getDisplayName(agentUser);
                                    if (nameValue.equals(displayName)) {
                                        return null;
                                    } else {
                                        return displayName;
                                    }
                                } else {
                                    return null;
                                }
                            }
                        })
                        .filter(new Func1<CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence charSequence) {
                                return !TextUtils.isEmpty(charSequence);
                            }
                        })
                );
            }
        });
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_System.class;
    }

    @Override
    public void onClick(View v) {
        // Validity is checked on the IO scheduler and the pair is delivered on the main thread,
        // where the subscriber may start an activity.
        getAgentUserOb()
                .observeOn(ImComExecutor.getInstance().getIoScheduler())
                .map(new Func1<AgentUser, Pair<Boolean, AgentUser>>() {
                    @Override
                    public Pair<Boolean, AgentUser> call(AgentUser agentUser) {
                        return Pair.create(PspUtils.isNotifyAccountValid(agentUser), agentUser);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnClickSubscriber(v, mConversation.getConversationId(), this));
    }

    /**
     * Lets the static OnClickSubscriber reach the base onClick, which it cannot call through super
     * on an outer instance.
     */
    public void superOnClick(View v) {
        super.onClick(v);
    }

    @Override
    public Observable<Boolean> getAvatarUpdateObs() {
        return AvatarUpdateHelper.getUpdateObservable(mContactId);
    }

    @Override
    public void clickAvatar(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.APP_AGENT, mContactId, v.getContext());
    }

    @Override
    public ChatConfigType getChatConfigType() {
        return ChatConfigType.agent;
    }

    @Override
    @NonNull
    public Observable<Integer> getUnreadCount() {
        // isUnreadInPoint emits one value and completes, so zip pairs it with the first cached
        // agent user and emits at most once. Example: dot mode off but notify account valid gives
        // true, so the count is 0; both false switches to the conversation's live unread count.
        return Observable.zip(isUnreadInPoint(), getAgentUserOb(), new Func2<Boolean, AgentUser, Boolean>() {
            @Override
            public Boolean call(Boolean isUnreadInPoint, AgentUser agentUser) {
                return isUnreadInPoint || PspUtils.isNotifyAccountValid(agentUser);
            }
        })
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean hasNotify) {
                        if (hasNotify) {
                            return Observable.just(0);
                        } else {
                            return mConversation.getUnreadCountObservable();
                        }
                    }
                });
    }

    private Observable<Boolean> isUnreadInPoint() {
        // The config is read at subscribe time, so each subscription sees the current setting.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                subscriber.onNext(ChatConfigHelper.getInstance().isUnreadInPoint(ChatConfigType.agent));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    @NonNull
    public Observable<Boolean> getUnreadDot() {
        // Same condition as getUnreadCount, inverted in effect: with the condition false the dot
        // is always hidden. With it true the dot follows the live count, so 3 unread gives true
        // and 0 gives false.
        return Observable.zip(isUnreadInPoint(), getAgentUserOb(), new Func2<Boolean, AgentUser, Boolean>() {
            @Override
            public Boolean call(Boolean isUnreadInPoint, AgentUser agentUser) {
                return isUnreadInPoint || PspUtils.isNotifyAccountValid(agentUser);
            }
        })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean hasNotify) {
                        if (!hasNotify) {
                            return Observable.just(false);
                        } else {
                            return mConversation.getUnreadCountObservable().map(new Func1<Integer, Boolean>() {
                                @Override
                                public Boolean call(Integer unreadCount) {
                                    return unreadCount > 0;
                                }
                            });
                        }
                    }
                });
    }

    private Observable<AgentUser> getAgentUserOb() {
        // Reads the AGENT cache entry for this contact and keeps only the user held in the cache
        // value's second field.
        return ContactCacheManagerProxy.getInstance().<AgentUser>getCache(ContactCacheType.AGENT)
                .get(mContactId)
                .map(new Func1<CacheValue<AgentUser>, AgentUser>() {
                    @Override
                    public AgentUser call(CacheValue<AgentUser> agentUserCacheValue) {
                        return agentUserCacheValue.second;
                    }
                });
    }

    /**
     * Static so it holds no implicit outer reference. The view is held weakly so a pending lookup
     * does not keep a closed screen alive.
     */
    private static class OnClickSubscriber extends Subscriber<Pair<Boolean, AgentUser>> {
        private WeakReference<View> mViewWeakReference;
        private String mConvId;
        private AppRecentConversation mAppRecentConversation;

        public OnClickSubscriber(View view, String convId, AppRecentConversation firstConversation) {
            mViewWeakReference = new WeakReference<>(view);
            mConvId = convId;
            mAppRecentConversation = firstConversation;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Pair<Boolean, AgentUser> booleanAgentUserPair) {
            View view = mViewWeakReference.get();
            // The view was collected before the result arrived, so the click is dropped.
            if (view == null) {
                return;
            }

            // first is the notify-account check from onClick: true opens the URL switch screen
            // with the agent's url and uri, false falls back to the base click handling.
            if (booleanAgentUserPair.first) {
                AgentUser agentUser = booleanAgentUserPair.second;
                SwitchAgentUserUrlActivity.start(view.getContext(), mConvId, agentUser.getUrl(), agentUser.getUri());
            } else {
                mAppRecentConversation.superOnClick(view);
            }
        }
    }
}
