/*
 * Builds the chat screen's bottom input bar. It offers text entry with emoticons, @mentions and
 * text effects, a push-to-talk voice mode, a pager of extra functions, quick-reply and
 * recent-picture popups, and a host-supplied alternate menu area. The emotion view, function pager
 * and effect chooser share one panel (llMenu) that takes the soft keyboard's place, sized from the
 * last keyboard height stored under KEYBOARD_HEIGHT. The flags mWillShowInput and mWillShowMenu
 * decide whether the split screen returns when the keyboard or panel closes. Clicks that arrive
 * while the split panel is shown are parked in mSplitHideAction and replayed from onStateChange.
 * The host calls initDepView before onStart and setConversation before anything is sent;
 * onDetachedFromWindow releases the RxJava subscriptions.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.AudioRecordTouchListener;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.UUIDFileNameGenerator;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QuickReply;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.NotifySettingsStore;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ChatActivityJumpUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.group.domainModel.GroupProxyChain;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.FileUtils2;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.QuickReplyManager;
import com.nd.module_im.im.util.RecentPicHelper;
import com.nd.module_im.im.util.SplitScreenHelper;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.IEmotionTypeProvider;
import com.nd.module_im.im.widget.AnimatorEndListener;
import com.nd.module_im.im.widget.KeyboardHeightObservable;
import com.nd.module_im.im.widget.KeyboardHeightObserver;
import com.nd.module_im.im.widget.MentionSpan;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.editStyle.IEditTextStyle;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.effect.IEffectTextActivity;
import com.nd.sdp.android.check.spell.view.Speller;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im.split_screen.OnScreenChangeListener;
import com.nd.sdp.android.im.split_screen.ScreenState;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.EffectChooseView;
import com.nd.texteffect.EffectInputPreview;
import com.nd.texteffect.IEffectEvent;
import com.nd.texteffect.bean.EffectType;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>Description:消息主界面功能区</p >
 */
