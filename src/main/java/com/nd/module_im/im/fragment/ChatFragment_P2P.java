/*
 * A one-to-one chat screen built on CommonChatFragment that connects a P2P presenter, plugin
 * lifecycle listeners and an inactivity timer. onCreate loads a set of IFragmentLifeCycle
 * listeners, and every later lifecycle callback calls super first and then forwards to each
 * listener. initPresenter creates one presenter and stores it in both mP2PPresenter and the base
 * class's mChatPresenter, so both classes share it. The presenter drives this view back through
 * the IView methods: subtitle, detail menu, typing title and a quick-phone menu item. Every touch
 * restarts a 10-second timer; when it fires, the red-envelope and send-flower buttons slide up and
 * hide, and the next touch shows them again.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.android.common.lazyloader.manifest.ManifestSetLoader;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts both as the IChatContext handed to lifecycle listeners and as the view that
 * ChatFragment_P2PPresenter calls back into.
 */
public class ChatFragment_P2P extends CommonChatFragment implements IChatContext, IChatFragment_P2PPresenter.IView {
    /**
     * Value returned by getChatType to mark this screen as a person-to-person chat.
     */
    public static final int CHAT_TYPE_PERSON = 1;

    /**
     * Set in initActivityEvent only when the conversation is P2P, so it may stay null; onDestroy
     * checks for that.
     */
    private Subscription mGetConvIdSub;

    /**
     * Built once in onCreate; each subscribe starts a fresh one-shot 10-second countdown, which is
     * how startTimer restarts it.
     */
    protected Observable mActivateTimer;
    /**
     * The live countdown; it is replaced on every touch and released in onDestroy.
     */
    protected Subscription mActivateSubscription;

    /**
     * Filled in onCreate; every dispatch helper reads it, so no lifecycle dispatch may run before
     * onCreate.
     */
    private Set<IFragmentLifeCycle> mLifeCycles;

    protected IChatFragment_P2PPresenter mP2PPresenter;

    /**
     * Assigned in onCreateOptionsMenu; onCheckQuickPhoneResult adds its phone item to this menu.
     */
    private Menu mMenu;

    private MenuItem mCallMenu;
    private MenuItem mDetailMenu;

    private TextView mTvSubTitle;

    private ImageView mChatLevelIcon;

    private LinearLayout mLlUserInfoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before the first dispatch so that listeners also receive onCreate.
        mLifeCycles = ManifestSetLoader.create(getActivity(), "im_lifecycle_chat_p2p", IFragmentLifeCycle.class).load();
        dispatchOnCreateLifeCycle();

