/*
 * Drives a one-to-one chat screen. It finds the peer's conversation, then starts RxJava
 * subscriptions for read receipts, online status, the intimacy-level icon, the typing indicator
 * and the quick-phone lookup, and pushes each result into the bound view on the main thread. The
 * view must be attached through onViewAttached before initConversation runs, because nearly every
 * method uses mView. initConversation ends by calling afterInitConversation, which starts most of
 * the subscriptions, and onDestroy releases them. Read marks on the user's own messages are
 * recomputed by setMessageReadExt, both when a receipt arrives and whenever the message list
 * changes.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nd.android.coresdk.business.queryOnlineStatus.UserOnlineInfo;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.utils.GlideUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.presenter.IChatP2PFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.creator.IBottomFunctionCreator;
import com.nd.module_im.im.presenter.bottomFunction.creator.P2PBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.im.presenter.topMenu.P2PChatTopMenuCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicPersonTypeClickListener;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Presenter for peer-to-peer chats. It implements both the presenter contract and the P2P
 * info-provider contract, and passes its menu and bottom-function creator classes to the shared
 * base presenter.
 */
public class ChatFragment_P2PPresenter extends CommonChatFragmentPresenter implements IChatFragment_P2PPresenter,
        IChatP2PFragmentInfoProvider {

    private static final String TAG = "ChatFragment_P2PPresent";
    /**
     * Request code handed to goPageForResult in goRedEvenlope, so the host activity can match the
     * result coming back from the reward page.
     */
    public static final int REWARD_REQUEST_CODE = 10;
    /**
     * Each subscription field holds the latest request of its kind. Restarting a request
     * unsubscribes the previous one first, where the code checks for it, and onDestroy releases
     * all five.
     */
    private Subscription mQueryOnlineSubscription;
    private Subscription mCheckQuickPhoneSub;
    private Subscription mTypingTipSub;
    private Subscription mReadStatusSubscription;
    private Subscription mChatLevelSub;
    /**
     * Narrowed view, set in onViewAttached; it stays null until then.
     */
    private IChatFragment_P2PPresenter.IView mView;

    /**
     * Default wiring, using the P2P top-menu and bottom-function creators.
     */
    public ChatFragment_P2PPresenter() {
        super(P2PChatTopMenuCreator.class, P2PBottomFunctionCreator.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 改变顶部部菜单，底部功能创建器的子类构造时，使用此构造方法
     *
     * @param topMenuCreatorClass       顶部菜单Creator类
     * @param bottomFunctionCreatorClass 底部功能栏Creator类
     */
    protected ChatFragment_P2PPresenter(Class<? extends ITopMenuCreator> topMenuCreatorClass, Class<? extends IBottomFunctionCreator> bottomFunctionCreatorClass) {
        super(topMenuCreatorClass, bottomFunctionCreatorClass);
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Checks the view type before the narrowing cast below, with a message naming the
        // interface this presenter needs.
        ParamUtils.checkInstanceOf(view, IChatFragment_P2PPresenter.IView.class, "ChatFragment_P2PPresenter should bind IChatFragment_P2PPresenter.IView.");
        mView = (IChatFragment_P2PPresenter.IView) view;


    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. mChatLevelSub is released only while it is still
        // subscribed; the other fields are released whenever they are set.
        super.onDestroy();
        if (mTypingTipSub != null) {
            mTypingTipSub.unsubscribe();
        }
        if (mReadStatusSubscription != null) {
            mReadStatusSubscription.unsubscribe();
        }
        if (mQueryOnlineSubscription != null) {
            mQueryOnlineSubscription.unsubscribe();
        }
        if (RxJavaUtils.isSubscribed(mChatLevelSub)) {
            mChatLevelSub.unsubscribe();
        }
        if (mCheckQuickPhoneSub != null) {
            mCheckQuickPhoneSub.unsubscribe();
        }
    }

    @Override
    public void initConversation(String conversationId) {

        // The first lookup is by conversation id. When a contact id is already known, the result
        // is replaced by the P2P conversation for that contact; otherwise the contact id is taken
        // from the conversation's chatter URI.
        mConversation = _IMManager.instance.getConversation(conversationId);

        View animationContainer = null;
        if (!TextUtils.isEmpty(mContactId)) {
            //TODO 赠送鲜花组件
            ChatTheme chatTheme = mView.getChatThemeType();
            // The flower view needs a numeric contact id; Long.parseLong throws
            // NumberFormatException if the id is not a number.
            animationContainer = IMComponent.triggerEventGetFlowerCircleView(mView.getHostActivity(),
                    Long.parseLong(mContactId), true, true, chatTheme);

            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else {
            mConversation = _IMManager.instance.getConversation(conversationId);
            if (mConversation != null) {
                mContactId = mConversation.getChatterURI();
            }
        }


        // Receives null when no contact id was known on entry.
        mView.initSendFlowerView(animationContainer);

        afterInitConversation();
    }

    @Override
    public void afterInitConversation() {
        // Online status is requested before the base class's own post-init work.
        notifyOnlineStatus();
        super.afterInitConversation();
        // 设置亲密度icon
        if (!mConversation.getConversationId().startsWith("0_")) {
            setChatIntimacyIcon(mConversation.getConversationId());
        }
        initSendFlowerThkLang();
        // The name is fetched only when none is known yet; getChatName also refuses to start a
        // second fetch.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
        // Receipts are observed on the net scheduler and handled on the main thread. Each receipt
        // recomputes the read marks over the whole message list, then rebinds every item with the
        // "update" payload.
        mReadStatusSubscription = ((IConversation_P2P) mConversation).getReceiptObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Action1<IConversationExt_Receipt>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(IConversationExt_Receipt readStatus) {
                        // Receipts that arrive after the host activity is gone or finishing are
                        // dropped.
                        if (null != mView.getHostActivity() && !mView.getHostActivity().isFinishing()) {
                            setMessageReadExt(mSdpMessages, readStatus);
                            mView.getAdapter().notifyItemRangeChanged(0, mView.getAdapter().getItemCount(), "update");
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // The bottom functions are refreshed here only when the conversation already has a
        // server-side id.
        if (!TextUtils.isEmpty(((IConversation_P2P) mConversation).getServerConversationId())) {
            mView.refreshBottomFunction(this.mConversation);
        }
        setUserInfoConfig();
    }

    /**
     * Adds a user-info header for the peer. It runs only when the contact id converts to a
     * positive long; a value that gives 0 or less is logged and adds nothing. The request uses
     * default view type 1, component id "A05" and the default extra params, and the resulting view
     * is added to the container at wrap-content size.
     */
    protected void setUserInfoConfig() {
        String uid = mContactId;
        if (!TextUtils.isEmpty(uid)) {
            long iUid = StringUtils.getLong(uid);
            if (iUid <= 0) {
                Logger.e("ChatFragment_P2PPresenter", "userinfo contact is error " + iUid + " " + uid);
            } else {
                UserInfoCfgParamBuilder builder = UserInfoCfgParamBuilder.defaultBuilder();
                IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
                GroupRequestBuilder build = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
                build.setDefaultViewType(1);
                build.setComponentId("A05");
                build.setUid(iUid);
                build.setExtraParam(builder.build());
                build.setContext(mView.getHostActivity());
                IUserInfoGroupView iUserInfoGroupView = manager.getGroupView(build);
                mView.getUserInfoContainer().addView(iUserInfoGroupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * 设置亲密度
     *
     * @param conversationId 会话ID
     */
    private void setChatIntimacyIcon(String conversationId) {
        // The intimacy icon applies only when the chatter is a person.
        if (mConversation == null || MessageEntity.PERSON != mConversation.getChatterEntity()) {
            return;
        }

        IChatIntimacyFunction function = PluginFunctionProvider.getChatIntimacyFunction();
        // The request is skipped when the plugin is missing or a previous request is still
        // subscribed, so repeated calls (for example from doOnReceiveBroadcast) never stack up.
        if (null == function || RxJavaUtils.isSubscribed(mChatLevelSub)) {
            return;
        }
        mChatLevelSub = function.getChatLevelIcon(conversationId)
                .onBackpressureLatest() // 没必要关心老数据，所以这里采取最新数据优先
                .map(new Func1<Pair<String, Boolean>, Pair<String, Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<String, Boolean> call(Pair<String, Boolean> pair) {
                        // Turns each (icon URL, bonus flag) pair into a (local file path, bonus
                        // flag) pair. Glide's get() blocks until the download ends. A failed
                        // download gives null, and a missing URL gives (null, false); both clear
                        // the icon in onNext.
                        Pair<String, Boolean> result = null;
                        if (pair != null && !TextUtils.isEmpty(pair.first)) {
                            // 将图标下载到本地
                            File picture = null;
                            try {
                                picture = Glide.with(mView.getHostActivity())
                                        .load(pair.first)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            // An interrupted or failed download leaves picture null, so the result
                            // stays null.
                            if (picture != null && picture.exists()) {
                                result = new Pair<>(picture.getPath(), pair.second);
                            }
                        } else {
                            result = new Pair<>(null, false);
                        }
                        return result;
                    }
                })
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<Pair<String, Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the icon is cleared rather than left showing a stale level.
                        Log.w("ChatFragment_P2PPresent", "get chat developing icon failed.", e);
                        mView.getChatLevelIcon().setImageDrawable(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<String, Boolean> pair) {
                        // The icon is loaded from the local file's URI. When the bonus flag is
                        // true, the bonus is first marked as played for this conversation, then
                        // the lift animation plays with the same file path, if that plugin is
                        // present.
                        if (pair != null && !TextUtils.isEmpty(pair.first)) {
                            GlideUtils.loadImage(mView.getChatLevelIcon(), Uri.fromFile(new File(pair.first)).toString());
                            if (pair.second) {
                                function.setBonusPlayed(conversationId);
                                IChatAnimationFunction animationFunction = PluginFunctionProvider.getChatAnimationFunction();
                                if (animationFunction != null) {
                                    animationFunction.playAnimationLift(mView.getAnimationContainer(), pair.first);
                                }
                            }
                        } else {
                            mView.getChatLevelIcon().setImageDrawable(null);
                        }
                    }
                });
    }

    @Override
    public void notifyOnlineStatus() {
        // Runs only for P2P conversations, and cancels any earlier query still running before a
        // new one starts. The status text is built from the online info and shown as the subtitle.
        if (showOnlineStatus() && mConversation != null && mConversation instanceof IConversation_P2P) {
            if (mQueryOnlineSubscription != null && !mQueryOnlineSubscription.isUnsubscribed()) {
                mQueryOnlineSubscription.unsubscribe();
            }
            mQueryOnlineSubscription = ((IConversation_P2P) mConversation).getQueryOnlineStatusObservable()
                    .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserOnlineInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(UserOnlineInfo userOnlineInfo) {
                            String desc = MessageUtils.getOnlineStatusDesc(mView.getHostActivity(), userOnlineInfo);
                            mView.getTvSubTitle().setText(desc);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public boolean isSupportLift() {
        // Lift is always supported in P2P chats.
        return true;
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        boolean isRet = false;
        if (message instanceof IControlMessage) {
            isRet = processControlMessage((IControlMessage) message);
        } else {
            if (!message.isFromSelf() && mTypingTipSub != null) {
                mTypingTipSub.unsubscribe();
                mView.changeTypingStatus(false);
            }
        }
        return isRet;
    }

    /**
     * Shake messages and upload-to-server responses return false. Other control types return true,
     * as do typing notices the user sent. A typing notice from the peer shows the indicator and
     * restarts a five-second timer that hides it. For example, notices at 0 s and 3 s keep the
     * indicator on until 8 s, unless a normal message arrives first.
     */
    private boolean processControlMessage(IControlMessage message) {
        boolean isRet = false;
        if (!MessageUtils.isShakeMessage(message) && !(message instanceof IControlMessage_UploadToServerResponse)) {
            if (!ControlType.TYPING.equals(message.getControlType())) {// control消息默认不显示在列表中
                isRet = true;
            } else {
                if (message.isFromSelf()) {
                    isRet = true;
                } else {
                    mView.changeTypingStatus(true);
                    if (mTypingTipSub != null) {
                        mTypingTipSub.unsubscribe();
                    }
                    mTypingTipSub = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            mView.changeTypingStatus(false);
                        }
                    });
                    isRet = true;
                }
            }
        }
        return isRet;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        // P2P chats resolve their contact through the user cache.
        return ContactCacheType.USER;
    }

    @Override
    public void showForbiddenString() {
        // Shown when sending is forbidden in this one-to-one chat.
        ToastUtils.display(mView.getHostActivity(), R.string.im_chat_forbidden_p2p);
    }

    @Override
    public void doOnReceiveBroadcast(Map<String, String> map) {
        // Handles a broadcast carrying "RESULT_CONTACT_ID" and "RESULT_CONVERSATION_ID". The
        // detail menu is made visible only when the contact matches this chat. The global
        // current-conversation id is then updated, and menus, bottom functions, no-disturb state
        // and the intimacy icon are refreshed for that id.
        if (map == null) {
            return;
        }
        String contactId = map.get("RESULT_CONTACT_ID");
        if (mContactId.equals(contactId)) {
            if (mView.getDetailMenu() != null) {
                mView.getDetailMenu().setVisible(true);
            }
        }
        String conversationId = map.get("RESULT_CONVERSATION_ID");
        IMGlobalVariable.setCurrChatConversationId(conversationId);
        mView.refreshDetailMenu();
        mView.refreshBottomFunction(this.mConversation);
        setNoDisturbState(conversationId);
        // This call does nothing while an earlier icon request is still subscribed.
        setChatIntimacyIcon(conversationId);
    }

    @Override
    public boolean showOnlineStatus() {
        // Online status is always shown for P2P, which lets notifyOnlineStatus run.
        return true;
    }

    @Override
    public void checkQuickPhone() {
        // Asks the first key-value provider under the "com.nd.erp.phone.filter" filter for the
        // contact's record, and reads "phoneNum" from its JSON. If no provider exists, the record
        // is empty or the JSON is malformed, the error path runs and the view gets null. A record
        // without phoneNum still emits the empty string that optString returns, after logging its
        // "errorMsg".
        if (mCheckQuickPhoneSub != null) {
            mCheckQuickPhoneSub.unsubscribe();
        }
        mCheckQuickPhoneSub = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    List<IKvDataProvider> providers = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter("com.nd.erp.phone.filter");
                    if (providers == null || providers.isEmpty()) {
                        throw new Exception("empy provider");
                    }
                    String result = providers.get(0).getString(mContactId);
                    if (TextUtils.isEmpty(result)) {
                        throw new Exception("empy result");
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String phoneNum = jsonObject.optString("phoneNum");
                    if (TextUtils.isEmpty(phoneNum)) {
                        Log.w("checkphone", jsonObject.optString("errorMsg"));
                    }
                    // An empty phone number is still delivered here, so the view must handle "" as
                    // well as null.
                    subscriber.onNext(phoneNum);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onCheckQuickPhoneResult(null);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.onCheckQuickPhoneResult(s);
                    }

                });
    }

    /**
     * Builds a cmp page URL with every query value URL-encoded as UTF-8. Both the receiver and the
     * reward id are the contact id. With contact 12345 and no configured rewards, the query reads
     * reward_biz_type=IM&reward_type=2%2C3&reward_recv_user_id=12345&reward_id=12345, followed by
     * the encoded summary. Any exception, such as encoding a null contact id, is printed and no
     * page opens.
     */
    @Override
    public void goRedEvenlope() {
        // 进入IM发红包功能
        try {
            String reward = CompPage_Chat.getRewards();
            if (TextUtils.isEmpty(reward)) {
                // The reward types fall back to "2,3" when the chat component supplies none.
                reward = "2,3";
            }
            StringBuilder redEnvelopUrl = new StringBuilder("cmp://com.nd.social.playingreward/rewardPanel");
            redEnvelopUrl.append("?reward_biz_type=").append(URLEncoder.encode("IM", "UTF-8"))
                    .append("&reward_type=").append(URLEncoder.encode(reward, "UTF-8"))
                    .append("&reward_recv_user_id=").append(URLEncoder.encode(mContactId, "UTF-8"))
                    .append("&reward_id=").append(URLEncoder.encode(mContactId, "UTF-8"));
            String s_redenvelope_summary = mView.getHostActivity().getString(R.string.im_chat_reward);
            redEnvelopUrl.append("&reward_summary=").append(URLEncoder.encode(s_redenvelope_summary, "UTF-8"));
            PageUri redPageUri = new PageUri(redEnvelopUrl.toString());
            AppFactory.instance().goPageForResult(redPageUri, new ICallBackListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getRequestCode() {
                    // The reward page's result returns to the host activity with this code.
                    return ChatFragment_P2PPresenter.REWARD_REQUEST_CODE;
                }

                @Override
                public Activity getActivityContext() {
                    return mView.getHostActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the quick-reply list for thanking a flower sender from the fragment arguments. It
     * reads "custom", a JSON object with title, voice and text, and "system", an array of phrases.
     * A title entry is added only when voice or text is present, using the default title string if
     * none is given. Each non-empty system phrase follows. For example, custom {"text":"thanks"}
     * with system ["a","","b"] gives [default title, "a", "b"] with voice "" and text "thanks".
     * Malformed JSON logs a warning and leaves all three fields empty.
     */
    private void initSendFlowerThkLang() {
        Bundle arguments = mView.getFragmentArguments();
        if (arguments != null) {
            String custom = arguments.getString("custom");
            String[] system = arguments.getStringArray("system");

            String title = "";
            String voice = "";
            String text = "";
            List<String> thkLangData = new ArrayList<>();

            if (!TextUtils.isEmpty(custom)) {
                try {
                    JSONObject jsonObject = new JSONObject(custom);
                    title = jsonObject.optString("title");
                    voice = jsonObject.optString("voice");
                    text = jsonObject.optString("text");
                } catch (Exception e) {
                    Logger.w("initSendFlowerThkLang", "initSendFlowerThkLang custom to json error, custom = " + custom);
                }
            }
            if (!TextUtils.isEmpty(voice) || !TextUtils.isEmpty(text)) {
                thkLangData.add(TextUtils.isEmpty(title) ? mView.getHostActivity().getString(R.string.im_chat_thx_flower_default_title) : title);
            }
            if (system != null && system.length > 0) {
                for (String s : system) {
                    if (!TextUtils.isEmpty(s)) {
                        thkLangData.add(s);
                    }
                }
            }
            if (!thkLangData.isEmpty()) {
                // Copies into final locals so the delayed Runnable can capture them.
                final String[] tempThkLangData = thkLangData.toArray(new String[thkLangData.size()]);
                final String finalVoice = voice;
                final String finalText = text;
                mView.getBottomView().postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The popup is shown after a 500 ms delay, so the fragment may have been
                        // removed by then; it is shown only while the fragment is still added.
                        if (mView.isFragmentAdded()) {
                            mView.getBottomView().showPopQuickForSendFlower(tempThkLangData, finalVoice, finalText);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Marks the user's own messages as read or unread from a receipt carrying a message id and a
     * read time. Nothing happens when the list is empty, the conversation is null, or the chatter
     * is the current user or one fixed account. First it finds lastMessageIndex, the newest
     * message the peer has read. Then each own, settled message at that index gets the read time,
     * earlier ones get "read" and later ones get "unread". If no index is found, every message is
     * set to "unread".
     */
    private void setMessageReadExt(List<ISDPMessage> sdpMessages, IConversationExt_Receipt readStatus) {
        if (sdpMessages != null && !sdpMessages.isEmpty()) {
            if (mConversation != null && !mConversation.getChatterURI().equals("281474976720003")
                    && !mConversation.getChatterURI().equals(MessageUtils.getCurrentUri())) {
                int lastIndex = sdpMessages.size() - 1;
                int lastMessageIndex = lastIndex;
                ISDPMessage lastSdpMessage = sdpMessages.get(lastIndex);
                // When the newest message's id is below the receipt id, the whole list counts as
                // read up to the newest message. If that message cannot carry a read mark, the
                // mark moves to the nearest earlier message that can.
                if (lastSdpMessage.getMsgId() >= readStatus.getMsgId()) {
                    lastMessageIndex = -1;
                    for (int i = 0; i < sdpMessages.size(); i++) {
                        // A receipt whose id and read time are both 0 means nothing has been read;
                        // the index stays -1, so everything ends up "unread".
                        if (readStatus.getMsgId() == 0L && readStatus.getReadTime() == 0L) {
                            this.setAllUnread(sdpMessages);
                            break;
                        }

                        ISDPMessage sdpMessage = sdpMessages.get(i);
                        // Messages that are sending, failed or forbidden are skipped, because they
                        // never reached the peer.
                        if (sdpMessage.getStatus() != MessageStatus.SEND_SENDING
                                && sdpMessage.getStatus() != MessageStatus.SEND_FAIL
                                && sdpMessage.getStatus() != MessageStatus.SEND_FORBIDDEN) {
                            if (sdpMessage.getMsgId() == readStatus.getMsgId()) {
                                // A matching message that cannot carry a read mark passes the mark
                                // to the nearest earlier message that can.
                                if (!MessageUtils.isUnEnableReadMessage(sdpMessage)) {
                                    lastMessageIndex = i;
                                    break;
                                }

                                lastMessageIndex = this.selectNoRecall(sdpMessages, i);
                                break;
                            }

                            if (sdpMessage.getMsgId() > readStatus.getMsgId()) {
                                // Only the top 32 bits of the message time are compared with the
                                // read time; for example, time 0x0000000500000000 gives 5.
                                long messageTime = sdpMessage.getTime() >> 32;
                                // A newer message counts as read only if it was sent successfully,
                                // its id is above the fixed threshold and the read time is later
                                // than its time. Scanning then continues; otherwise the mark stops
                                // just before this message.
                                if (sdpMessage.getStatus() == MessageStatus.SEND_SUCCESS
                                        && sdpMessage.getMsgId() > 3074457345618258602L
                                        && readStatus.getReadTime() > messageTime) {
                                    lastMessageIndex = i;
                                } else {
                                    lastMessageIndex = this.selectNoRecall(sdpMessages, i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (MessageUtils.isUnEnableReadMessage(lastSdpMessage)) {
                    lastMessageIndex = this.selectNoRecall(sdpMessages, lastIndex);
                }

                if (lastMessageIndex != -1) {
                    int totalCount = sdpMessages.size();

                    for (int i = 0; i < totalCount; ++i) {
                        ISDPMessage sdpMessage = sdpMessages.get(i);
                        // Old marks are cleared first, so messages that no longer qualify (such as
                        // the peer's own messages) carry none. Worked case with own messages 10,
                        // 20 and 30 and a receipt of id 20 at read time 99: the marks become
                        // "read", "99" and "unread".
                        sdpMessage.removeExtraValue("messageRead", false);
                        if (sdpMessage.getStatus() != MessageStatus.SEND_SENDING
                                && sdpMessage.getStatus() != MessageStatus.SEND_FAIL
                                && sdpMessage.getStatus() != MessageStatus.SEND_FORBIDDEN
                                && sdpMessage.isFromSelf()) {
                            if (i == lastMessageIndex) {
                                sdpMessage.addExtValue("messageRead", String.valueOf(readStatus.getReadTime()), false);
                            } else if (i < lastMessageIndex) {
                                sdpMessage.addExtValue("messageRead", "read", false);
                            } else {
                                sdpMessage.addExtValue("messageRead", "unread", false);
                            }
                        }
                    }
                } else {
                    this.setAllUnread(sdpMessages);
                }

            }
        }
    }

    /**
     * Returns the index of the nearest message before fromIndex that can carry a read mark, or -1
     * if there is none. For example, with fromIndex 3, message 2 unmarkable and message 1
     * markable, the result is 1. A fromIndex of 0 or less gives -1. Each skipped message adds one
     * level of recursion.
     */
    private int selectNoRecall(List<ISDPMessage> messages, int fromIndex) {
        if (fromIndex <= 0) {
            fromIndex = -1;
        } else {
            --fromIndex;
            ISDPMessage isdpMessage = messages.get(fromIndex);
            if (MessageUtils.isUnEnableReadMessage(isdpMessage)) {
                fromIndex = this.selectNoRecall(messages, fromIndex);
            }
        }

        return fromIndex;
    }

    /**
     * Marks every message "unread", including those from the peer.
     */
    private void setAllUnread(List<ISDPMessage> sdpMessages) {
        for (int i = 0; i < sdpMessages.size(); ++i) {
            ISDPMessage sdpMessage = sdpMessages.get(i);
            sdpMessage.addExtValue("messageRead", "unread", false);
        }

    }

    @Override
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> messages) {
        // The base class updates the list first, so the read marks are recomputed over the
        // refreshed messages using the conversation's stored receipt.
        super.onMessagesChange(conversation, messages);
        IConversationExt_Receipt readStatus = conversation.getExtraInfo(IConversationExt_Receipt.class);
        setMessageReadExt(mSdpMessages, readStatus);
    }

    @Override
    public void getChatName() {
        // Only one name fetch runs at a time. An error clears the subscription so a later call can
        // retry, and the title falls back to the contact id. After a successful fetch the
        // subscription stays set, so later calls do nothing.
        if (mGetNameSub == null) {
            mGetNameSub = FriendNameUtils.getName(true, this.mContactId)
                    .subscribe(new Subscriber<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetNameSub = null;
                            mView.getTvTitle().setText(getChatNameString());
                        }

                        @Override
                        public void onNext(CharSequence name) {
                            toChatUsername = name.toString();
                            mView.getTvTitle().setText(getChatNameString());
                        }
                    });
        }
    }

    @Override
    public CharSequence getChatNameString() {
        // Shows the raw contact id until a name is known. After that, the nickname is rendered as
        // a spannable with argument 10 and the title's text size rounded to whole pixels.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : BusinessNickNameHelper.getBusinessNickNameSpannableString(mView.getHostActivity(), toChatUsername, 10, Math.round(1f * mView.getTvTitle().getTextSize()));
    }

    @Override
    public void gotoDetail() {
        // Without a conversation there is no id to pass, so a toast is shown instead of opening
        // the detail page.
        if (null == mConversation) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
        } else {
            // The detail page receives the conversation id, the contact id and the known name,
            // which may still be null.
            Intent intent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
            intent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
            intent.putExtra("FRIEND_ID", mContactId);
            intent.putExtra("CONVERSATION_NAME", toChatUsername);
            mView.jumpActivity(intent);
        }
    }

    @Override
    public Action0 getSwitchBurnAction() {
        // Burn-mode switching and state are delegated to the base class's burn-mode manager.
        return mBurnModeManager.getSwitchBurnAction();

    }

    @Override
    public boolean isBurnMode() {
        return mBurnModeManager.isBurnMode();
    }

    @Override
    public BottomFunction_DynChatInput.TypeClickListener getDynClickListener() {
        // A new listener instance is returned on each call.
        return new DynamicPersonTypeClickListener();
    }

}