@Keep
public class ChatBottomView extends LinearLayout implements View.OnClickListener, KeyboardHeightObserver,
        OnScreenChangeListener {

    /**
     * Used as the log tag and also as the key under which this view registers and removes its
     * split-screen listener, so both calls must use the same value.
     */
    private static final String TAG = "ChatBottomView";

    /**
     * Preference key holding the integer value of the last chosen text effect; loadEffectChosen
     * reads it and saveEffectChosen writes it, with -1 meaning nothing stored yet.
     */
    private static final String SHANLIAO_DEFAULT_MODE = "SHANLIAO_DEFAULT_EFFECT_MODE";

    /**
     * Upper bound on CommonUtils.checkTextLength for effect text: a length of 58 still allows an
     * effect, 59 disables the effect button and makes sendText fall back to NORMAL.
     */
    private static final int MAX_SHANLIAO_LIMIT = 58;

    /**
     * Minimum gap in milliseconds between two shake messages, enforced by getShakeAction.
     */
    private static final int SHAKE_DURATION = 10000;
    /**
     * Codes stored in mSplitHideAction to record which user action asked the split panel to hide,
     * so onStateChange can replay it once the panel is gone; -1 means nothing is pending.
     */
    private static final int SPLIT_HIDE_ACTION_EDIT_TOUCH = 1;
    private static final int SPLIT_HIDE_ACTION_MENU_SHOW = 2;
    private static final int SPLIT_HIDE_ACTION_EMOTION_CLICKED = 3;
    private static final int SPLIT_HIDE_ACTION_MORE_CLICKED = 4;

    /**
     * Remember key for the last positive soft-keyboard height in pixels; onKeyboardHeightChanged
     * writes it, and initDepView and doMenuVisibleAnimator read it with 0 as the default.
     */
    public static final String KEYBOARD_HEIGHT = "keyboard_height";

    /**
     * The regular input row and the alternate menu area; switchBottomShow and initMenuView keep
     * exactly one of the two visible.
     */
    private LinearLayout rlCommonArea;
    private LinearLayout rlPspMenuArea;
    private RelativeLayout rlPspBottomSwitch;

    /**
     * Supplied by the host through initDepView rather than found in this layout, so onStart,
     * performEditClick and the other methods that touch it rely on initDepView having run first.
     */
    private EffectInputPreview mEffectPreviewView;
    /**
     * Created in initMenuView: it slides the view down by its own height over 200 ms. While it is
     * null, switchBottomShow swaps the two areas with no animation.
     */
    private TranslateAnimation mHiddenAction;
    private View mIvEmotionSwitch;
    private ImageView mIvEffectChoose;
    private ImageView btModeVoice;
    private ImageView btModeText;
    /**
     * Panel below the input row that hosts the emotion view, the function pager or the effect
     * chooser; its height is kept equal to the keyboard height so switching between keyboard and
     * panel does not move the chat list.
     */
    private ViewGroup llMenu;
    private EmotionAppcompatEditText mEtText;
    /**
     * Inflated lazily from ViewStubs on first use, so every visibility check on these views tests
     * for null first.
     */
    private EmotionView mEmotionView;
    private EffectChooseView mEffectChooseView;
    private View btSend;
    private ImageView btnMore;// 更多
    private TextView buttonPressToSpeak;// 按住说话
    private ImageView ivPspSwitchIcon;

    /**
     * Time of the last typing control message; sendTypingTip waits until 4500 ms have passed since
     * this value, and sendText moves it temporarily so that clearing the field sends no typing
     * tip.
     */
    private long mlastSendTypingTipTime;
    private CompositeSubscription mCompositeSubscription;

    private IConversation mConversation;
    private boolean mIsRecording = false;
    private KeyboardHeightObservable mKeyboardHeightActivity;

    private Action0 mTextChangeCallback;
    /**
     * Burn flag passed to every outgoing text, audio and quick-reply message; it also disables
     * text effects and changes the emotion type chosen in getEmotionType.
     */
    private boolean mIsBurn;
    private Observable<List<IBottomFunction>> mBottomFuntionObs;
    private Subscription mBottomFuntionSub;
    private ChatBottomViewPager mBottomViewPager;
    /**
     * URI of the photo being taken, set through getCameraAction and kept across recreation by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private Uri mImageUri;
    /**
     * 0 means no shake has been sent from this view yet, which lets the first shake through
     * without the time check.
     */
    private long mLastShakeTime = 0;
    private ChatTheme mChatThemeType = ChatTheme.Normal;
    /**
     * mEffectTypeChosen is the user's selection and may be RANDOM; mEffectTypePreview is the
     * concrete effect that is previewed and sent, re-rolled after each effect send when RANDOM is
     * chosen.
     */
    private EffectType mEffectTypeChosen = EffectType.NORMAL;
    private EffectType mEffectTypePreview = EffectType.NORMAL;
    /**
     * Set once the user picks an effect, so that the asynchronous preference load in
     * loadEffectChosen cannot overwrite a newer choice.
     */
    private boolean mEffectUserChosen = false;

    /**
     * Running translationY animators; each removes itself when it ends, and onDetachedFromWindow
     * strips listeners from those still held.
     */
    private List<Animator> mAnimators = new ArrayList<>();
    private Subscription mPermissionRequestSub;
    private Subscription mRecentPic;
    private PopupWindow mRecentPicPopup;

    /**
     * Intent flags set just before panel or keyboard changes. mWillShowMenu stops
     * onKeyboardHeightChanged from bringing back the split screen when the keyboard closes to make
     * room for the panel, and mWillShowInput stops doMenuGoneAnimator from doing so when the panel
     * closes to make room for the keyboard.
     */
    private boolean mWillShowMenu = false;
    private boolean mWillShowInput = false;
    private Subscription mGetAudioPathSub;
    private int mSplitHideAction;
    private ChatFragment.ChatUIInterface mCallback;
    /**
     * Set by addTextToEt so that the one text change caused by restoring a draft does not run the
     * @-mention picker in doAtFunction.
     */
    private boolean mEtTextChageFromInit;

    /**
     * The subscription container is created before initView because the spell-check subscription
     * posted from initView is added to it. initView must precede initEvent, which wires listeners
     * onto the views it finds.
     */
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCompositeSubscription = new CompositeSubscription();

        // 初始化view
        initView();
        initEvent();

        loadEffectChosen();
        Log.d(TAG, "ChatBottomView created");
    }

    /**
     * Only the pending camera URI is saved; an empty string form is skipped so a restore never
     * parses an empty URI.
     */
    public void onSaveInstanceState(Bundle out) {
        if (mImageUri != null) {
            String name = mImageUri.toString();
            if (!TextUtils.isEmpty(name)) {
                out.putString("imageUri", name);
            }
        }
    }

    /**
     * A missing bundle or key leaves mImageUri unchanged.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String uriString = savedInstanceState.getString("imageUri");
            if (!TextUtils.isEmpty(uriString)) {
                mImageUri = Uri.parse(uriString);
            }
        }
    }

    /**
     * Re-subscribes to the global quick-reply event stream, dropping any earlier subscription so
     * repeated onStart calls do not stack handlers. An event acts only when its uid matches this
     * conversation's chatter URI ignoring case, the conversation's group type value is 0 and the
     * event's contact type is 1. It then shows the event's replies with no audio or text message
     * attached.
     */
    private void initInputQuickReply() {
        if (mQuickReplySub != null) {
            mQuickReplySub.unsubscribe();
        }
        mQuickReplySub = ReceiveEvent_QuickReply.getQuickReplyObs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        ReceiveEvent_QuickReply.QuickReplyInfo quickReplyInfo = (ReceiveEvent_QuickReply.QuickReplyInfo) o;
                        handleQuickReply(quickReplyInfo);
                    }

                    private void handleQuickReply(ReceiveEvent_QuickReply.QuickReplyInfo quickReplyInfo) {
                        // Reads mConversation without a null check, so this handler expects
                        // setConversation to have run before an event arrives.
                        String uid = mConversation.getChatterURI();
                        if (uid != null && uid.equalsIgnoreCase(quickReplyInfo.getUid())) {
                            if (mConversation.getEntityGroupTypeValue() == 0 && quickReplyInfo.getContactType
                                    () == 1) {
                                showPopQuickForSendFlower(quickReplyInfo.getReplies(), "", "");
                            }
                        }
                    }
                });
    }

    /**
     * Resets the bar to its idle state each time the screen starts. It clears the intent flags,
     * re-arms the quick-reply stream, hides every panel content view, slides the panel away and
     * restores the effect icon. It touches mEffectPreviewView, so initDepView must already have
     * run.
     */
    public void onStart() {
        willNotShow();
        initInputQuickReply();
        hideEmotionView();
        hideBottomViewPager();
        doMenuGoneAnimator();
        hideEffectChooseView();
        mEffectPreviewView.setVisibility(GONE);
        mIvEffectChoose.setImageDrawable(getChatEffectText());
    }

    /**
     * If the split panel is up, the request is parked as SPLIT_HIDE_ACTION_MENU_SHOW and
     * onStateChange calls this method again once the split is hidden. Otherwise the panel is made
     * visible and, unless the keyboard is open at exactly the stored height, the whole bar slides
     * up into place. When the keyboard is open at that height, the panel simply replaces it with
     * no animation.
     */
    private void doMenuVisibleAnimator() {
        if (llMenu == null || llMenu.getVisibility() == View.VISIBLE) {
            return;
        }

        if (SplitScreenHelper.isSplitShown(getContext())) {
            mSplitHideAction = SPLIT_HIDE_ACTION_MENU_SHOW;
            SplitScreenHelper.hideSplit(getContext());
            return;
        }

        llMenu.setVisibility(View.VISIBLE);
        int soft_height = Remember.getInt(KEYBOARD_HEIGHT, 0);
        if (mCurrentKeyboardHeight == 0 || mCurrentKeyboardHeight != soft_height) {
            // The offset doubles as the duration in milliseconds, capped at 500: with a stored
            // height of 800 and a panel height of 700 the bar starts 800 px low and rises over 500
            // ms. An offset of 0 means nothing is laid out or stored yet, and the panel is shown
            // without animation.
            int duration = Math.max(llMenu.getHeight(), soft_height);
            if (duration == 0) {
                return;
            }
            // Moved down before start so that no frame is drawn at the final position before the
            // slide begins.
            setTranslationY(duration);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", duration, 0);
            animator.setDuration(duration > 500 ? 500 : duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Keeps the last chat item in view while the bar grows into the list's space.
                    RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                    if (adapter != null) {
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }

            });
            animator.addListener(new AnimatorEndListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimators.remove(animation);
                    // Hides the split panel again if it became visible while the slide was
                    // running.
                    if (SplitScreenHelper.isSplitShown(getContext())) {
                        SplitScreenHelper.hideSplit(getContext());
                    }
                }
            });
            animator.start();
            mAnimators.add(animator);

        }
    }

    /**
     * Same as doMenuGoneAnimator(true): the panel slides down rather than disappearing at once.
     */
    private void doMenuGoneAnimator() {
        doMenuGoneAnimator(true);
    }

    /**
     * With needAnimator false the panel is hidden immediately. Otherwise the bar slides down by
     * the panel height, with the height in pixels also used as the duration in ms, capped at 500.
     * If the panel has no height yet the method returns and leaves it visible.
     */
    private void doMenuGoneAnimator(boolean needAnimator) {
        if (llMenu == null || llMenu.getVisibility() == View.GONE) {
            return;
        }
        if (!needAnimator) {
            llMenu.setVisibility(View.GONE);
        } else {
            int duration = llMenu.getHeight();
            if (duration == 0) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, duration);
            animator.setDuration(duration > 500 ? 500 : duration);
            animator.addListener(new AnimatorEndListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimators.remove(animation);
                    // The translation is reset after hiding so the bar sits at rest once the panel
                    // is gone. Unless the keyboard is about to take over, the split screen is
                    // shown again in the freed space.
                    llMenu.setVisibility(View.GONE);
                    setTranslationY(0);
                    if (!mWillShowInput) {
                        showSplitScreen();
                    }
                }
            });
            animator.start();
            mAnimators.add(animator);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Reads the stored effect on a worker thread and applies it on the main thread. An unset value
     * (-1) becomes NORMAL, and a value that arrives after the user already picked an effect is
     * ignored.
     */
    private void loadEffectChosen() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = IMSharedPreferenceUtils.getInt(SHANLIAO_DEFAULT_MODE, -1);
                if (type == -1) {
                    type = EffectType.NORMAL.getValue();
                }
                final int loadedType = type;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mEffectUserChosen) {
                            mEffectTypeChosen = EffectType.getType(loadedType);
                            mEffectTypePreview = EffectType.getType(getPreviewEffectType());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A null conversation is ignored, so the earlier one stays bound.
     */
    public void refreshAfterConversationReInited(IConversation conversation) {
        if (conversation != null) {
            mConversation = conversation;
        }
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface callback) {
        mCallback = callback;
    }

    /**
     * Inflates the bar into this vertical LinearLayout and caches its views. The text field starts
     * non-focusable so the first tap goes through editClick, which deals with the split screen and
     * the panel before raising the keyboard. Spell checking and the three-line limit are posted so
     * they run only after attachment and only while the activity is not finishing.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_bottom_view, this);

        btModeText = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btModeVoice = (ImageView) findViewById(R.id.btn_set_mode_voice);
        btSend = findViewById(R.id.btn_send);
        buttonPressToSpeak = (TextView) findViewById(R.id.btn_press_to_speak);
        rlPspBottomSwitch = (RelativeLayout) findViewById(R.id.rl_chat_psp_switch);
        rlCommonArea = (LinearLayout) findViewById(R.id.rl_bottom);
        rlPspMenuArea = (LinearLayout) findViewById(R.id.rl_psp_chat_menu);
        ivPspSwitchIcon = (ImageView) findViewById(R.id.iv_psp_switch_icon);
        mEtText = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);

        //限制点击输入框模式
        setEditClickableMode(true);
        mEtText.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    setSpellCheck();
                    mEtText.setMaxLines(3);
                }
            }
        });

        btnMore = (ImageView) findViewById(R.id.btn_more);
        llMenu = (ViewGroup) findViewById(R.id.llMenu);
        setBottomDividerSkinHeight();

        // Watchers run their callbacks in the order they were added: the send/more toggle and @
        // detection first, then mention-span upkeep, then the effect length check.
        mEtText.addTextChangedListener(mStartAtTextWatcher);
        mEtText.addTextChangedListener(mAtTextWatcher);
        mEtText.addTextChangedListener(mEffectTextValidWatcher);
    }

    /**
     * Passing true makes the field unfocusable so a tap reaches the click listener instead of
     * opening the keyboard; the focus listener in initEvent sets it back to true whenever the
     * field loses focus.
     */
    private void setEditClickableMode(boolean forbidden) {
        mEtText.setFocusable(!forbidden);
        mEtText.setFocusableInTouchMode(!forbidden);
    }

    private OnClickListener editClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            performEditClick();
        }
    };

    /**
     * Handles a tap on the text field. If the split panel is shown, the tap is parked as
     * SPLIT_HIDE_ACTION_EDIT_TOUCH and replayed by onStateChange. Otherwise the field becomes
     * focusable, the panel is folded away with setMenuForKeyboardShow, every panel view and the
     * effect preview are hidden, and the keyboard is raised.
     */
    private void performEditClick() {
        Context context = mEtText.getContext();
        boolean isSplitShown = SplitScreenHelper.isSplitShown(context);
        if (isSplitShown) {
            mSplitHideAction = SPLIT_HIDE_ACTION_EDIT_TOUCH;
            SplitScreenHelper.hideSplit(context);
        } else {
            setEditClickableMode(false);
            this.setMenuForKeyboardShow();
            hideEmotionView();
            hideBottomViewPager();
            hideEffectChooseView();
            mEffectPreviewView.setVisibility(GONE);
            mIvEffectChoose.setImageDrawable(getChatEffectText());
            showInputer();
        }
    }

    /**
     * Subscribes to the spell-check setting on the IO scheduler; only a true value acts, attaching
     * automatic checking to the text field, and any failure is logged. The subscription sits in
     * mCompositeSubscription so it is cleared on detach.
     */
    private void setSpellCheck() {
        mCompositeSubscription.add(
                NotifySettingsStore.getInstance()
                        .observeSpellCheck()
                        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                boolean isOpen = (boolean) o;
                                handleSpellCheck(isOpen);
                            }

                            private void handleSpellCheck(boolean isOpen) {
                                if (isOpen) {
                                    try {
                                        Speller.with(StyleUtils.contextThemeWrapperToActivity(getContext())).autoCheck(mEtText);
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                        Logger.e(TAG, e.getMessage());
                                    }
                                }

                            }
                        })
        );
    }

    /**
     * 设置底部线条高度
     */
    private void setBottomDividerSkinHeight() {
        // Gives the divider a skin-dependent height; if the divider has no layout params,
        // full-width ones are created with that height.
        View dividerView = findViewById(R.id.bottom_line);
        ViewGroup.LayoutParams lp = dividerView.getLayoutParams();
        int dividerSkinHeight = ChatPartialSkinUtils.getDimensionPixelSize(getContext(), R.dimen
                .im_chat_chat_bottom_divider);
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerSkinHeight);
            dividerView.setLayoutParams(lp);
        } else {
            lp.height = dividerSkinHeight;
        }
        dividerView.setLayoutParams(lp);
    }

    /**
     * Fades the given views in with a spring driven toward 1 (tension 10, friction 5), writing the
     * spring's current value into each view's alpha on every update; a new spring system is
     * created on each call.
     */
    private void animateShowBtn(View... targets) {
        // 使用弹簧动画
        SpringSystem mSpringSystem = SpringSystem.create();
        com.facebook.rebound.Spring mSpring = mSpringSystem.createSpring();
        mSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));
        mSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                for (View v : targets) {
                    v.setAlpha(value);
                }
            }
        });
        mSpring.setEndValue(1);
    }

    /**
     * Wires click and focus listeners and hides the send button while the field is empty. It then
     * resolves the audio cache directory for the current user on the IO scheduler and, back on the
     * main thread, builds the recording setup and installs it on the push-to-talk button. Until
     * that completes the button has no recording listener, and if the path is empty or lookup
     * fails it is left without one.
     */
    private void initEvent() {
        mEtText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setEditClickableMode(true);
                }
            }
        });

        mEtText.setOnClickListener(editClick);
        btnMore.setOnClickListener(this);
        btSend.setOnClickListener(this);
        btModeVoice.setOnClickListener(this);
        btModeText.setOnClickListener(this);
        btSend.setVisibility(View.GONE);

        mIvEmotionSwitch = findViewById(R.id.iv_emoticons_normal); // 表情按钮
        mIvEffectChoose = (ImageView) findViewById(R.id.iv_effect_choose);
        mIvEmotionSwitch.setOnClickListener(this);
        mIvEffectChoose.setOnClickListener(this);

        rlPspBottomSwitch.setOnClickListener(this);

        mGetAudioPathSub = Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        subscribeAudioPath((Subscriber<? super String>) o);
                    }

                    private void subscribeAudioPath(Subscriber<? super String> subscriber) {
                        String audioPath;
                        try {
                            // The directory depends on the current uid, so each user's recordings
                            // go into a separate folder.
                            audioPath = FilePathManager.getAudioParentPathInSDCardCache(
                                    getContext(), String.valueOf(IMGlobalVariable
                                            .getCurrentUid()));
                        } catch (IMCoreException e) {
                            subscriber.onError(e);
                            return;
                        }
                        subscriber.onNext(audioPath);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        String audioPath = (String) o;
                        handleAudioPath(audioPath);
                    }

                    private void handleAudioPath(String audioPath) {
                        if (TextUtils.isEmpty(audioPath)) {
                            Logger.e(TAG, "getAudioParentPathInSDCardCache null");
                        } else {
                            //设置语音
                            UUIDFileNameGenerator generator = new UUIDFileNameGenerator(audioPath);
                            Activity activity = StyleUtils.contextThemeWrapperToActivity
                                    (getContext());
                            // Recordings last from 1 s to 3 minutes (3 * 60 * 1000 = 180000 ms),
                            // are named by the UUID generator inside the cache directory, and
                            // report volume every 300 ms.
                            AudioRecordConfig config = new AudioRecordConfig.Builder()
                                    .setMaxRecordTime(3 * 60 * 1000)
                                    .setMinRecordTime(1000)
                                    .setRecrodPathGenerator(generator)
                                    .setVolumeChangeDuration(300)
                                    .setCallback(new DefaultAudioRecordCallback(activity) {
                                        @Override
                                        public void startRecord() {
                                            super.startRecord();
                                            mIsRecording = true;
                                            AudioRecordManager.stopPlayer();
                                            AudioRecordPlayer.INSTANCE.stopAndRelease();
                                            buttonPressToSpeak.setText(R.string.im_chat_release_to_end);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
                                        }

                                        @Override
                                        public void recordTooLong(String mPath, TimeoutException e) {
                                            AudioRecordPopWindow mRecordWindow = getPopupWindow();
                                            if (mRecordWindow != null && mRecordWindow.isShowing()) {
                                                mRecordWindow.patchDismiss();
                                            }
                                            sendAudioMessage(mPath);
                                            buttonPressToSpeak.setText(R.string.im_chat_button_pushtotalk);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);

                                        }

                                        @Override
                                        public void recordSuccess(String mPath) {
                                            super.recordSuccess(mPath);
                                            sendAudioMessage(mPath);
                                            buttonPressToSpeak.setText(R.string.im_chat_button_pushtotalk);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);

                                        }

                                        @Override
                                        public void recordError(Throwable t) {
                                            super.recordError(t);
                                            mIsRecording = false;
                                            buttonPressToSpeak.setText(R.string.im_chat_button_pushtotalk);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
                                        }

                                        @Override
                                        public void tryToCancelRecord() {
                                            super.tryToCancelRecord();
                                            buttonPressToSpeak.setText(R.string.im_chat_release_to_cancel_record);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
                                        }

                                        @Override
                                        public void normalRecord() {
                                            super.normalRecord();
                                            buttonPressToSpeak.setText(R.string.im_chat_release_to_end);
                                            setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
                                        }

                                        // Clears the recording flag, then sends only when the file
                                        // exists and a conversation is bound; a send failure is
                                        // printed and its message shown as a toast.
                                        private void sendAudioMessage(String mPath) {
                                            mIsRecording = false;
                                            boolean exist = FileUtils2.fileExists(mPath);
                                            if (exist) {
                                                try {
                                                    if (mConversation != null) {
                                                        ISDPMessage message = MessageFactory.createAudioMessage
                                                                (mPath).setIsBurn(mIsBurn).create();
                                                        mConversation.sendMessage(message);
                                                    }
                                                } catch (IMException e) {
                                                    ThrowableExtension.printStackTrace(e);
                                                    // 显示发送失败
                                                    CommonUtils.displayToast(ChatBottomView.this.getContext(), e.getMessage());
                                                }
                                            }
                                        }
                                    })
                                    .build();
                            AudioRecordTouchListener touchListener = AudioRecordManager.getTouchListener(config);
                            buttonPressToSpeak.setOnTouchListener(touchListener);
                            buttonPressToSpeak.setOnLongClickListener(touchListener);
                        }
                    }

                });
    }

    @NonNull
    private void setSpeakButtonBackground(int resId) {
        Drawable background = ChatPartialSkinUtils.getDrawable(getContext(), ThemeUtils
                .getAttrResourceId(getContext(), resId));
        buttonPressToSpeak.setBackgroundDrawable(background);
    }

    /**
     * Sends a SHAKING control message and stamps the time that getShakeAction uses for its
     * throttle.
     */
    private void sendShakeMessage() {
        ISDPMessage message = MessageFactory.createControlMessage(ControlType.SHAKING)
                .create();
        mConversation.sendMessage(message);
        mLastShakeTime = System.currentTimeMillis();
    }

    /**
     * Binds the conversation, the source of bottom-function data and the burn flag, and prepares
     * the quick-reply popup. A saved draft is restored by decoding @-spans and then emotions sized
     * to the text size: at a 42 px text size each emotion is drawn 42 x 42 px. Finally the theme's
     * field background and cursor are applied, and the effect button is hidden when effects are
     * not allowed.
     */
    public void setConversation(IConversation conversation, Observable<List<IBottomFunction>>
            bottomFunctions, boolean
                                        isBurn) {

        mConversation = conversation;
        mBottomFuntionObs = bottomFunctions;
        mIsBurn = isBurn;
        initPopQuickReply();

        String draft = ConversationUtils.getDraft(conversation);
        if (!TextUtils.isEmpty(draft)) {
            int emojiHeight = (int) mEtText.getTextSize();
            Spannable spannableString = MessageUtils.decodeAtSpannable(draft);
            CharSequence text = EmotionManager.getInstance().decode(spannableString, emojiHeight, emojiHeight);
            addTextToEt(text);
        }
        if (null != mEtText) {
            IEditTextStyle editTextStyle = ChatThemeManager.INSTANCE.getEditTextStyle(mChatThemeType);
            mEtText.setBackgroundDrawable(editTextStyle.getBackgroundDrawble(getContext(), mEtText));
            refreshCursorDrawable(editTextStyle.getCursorDrawable(getContext()));
            if (!isNeedTextEffect()) {
                mIvEffectChoose.setVisibility(GONE);
            }
        }
    }

    private QuickReplyPopup popQuickReply;

    /**
     * Creates the quick-reply popup once, on the list view handed over in initDepView; returns
     * false while no list view has been supplied, and callers then skip showing quick replies.
     */
    private boolean initPopQuickReply() {
        boolean flag = true;
        if (mLvQuickReply != null) {
            if (popQuickReply == null) {
                popQuickReply = new QuickReplyPopup(getContext(), IMGlobalVariable
                        .getCurrentUid());
                popQuickReply.setListView(mLvQuickReply);
                popQuickReply.setOnReplySelectedListener(itemSelectListener);
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the captured photo as a File and asks the media scanner to index it so galleries can
     * see it; returns null when no camera URI is set.
     */
    public File getCameraFile() {
        File cacheFile = null;
        if (mImageUri != null) {
            String path = mImageUri.getPath();
            notifyMediaScanner(path);

            cacheFile = new File(path);
        }
        return cacheFile;
    }

    private void notifyMediaScanner(String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        getContext().sendBroadcast(intent);
    }

    // 快速回复
    public void dismissPopQuickReply() {
        if (popQuickReply != null) {
            popQuickReply.hide();
            if (mQuickReplyMsg != null || (mReplies != null && mReplies.length > 0)) {
                popQuickReply.setPresetTexts((String[]) null);
                mQuickReplyMsg = null;
                mReplies = null;
                popQuickReply.setShowSetting(true);
            }
        }
    }

    /**
     * 对于其它控件的返回事件, 返回 true 表示已被处理
     */
    public boolean dismiss() {
        dismissPopQuickReply();
        if (mRecentPicPopup != null) {
            mRecentPicPopup.dismiss();
        }
        if (llMenu.getVisibility() == View.VISIBLE) {
            hideBottomViewPager();
            hideEmotionView();
            if (isEffectChooseViewVisible()) {
                hideEffectChooseView();
                mEffectPreviewView.setVisibility(GONE);
                setMenuForKeyboardShow();
                mIvEffectChoose.setImageDrawable(getChatEffectText());
                mEtText.requestFocus();
                showInputer();
            } else {
                doMenuGoneAnimator();
            }
            return true;
        }

        return false;
    }

    //-------------------------------表情view--------------------

    private void showEmotionView() {
        // The emotion view is inflated on first use and reused afterwards.
        if (mEmotionView == null) {
            mEmotionView = initEmotionView();
        }
        if (!isEmotionViewVisible()) {
            mEmotionView.setVisibility(VISIBLE);
        }
    }

    private EmotionView initEmotionView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_emotion_view);
        EmotionView emotionView = (EmotionView) viewStub.inflate();
        emotionView.init(getEmotionType(), new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String smiley_id, int width, int height, long size) {
                Logger.d("TEST", smiley_id);
                if (!TextUtils.isEmpty(smiley_id)) {
                    String path = EmotionManager.getInstance().decodePic(smiley_id);

                    String mime = null;
                    if (!TextUtils.isEmpty(path) && (path.startsWith("file://") || path.startsWith("assets://"))) {
                        mime = IMFileUtils.getExtensionName(path);
                    }
                    if (TextUtils.isEmpty(mime)) {
                        mime = "png";
                    }

                    JSONObject content = new JSONObject();
                    try {
                        content.put("SMILEY_ID", smiley_id);
                        content.put("WIDTH", width);
                        content.put("HEIGHT", height);
                        content.put("SIZE", size);
                        content.put("MIME", mime);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    try {
                        sendGifSmileyMsg(content.toString());
                    } catch (IMException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }, mEtText, getWidth());
        return emotionView;
    }

    private void hideEmotionView() {
        if (isEmotionViewVisible()) {
            mEmotionView.setVisibility(GONE);
        }
    }

    private boolean isEmotionViewVisible() {
        return mEmotionView != null && mEmotionView.getVisibility() == VISIBLE;
    }

    //-----------------------------function view -----------------------
    private void doShowBottomViewPager() {
        if (mBottomViewPager != null) {
            showBottomViewPager();
        } else {
            if (mBottomFuntionSub != null) {
                mBottomFuntionSub.unsubscribe();
            }
            mBottomFuntionSub = mBottomFuntionObs.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            mBottomFuntionSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            mBottomFuntionSub = null;
                        }

                        @Override
                        public void onNext(Object o) {
                            List<IBottomFunction> data = (List<IBottomFunction>) o;
                            handleBottomFunctions(data);
                        }

                        private void handleBottomFunctions(List<IBottomFunction> data) {
                            if (mBottomViewPager == null) {
                                mBottomViewPager = initBottomViewPager(data);
                            } else {
                                mBottomViewPager.setBottomMenuData(data);
                                // Hidden first so that showBottomViewPager sees it as invisible
                                // and rebinds the conversation.
                                mBottomViewPager.setVisibility(GONE);
                            }
                            showBottomViewPager();
                        }
                    });
        }
    }

    /**
     * The conversation is bound again each time the pager becomes visible, so it follows any
     * conversation swapped in through refreshAfterConversationReInited.
     */
    private void showBottomViewPager() {
        if (!isBottomViewPagerVisible()) {
            mBottomViewPager.setVisibility(VISIBLE);
            mBottomViewPager.bindConversation(mConversation);
        }
    }

    /**
     * The stub is inflated with its data and left hidden; showBottomViewPager makes it visible.
     */
    private ChatBottomViewPager initBottomViewPager(List<IBottomFunction> data) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_function_view);
        ChatBottomViewPager bottomViewPager = (ChatBottomViewPager) viewStub.inflate();
        bottomViewPager.setBottomMenuData(data);
        bottomViewPager.setVisibility(GONE);
        return bottomViewPager;
    }

    /**
     * Public entry for refreshing the function list; it has no effect until the pager has been
     * inflated by doShowBottomViewPager.
     */
    @Keep
    public void setBottomMenuData(List<IBottomFunction> data) {
        if (mBottomViewPager != null) {
            mBottomViewPager.setBottomMenuData(data);
        }
    }

    /**
     * Also cancels a pending function-list load so a late emission cannot show the pager after it
     * was hidden.
     */
    private void hideBottomViewPager() {
        if (mBottomFuntionSub != null) {
            mBottomFuntionSub.unsubscribe();
        }
        if (isBottomViewPagerVisible()) {
            mBottomViewPager.setVisibility(GONE);
        }
    }

    private boolean isBottomViewPagerVisible() {
        return mBottomViewPager != null && mBottomViewPager.getVisibility() == VISIBLE;
    }

    //------------------------------effect choose view ---------------------------


    private void showEffectChooseView() {
        if (mEffectChooseView == null) {
            mEffectChooseView = initEffectChooseView();
        }
        if (!isEffectChooseViewVisible()) {
            mEffectChooseView.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates the effect chooser once. A selection of -1 is ignored. Choosing NORMAL hides the
     * preview; any other effect shows the preview and plays it on the current text. Both cases
     * persist the choice through saveEffectChosen.
     */
    private EffectChooseView initEffectChooseView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_effect_choose_view);
        EffectChooseView effectChooseView = (EffectChooseView) viewStub.inflate();
        effectChooseView.init(new IEffectEvent() {
            @Override
            public void onSelected(int effectType, int score) {
                if (mEffectPreviewView != null) {
                    if (effectType != -1) {
                        if (effectType == EffectType.NORMAL.getValue()) {
                            mEffectPreviewView.setVisibility(GONE);
                            saveEffectChosen(effectType);
                        } else {
                            mEffectPreviewView.setVisibility(VISIBLE);
                            saveEffectChosen(effectType);
                            playTextEffect();
                        }
                    }
                }
            }
        });
        return effectChooseView;
    }

    private void hideEffectChooseView() {
        if (isEffectChooseViewVisible()) {
            mEffectChooseView.setVisibility(GONE);
        }
    }

    private boolean isEffectChooseViewVisible() {
        return mEffectChooseView != null && mEffectChooseView.getVisibility() == VISIBLE;
    }

    // ---------------------------------------------

    public boolean isMenuVisible() {
        return llMenu.getVisibility() == View.VISIBLE;
    }

    private void hideKeyboard() {
        ChatActivityJumpUtils.getInstance().hideSoftInput(mEtText);
    }

    // 语音模式布局
    private void showVoiceMode() {
        //底部语音按钮
        btModeVoice.setVisibility(View.GONE);
        btModeText.setVisibility(View.VISIBLE);
        animateShowBtn(buttonPressToSpeak);
        // 展示"按住说话"按钮，隐藏"输入框"
        mEtText.setVisibility(View.GONE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        btSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);

        mIvEmotionSwitch.setVisibility(GONE);
        mIvEffectChoose.setVisibility(GONE);
    }

    // 文本模式布局
    public void showTextMode() {
        // 底部语音按钮

        btModeVoice.setVisibility(View.VISIBLE);
        btModeText.setVisibility(View.GONE);

        mIvEmotionSwitch.setVisibility(VISIBLE);
        if (isNeedTextEffect()) {
            mIvEffectChoose.setImageDrawable(getChatEffectText());
            mIvEffectChoose.setVisibility(VISIBLE);
        }

        animateShowBtn(mEtText);
        // 展示"输入框"，隐藏"按住说话"按钮
        mEtText.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEtText.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            btSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            btSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of these helpers sets both intent flags together, so at most one of them is true at a
     * time.
     */
    private void willShowInput() {
        mWillShowInput = true;
        mWillShowMenu = false;
    }

    private void willShowMenu() {
        mWillShowMenu = true;
        mWillShowInput = false;
    }

    public void willNotShow() {
        mWillShowInput = false;
        mWillShowMenu = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {// 发送文本内容
            case R.id.btn_send:
                willShowInput();
                if (isEffectChooseViewVisible()) {
                    switchEffectChooseMode();
                }
                Editable editable = mEtText.getText();
                try {
                    sendText(editable);
                } catch (IMException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case R.id.iv_emoticons_normal:  //表情按钮
                if (SplitScreenHelper.isSplitShown(getContext())) {
                    mSplitHideAction = SPLIT_HIDE_ACTION_EMOTION_CLICKED;
                    SplitScreenHelper.hideSplit(getContext());
                } else {
                    performEmotionClick();
                }
                break;
            case R.id.btn_more: //点击更多
                if (SplitScreenHelper.isSplitShown(getContext())) {
                    mSplitHideAction = SPLIT_HIDE_ACTION_MORE_CLICKED;
                    SplitScreenHelper.hideSplit(getContext());
                } else {
                    performMoreClick();
                }
                break;
            case R.id.btn_set_mode_voice: // 左下角按钮,切换语音文字 文字到语音
                willNotShow();
                switchVoiceMode();
                break;
            case R.id.btn_set_mode_keyboard: // 左下角按钮,切换语音文字 语音到文字
                willShowInput();
                EventAspect.triggerEvent("IM_talk_input", "点击键盘");
                showTextMode();
                break;
            case R.id.rl_chat_psp_switch:// 显示/关闭 psp消息列表
                willNotShow();
                switchBottomShow();
                break;
            case R.id.iv_effect_choose:
                switchEffectChooseMode();
                break;
            default:
                break;
        }

    }

    /**
     * Asks for storage permission, keeping only the first result and cancelling any earlier
     * request, before opening the function pager. Denial shows a toast. If the quick-reply popup
     * is showing, the tap only closes it. If the pager is hidden, the keyboard gives way to the
     * panel with the pager, and a recent-picture or quick-reply popup may follow. If the pager is
     * already open, the tap returns to keyboard input.
     */
    private void performMoreClick() {
        mEtText.clearFocus();
        hideEffectChooseView();
        mEffectPreviewView.setVisibility(GONE);
        if (mPermissionRequestSub != null){
            mPermissionRequestSub.unsubscribe();
        }
        mPermissionRequestSub = RxPermissions.getInstance(getContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .take(1).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handlePermissionResult((boolean) o);
                    }

                    private void handlePermissionResult(boolean granted) {
                        if (!granted) {
                            Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        EventAspect.triggerEvent("IM_talk_input", "更多");
                        ChatBottomView.this.showTextMode();
                        // 关闭快速回复
                        if (popQuickReply.isShowing()) {
                            ChatBottomView.this.dismiss();
                        } else if (!isBottomViewPagerVisible()) {
                            // 关闭键盘
                            ChatBottomView.this.willShowMenu();
                            ChatBottomView.this.hideKeyboard();
                            if (llMenu.getVisibility() == GONE) {
                                ChatBottomView.this.setMenuVisibleForKeyboardHidden();
                            }

                            ChatBottomView.this.doShowBottomViewPager();
                            // 隐藏下表情
                            hideEmotionView();

                            ChatBottomView.this.dealQuickReplyOrRecentPicPop(mEtText);
                        } else {
                            ChatBottomView.this.willShowInput();
                            ChatBottomView.this.setMenuForKeyboardShow();
                            ChatBottomView.this.performEditClick();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handlePermissionError((Throwable) throwable);
                    }

                    private void handlePermissionError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                });
    }

    /**
     * Toggles between the emotion panel and the keyboard. Opening marks a pending panel so the
     * closing keyboard does not bring back the split screen, shows the panel if needed, and swaps
     * the pager out for the emotion view.
     */
    private void performEmotionClick() {
        showTextMode();
        hideEffectChooseView();
        mEffectPreviewView.setVisibility(GONE);
        if (!isEmotionViewVisible()) {
            willShowMenu();
            hideKeyboard();

            if (llMenu.getVisibility() == GONE) {
                setMenuVisibleForKeyboardHidden();
            }

            hideBottomViewPager();
            showEmotionView();
        } else {
            willShowInput();
            setMenuForKeyboardShow();
            performEditClick();
        }
    }

    /**
     * Looks up the latest recent picture on the IO scheduler, cancelling any earlier lookup. An
     * unseen picture gets a popup anchored to the given view; otherwise quick replies are shown
     * when the conversation qualifies in isQuickReplyEnable.
     */
    private void dealQuickReplyOrRecentPicPop(final View anchorView) {
        if (mRecentPic != null && !mRecentPic.isUnsubscribed()){
            mRecentPic.unsubscribe();
        }
        mRecentPic = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                loadRecentPic((Subscriber<? super RecentPicHelper.RecentPic>) o);
            }

            private void loadRecentPic(Subscriber<? super RecentPicHelper.RecentPic> subscriber) {
                RecentPicHelper.RecentPic latestRecentPic = RecentPicHelper
                        .getLatestRecentPic(getContext());
                subscriber.onNext(latestRecentPic);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        RecentPicHelper.RecentPic recentPic = (RecentPicHelper.RecentPic) o;
                        handleRecentPic(recentPic);
                    }

                    private void handleRecentPic(RecentPicHelper.RecentPic recentPic) {
                        if (RecentPicHelper.isUnseenRecentPic(recentPic)) {
                            showRecentPic(anchorView, recentPic);
                        } else if (isQuickReplyEnable(mConversation)) {
                            showQuickReplay();
                        }
                    }
                });
    }

    /**
     * Closes the panel and all its contents if open, hides the keyboard, then switches the layout
     * to voice mode.
     */
    private void switchVoiceMode() {
        EventAspect.triggerEvent("IM_talk_input", "点击话筒");
        if (llMenu.getVisibility() == View.VISIBLE) {
            hideBottomViewPager();
            hideEmotionView();
            doMenuGoneAnimator();
            hideEffectChooseView();
            mEffectPreviewView.setVisibility(GONE);
        }

        hideKeyboard();
        showVoiceMode();
    }

    /**
     * Toggles the effect chooser. Closing it returns to keyboard input and restores the effect
     * icon. Opening it hides the keyboard, shows the panel with the chooser and the preview, swaps
     * the icon for a keyboard image, and preselects the current choice.
     */
    private void switchEffectChooseMode() {
        if (isEffectChooseViewVisible()) {
            willShowInput();
            hideBottomViewPager();
            hideEmotionView();
            this.setMenuForKeyboardShow();
            hideEffectChooseView();
            mEffectPreviewView.setVisibility(GONE);
            mIvEffectChoose.setImageDrawable(getChatEffectText());
            mEtText.requestFocus();
            showInputer();
        } else {
            willShowMenu();
            hideKeyboard();

            hideBottomViewPager();
            hideEmotionView();

            if (llMenu.getVisibility() == GONE) {
                setMenuVisibleForKeyboardHidden();
            }
            showEffectChooseView();
            mEffectPreviewView.setVisibility(VISIBLE);
            Drawable keyboardDrawable = ChatPartialSkinUtils.getDrawable(getContext(), R.drawable
                    .flashchat_input_icon_text);
            mIvEffectChoose.setImageDrawable(keyboardDrawable);
            mEffectChooseView.setSelectedEffect(mEffectTypeChosen.getValue());
        }
    }

    private Drawable getChatEffectText() {
        return ChatPartialSkinUtils.getDrawable(getContext(), R.drawable.chat_effect_text);
    }

    /**
     * Posted to the anchor so measurement happens after layout, and only while the activity is not
     * finishing. The content is measured unconstrained. The y offset of -(content height + anchor
     * height) puts the popup's bottom at the anchor's top: content 120 px and anchor 48 px give
     * -168. The x offset is the anchor's right coordinate.
     */
    private void showRecentPic(final View anchorView, RecentPicHelper.RecentPic recentPic) {
        mRecentPicPopup = RecentPicHelper.createRecentPicPopup(getContext(), recentPic);
        if (mRecentPicPopup != null) {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                                MeasureSpec.UNSPECIFIED);
                        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                                MeasureSpec.UNSPECIFIED);
                        View contentView = mRecentPicPopup.getContentView();
                        contentView.measure(widthMeasureSpec, heightMeasureSpec);
                        int offsetXPx = anchorView.getRight();
                        int offsetYPx = -contentView.getMeasuredHeight() -
                                anchorView.getHeight();
                        mRecentPicPopup.showAsDropDown(anchorView, offsetXPx, offsetYPx);
                    }
                }
            });
        }
    }

    /**
     * The window pans rather than resizes while the panel replaces the closing keyboard, so the
     * bar's position is not disturbed during the swap; resizing is restored 200 ms later.
     */
    private void setMenuVisibleForKeyboardHidden() {
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        doMenuVisibleAnimator();

        llMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    /**
     * Hides the keyboard, then swaps the regular input row and the alternate menu area. With
     * mHiddenAction the swap happens when the slide-down finishes, and the same animation is used
     * in both directions. When the menu area opens, the panel and its contents are also closed,
     * and the switch icon alternates between a keyboard image and a menu image.
     */
    private void switchBottomShow() {
        hideKeyboard();
        if (rlCommonArea.getVisibility() == View.VISIBLE) {
            if (mHiddenAction != null) {
                AnimationSet animationSet = new AnimationSet(true);
                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlCommonArea.setVisibility(View.GONE);
                        rlPspMenuArea.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animationSet.addAnimation(mHiddenAction);
                startAnimation(animationSet);
            } else {
                rlCommonArea.setVisibility(View.GONE);
                rlPspMenuArea.setVisibility(View.VISIBLE);
            }
            // Menu children are notified right away, before the animation has swapped the areas.
            notifyMenuAreaChange(true);

            hideBottomViewPager();
            hideEmotionView();
            doMenuGoneAnimator();

            Drawable hideDrawable = ChatPartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_switchkeyboard);
            ivPspSwitchIcon.setImageDrawable(hideDrawable);
        } else {
            if (mHiddenAction != null) {
                AnimationSet animationSet = new AnimationSet(true);
                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlPspMenuArea.setVisibility(View.GONE);
                        rlCommonArea.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(mHiddenAction);
                startAnimation(animationSet);
            } else {
                rlPspMenuArea.setVisibility(View.GONE);
                rlCommonArea.setVisibility(View.VISIBLE);
            }
            notifyMenuAreaChange(false);
            Drawable showDrawable = ChatPartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_menu);
            ivPspSwitchIcon.setImageDrawable(showDrawable);
        }
    }

    /**
     * Calls the show or hide callback on each direct child of the menu area that implements
     * IBottomMenuView; other children are skipped.
     */
    private void notifyMenuAreaChange(boolean isShow) {
        int count = rlPspMenuArea.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rlPspMenuArea.getChildAt(i);
            if (v instanceof IBottomMenuView) {
                if (isShow) {
                    ((IBottomMenuView) v).onMenuAreaShow();
                } else {
                    ((IBottomMenuView) v).onMenuAreaHide();
                }
            }
        }
    }

    /**
     * 文字消息
     *
     * @param emotionText 消息内容
     */
    private void sendText(Editable emotionText) throws IMException {
        if (emotionText != null) {
            String puretext = emotionText.toString();
            if (TextUtils.isEmpty(puretext) || TextUtils.isEmpty(puretext.trim())
                    || TextUtils.isEmpty(emotionText)) {
                return;
            }

            EventAspect.triggerEvent("IM_talk_input", "发送文字");

            //如果编辑框有字符
            if (emotionText.length() > 0) {

                int blinkCode = EffectType.NORMAL.getValue();

                if (isNeedTextEffect() && !isEffectTextLengthOutLimit(emotionText)) {
                    blinkCode = mEffectTypePreview.getValue();
                }

                ISDPMessage imsg = MessageFactory.createTextMessage(
                        blinkCode != EffectType.NORMAL.getValue() ? emotionText.toString().trim() :
                                emotionText.toString()).setIsBurn(mIsBurn).setBlinkCode(blinkCode).create();

                //@
                String[] atList = initAtMsgs(emotionText);
                if (atList != null) {
                    MessageHeader_At at = imsg.createHeader(MessageHeader_At.class);
                    if (at != null) {
                        at.setAtUids(atList);
                    }
                }

                if (blinkCode != EffectType.NORMAL.getValue()) {
                    if (mEffectTypeChosen == EffectType.RANDOM) {
                        mEffectTypePreview = EffectType.getType(getPreviewEffectType());
                    }
                }
                mConversation.sendMessage(imsg);
                // Clearing the field fires afterTextChanged: with the stamp 1 s in the future, now
                // minus stamp is negative and sendTypingTip skips. Resetting it to 0 afterwards
                // lets the next keystroke send a typing tip immediately.
                mlastSendTypingTipTime = System.currentTimeMillis() + 1000; // 不发typeing了
                mEtText.setText("");
                mlastSendTypingTipTime = 0;
            }
        }
    }

    /**
     * Collects the uids of all MentionSpans in the text without duplicates, keeping first-seen
     * order: mentioning the same member twice yields one uid. Returns null when there are no
     * spans, so no At header is created.
     */
    private String[] initAtMsgs(Editable emotionText) {
        String[] atUids = null;
        List<String> atUidsList;
        MentionSpan[] spans = emotionText.getSpans(0, emotionText.length(), MentionSpan.class);

        if (spans != null && spans.length > 0) {
            atUidsList = new ArrayList<>();
            for (MentionSpan span : spans) {
                if (!atUidsList.contains(span.uid)) {
                    atUidsList.add(span.uid);
                }
            }
            atUids = atUidsList.toArray(new String[atUidsList.size()]);
        }
        return atUids;
    }

    /**
     * gif表情
     */
    private void sendGifSmileyMsg(String strContent) throws IMException {
        if (!TextUtils.isEmpty(strContent) && strContent.length() > 0) {
            ISDPMessage imsg = null;
            imsg = MessageFactory.createPictureMessage(strContent).create();
            if (imsg != null) {
                mConversation.sendMessage(imsg);
                mlastSendTypingTipTime = 0;
            }
        }
    }

    // ------------------------------------------

    /**
     * 打开软键盘
     */
    public void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出输入法，并且只有在输入法关闭的情况下才弹出
        }
    }

    /**
     * Only for non-group conversations, and at most once per 4500 ms: keystrokes at 0 s, 2 s and 5
     * s send tips at 0 s and 5 s.
     */
    private void sendTypingTip() {
        if (mConversation == null || ConversationUtils.isGroupConversation(mConversation)) {
            return;
        }
        if (System.currentTimeMillis() - mlastSendTypingTipTime > 4500) {
            ISDPMessage imsg = MessageFactory.createControlMessage(ControlType.TYPING).create();
            mConversation.sendMessage(imsg);
            mlastSendTypingTipTime = System.currentTimeMillis();
        }
    }

    public void hideMenuShowInput() {
        hideMenuShowInput(false);
    }

    /**
     * The keyboard is requested 100 ms after focus is given, through the application context's
     * input method manager; without the flag the panel disappears at once rather than sliding.
     */
    public void hideMenuShowInput(boolean animator) {
        doMenuGoneAnimator(animator);
        hideEmotionView();
        hideBottomViewPager();
        mEtText.requestFocus();
        mEtText.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtText, 0);
            }
        }, 100);
    }

    /**
     * Installs the host's menu view as the only child of the menu area, shows the switch button
     * and builds the slide-down animation used by switchBottomShow. With openMenu true the bar
     * starts on the menu area with the panel contents hidden and a keyboard icon on the switch.
     */
    public void initMenuView(IBottomMenuView view, boolean openMenu) {
        rlPspMenuArea.removeAllViews();
        rlPspMenuArea.addView(view);
        rlPspBottomSwitch.setVisibility(View.VISIBLE);

        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(200);

        if (openMenu) {
            rlCommonArea.setVisibility(View.GONE);
            rlPspMenuArea.setVisibility(View.VISIBLE);

            hideBottomViewPager();
            hideEmotionView();
            //底部切换软键盘
            Drawable inputDrawable = ChatPartialSkinUtils.getDrawable(getContext(),
                    ThemeUtils.getAttrResourceId(getContext(), R.attr
                            .im_chat_bottom_switch_keyboard_icon));
            ivPspSwitchIcon.setImageDrawable(inputDrawable);
        }
    }

    /**
     * Dropping focus lets the field become non-focusable again via its focus listener, so the next
     * tap goes through editClick.
     */
    private void showSplitScreen() {
        mEtText.clearFocus();
        willNotShow();
        SplitScreenHelper.showSplit(getContext());
    }

    /**
     * Acts only in group conversations when exactly one '@' character has just been typed at a
     * valid index. The position is remembered for appendAtSpan even when a Boolean true tag on the
     * field blocks the picker. Otherwise the keyboard is hidden and a member picker is opened,
     * falling back to GroupMemberAtActivity when the proxy chain does not handle it.
     */
    private void doAtFunction(CharSequence s, int start, int count) {
        if (mConversation != null && ConversationUtils.isGroupConversation(mConversation)
                && start < s.length() && start >= 0) {
            if (count == 1 && s.charAt(start) == '@') {//输入了一个@
                mAtTextPostion = start;

                Object tag = mEtText.getTag(R.id.chat_id_at_function);
                if (tag != null && (Boolean) tag) {
                    return;
                }
                String groupId = mConversation.getChatterURI();

                hideKeyboard();
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                // The group's chatter URI is parsed as a numeric id for the picker.
                long uid = StringUtils.getLong(groupId);

                boolean success = GroupProxyChain.getInstance().enterAtActivity(activity, uid, 10111);
                if (!success) {
                    GroupMemberAtActivity.startActivity(activity, uid, 10111);
                }
            }
        }
    }

    private Subscription mQuickReplySub;
    private Subscription mShowQuickReplySub;
    private ISDPMessage mQuickReplyMsg;
    private String[] mReplies;

    /**
     * Registers for keyboard height reports only when the hosting activity provides them, and
     * registers the split-screen listener under TAG.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity obtainedActivity = StyleUtils.contextWrapperToActivity(getContext());
        if (obtainedActivity instanceof KeyboardHeightObservable) {
            mKeyboardHeightActivity = (KeyboardHeightObservable)
                    obtainedActivity;
            mKeyboardHeightActivity.addKeyboardHeightObserver(this);
        }
        SplitScreenHelper.setScreenChangeListener(getContext(), TAG, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCompositeSubscription.clear();
        if (mQuickReplySub != null) {
            mQuickReplySub.unsubscribe();
        }
        if (mBottomFuntionSub != null) {
            mBottomFuntionSub.unsubscribe();
        }
        if (mPermissionRequestSub != null) {
            mPermissionRequestSub.unsubscribe();
        }
        if (mGetAudioPathSub != null) {
            mGetAudioPathSub.unsubscribe();
        }
        if (mShowQuickReplySub != null) {
            mShowQuickReplySub.unsubscribe();
        }
        if (mRecentPic != null) {
            mRecentPic.unsubscribe();
        }
        if (mKeyboardHeightActivity != null) {
            mKeyboardHeightActivity.removeKeyboardHeightObserver(this);
        }
        SplitScreenHelper.removeScreenChangeListener(getContext(), TAG);
        for (Animator animator : mAnimators) {
            if (animator != null) {
                animator.removeAllListeners();
            }
        }

    }

    private TextWatcher mAtTextWatcher = new TextWatcher() {

        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //开始讯息增加@的判断逻辑
            mEtText.removeTextChangedListener(this);
            Editable editable = mEtText.getText();
            if (s.length() > previousLength) { //是否增加
                if (previousLength > 0) {
                    MentionSpan[] oldSpans = editable.getSpans(start - 1, start, MentionSpan.class);
                    if (oldSpans.length > 0) {
                        editable.removeSpan(oldSpans[0]);
                    }
                }
            } else {
                MentionSpan[] oldSpans = editable.getSpans(start - 1, start, MentionSpan.class);
                if (oldSpans.length > 0) {

                    MentionSpan oldSpan = oldSpans[0];

                    int oldStart = editable.getSpanStart(oldSpan);
                    int oldEnd = editable.getSpanEnd(oldSpan);
                    if (start == oldEnd) {
                        editable.replace(oldStart, start, "");
                    }

                    editable.removeSpan(oldSpan);
                }
            }
            mEtText.addTextChangedListener(this);
            //@格式结束

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Runs the host's text callback, swaps "more" for send when text appears and back when it is
     * cleared, each with a fade-in, and checks for a typed '@'. The check is skipped once right
     * after a draft restore. afterTextChanged sends typing tips only in person-to-person
     * conversations.
     */
    private TextWatcher mStartAtTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mTextChangeCallback != null) {
                mTextChangeCallback.call();
            }
            if (!TextUtils.isEmpty(s)) {
                if (btSend.getVisibility() == GONE) {
                    btnMore.setVisibility(GONE);
                    btSend.setVisibility(VISIBLE);
                    animateShowBtn(btSend);
                }
            } else {
                if (btnMore.getVisibility() == GONE) {
                    btnMore.setVisibility(VISIBLE);
                    btSend.setVisibility(GONE);
                    animateShowBtn(btnMore);
                }
            }
            if (mEtTextChageFromInit) {
                mEtTextChageFromInit = false;
            } else {
                doAtFunction(s, start, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 发送typing tip
            if (mConversation instanceof IConversation_P2P) {
                sendTypingTip();
            }
        }
    };

    /**
     * Enables or disables the effect button as the text crosses the length limit; the icon and
     * enabled state change only when the state flips, not on every keystroke.
     */
    private TextWatcher mEffectTextValidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null == mIvEffectChoose) {
                return;
            }
            if (isEffectTextLengthOutLimit(s)) {
                if (mIvEffectChoose.isEnabled()) {
                    mIvEffectChoose.setImageDrawable(getChatEffectText());
                    mIvEffectChoose.setEnabled(false);
                }
            } else {
                if (!mIvEffectChoose.isEnabled()) {
                    mIvEffectChoose.setImageDrawable(getChatEffectText());
                    mIvEffectChoose.setEnabled(true);
                }
            }
        }
    };

    /**
     * Inserts a mention whose display text and uid are both "all".
     */
    public void onAtAll() {
        appendAtSpan("all", "all");
    }

    /**
     * Looks up the member's display name and inserts the mention; an empty name falls back to the
     * uid itself, and a lookup error is shown as a toast. The subscription is cleared on detach.
     */
    public void onAtGroupMember(final String atUid) {
        mCompositeSubscription.add(ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, atUid)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(getContext(), e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        CharSequence cs = (CharSequence) o;
                        handleDisplayName(cs);
                    }

                    private void handleDisplayName(CharSequence cs) {
                        String displayName = atUid;
                        if (!TextUtils.isEmpty(cs)) {
                            displayName = cs.toString();
                        }

                        appendAtSpan(displayName, atUid);
                    }
                }));
    }

    private int mAtTextPostion;

    /**
     * Uses the '@' position recorded by doAtFunction or the head long-click. If the text has since
     * become too short, for example "hi" with a recorded position of 5, the mention is placed at
     * the end (index 2) after an '@'. The send/@ watcher is detached while that '@' is appended so
     * it does not reopen the member picker.
     */
    private void appendAtSpan(String displayName, String atUid) {
        String emotionstr = this.mEtText.getText().toString();
        int selection = mAtTextPostion;
        if (selection + 1 > emotionstr.length()) {
            selection = emotionstr.length();
            // An '@' is then appended at that position for the mention to anchor on.
            mEtText.removeTextChangedListener(mStartAtTextWatcher);
            mEtText.getText().append("@");
            mEtText.addTextChangedListener(mStartAtTextWatcher);
        }
        Editable editable = this.mEtText.getText();
        String addstr = displayName + " ";
        // The name goes right after the '@'. The span covers the '@' and the name, not the trailing
        // space. Example: in "hi @" the '@' is at 3 and "Bob " is inserted at 4. The span covers
        // 3..7 (3 + 4 characters), and the cursor is set to 3 + 1 + 4 = 8.
        editable.insert(selection + 1, addstr);
        MentionSpan span = new MentionSpan(atUid);
        editable.setSpan(span, selection, selection + addstr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mEtText.setText(editable);
        this.mEtText.setSelection(selection + 1 + addstr.length());
    }

    /**
     * Quick replies apply to group conversations and to conversations whose chatter URI resolves
     * to a PERSON entity.
     */
    public boolean isQuickReplyEnable(IConversation imSession) {
        boolean isGroup = ConversationUtils.isGroupConversation(imSession);
        MessageEntity session = MessageEntity.getType(imSession.getChatterURI());
        return MessageEntity.PERSON == session || isGroup;
    }

    /**
     * While paused, onKeyboardHeightChanged only records the height and makes no layout or
     * split-screen change.
     */
    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    private ListView mLvQuickReply;
    private RecyclerView mRecyclerView;

    /**
     * Supplies views owned by the host: the quick-reply list, the chat list and the effect
     * preview. The panel height starts at the stored keyboard height, raised to the minimum
     * height: with a minimum of 250 px a stored 200 px becomes 250 px. Nothing is resized when no
     * height has been stored yet.
     */
    public void initDepView(ListView lvQuickReply, RecyclerView recyclerView, ResizeRelativeLayout container,
                            EffectInputPreview effectPreviewView) {

        mLvQuickReply = lvQuickReply;
        mRecyclerView = recyclerView;
        mEffectPreviewView = effectPreviewView;

        mBottomMinHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int soft_height = Remember.getInt(KEYBOARD_HEIGHT, 0);
        if (soft_height > 0) {
            if (soft_height < mBottomMinHeight) {
                soft_height = mBottomMinHeight;
            }
            llMenu.getLayoutParams().height = soft_height;
            llMenu.requestLayout();
        }
    }

    private boolean isPause;
    private int mCurrentKeyboardHeight;
    private int mBottomMinHeight;

    /**
     * Keeps the chat scrolled to the last item and resizes the panel to the new keyboard height. A
     * height below the minimum is raised to the minimum and leaves the panel alone. A real
     * keyboard height is applied and folds the panel away, since the keyboard now occupies that
     * space. With a 250 px minimum, 180 becomes 250 unfolded and 700 becomes 700 folded.
     */
    private void updateMenuOnKeyboardHeightChange(int height) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        ViewGroup.LayoutParams lp = llMenu.getLayoutParams();
        if (lp.height == height) {
            return;
        }
        boolean resizeHeight = false;
        if (height < mBottomMinHeight) {
            height = mBottomMinHeight;
        } else {
            resizeHeight = true;
        }
        lp.height = height;
        llMenu.requestLayout();
        if (resizeHeight) {
            setMenuForKeyboardShow();
        }

        ChatBottomView.this.requestLayout();
    }

    // 菜单可见时, 临时切换软键盘模式并在延时后隐藏菜单, 让出位置给软键盘
    private void setMenuForKeyboardShow() {
        if (ChatBottomView.this.llMenu.getVisibility() == View.VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            ChatBottomView.this.llMenu.setVisibility(View.VISIBLE);
            llMenu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        ChatBottomView.this.llMenu.setVisibility(GONE);
                    }
                    // The resize mode is restored even when the activity is finishing; only hiding
                    // the panel depends on it still being alive.
                    setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    /**
     * When the activity is embedded in a parent activity, the mode is set on the parent's window,
     * since that window owns the keyboard behaviour.
     */
    private void setSoftMode(int mode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        Activity parent = activity.getParent() != null ? activity.getParent() : activity;
        parent.getWindow().setSoftInputMode(mode);
    }

    public IChatItemHeadLongClick getChatItemHeadLongClick() {
        return mIChatItemHeadLongClick;
    }

    /**
     * The '@' is appended with the send/@ watcher detached so no member picker opens. Its index
     * becomes the mention position, and onAtGroupMember then inserts the member's name after it.
     * Any exception is logged and the text is left as edited so far.
     */
    private IChatItemHeadLongClick mIChatItemHeadLongClick = new IChatItemHeadLongClick() {
        @Override
        public void onChatItemHeadLongClick(String uid) {
            //在末尾追加@, 并插入对应成员
            if (!TextUtils.isEmpty(uid) && mEtText != null) {
                try {
                    mEtText.removeTextChangedListener(mStartAtTextWatcher);
                    Editable editText = mEtText.getText();
                    editText.append("@");
                    mEtText.addTextChangedListener(mStartAtTextWatcher);
                    mAtTextPostion = mEtText.getText().length() - 1;
                    ChatBottomView.this.onAtGroupMember(uid);

                    mEtText.requestFocus();
                } catch (Exception e) {
                    Logger.e(TAG, "mIChatItemHeadLongClick error : " + e.getMessage());
                }
            }
        }
    };

    /**
     * The first reply sends the prepared message from showPopQuickForSendFlower when one exists
     * and the text still equals the first preset reply. Every other reply is sent as a text
     * message with the burn flag. The popup is then dismissed, the panel hidden at once, and the
     * split screen brought back.
     */
    private QuickReplyPopup.OnReplySelectedListener itemSelectListener = new QuickReplyPopup.OnReplySelectedListener() {

        @Override
        public void onReplySelected(int index, String text) {
            if (mConversation == null) {
                return;
            }
            EventAspect.triggerEvent("IM_talk_input", "快捷回复");
            ISDPMessage message = null;
            if (index == 0 && mQuickReplyMsg != null && text.equals(mReplies[0])) {
                message = mQuickReplyMsg;
            } else {
                message = MessageFactory.createTextMessage(text).setIsBurn(mIsBurn).create();
            }
            mConversation.sendMessage(message);

            ChatBottomView.this.dismissPopQuickReply();
            ChatBottomView.this.doMenuGoneAnimator(false);
            showSplitScreen();
        }
    };

    /**
     * Encodes @-spans into the draft text; empty or whitespace-only input yields null, meaning no
     * draft.
     */
    public String getDraft() {
        String draft = null;
        if (mEtText != null) {
            String text = MessageUtils.encodeAtSpannable(mEtText.getText());
            if (!TextUtils.isEmpty(text.trim())) {
                draft = text;
            }
        }
        return draft;
    }

    /**
     * Marks the change as coming from a restore so the '@' check is skipped once, then places the
     * cursor after the restored text.
     */
    private void addTextToEt(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mEtTextChageFromInit = true;
            mEtText.setText(text);
            mEtText.requestFocus();
            mEtText.setSelection(text.length());
        }
    }

    // 显示快捷回复, 可带一条语音(JSON描述)或文字作为首条回复对应的消息
    public void showPopQuickForSendFlower(String[] replies, String md5audio, String md5sorry) {
        // Does nothing unless the popup can be created. md5audio is JSON describing an audio file:
        // a local path that exists produces a path-based audio message, otherwise one is built
        // from the md5 info. A missing MIME type becomes "amr", and a parse error leaves no
        // prepared message. md5sorry is used only when no audio JSON is given, and the reply array
        // is cloned before being shown as presets.
        if (initPopQuickReply()) {
            mQuickReplyMsg = null;
            if (!TextUtils.isEmpty(md5audio)) {
                try {
                    JSONObject obj = new JSONObject(md5audio);
                    MessageAudioInfo fileAttInfo = new MessageAudioInfo();
                    fileAttInfo.md5 = obj.optString("md5");
                    final int seconds = obj.optInt("duration", 0);
                    fileAttInfo.duration = seconds;
                    fileAttInfo.size = obj.optLong("size", 0);
                    fileAttInfo.dentryId = obj.optString("dentryId");
                    fileAttInfo.path = obj.optString("path");
                    fileAttInfo.name = "";
                    fileAttInfo.mime = obj.optString("mime");
                    if (TextUtils.isEmpty(fileAttInfo.mime)) {
                        fileAttInfo.mime = "amr";
                    }

                    if (!TextUtils.isEmpty(fileAttInfo.path) && new File(fileAttInfo.path).exists()) {
                        mQuickReplyMsg = MessageFactory.createAudioMessage(fileAttInfo.path).setIsBurn(mIsBurn).create();
                    }
                    if (mQuickReplyMsg == null) {
                        mQuickReplyMsg = MessageFactory.createAudioMessageByMd5(fileAttInfo).create();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (!TextUtils.isEmpty(md5sorry)) {
                mQuickReplyMsg = MessageFactory.createTextMessage(md5sorry).setIsBurn(mIsBurn).create();
            }
            mReplies = replies != null ? replies.clone() : null;

            popQuickReply.setShowSetting(false);
            popQuickReply.setPresetTexts(mReplies);
            showQuickReplay();
        }
    }

    /**
     * Loads the user's quick replies on the IO scheduler, cancelling any earlier load, and shows
     * the popup against the chat list on the main thread.
     */
    private void doShowQuickReply() {
        if (mShowQuickReplySub != null) {
            mShowQuickReplySub.unsubscribe();
        }
        mShowQuickReplySub = QuickReplyManager.INSTANCE.getQuickReplies()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        List<QuickReply> replies = (List<QuickReply>) o;
                        handleQuickReplies(replies);
                    }

                    private void handleQuickReplies(List<QuickReply> replies) {
                        popQuickReply.show(mRecyclerView, replies);

                    }
                });
    }

    /**
     * Posted to the chat list so the load starts after its pending layout pass.
     */
    private void showQuickReplay() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                doShowQuickReply();
            }
        });
    }

    /**
     * An activity implementing IEmotionTypeProvider decides the type; otherwise the burn flag
     * selects a different type from the default.
     */
    private int getEmotionType() {
        int emotionType = 14;
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity instanceof IEmotionTypeProvider) {
            emotionType = ((IEmotionTypeProvider) activity).getEmotionType();
        } else if (mIsBurn) {
            emotionType = 6;
        }
        return emotionType;
    }

    public void setTextChangeCallback(Action0 textChangeCallback) {
        mTextChangeCallback = textChangeCallback;
    }

    /**
     * Empty text never counts as over the limit.
     */
    private boolean isEffectTextLengthOutLimit(CharSequence s) {
        return !TextUtils.isEmpty(s) && CommonUtils.checkTextLength(s) > MAX_SHANLIAO_LIMIT;
    }

    /**
     * The height is always recorded for doMenuVisibleAnimator, even while paused. A positive
     * height is persisted and resizes the panel. A height of 0 means the keyboard closed, and the
     * split screen comes back unless the panel is about to take the keyboard's place.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        mCurrentKeyboardHeight = height;
        if (isPause) {
            return;
        }
        boolean softkeyboard = (height > 0);
        if (height > 0) {
            Remember.putInt(ChatBottomView.KEYBOARD_HEIGHT, height);
            updateMenuOnKeyboardHeightChange(height);
        }
        if (!softkeyboard && !mWillShowMenu) {
            showSplitScreen();
        }
    }

    public void setChatThemeType(ChatTheme chatTheme) {
        mChatThemeType = chatTheme;
    }

    /**
     * Replaces the text field's cursor images through reflection on its editor object, filling
     * both cursor slots with the same drawable. A null drawable is ignored and any reflection
     * failure is printed.
     */
    public void refreshCursorDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // mEditor.mCursorDrawable

        try {
            Field mEditorField = ReflectionUtils.getDeclaredField(mEtText, "mEditor");
            if (mEditorField != null) {
                mEditorField.setAccessible(true);
                Object mEditorValue = mEditorField.get(mEtText);

                // 替换mEditor中的光标图片
                ReflectionUtils.setFieldValue(mEditorValue, "mCursorDrawable", new Drawable[]{drawable, drawable});
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns a callback that stores the captured image URI for getCameraFile and state saving.
     */
    public Action1<Uri> getCameraAction() {
        return new Action1() {
            @Override
            public void call(Object imageUri) {
                setImageUri((Uri) imageUri);
            }

            private void setImageUri(Uri imageUri) {
                mImageUri = imageUri;
            }
        };
    }

    /**
     * The first shake is sent immediately. After that, the gap from the previous one must reach 10
     * s: a shake 3000 ms later shows a toast, one 12000 ms later is sent. The absolute value keeps
     * a clock set backwards from blocking shakes for good.
     */
    public Action0 getShakeAction() {
        return new Action0() {
            @Override
            public void call() {
                if (mLastShakeTime == 0) {
                    sendShakeMessage();
                } else {
                    long differenceInMill = Math.abs(System.currentTimeMillis() - mLastShakeTime);
                    if (differenceInMill < SHAKE_DURATION) {
                        ToastUtils.display(getContext(), R.string.im_chat_attach_shake_invalid);
                    } else {
                        sendShakeMessage();
                    }
                }
            }
        };
    }

    public EditText getEditText() {
        return mEtText;
    }

    /**
     * For RANDOM, a random effect value is drawn from the chooser, using a temporary chooser built
     * on the application context when the real one has not been inflated. Any other choice returns
     * its own value.
     */
    private int getPreviewEffectType() {
        if (mEffectTypeChosen == EffectType.RANDOM) {
            if (mEffectChooseView == null) {
                EffectChooseView effectChooseView = new EffectChooseView(getContext().getApplicationContext());
                return effectChooseView.getRandom();
            } else {
                return mEffectChooseView.getRandom();
            }
        } else {
            return mEffectTypeChosen.getValue();
        }
    }


    /**
     * Updates the chosen and preview effects in memory at once and writes the value to preferences
     * on a worker thread. Setting mEffectUserChosen keeps loadEffectChosen from overwriting it.
     */
    private void saveEffectChosen(final int effectValue) {

        final int type = effectValue;
        mEffectUserChosen = true;
        mEffectTypeChosen = EffectType.getType(type);
        mEffectTypePreview = EffectType.getType(getPreviewEffectType());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMSharedPreferenceUtils.saveInt(SHANLIAO_DEFAULT_MODE, type);
            }
        }).start();
    }

    /**
     * Plays the current preview effect on the field's text; a null text is passed through when the
     * field has none.
     */
    private void playTextEffect() {
        if (mEffectPreviewView != null) {
            String text = null;
            if (mEtText != null && mEtText.getText() != null) {
                text = mEtText.getText().toString();
            }
            mEffectPreviewView.setVisibility(VISIBLE);
            mEffectPreviewView.setEffectView(mEffectTypePreview.getValue(), text);
        }
    }

    /**
     * Focus is requested before the keyboard is shown so the input method attaches to this field.
     */
    private void showInputer() {
        Activity mActivity = StyleUtils.contextThemeWrapperToActivity(getContext());
        mEtText.requestFocus();
        ActivityUtil.showSoftInput(mActivity, mEtText);
    }

    /**
     * Effects need the flash-chat feature enabled, a non-burn conversation and an activity
     * implementing IEffectTextActivity that reports effect text as enabled; any failed condition
     * returns false.
     */
    private boolean isNeedTextEffect() {

        if (!CompPage_Chat.isFlashChatEnable()) {
            return false;
        }

        if (mIsBurn) {
            return false;
        } else {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            if (!(activity instanceof IEffectTextActivity)) {
                return false;
            }
            return ((IEffectTextActivity) activity).isEffectTextEnable();
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Keeps the last chat item visible whenever the split panel changes size.
     */
    @Override
    public void onSplitSizeChange(int oldSize, int newSize) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * On BOTTOM_HIDDEN the parked action runs once and the code is reset to -1, so later hides do
     * not repeat it; other screen states leave the pending action in place.
     */
    @Override
    public void onStateChange(ScreenState screenState) {
        if (screenState == ScreenState.BOTTOM_HIDDEN) {
            switch (mSplitHideAction) {
                case SPLIT_HIDE_ACTION_EDIT_TOUCH:
                    performEditClick();
                    break;
                case SPLIT_HIDE_ACTION_EMOTION_CLICKED:
                    performEmotionClick();
                    break;
                case SPLIT_HIDE_ACTION_MENU_SHOW:
                    doMenuVisibleAnimator();
                    break;
                case SPLIT_HIDE_ACTION_MORE_CLICKED:
                    performMoreClick();
                    break;
                default:
                    break;
            }
            mSplitHideAction = -1;
        }
    }
}