        // 无操作计时器，触摸时重新开始
        mActivateTimer = Observable.timer(10, TimeUnit.SECONDS);
        // Starting here means the buttons hide 10 seconds after creation even if the screen is
        // never touched.
        startTimer();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchOnActivityCreatedLifeCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchOnResumeLifeCycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchOnStartLifeCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchOnPauseLifeCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchOnStopLifeCycle();
    }

    @Override
    public void onFinish(boolean tip) {
        super.onFinish(tip);
        dispatchOnFinishLifeCycle();
    }

    @Override
    protected void initView() {
        super.initView();

        // 如果平台价格了红包链接，则显示红包按钮
        if (IMComConfig.isActRedenvelope()) {
            mTvRedEnvelope.setVisibility(View.VISIBLE);
        }
        // Runs after super.initView, so the layout that findViewById searches already exists.
        initChatLevelIcon();
    }

    private void initChatLevelIcon() {
        mChatLevelIcon = (ImageView) findViewById(R.id.chatLevelIcon);
        // The click handler is attached only when the intimacy plugin is present, but the icon is
        // shown either way.
        final IChatIntimacyFunction chatIntimacyFunction = PluginFunctionProvider.getChatIntimacyFunction();
        if (chatIntimacyFunction != null) {
            mChatLevelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.handleUrlEventCMPAndHttp(getContext(), chatIntimacyFunction.getChatIntimacySetting());
                }
            });
        }
        mLlUserInfoContainer = (LinearLayout) findViewById(R.id.ll_user_info_container);
        mChatLevelIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPresenter() {
        // 创建P2P presenter
        mP2PPresenter = new ChatFragment_P2PPresenter();
        // The presenter receives this view before any base-class code uses mChatPresenter.
        mP2PPresenter.onViewAttached(this);

        // Base-class calls such as getConversation and getSdpMessages, used by getConversationId
        // and scrollTo, reach this same presenter.
        mChatPresenter = mP2PPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化副标题
        ViewStub vsSubtitle = (ViewStub) view.findViewById(R.id.tvSubTitle);
        // Inflating replaces the stub with the subtitle TextView; its text starts empty until the
        // presenter fills it through getTvSubTitle.
        mTvSubTitle = (TextView) vsSubtitle.inflate();
        mTvSubTitle.setVisibility(View.VISIBLE);
        mTvSubTitle.setText("");
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();

        IConversation conversation = mP2PPresenter.getConversation();
        // Only P2P conversations expose the conv-id stream; for other types no subscription is
        // made.
        if (conversation instanceof IConversation_P2P) {
            mGetConvIdSub = ((IConversation_P2P) conversation).getConvIdObs()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Map<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, and no further broadcasts arrive on this
                            // subscription.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Map<String, String> broadcast) {
                            mP2PPresenter.doOnReceiveBroadcast(broadcast);
                        }
                    });
        }

        mTvRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mP2PPresenter.goRedEvenlope();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mGetConvIdSub) {
            // Stops broadcasts from reaching the presenter after the fragment is gone.
            mGetConvIdSub.unsubscribe();
        }
        if (null != mActivateSubscription) {
            mActivateSubscription.unsubscribe();
        }
        // Listeners are told about destruction only after this fragment has released its own
        // subscriptions.
        dispatchOnDestroyLifeCycle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;

        // 初始化详情菜单
        mDetailMenu = mMenu.findItem(R.id.chat_menu_detail);
        // Sets the detail item's visibility at once from the current server conversation id.
        refreshDetailMenu();

        // 检测快捷电话
        mP2PPresenter.checkQuickPhone();
    }

    @Override
    public void initSendFlowerView(View view) {
        // With no view, the button is hidden and mShowRightTopSendFlowerBtn stays as it was, so
        // the timer animations skip the button unless the flag was already set.
        if (view == null) {
            mBtnSendFlower.setVisibility(View.GONE);
        } else {
            mBtnSendFlower.addView(view);
            // This flag lets animationStart and animationStop hide and restore the send-flower
            // button.
            mShowRightTopSendFlowerBtn = true;
            mBtnSendFlower.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MenuItem getDetailMenu() {
        return mDetailMenu;
    }

    @Override
    public void refreshDetailMenu() {
        if (mDetailMenu != null) {
            // The item is visible only when the conversation exists and its server conversation id
            // is non-empty; for example, an id of "" hides it. The cast assumes the conversation
            // is P2P.
            if (mP2PPresenter.getConversation() != null && !TextUtils.isEmpty(((IConversation_P2P) mP2PPresenter.getConversation()).getServerConversationId())) {
                mDetailMenu.setVisible(true);
            } else {
                mDetailMenu.setVisible(false);
            }
        }
    }

    @Override
    public TextView getTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void changeTypingStatus(final boolean showTyping) {
        Activity activity = getActivity();
        // Nothing changes when the activity is gone, the fragment is detached, or multi-select is
        // on.
        if (activity == null || isDetached() || (mAdapter != null && mAdapter.getMultiCheck()))
            return;

        // Posted to the UI thread because the caller may not be on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable can run after the fragment has been detached.
                if (isDetached()) {
                    return;
                }
                try {
                    mP2PPresenter.notifyOnlineStatus();

                    if (showTyping) {
                        // While the peer types, the title temporarily replaces the chat name;
                        // false restores the name from the presenter.
                        mTvTitle.setText(getString(R.string.im_chat_sender_writing));
                    } else {
                        mTvTitle.setText(mP2PPresenter.getChatNameString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RelativeLayout getBtnSendFlower() {
        return mBtnSendFlower;
    }

    @Override
    public LinearLayout getUserInfoContainer() {
        return mLlUserInfoContainer;
    }

    @Override
    public void onCheckQuickPhoneResult(final String phoneNumber) {
        // A null or empty number adds no call item.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 添加打电话详情项
            mCallMenu = mMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.im_chat_quick_phone);
            // Resolves the theme's phone icon resource; a skinned drawable for it is preferred,
            // and the raw resource id is the fallback.
            int phoneIcon = ThemeUtils.getAttrResourceId(getActivity(), R.attr.im_chat_top_icon_phone);

            Drawable drawable = ChatPartialSkinUtils.getDrawable(getActivity(), phoneIcon);

            if (drawable != null) {
                mCallMenu.setIcon(drawable);
            } else {
                mCallMenu.setIcon(phoneIcon);
            }

            mCallMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            mCallMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    CommonUtils.callPhoneNumber(getContext(), phoneNumber);
                    // Returning false leaves the click unconsumed after the dial request.
                    return false;
                }
            });
        }
    }

    @Override
    public ImageView getChatLevelIcon() {
        return mChatLevelIcon;
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public void setMultiCheckOpenView() {
        super.setMultiCheckOpenView();
        // The subtitle is hidden while multi-select is open.
        mTvSubTitle.setVisibility(View.GONE);
    }

    @Override
    public boolean cancelMultiCheckView() {
        // Checked before super resets the mode, so the subtitle reappears only when multi-select
        // was really on.
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            mTvSubTitle.setVisibility(View.VISIBLE);
        }
        return super.cancelMultiCheckView();
    }

    @Override
    public void openMultiCheckView() {
        super.openMultiCheckView();
        mTvSubTitle.setVisibility(View.GONE);
        // The level icon and user-info row are also hidden during multi-select.
        mChatLevelIcon.setVisibility(View.GONE);
        mLlUserInfoContainer.setVisibility(View.GONE);
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_PERSON;
    }

    @Override
    public boolean isEffectTextEnable() {
        return true;
    }

    /**
     * 拦截 onTouchEvent，激活该fragment
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch restarts the inactivity countdown before normal dispatch; the return value
        // of super is kept unchanged.
        activate();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 激活fragment，重置激活时长
     */
    protected void activate() {
        startTimer();
    }

    protected void startTimer() {
        // Only one countdown may be live; without this, an older timer could still hide the
        // buttons early.
        if (mActivateSubscription != null)
            mActivateSubscription.unsubscribe();

        // The timer emits once after 10 seconds and is observed on the main thread, because
        // onInactivate starts view animations.
        mActivateSubscription = mActivateTimer.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onInactivate();
            }
        });
        // Restores the buttons at once, so a touch during or after the hide animation brings them
        // back.
        onActivate();
    }

    /**
     * 激活时停止动画，并显示红包和送花按钮
     */
    protected void onActivate() {
        animationStop();
        Log.d("animation", "close");
    }

    /**
     * 无操作超时后，以动画隐藏红包和送花按钮
     */
    protected void onInactivate() {
        Log.d("animation", "show");
        animationStart();
    }

    protected void animationStart() {
        if (IMComConfig.isActRedenvelope() && mTvRedEnvelope != null) {
            // Moves the view from its place up by its own full height, from 0 to -1.0 of its
            // height, over 1000 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(1000);
            mTvRedEnvelope.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation does not keep its end position, so the view is set GONE to
                    // stop it springing back.
                    mTvRedEnvelope.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // The send-flower button slides only when a view was added for it in initSendFlowerView.
        if (mShowRightTopSendFlowerBtn) {
            TranslateAnimation slideUp2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            slideUp2.setDuration(1000);

            slideUp2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same reason as for the red envelope: without GONE the button would reappear
                    // at its starting place.
                    mBtnSendFlower.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBtnSendFlower.startAnimation(slideUp2);

        }


    }

    protected void animationStop() {

        if (mShowRightTopSendFlowerBtn) {
            // Visibility is restored and any running slide is cancelled, so a touch in the middle
            // of the animation shows the button at once.
            mBtnSendFlower.setVisibility(View.VISIBLE);
            mBtnSendFlower.clearAnimation();
        }

        // Uses the same condition as animationStart, so only a button that can be hidden is
        // restored.
        if (IMComConfig.isActRedenvelope() && mTvRedEnvelope != null) {
            mTvRedEnvelope.setVisibility(View.VISIBLE);
            mTvRedEnvelope.clearAnimation();
        }

    }

    @Override
    public String getConversationId() {
        // Returns an empty string, not null, when the presenter has no conversation.
        String conversationId = "";
        IConversation conversation = mChatPresenter.getConversation();
        if (null != conversation) {
            conversationId = conversation.getConversationId();
        }
        return conversationId;
    }

    @Override
    public boolean scrollTo(ISDPMessage dstMsg, RecyclerView.OnScrollListener... listeners) {
        boolean scrolled = false;
        if (dstMsg != null) {
            List<ISDPMessage> messages = mChatPresenter.getSdpMessages();
            // indexOf returns -1 when the message is absent, and an empty list goes straight to
            // -1; both leave scrolled false.
            int position = messages.isEmpty() ? -1 : messages.indexOf(dstMsg);
            if (position >= 0) {
                if (listeners != null && listeners.length > 0) {
                    for (RecyclerView.OnScrollListener l : listeners) {
                        // Listeners are added before scrolling so they can observe this smooth
                        // scroll; this method never removes them.
                        mRvMessages.addOnScrollListener(l);
                    }
                }
                // The scroll target is the message index plus one; a message at index 4 scrolls to
                // position 5.
                mRvMessages.smoothScrollToPosition(position + 1);
                scrolled = true;
            }
        }
        return scrolled;
    }

    /**
     * Each dispatch helper passes this fragment to every loaded listener in the set's iteration
     * order; an empty set does nothing.
     */
    private void dispatchOnCreateLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onCreate(this);
            }
        }
    }

    private void dispatchOnActivityCreatedLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onActivityCreated(this);
            }
        }
    }

    private void dispatchOnStartLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onStart(this);
            }
        }
    }

    private void dispatchOnResumeLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onResume(this);
            }
        }
    }

    private void dispatchOnPauseLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onPause(this);
            }
        }
    }

    private void dispatchOnStopLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onStop(this);
            }
        }
    }

    private void dispatchOnFinishLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onFinish(this);
            }
        }
    }

    private void dispatchOnDestroyLifeCycle() {
        if (!mLifeCycles.isEmpty()) {
            for (IFragmentLifeCycle lifeCycle : mLifeCycles) {
                lifeCycle.onDestroy(this);
            }
        }
    }

}
