/*
 * Runs the entertainment-style live and replay screen. It hosts a player fragment, a chat fragment
 * and an optional danmaku fragment, and wires the interaction and info bars to presenters,
 * data-access calls and local broadcasts. Incoming chat messages are routed by their cmd field to
 * gift animations, the entry-tip queue and the danmaku layer. The entry-tip queue is shared state:
 * it is filled by the message handler and by the current user's own synthetic entry, and a timer
 * started in onLoginSuccess drains it one item per tick. initComponent must run first, because it
 * creates the views, presenters and fragments that the later callbacks use without null checks.
 */
package com.nd.sdp.live.impl.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMessageGiftIcon;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsg;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsgBody;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsgBodyItem;
import com.torsavio.chatroom.core.im.bean.LiveUserEnterMsg;
import com.torsavio.chatroom.core.im.bean.LiveUserEnterMsgBody;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.IVipDanmakuInterface;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.widget.adapterView.IconTextSpan;
import com.torsavio.chatroom.impl.liverewardgift.AnimMessage;
import com.torsavio.chatroom.impl.liverewardgift.LPAnimationManager;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.live.commonres.yule.EntertainmentInfoBar;
import com.nd.live.commonres.yule.EntertainmentInfoBarCB;
import com.nd.live.commonres.yule.KeyboardHeightObserver;
import com.nd.live.commonres.yule.KeyboardHeightProvider;
import com.nd.live.commonres.yule.chatroom.EntertainmentInteractionBar;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.FollowsOperationDao;
import com.nd.sdp.live.core.list.dao.ShareOperationDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.req.ShareOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.dao.resp.FollowsOperationResp;
import com.nd.sdp.live.core.list.dao.resp.ShareOperationResp;
import com.nd.sdp.live.core.play.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.LiveGiftCountEntity;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ILiveGiftCountContract;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.play.presenter.LiveAnchorFollowStatusContract;
import com.nd.sdp.live.core.play.presenter.LiveVipDanmakuContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveAnchorFollowStatusPresenter;
import com.nd.sdp.live.core.play.presenter.imp.LiveGiftCountPresenter;
import com.nd.sdp.live.core.play.presenter.imp.LiveMemberPresenter;
import com.nd.sdp.live.core.play.presenter.imp.LiveVipDanmakuPresenter;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerMainPresenter;
import com.nd.sdp.live.impl.list.fragment.ReplaySegmentDialogFragment;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.fragment.BaseSmartPlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EntertainmentLiveChatFragment;
import com.nd.sdp.live.impl.play.fragment.EntertainmentLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EntertainmentLiveReplayFragment;
import com.nd.sdp.live.impl.play.fragment.GiftDialogFragment;
import com.nd.sdp.live.impl.play.fragment.SmartLivePlayerFragment;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.widget.remindview.EntertainmentLivePreView;
import com.nd.sdp.live.pay.VipConstant;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

/**
 * Acts as the view for several presenters and as the listener for every interaction-bar button.
 * Presenter results come back through the refresh and notify callbacks below. xLauncherMode picks
 * the live or replay behaviour, and most branches test it: 0 selects live, any other value selects
 * replay.
 */
public class EntertainmentLivePlayActivity extends SmartLivePlayActivity implements View.OnClickListener, ILiveMemberContract.View, ISmartLivePlayerMainContract.View, ILiveGiftCountContract.View, LiveAnchorFollowStatusContract.View, ISegmentActivityCallback, ChatUIInterface, LiveVipDanmakuContract.View, KeyboardHeightObserver, YLSmartLiveChatFragment.SmartLiveMainCallback, EntertainmentInteractionBar.ChatOnClickListener, EntertainmentInteractionBar.GiftOnClickListener, EntertainmentInteractionBar.ShareOnClickListener, EntertainmentInteractionBar.ToolOnClickListener, EntertainmentInteractionBar.VideoOnClickListener, EntertainmentInteractionBar.VoiceOnClickListener, EntertainmentInteractionBar.LiveRoomInfoOnClickListener, EntertainmentInteractionBar.SwitchingOnClickListener, EntertainmentInteractionBar.BarrageOnClickListener {
    /**
     * Tag used both to look up an existing chat fragment after recreation and on every replace
     * that moves the fragment between the portrait and landscape containers.
     */
    private static final String FRAGMENT_TAG_CHAT = "live_chat";
    /**
     * Holds the same text that initDataAndLoadFragment passes as a literal when it places the
     * player fragment.
     */
    private static final String FRAGMENT_TAG_DISPLAY = "live_display";
    /**
     * Set once, in attachChatFragment, either by lookup or by creation. onResume, onKeyDown,
     * onChatClick and refreshVipDanmakuSend dereference it without a null check.
     */
    private EntertainmentLiveChatFragment chatFragment;
    /**
     * Kept so that onDestroy can stop the danmaku display-status stream started in
     * addDanmakuConfig.
     */
    private Subscription danmakuVisableSubscription;
    /**
     * Holds the chat fragment in landscape. resizeChatFragment keeps at most one of the two chat
     * containers visible.
     */
    private FrameLayout flChatLandscapeCos;
    private FrameLayout flChatPortraitCos;
    /**
     * Display value taken from the broadcast or the replay. A value of 1 locks portrait, here and
     * in setRequestedOrientation(); any other value leaves orientation free.
     */
    private long initDisplay;
    private ImageView ivClose;
    /**
     * Started after the root layout is posted, attached as observer in onResume, detached in
     * onPause and closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Built lazily on the first landscape push request and reused after that.
     */
    private BaseAnimation landscapeChatInputAnim;
    private LinearLayout layoutUserEnterInfo;
    private LinearLayout layoutVipUserEnterInfo;
    private LiveAnchorFollowStatusPresenter liveAnchorFollowStatusPresenter;
    private ILiveGiftCountContract.Presenter liveGiftCountPresenter;
    private LiveVipDanmakuPresenter liveVipDanmakuPresenter;
    private BaseSmartPlayerFragment mBaseSmartPlayerFragment;
    private EntertainmentInfoBar mEntertainmentInfoBar;
    private EntertainmentInteractionBar mEntertainmentInteractionBar;
    private EntertainmentLivePreView mEntertainmentLivePreView;
    private FragmentManager mFragmentManager;
    private RelativeLayout mGiftContainer;
    /**
     * Chain that builds the current user's own entry message; replaced on each setCurUserEnterInfo
     * call.
     */
    private Subscription mLiveCurUserEnterSub;
    private LiveMemberPresenter mLiveMemberPresenter;
    private ISmartLivePlayerMainContract.Presenter mLivePlayerMainPresenter;
    /**
     * Chain that formats the entry tip currently on display. Each timer tick cancels the previous
     * chain before starting a new one.
     */
    private Subscription mLiveUserEnterSub;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Pending two-second hide of the visible entry tip. It is shared by the VIP and plain layouts.
     */
    private Subscription mUserEnterTipSub;
    /**
     * Receive and send permissions delivered by onCreateChatFragment. Both stay false until that
     * callback arrives, so danmaku attach and detach are refused before then.
     */
    boolean rbacRcvEnable;
    boolean rbacSendEnable;
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
    private RelativeLayout softKeyboardSizeWatchLayout;
    private Timer timer;
    private TextView tvUserEnterInfo;
    private TextView tvVipUserEnterInfo;
    /**
     * Broadcast bid in live mode or replay id in replay mode. It is an empty string when the
     * intent holds neither entity, or holds a null one.
     */
    String xSid;
    /**
     * Created eagerly in replay mode by initDataAndLoadFragment, otherwise lazily by onVideoClick.
     */
    private ReplaySegmentDialogFragment replaySegmentDialogFragment = null;
    private GiftDialogFragment giftDialogFragment = null;
    private GoodsInfoItems selectedGoodsInfoItem = null;
    /**
     * Starts at 1. It is only written and read through the public accessors at the end of the
     * class.
     */
    private int selectedNum = 1;
    /**
     * Left empty unless a broadcast extra is present. A null broadcast entity sets it to "0".
     */
    private String seat_hid = "";
    private long loginType = 0;
    /**
     * Entry tips waiting to be shown, oldest first. Adds come from the message handler and from an
     * io-scheduler subscriber, and removes come from the Timer thread; the synchronized wrapper
     * makes each single add or remove atomic across those threads.
     */
    private List<LiveUserEnterMsg> liveUserEnterMsgList = Collections.synchronizedList(new ArrayList<LiveUserEnterMsg>());
    /**
     * Read from the INTENT_KEY_LAUNCH_MODE int extra. It stays 0 (live) when the extra is absent.
     */
    long xLauncherMode = 0;
    /**
     * Anchor id parsed from the loaded live or replay data. onGiftClick compares it with
     * curUserId.
     */
    long receiverId = 0;
    /**
     * Zero until onLoginSuccess. Entry messages whose user id equals it are not queued, because
     * the user's own entry is queued separately by setCurUserEnterInfo.
     */
    long curUserId = 0;
    /**
     * Segment last picked in the segment dialog, -1 when none has been picked. It is passed back
     * into the dialog so that the dialog can mark it.
     */
    long focusSegmentId = -1;
    /**
     * Makes the low-remaining VIP danmaku warning appear at most once per activity instance.
     */
    private boolean isTostUseUpVipDanmaku = false;
    /**
     * Set by onSetVideoLiveBroadcast. The share receiver and the follow callback both need it and
     * fall back or return early while it is null.
     */
    private VideoLiveBroadcast tempVideoLiveBroadcast = null;
    // Shows one queued "user entered" tip per tick
    TimerTask task = new TimerTask() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            try {
                // With the timer at a 3 s period, a burst of five entries takes about fifteen
                // seconds to drain, and each tip hides itself two seconds after it appears.
                if (EntertainmentLivePlayActivity.this.liveUserEnterMsgList == null || EntertainmentLivePlayActivity.this.liveUserEnterMsgList.size() <= 0) {
                    return;
                }
                // Removing index 0 gives first-in, first-out order. The message is gone from the
                // queue even if formatting fails later.
                final LiveUserEnterMsg liveUserEnterMsg = EntertainmentLivePlayActivity.this.liveUserEnterMsgList.remove(0);
                if (liveUserEnterMsg == null || !(liveUserEnterMsg instanceof LiveUserEnterMsg)) {
                    return;
                }
                // Cancels a name lookup that is still running, so a slow lookup for an older entry
                // cannot overwrite the tip being built now.
                if (RxJavaUtils.isSubscribed(EntertainmentLivePlayActivity.this.mLiveUserEnterSub)) {
                    EntertainmentLivePlayActivity.this.mLiveUserEnterSub.unsubscribe();
                }
                String uid = liveUserEnterMsg.getMessage().getUser_id();
                // A one-element array lets the third map step hand the chosen background resource
                // to onNext, since anonymous classes can only capture effectively final locals. 0
                // means no background was chosen.
                final int[] vipBgRes = {0};
                // Each map step puts its own piece in front of the incoming text, so the final
                // order is VIP icon, level badge, name, entry text. For example, VIP 2, level 7
                // and name Ann become the icon, a space, the Lv7 badge, then "Ann" and the entry
                // text.
                EntertainmentLivePlayActivity.this.mLiveUserEnterSub = NameCache.instance.getUserNameObservable(uid).map(new Func1<String, CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CharSequence call(String userName) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // The name and the entry string are separated by a single space. The name
                        // is whatever the name cache emits for the user id.
                        spannableStringBuilder.append(userName).append(" ").append((CharSequence) EntertainmentLivePlayActivity.this.getString(R.string.live_user_enter));
                        return spannableStringBuilder;
                    }
                }).subscribeOn(Schedulers.io()).map(new Func1<CharSequence, CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // Concatenating with an empty string turns the numeric level into text, so
                        // level 7 gives the badge text Lv7.
                        String level = "" + liveUserEnterMsg.getMessage().getLevel();
                        // Users with no VIP level, or a disabled VIP switch, get no level badge;
                        // the grade switch below can suppress it as well.
                        if (VLC_Config.IF_SHOW_VIP == 1 && liveUserEnterMsg.getMessage().getVip_level() > 0) {
                            SpannableString spannableString = new SpannableString("Lv" + level);
                            // Text appended after
                            // the badge does not take on the icon span.
                            spannableString.setSpan(new IconTextSpan(EntertainmentLivePlayActivity.this.getBaseContext(), R.color.color6, R.color.color7, spannableString.toString(), 16.0f, 12.0f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (VLC_Config.IF_SHOW_GRADE == 1) {
                                spannableStringBuilder.append((CharSequence) spannableString);
                            }
                        }
                        spannableStringBuilder.append(charSequence);
                        return spannableStringBuilder;
                    }
                }).subscribeOn(Schedulers.io()).map(new Func1<CharSequence, CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // vip stays 0 while the VIP switch is off, so the switch below matches no
                        // case and no icon is added.
                        long vip = 0;
                        if (VLC_Config.IF_SHOW_VIP == 1) {
                            vip = liveUserEnterMsg.getMessage().getVip_level();
                        }
                        Drawable drawable = null;
                        // Only levels 1 to 5 have an icon and a background. Any other level leaves
                        // drawable null and vipBgRes at 0.
                        switch ((int) vip) {
                            case 1:
                                drawable = EntertainmentLivePlayActivity.this.getResources().getDrawable(R.drawable.live_icon_tag_vip1);
                                vipBgRes[0] = R.drawable.e_live_oval_15_vip_1_bg;
                                break;
                            case 2:
                                drawable = EntertainmentLivePlayActivity.this.getResources().getDrawable(R.drawable.live_icon_tag_vip2);
                                vipBgRes[0] = R.drawable.e_live_oval_15_vip_2_bg;
                                break;
                            case 3:
                                drawable = EntertainmentLivePlayActivity.this.getResources().getDrawable(R.drawable.live_icon_tag_vip3);
                                vipBgRes[0] = R.drawable.e_live_oval_15_vip_3_bg;
                                break;
                            case 4:
                                drawable = EntertainmentLivePlayActivity.this.getResources().getDrawable(R.drawable.live_icon_tag_vip4);
                                vipBgRes[0] = R.drawable.e_live_oval_15_vip_4_bg;
                                break;
                            case 5:
                                drawable = EntertainmentLivePlayActivity.this.getResources().getDrawable(R.drawable.live_icon_tag_vip5);
                                vipBgRes[0] = R.drawable.e_live_oval_15_vip_5_bg;
                                break;
                        }
                        if (drawable != null) {
                            // An image span draws its drawable at the drawable's bounds, so the
                            // bounds are set to 32 by 16 dp converted to pixels before the span is
                            // built.
                            drawable.setBounds(0, 0, DisplayUtil.dip2px(EntertainmentLivePlayActivity.this.getApplicationContext(), 32.0f), DisplayUtil.dip2px(EntertainmentLivePlayActivity.this.getApplicationContext(), 16.0f));
                            CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawable);
                            // The placeholder text only reserves characters for the span; the
                            // image span draws the icon over those characters.
                            SpannableString spannableString = new SpannableString("[vip]");
                            spannableString.setSpan(centerAlignImageSpan, 0, spannableString.length(), 1);
                            spannableStringBuilder.append((CharSequence) spannableString);
                            spannableStringBuilder.append((CharSequence) " ");
                        }
                        spannableStringBuilder.append(charSequence);
                        return spannableStringBuilder;
                    }
                }).subscribeOn(Schedulers.io()).compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Subscriber<CharSequence>() {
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
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Same condition as the badge step, so VIP users go to the VIP layout and
                        // everyone else goes to the plain one.
                        if (VLC_Config.IF_SHOW_VIP == 1 && liveUserEnterMsg.getMessage().getVip_level() > 0) {
                            // Views may be missing if this runs late, after teardown; the tip is
                            // then skipped.
                            if (EntertainmentLivePlayActivity.this.layoutVipUserEnterInfo == null || EntertainmentLivePlayActivity.this.tvVipUserEnterInfo == null) {
                                return;
                            }
                            // A zero resource means the level had no matching background, so the
                            // layout keeps its previous background.
                            if (vipBgRes[0] != 0) {
                                EntertainmentLivePlayActivity.this.layoutVipUserEnterInfo.setBackgroundResource(vipBgRes[0]);
                            }
                            EntertainmentLivePlayActivity.this.layoutVipUserEnterInfo.setVisibility(View.VISIBLE);
                            EntertainmentLivePlayActivity.this.tvVipUserEnterInfo.setText(charSequence);
                            // Cancels the pending hide of an earlier tip, so the new tip stays
                            // visible for a full two seconds.
                            if (RxJavaUtils.isSubscribed(EntertainmentLivePlayActivity.this.mUserEnterTipSub)) {
                                EntertainmentLivePlayActivity.this.mUserEnterTipSub.unsubscribe();
                            }
                            // Hides and clears the VIP tip two seconds after it appears. An error
                            // in the timer is swallowed.
                            EntertainmentLivePlayActivity.this.mUserEnterTipSub = Observable.timer(2L, TimeUnit.SECONDS).compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<Long>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(Long aLong) {
                                    if (EntertainmentLivePlayActivity.this.layoutVipUserEnterInfo == null || EntertainmentLivePlayActivity.this.tvVipUserEnterInfo == null) {
                                        return;
                                    }
                                    EntertainmentLivePlayActivity.this.layoutVipUserEnterInfo.setVisibility(View.GONE);
                                    EntertainmentLivePlayActivity.this.tvVipUserEnterInfo.setText("");
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(Throwable throwable) {
                                }
                            });
                            // Returning here keeps a VIP entry from also showing in the plain
                            // layout.
                            return;
                        }
                        if (EntertainmentLivePlayActivity.this.layoutUserEnterInfo == null || EntertainmentLivePlayActivity.this.tvUserEnterInfo == null) {
                            return;
                        }
                        EntertainmentLivePlayActivity.this.layoutUserEnterInfo.setVisibility(View.VISIBLE);
                        EntertainmentLivePlayActivity.this.tvUserEnterInfo.setText(charSequence);
                        if (RxJavaUtils.isSubscribed(EntertainmentLivePlayActivity.this.mUserEnterTipSub)) {
                            EntertainmentLivePlayActivity.this.mUserEnterTipSub.unsubscribe();
                        }
                        // Same two-second auto-hide as the VIP branch, applied to the plain
                        // layout.
                        EntertainmentLivePlayActivity.this.mUserEnterTipSub = Observable.timer(2L, TimeUnit.SECONDS).compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<Long>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            public void call(Long aLong) {
                                if (EntertainmentLivePlayActivity.this.layoutUserEnterInfo == null || EntertainmentLivePlayActivity.this.tvUserEnterInfo == null) {
                                    return;
                                }
                                EntertainmentLivePlayActivity.this.layoutUserEnterInfo.setVisibility(View.GONE);
                                EntertainmentLivePlayActivity.this.tvUserEnterInfo.setText("");
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            public void call(Throwable throwable) {
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Exceptions are caught and printed so that none escapes run; an uncaught
                // exception in a TimerTask ends the Timer thread and every later tick with it.
                ThrowableExtension.printStackTrace(e);
            }
        }
    };
    /**
     * Receives the VIP payment callback. Only the exact string "true" in the result extra counts
     * as success; any other value shows the pay-failure message.
     */
    private BroadcastReceiver mPayBroadcastReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("result").equals("true")) {
                if (EntertainmentLivePlayActivity.this.giftDialogFragment != null) {
                    // Balance is refreshed before the dialog is dismissed. When no gift dialog was
                    // ever opened, success does nothing.
                    EntertainmentLivePlayActivity.this.giftDialogFragment.getWalletEmoneyBalance();
                    EntertainmentLivePlayActivity.this.giftDialogFragment.dismissAllowingStateLoss();
                    return;
                }
                return;
            }
            RemindUtils.instance.showMessage(context, R.string.live_gift_pay_order_fail);
        }
    };
    /**
     * Receives the share-success event. It reports the share to the server only in live mode and
     * only once a broadcast is known.
     */
    private BroadcastReceiver mShareBroadcastReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (EntertainmentLivePlayActivity.this.xLauncherMode != 0 || EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast == null) {
                return;
            }
            // Request body is empty. Both the response and any error are ignored, so a failed
            // report does not reach the user.
            new ShareOperationDao(EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast.getBid(), EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast.getSid()).getObservable(new ShareOperationReq("")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShareOperationResp>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void call(ShareOperationResp shareOperationResp) {
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void call(Throwable throwable) {
                }
            });
        }
    };

    public EntertainmentLivePlayActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on every return to the screen, so each rule here is applied again after any change made
     * while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with the chat input hidden.
        this.chatFragment.setChatInputViewVisibility(View.GONE);
        // In replay mode the bar keeps whatever visibility the touch handler left it with.
        if (this.xLauncherMode == 0) {
            this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
        }
        // Attaching here and detaching in onPause means keyboard height changes only reach the
        // activity while it is in the foreground.
        this.keyboardHeightProvider.setKeyboardHeightObserver(this);
        // A chat-room status of 0 hides the chat message list and turns off the barrage and chat
        // buttons.
        if (VLC_Config.CHATROOM_STATUS == 0) {
            if (this.chatFragment != null) {
                this.chatFragment.setCharMessageVisibility(View.GONE);
            }
            if (this.mEntertainmentInteractionBar != null) {
                this.mEntertainmentInteractionBar.enableBarrage(false);
                this.mEntertainmentInteractionBar.enableChat(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    /**
     * Tears down what initComponent and later callbacks started: presenters, receivers, the
     * animation manager, Rx subscriptions, the entry timer and the keyboard provider.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mLiveMemberPresenter.destroy();
        if (this.chatFragment != null) {
            this.chatFragment.onFinish();
        }
        if (this.mLivePlayerMainPresenter != null) {
            this.mLivePlayerMainPresenter.destroy();
        }
        if (this.mLocalBroadcastManager != null && this.mPayBroadcastReceiver != null) {
            this.mLocalBroadcastManager.unregisterReceiver(this.mPayBroadcastReceiver);
        }
        if (this.mLocalBroadcastManager != null && this.mShareBroadcastReceiver != null) {
            this.mLocalBroadcastManager.unregisterReceiver(this.mShareBroadcastReceiver);
        }
        // Pairs with LPAnimationManager.init in initComponent.
        LPAnimationManager.release();
        if (this.mLiveUserEnterSub != null) {
            this.mLiveUserEnterSub.unsubscribe();
        }
        if (this.mLiveCurUserEnterSub != null) {
            this.mLiveCurUserEnterSub.unsubscribe();
        }
        if (RxJavaUtils.isSubscribed(this.mUserEnterTipSub)) {
            this.mUserEnterTipSub.unsubscribe();
        }
        if (this.danmakuVisableSubscription != null) {
            this.danmakuVisableSubscription.unsubscribe();
        }
        // Cancelling both the timer and the task stops further entry-tip ticks; queued entries are
        // then dropped by the clear below.
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.task != null) {
            this.task.cancel();
        }
        this.liveUserEnterMsgList.clear();
        this.keyboardHeightProvider.close();
        // These static maps are filled from entry and barrage messages. Clearing them keeps one
        // room's level and VIP data out of the next room.
        VLC_Config.vipMap.clear();
        VLC_Config.levelMap.clear();
    }

    @Override
    public boolean initDataUponLoadXML(Bundle bundle) {
        return super.initDataUponLoadXML(bundle);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_entertainment_live_play;
    }

    /**
     * Moves the chat fragment to the container for the new orientation. Any exception is logged,
     * so a failed move does not end the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            resizeChatFragment(configuration.orientation);
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    /**
     * Order matters here: the views, the interaction bar and the presenters must exist before
     * initDataAndLoadFragment, which calls the main presenter and the bar.
     */
    @Override
    public void initComponent(Bundle bundle) {
        this.mFragmentManager = getSupportFragmentManager();
        this.softKeyboardSizeWatchLayout = (RelativeLayout) findViewById(R.id.rl_smart_live_main_root);
        this.keyboardHeightProvider = new KeyboardHeightProvider(this);
        // start runs on a later turn of the root view's message queue, after the view is attached,
        // rather than inside initComponent.
        this.softKeyboardSizeWatchLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                EntertainmentLivePlayActivity.this.keyboardHeightProvider.start();
            }
        });
        this.flChatLandscapeCos = (FrameLayout) findViewById(R.id.fl_chat_landscape_cos);
        this.flChatPortraitCos = (FrameLayout) findViewById(R.id.fl_chat_portrait_cos);
        this.mEntertainmentInfoBar = (EntertainmentInfoBar) findViewById(R.id.entertainment_info_bar);
        this.ivClose = (ImageView) findViewById(R.id.iv_close);
        this.ivClose.setOnClickListener(this);
        this.mEntertainmentInteractionBar = (EntertainmentInteractionBar) findViewById(R.id.entertainment_interaction_bar);
        this.mEntertainmentInteractionBar.setChatOnClickListener(this);
        this.mEntertainmentInteractionBar.setShareOnClickListener(this);
        this.mEntertainmentInteractionBar.setSwitchingOnClickListener(this);
        this.mEntertainmentInteractionBar.setVoiceOnClickListener(this);
        this.mEntertainmentInteractionBar.setVideoOnClickListener(this);
        this.mEntertainmentInteractionBar.setToolOnClickListener(this);
        this.mEntertainmentInteractionBar.setGiftOnClickListener(this);
        this.mEntertainmentInteractionBar.setBarrageOnClickListener(this);
        this.mEntertainmentLivePreView = (EntertainmentLivePreView) findViewById(R.id.layout_entertainment_live_preview);
        // Every presenter takes this activity as its view, so results come back through the
        // contract callbacks implemented below.
        this.mLivePlayerMainPresenter = new SmartLivePlayerMainPresenter(this);
        this.mLiveMemberPresenter = new LiveMemberPresenter(this, this);
        this.liveGiftCountPresenter = new LiveGiftCountPresenter(this);
        this.liveAnchorFollowStatusPresenter = new LiveAnchorFollowStatusPresenter(this);
        this.liveVipDanmakuPresenter = new LiveVipDanmakuPresenter(this);
        this.layoutUserEnterInfo = (LinearLayout) findViewById(R.id.layout_user_enter_info);
        this.tvUserEnterInfo = (TextView) findViewById(R.id.tv_user_enter_info);
        this.layoutVipUserEnterInfo = (LinearLayout) findViewById(R.id.layout_vipuser_enter_info);
        this.tvVipUserEnterInfo = (TextView) findViewById(R.id.tv_vipuser_enter_info);
        // Reads the intent and places the chat and player fragments. It needs a non-null intent
        // extras bundle.
        initDataAndLoadFragment(bundle);
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VipConstant.VIP_PAY_ENENT_CALLBACK);
        // Both receivers are registered on the local broadcast manager and unregistered in
        // onDestroy.
        this.mLocalBroadcastManager.registerReceiver(this.mPayBroadcastReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(VipConstant.SHARE_SUCCESS_EVENT);
        this.mLocalBroadcastManager.registerReceiver(this.mShareBroadcastReceiver, intentFilter2);
        // The manager is initialised before its gift container is added. Gift messages later queue
        // animations into that container.
        LPAnimationManager.init(this);
        this.mGiftContainer = (RelativeLayout) findViewById(R.id.ll_gift_container);
        LPAnimationManager.addGiftContainer(this.mGiftContainer);
        addDanmakuConfig();
        initProducts();
    }

    /**
     * Reads the launch mode and either the broadcast or the replay entity from the intent; the
     * broadcast is checked first and wins. For example, mode 0 with a broadcast gives a live
     * player with jump type 1 and xSid set to the broadcast's bid.
     */
    private void initDataAndLoadFragment(Bundle bundle) {
        int xJumpType = 0;
        Bundle extras = getIntent().getExtras();
        this.xSid = "";
        String bannerPath = "";
        if (extras.containsKey("INTENT_KEY_LAUNCH_MODE")) {
            this.xLauncherMode = (long) extras.getInt("INTENT_KEY_LAUNCH_MODE");
        }
        if (extras.containsKey("INTENT_KEY_BROADCAST")) {
            VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) getIntent().getExtras().getParcelable("INTENT_KEY_BROADCAST");
            // Jump type is 1 only when the entity is present, otherwise 0.
            xJumpType = videoLiveBroadcast == null ? 0 : 1;
            this.xSid = videoLiveBroadcast == null ? "" : videoLiveBroadcast.getBid();
            if (videoLiveBroadcast != null) {
                bannerPath = videoLiveBroadcast.getBannerPath();
            }
            this.seat_hid = videoLiveBroadcast == null ? "0" : videoLiveBroadcast.getSeat_hid();
            this.loginType = videoLiveBroadcast == null ? 0 : videoLiveBroadcast.getLogin_type();
        } else if (extras.containsKey("INTENT_KEY_REPLAY")) {
            ReplayEntity replayEntity = (ReplayEntity) getIntent().getExtras().getParcelable("INTENT_KEY_REPLAY");
            xJumpType = replayEntity == null ? 0 : 1;
            this.xSid = replayEntity == null ? "" : replayEntity.getReplay_id();
        }
        // The chat fragment is attached before the presenter's permission step, which reports back
        // through onCreateChatFragment.
        attachChatFragment(bundle);
        this.mLivePlayerMainPresenter.rbacChatFragment(bundle);
        if (this.mBaseSmartPlayerFragment == null) {
            if (this.xLauncherMode == 0) {
                this.mBaseSmartPlayerFragment = EntertainmentLivePlayerFragment.newInstance(xJumpType, this.xSid, bannerPath, this.seat_hid);
                this.mEntertainmentInteractionBar.setLiveAudienceMode();
                this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
                // A SHOW_NUM of 2 hides the audience count; any other value shows it.
                if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
                    this.mEntertainmentInfoBar.setMemberVisibility(View.GONE);
                } else {
                    this.mEntertainmentInfoBar.setMemberVisibility(View.VISIBLE);
                }
            } else {
                // The replay id is passed both as the id and as the third argument.
                this.mBaseSmartPlayerFragment = EntertainmentLiveReplayFragment.newInstance(this.xSid, bannerPath, this.xSid + "");
                this.mEntertainmentInteractionBar.setReplayAudienceMode();
                this.mEntertainmentInteractionBar.setVisibility(View.INVISIBLE);
                // In replay mode the segment dialog is prepared up front, and the video button is
                // enabled only if the player reports that segments exist.
                this.replaySegmentDialogFragment = ReplaySegmentDialogFragment.newInstance(this.xSid + "");
                isShowSegmentBtn();
                this.mEntertainmentInfoBar.setLayoutCoinVisibility(View.GONE);
                this.mEntertainmentInfoBar.setMemberVisibility(View.GONE);
            }
        }
        // State-loss commit lets the player fragment be placed even if the state has already been
        // saved.
        this.mFragmentManager.beginTransaction().replace(R.id.fl_player_container, this.mBaseSmartPlayerFragment, "live_display").commitAllowingStateLoss();
    }

    /**
     * After recreation the chat fragment is found by its tag. A new instance gets the intent
     * extras as arguments and a VIP danmaku hook, then goes into the portrait container. It throws
     * IllegalArgumentException when the activity is finishing or creation failed.
     */
    private void attachChatFragment(Bundle bundle) {
        if (bundle != null) {
            this.chatFragment = (EntertainmentLiveChatFragment) this.mFragmentManager.findFragmentByTag(FRAGMENT_TAG_CHAT);
        }
        if (this.chatFragment == null) {
            try {
                // Reflective creation. Either exception is printed, leaves chatFragment null, and
                // then hits the check below.
                this.chatFragment = EntertainmentLiveChatFragment.class.newInstance();
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (isFinishing() || this.chatFragment == null) {
                throw new IllegalArgumentException("Chat Type Error");
            }
            this.chatFragment.setArguments(getIntent().getExtras());
            this.chatFragment.setVipDanmakuInterface(new IVipDanmakuInterface() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void sendVipDanmaku(CharSequence charSequence) {
                    // Sends with the room id and launch mode as they are at send time; results
                    // arrive in refreshVipDanmakuSend.
                    EntertainmentLivePlayActivity.this.liveVipDanmakuPresenter.sendVipDanmaku(charSequence, EntertainmentLivePlayActivity.this.xSid + "", EntertainmentLivePlayActivity.this.xLauncherMode);
                }
            });
            this.mFragmentManager.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.chatFragment, FRAGMENT_TAG_CHAT).commit();
        }
    }

    /**
     * Moves the same chat fragment instance into the container for the new orientation and swaps
     * which container is visible. It only acts when the chat room is enabled and its status is
     * non-zero; otherwise it logs a warning and changes nothing.
     */
    private void resizeChatFragment(int orientation) {
        if (SmartLiveComConfig.isSmartLiveChatRoomEnable() && VLC_Config.CHATROOM_STATUS != 0) {
            // Every other value, including undefined, is
            // treated as portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (this.flChatPortraitCos.getVisibility() == View.VISIBLE) {
                    this.flChatPortraitCos.setVisibility(View.GONE);
                }
                if (this.flChatLandscapeCos.getVisibility() != View.VISIBLE) {
                    this.flChatLandscapeCos.setVisibility(View.VISIBLE);
                }
                if (this.chatFragment != null) {
                    // The pending removal is executed before the replace, so the fragment is fully
                    // detached from its old container before it is added to the new one.
                    this.mFragmentManager.beginTransaction().remove(this.chatFragment).commit();
                    this.mFragmentManager.executePendingTransactions();
                    this.mFragmentManager.beginTransaction().replace(R.id.fl_chat_landscape_cos, this.chatFragment, FRAGMENT_TAG_CHAT).commit();
                }
            } else {
                if (this.flChatLandscapeCos.getVisibility() == View.VISIBLE) {
                    this.flChatLandscapeCos.setVisibility(View.GONE);
                }
                if (this.flChatPortraitCos.getVisibility() != View.VISIBLE) {
                    this.flChatPortraitCos.setVisibility(View.VISIBLE);
                }
                if (this.chatFragment != null) {
                    this.mFragmentManager.beginTransaction().remove(this.chatFragment).commit();
                    this.mFragmentManager.executePendingTransactions();
                    this.mFragmentManager.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.chatFragment, FRAGMENT_TAG_CHAT).commit();
                }
            }
            // After rotation, live mode shows the interaction bar. Replay mode shows the play
            // controller instead, the same split as the tap toggle.
            if (this.xLauncherMode == 0) {
                this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
            } else {
                this.mEntertainmentInteractionBar.setVisibility(View.INVISIBLE);
                this.mBaseSmartPlayerFragment.setPlayControllerVisible(View.VISIBLE);
            }
        } else {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
        }
    }

    /**
     * Subscribes on io and observes on the main thread. An error leaves the video button in
     * whatever state it already had.
     */
    private void isShowSegmentBtn() {
        if (this.mBaseSmartPlayerFragment != null) {
            this.mBaseSmartPlayerFragment.isShowSegmentBtnObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void call(Boolean bool) {
                    EntertainmentLivePlayActivity.this.mEntertainmentInteractionBar.enableVideo(bool.booleanValue());
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void call(Throwable throwable) {
                }
            });
        }
    }

    @Override
    public String getThisActivityName() {
        return "娱乐版播放";
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    /**
     * A chat-room error with non-empty text shows that text, and an error with no text is ignored.
     * On success the room id and login type go to the chat fragment.
     */
    @Override
    public void notifyChatRoomMsg(String name, String gid, BaseException baseException) {
        if (baseException != null) {
            String message = baseException.getMessage();
            if (message == null || message.length() <= 0) {
                return;
            }
            RemindUtils.instance.showMessage(getApplication(), message);
            return;
        }
        if (this.chatFragment != null) {
            this.chatFragment.setChatRoomId(gid, this.loginType);
        }
    }

    /**
     * Asks once right away, then starts periodic polling; counts arrive in refreshChatRoomAccount.
     */
    @Override
    public void notifyChatRoomMember(String bid, boolean isDebug) {
        this.mLiveMemberPresenter.requestRoomMemberAccount(bid, isDebug);
        this.mLiveMemberPresenter.startRoomMemberAccountPolling(bid);
    }

    /**
     * Only acts in full screen with the landscape container present. If the keyboard is up, this
     * call just hides the keyboard and shows no animation.
     */
    @Override
    public void setLandscapeChatFragmentPushAnimation(boolean bShow) {
        if (this.flChatLandscapeCos != null && isFullScreen()) {
            if (isKeyboardShown()) {
                KeyboardUtils.hideSoftInput(this);
                return;
            }
            if (this.landscapeChatInputAnim == null) {
                // The animation hides the keyboard when it ends, and breakWhenHide reports whether
                // the keyboard is up.
                this.landscapeChatInputAnim = new BottomPushAnimation(this.flChatLandscapeCos, new BaseAnimation.IAnimationListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onAutoHideFinish() {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        KeyboardUtils.hideSoftInput(EntertainmentLivePlayActivity.this);
                    }

                    @Override
                    public boolean breakWhenHide() {
                        return EntertainmentLivePlayActivity.this.isKeyboardShown();
                    }
                });
            }
            if (bShow) {
                this.landscapeChatInputAnim.show();
            } else {
                this.landscapeChatInputAnim.hide();
            }
        }
    }

    @Override
    public void setToolsBarPushAnimation(boolean bShow) {
    }

    /**
     * The tools bar is always reported hidden, and its push animation above does nothing.
     */
    @Override
    public boolean getToolsBarVisibility() {
        return false;
    }

    @Override
    public void notifyWatchTypeText(String text) {
    }

    @Override
    public boolean isKeyboardShown() {
        // Judged from the root layout that the keyboard provider also watches.
        return KeyboardUtils.isKeyboardShown(this.softKeyboardSizeWatchLayout);
    }

    @Override
    public boolean onChildInterruptBackPressed() {
        return false;
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        // Needs the player fragment, which initDataAndLoadFragment creates.
        return this.mBaseSmartPlayerFragment.getLivePlayMsg();
    }

    @Override
    public int getChatRoomMemberNum() {
        // Reports zero. The visible count comes from refreshChatRoomAccount instead.
        return 0;
    }

    /**
     * The anchor id string is parsed twice: to an int for receiverId and to a long for the follow
     * request. Non-numeric ids, or ids outside int range, throw NumberFormatException here.
     */
    @Override
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        this.mEntertainmentInfoBar.setAnchor(livePlayMsg.getZhuboId());
        this.receiverId = new Integer(livePlayMsg.getZhuboId()).intValue();
        // The gift total is fetched with "0" as the second argument; results arrive in
        // refreshGiftCount.
        this.liveGiftCountPresenter.refreshGiftCount(this.xSid, "0");
        this.liveAnchorFollowStatusPresenter.requestAnchorUserInfo(Long.parseLong(livePlayMsg.getZhuboId()));
        if (this.chatFragment != null) {
            this.chatFragment.setAnthorId(livePlayMsg.getZhuboId());
        }
    }

    /**
     * Replay counterpart of liveLoadComplete. It takes the anchor from the replay source and does
     * not fetch a gift total. A missing source skips everything, including the orientation lock.
     */
    @Override
    public void replayLoadComplete(ReplayEntity replayEntity) {
        if (replayEntity != null && replayEntity.getSource() != null) {
            this.mEntertainmentInfoBar.setAnchor(replayEntity.getSource().getOwner_id());
            this.receiverId = new Integer(replayEntity.getSource().getOwner_id()).intValue();
            this.liveAnchorFollowStatusPresenter.requestAnchorUserInfo(Long.parseLong(replayEntity.getSource().getOwner_id()));
            if (this.chatFragment != null) {
                this.chatFragment.setAnthorId(replayEntity.getSource().getOwner_id());
            }
            this.initDisplay = replayEntity.getDisplay();
            // Display 1 locks the screen to portrait.
            if (this.initDisplay == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void notifyReplayDownloadViewStatus(String status) {
    }

    @Override
    public void onLiveDebugStart() {
    }

    @Override
    public void onLiveDebugProcess(long remainMillis) {
    }

    /**
     * A null or empty count is shown as 1, so the audience figure never reads empty. For example,
     * "25" formats the member string with 25. Replay mode hides the figure anyway.
     */
    @Override
    public void refreshChatRoomAccount(String count, boolean isDebug, BaseException baseException) {
        if (count == null || count.equals("")) {
            this.mEntertainmentInfoBar.setMember(String.format(getString(R.string.live_watch_members_yl), "1"));
        } else {
            this.mEntertainmentInfoBar.setMember(String.format(getString(R.string.live_watch_members_yl), count));
        }
        if (this.xLauncherMode == 1) {
            this.mEntertainmentInfoBar.setMemberVisibility(View.GONE);
        }
    }

    /**
     * Same as the overload above, without the debug flag.
     */
    @Override
    public void refreshChatRoomAccount(String count, BaseException baseException) {
        if (count == null || count.equals("")) {
            this.mEntertainmentInfoBar.setMember(String.format(getString(R.string.live_watch_members_yl), "1"));
        } else {
            this.mEntertainmentInfoBar.setMember(String.format(getString(R.string.live_watch_members_yl), count));
        }
        if (this.xLauncherMode == 1) {
            this.mEntertainmentInfoBar.setMemberVisibility(View.GONE);
        }
    }

    @Override
    public void setChatRoomMemberNum(int num) {
    }

    @Override
    public boolean canOperateView() {
        // Presenters check this before touching views, so results that arrive while finishing are
        // ignored.
        return !isFinishing();
    }

    @Override
    public void onClick(View view) {
        // The close icon goes through onBackPressed, so it follows the same path as the back key.
        if (view.getId() == R.id.iv_close) {
            onBackPressed();
        }
    }

    @Override
    public void onChatError() {
    }

    @Override
    public void onMessageSend(ISDPMessage iSDPMessage) {
    }

    /**
     * Parses the raw message into a map and dispatches on its cmd field. The three checks are
     * independent ifs, and a parse or field error anywhere is printed and the message dropped.
     */
    @Override
    public void onMessageReceived(ISDPMessage iSDPMessage) {
        try {
            Map map = JsonUtils.json2map(iSDPMessage.getRawMessage());
            if (map != null && map.containsKey("cmd")) {
                String cmd = map.get("cmd").toString();
                // Missing parts keep their defaults (empty strings, zero count and price), so a
                // partial reward still queues an animation. The item's icon field is itself JSON,
                // parsed again to get the thumbnail.
                if ("ENTERTAINMENT_REWARD".equals(cmd)) {
                    JackJsonParser jackJsonParser = new JackJsonParser();
                    LiveNewRewardMsg liveNewRewardMsg = jackJsonParser.parseObject(iSDPMessage.getRawMessage(), LiveNewRewardMsg.class);
                    String userId = "";
                    String giftName = "";
                    long giftNum = 0;
                    double giftPrice = 0.0d;
                    String giftIcon = "";
                    LiveNewRewardMsgBody message = liveNewRewardMsg.getMessage();
                    if (message != null) {
                        giftNum = message.getQuantity();
                        userId = message.getSender();
                        LiveNewRewardMsgBodyItem item = message.getItem();
                        if (item != null) {
                            giftName = item.getItem_name();
                            giftPrice = item.getNew_price();
                            LiveNewRewardMessageGiftIcon liveNewRewardMessageGiftIcon = jackJsonParser.parseObject(item.getIcon(), LiveNewRewardMessageGiftIcon.class);
                            if (liveNewRewardMessageGiftIcon != null) {
                                giftIcon = liveNewRewardMessageGiftIcon.getThumbnail();
                            }
                        }
                    }
                    LPAnimationManager.addAnimalMessage(new AnimMessage(userId, giftNum, giftName, giftIcon, giftPrice));
                    // The total is fetched again from the server rather than adding the reward
                    // locally.
                    this.liveGiftCountPresenter.refreshGiftCount(this.xSid, "0");
                }
                if ("LIVE_USER_ENTER".equals(cmd)) {
                    JackJsonParser jackJsonParser2 = new JackJsonParser();
                    LiveUserEnterMsg liveUserEnterMsg = jackJsonParser2.parseObject(iSDPMessage.getRawMessage(), LiveUserEnterMsg.class);
                    // Entries are queued only in live mode. Before login curUserId is 0, so every
                    // entry is queued; an id that cannot be parsed as a number is also queued,
                    // through the catch.
                    if (this.xLauncherMode == 0) {
                        try {
                            if (Long.parseLong(liveUserEnterMsg.getMessage().getUser_id()) != this.curUserId) {
                                this.liveUserEnterMsgList.add(liveUserEnterMsg);
                            }
                        } catch (Exception e) {
                            this.liveUserEnterMsgList.add(liveUserEnterMsg);
                        }
                    }
                    try {
                        // The level goes through text so that it is stored as a long. Failures
                        // here are ignored and leave the maps unchanged.
                        VLC_Config.levelMap.put(liveUserEnterMsg.getMessage().getUser_id(), Long.parseLong("" + liveUserEnterMsg.getMessage().getLevel()));
                        VLC_Config.vipMap.put(liveUserEnterMsg.getMessage().getUser_id(), liveUserEnterMsg.getMessage().getVip_level());
                    } catch (Exception e) {
                    }
                }
                // VIP barrage is only shown while a danmaku fragment exists and is not detached.
                if ("LIVE_VIP_BARRAGE".equals(cmd) && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
                    int bgColor = 0;
                    boolean isMyMessage = false;
                    JackJsonParser jackJsonParser3 = new JackJsonParser();
                    LiveVipBarrageMsg liveVipBarrageMsg = jackJsonParser3.parseObject(iSDPMessage.getRawMessage(), LiveVipBarrageMsg.class);
                    if (liveVipBarrageMsg != null && liveVipBarrageMsg.getMessage() != null) {
                        long vipLevel = liveVipBarrageMsg.getMessage().getVip_level();
                        // Levels 0 to 5 each get their own translucent background colour. Any
                        // other level leaves bgColor at 0.
                        switch ((int) vipLevel) {
                            case 0:
                                bgColor = Color.parseColor("#7f000000");
                                break;
                            case 1:
                                bgColor = Color.parseColor("#7fB48B70");
                                break;
                            case 2:
                                bgColor = Color.parseColor("#7f5B7CD4");
                                break;
                            case 3:
                                bgColor = Color.parseColor("#7f4BBD45");
                                break;
                            case 4:
                                bgColor = Color.parseColor("#7f26C2C7");
                                break;
                            case 5:
                                bgColor = Color.parseColor("#7fFCA929");
                                break;
                        }
                        VLC_Config.vipMap.put(liveVipBarrageMsg.getMessage().getUser_id(), vipLevel);
                    }
                    // The raw message is passed on, not the parsed one. isMyMessage stays false on
                    // this path.
                    this.smartLiveDanmakuFragment.addDanmaku(iSDPMessage, isMyMessage, bgColor);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Stores the permissions reported for the chat fragment; the receive flag gates danmaku attach
     * and detach.
     */
    @Override
    public void onCreateChatFragment(Bundle bundle, boolean sEnable, boolean rEnable) {
        this.rbacSendEnable = sEnable;
        this.rbacRcvEnable = rEnable;
    }

    /**
     * Only ACTION_UP is examined. When the chat fragment consumes the touch, or an exception
     * occurs, the method returns false without calling super, so the views below never get that
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean result = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                try {
                    if (this.mBaseSmartPlayerFragment != null && this.chatFragment != null) {
                        // In replay with the chat input open, a tap the chat fragment consumes
                        // closes the input flow and brings back the interaction bar in place of
                        // the controller.
                        if ((this.mBaseSmartPlayerFragment instanceof EntertainmentLiveReplayFragment) && this.chatFragment.getChatInputViewVisibility() == View.VISIBLE) {
                            if (this.chatFragment.dispatchTouchEvent(motionEvent)) {
                                this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
                                this.mBaseSmartPlayerFragment.setPlayControllerVisible(View.GONE);
                                return result;
                            }
                        } else if ((this.mBaseSmartPlayerFragment instanceof EntertainmentLiveReplayFragment) && this.mBaseSmartPlayerFragment.getPlayController() != null) {
                            // All four rectangles are in screen coordinates, to match the raw
                            // touch coordinates.
                            Rect playControllerRect = new Rect();
                            this.mBaseSmartPlayerFragment.getPlayController().getGlobalVisibleRect(playControllerRect);
                            Rect interactionBarRect = new Rect();
                            this.mEntertainmentInteractionBar.getGlobalVisibleRect(interactionBarRect);
                            Rect infoBarRect = new Rect();
                            this.mEntertainmentInfoBar.getGlobalVisibleRect(infoBarRect);
                            Rect ivCloseRect = new Rect();
                            this.ivClose.getGlobalVisibleRect(ivCloseRect);
                            int rawX = (int) motionEvent.getRawX();
                            if (rawX > 200) {
                                rawX -= 200;
                            }
                            int rawY = (int) motionEvent.getRawY();
                            if (!interactionBarRect.contains(rawX, rawY) && !playControllerRect.contains(rawX, rawY) && !infoBarRect.contains(rawX, rawY)) {
                                if (rawX > 0) {
                                    rawX += 200;
                                }
                                if (!ivCloseRect.contains(rawX, rawY)) {
                                    // A tap outside the bars, the play controller and the close
                                    // button toggles between two states. Either the interaction
                                    // bar shows, or the play controller shows, never both.
                                    if (this.mEntertainmentInteractionBar.getVisibility() == View.VISIBLE) {
                                        this.mEntertainmentInteractionBar.setVisibility(View.INVISIBLE);
                                        this.mBaseSmartPlayerFragment.setPlayControllerVisible(View.VISIBLE);
                                    } else {
                                        this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
                                        this.mBaseSmartPlayerFragment.setPlayControllerVisible(View.GONE);
                                    }
                                }
                            }
                        }
                        // In live play the same consumed tap only brings back the interaction bar;
                        // there is no play controller to hide.
                        if ((this.mBaseSmartPlayerFragment instanceof SmartLivePlayerFragment) && this.chatFragment.getChatInputViewVisibility() == View.VISIBLE && this.chatFragment.dispatchTouchEvent(motionEvent)) {
                            this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
                            return result;
                        }
                    }
                    break;
                } catch (Exception e) {
                    return result;
                }
        }
        return result || super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed only while the
        // chat input is visible. That press closes the input and brings the
        // interaction bar back; the next back press goes to super as usual. chatFragment must
        // already exist here.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN || this.chatFragment.getChatInputViewVisibility() != View.VISIBLE) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.chatFragment.setChatInputViewVisibility(View.GONE);
        this.mEntertainmentInteractionBar.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onGiftClick(View view) {
        // The analytics event is logged even when the gift is then refused.
        VLCEventDao.onEvent("vlc_live_reward", "打赏");
        // Before both ids are loaded they are both 0, so the self-gift message shows until login
        // and the anchor load have finished.
        if (this.curUserId == this.receiverId) {
            RemindUtils.instance.showMessage(this, R.string.live_gift_no_to_self);
            return;
        }
        // Kept in the field so that the pay receiver can refresh the balance and dismiss this
        // dialog.
        this.giftDialogFragment = GiftDialogFragment.newInstance(this.xLauncherMode, this.xSid, this.receiverId);
        this.giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
    }

    @Override
    public void onLiveRoomInfoClick(View view) {
        // Only shows a not-supported message.
        RemindUtils.instance.showMessage(view.getContext(), R.string.live_reward_no_support_current);
    }

    @Override
    public void onShareClick(View view) {
        // Share success comes back later as the local broadcast that mShareBroadcastReceiver
        // handles.
        if (this.mBaseSmartPlayerFragment != null) {
            VLCEventDao.onEvent("vlc_live_share", "直播");
            this.mBaseSmartPlayerFragment.send2Social();
        }
    }

    @Override
    public void onSwitchingClick(View view) {
        // Logs the event and shows a fixed message; quality is not changed.
        VLCEventDao.onEvent("vlc_live_watch", "切换清晰度");
        RemindUtils.instance.showMessage(view.getContext(), "切换");
    }

    @Override
    public void onToolClick(View view) {
        // Only shows a fixed message.
        RemindUtils.instance.showMessage(view.getContext(), "工具");
    }

    @Override
    public void onVideoClick(View view) {
        // Opens with the last chosen segment marked and forces portrait. Picking a segment
        // restores the orientation in onDisplayInnerItemClick.
        if (this.replaySegmentDialogFragment == null) {
            this.replaySegmentDialogFragment = ReplaySegmentDialogFragment.newInstance(this.xSid + "");
        }
        this.replaySegmentDialogFragment.setFocusSegmentId(this.focusSegmentId);
        this.replaySegmentDialogFragment.show(getSupportFragmentManager(), "ReplaySegmentDialogFragment");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onVoiceClick(View view) {
        // Only shows a fixed message.
        RemindUtils.instance.showMessage(view.getContext(), "连麦");
    }

    @Override
    public void onChatClick(View view) {
        // The input is hidden again by the back key, by onResume, or by a tap the chat fragment
        // consumes.
        this.chatFragment.setChatInputViewVisibility(View.VISIBLE);
    }

    @Override
    public void onBarrageClick(View view) {
        // The tag is turned into text, so a null tag becomes "null". Any tag other than "on" or
        // "off" changes nothing.
        if ("on".equals(view.getTag() + "")) {
            this.chatFragment.setCharMessageVisibility(View.VISIBLE);
        }
        if ("off".equals(view.getTag() + "")) {
            this.chatFragment.setCharMessageVisibility(View.GONE);
        }
    }

    @Override
    public void onDisplayInnerItemClick(ReplaySegment replaySegment) {
        // Remembered so that the next opening of the dialog marks this segment.
        this.focusSegmentId = replaySegment.getSegment_id();
        this.mBaseSmartPlayerFragment.changeDisplayData(replaySegment);
        this.mEntertainmentInteractionBar.setVisibility(View.INVISIBLE);
        this.mBaseSmartPlayerFragment.setPlayControllerVisible(View.VISIBLE);
        if (this.replaySegmentDialogFragment != null) {
            this.replaySegmentDialogFragment.dismiss();
            // Orientation is restored only when the dialog exists to dismiss.
            setRequestedOrientation();
        }
    }

    /**
     * initDisplay 1 keeps portrait; anything else sets unspecified, which hands orientation back
     * to the system.
     */
    public void setRequestedOrientation() {
        if (this.initDisplay == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void notifyDataIsEmpty(boolean isEmpty) {
    }

    @Override
    public void onShowUserRemindPre(boolean isShow, VideoLiveBroadcast videoLiveBroadcast, String extraMsg) {
        // The parent handles its own part first. When isShow is true but the broadcast is null,
        // the preview is left as it was.
        super.onShowUserRemindPre(isShow, videoLiveBroadcast, extraMsg);
        if (isShow) {
            if (videoLiveBroadcast != null) {
                this.mEntertainmentLivePreView.setVisibility(View.VISIBLE);
                this.mEntertainmentLivePreView.init(videoLiveBroadcast.getOwner_id(), videoLiveBroadcast.getName(), extraMsg, this.xSid);
                return;
            }
            return;
        }
        this.mEntertainmentLivePreView.setVisibility(View.GONE);
    }

    @Override
    public void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {
        // Stored for the share report and the follow choice, then the same portrait lock as
        // replays.
        this.tempVideoLiveBroadcast = videoLiveBroadcast;
        this.initDisplay = videoLiveBroadcast.getDisplay();
        if (this.initDisplay == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void refreshGiftCount(LiveGiftCountEntity liveGiftCountEntity, BaseException baseException) {
        if (liveGiftCountEntity != null) {
            // The total price is truncated, not rounded: 12.9 shows as 12. A null entity or an
            // error changes nothing.
            this.mEntertainmentInfoBar.setCoinSum(new Double(liveGiftCountEntity.getTotal_price()).intValue());
        }
    }

    @Override
    public void setLiveAnchorFollowStatus(final AnchorUser anchorUser) {
        // Shows the current status first, then installs a click callback that holds on to this
        // anchor.
        setAttentionUI(anchorUser.getFollow_status(), anchorUser.getUser_id());
        this.mEntertainmentInfoBar.setEntertainmentInfoBarCB(new EntertainmentInfoBarCB() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClickFollowStatusCallBack() {
                final ArrayList anchorIds = new ArrayList<>();
                anchorIds.add(Long.valueOf(anchorUser.getUser_id()));
                // The tag is read from the info bar at click time, so it reflects the last
                // setAttentionUI. Tags 0 and 2 follow; 1 and 3 unfollow after confirmation; other
                // tags do nothing.
                final int followTag = EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.getFollowTag();
                switch (followTag) {
                    case 0:
                    case 2:
                        // The single-room endpoint is used only for a live broadcast whose status
                        // is 1 while in live mode; every other case uses the batch endpoint with a
                        // one-id list.
                        if (EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast == null || EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast.getBroadcast_status() != 1 || EntertainmentLivePlayActivity.this.xLauncherMode != 0) {
                            new FollowsBatchOperationDao(followTag).getObservable(new FollowsBatchOperationReq(anchorIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowsBatchOperationResp>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                    if (followsBatchOperationResp != null) {
                                        // On a non-null response, tag 0 or 2 switches the display
                                        // to 1 (following) and tag 1 or 3 to 0. A null response
                                        // leaves the display unchanged. The follow button is
                                        // re-enabled after every outcome, including errors.
                                        switch (followTag) {
                                            case 0:
                                            case 2:
                                                EntertainmentLivePlayActivity.this.setAttentionUI(1L, anchorUser.getUser_id());
                                                break;
                                            case 1:
                                            case 3:
                                                EntertainmentLivePlayActivity.this.setAttentionUI(0L, anchorUser.getUser_id());
                                                break;
                                        }
                                    }
                                    EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(Throwable throwable) {
                                    EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                }
                            });
                            return;
                        } else {
                            new FollowsOperationDao(followTag, EntertainmentLivePlayActivity.this.tempVideoLiveBroadcast.getSid(), anchorUser.getUser_id()).getObservable(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowsOperationResp>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(FollowsOperationResp followsOperationResp) {
                                    if (followsOperationResp != null) {
                                        switch (followTag) {
                                            case 0:
                                            case 2:
                                                EntertainmentLivePlayActivity.this.setAttentionUI(1L, anchorUser.getUser_id());
                                                break;
                                            case 1:
                                            case 3:
                                                EntertainmentLivePlayActivity.this.setAttentionUI(0L, anchorUser.getUser_id());
                                                break;
                                        }
                                    }
                                    EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void call(Throwable throwable) {
                                    EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                }
                            });
                            return;
                        }
                    case 1:
                    case 3:
                        // Unfollow needs confirmation. The dialog cannot be dismissed by an
                        // outside tap, so only its buttons close it.
                        new MaterialDialog.Builder(EntertainmentLivePlayActivity.this).content(R.string.live_attention_dialog_content_yl).positiveText(R.string.live_attention_dialog_positive).onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                materialDialog.dismiss();
                                // Confirmed unfollow always uses the batch endpoint, whatever the
                                // broadcast state.
                                new FollowsBatchOperationDao(followTag).getObservable(new FollowsBatchOperationReq(anchorIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowsBatchOperationResp>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                        if (followsBatchOperationResp != null) {
                                            switch (followTag) {
                                                case 0:
                                                case 2:
                                                    EntertainmentLivePlayActivity.this.setAttentionUI(1L, anchorUser.getUser_id());
                                                    break;
                                                case 1:
                                                case 3:
                                                    EntertainmentLivePlayActivity.this.setAttentionUI(0L, anchorUser.getUser_id());
                                                    break;
                                            }
                                        }
                                        EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                    }
                                }, new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    public void call(Throwable throwable) {
                                        EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                                    }
                                });
                            }
                        }).negativeText(R.string.live_attention_dialog_negative).onNegative(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                materialDialog.dismiss();
                                // Cancelling only re-enables the follow button; the status stays
                                // as it was.
                                EntertainmentLivePlayActivity.this.mEntertainmentInfoBar.setFollowEnabled(true);
                            }
                        }).show().setCanceledOnTouchOutside(false);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Statuses 0 and 2 show the not-following look and 1 and 3 show the following look. Other
     * values still set the tag but leave the look unchanged.
     */
    private void setAttentionUI(long followStatus, long userId) {
        // The anchor viewing their own room gets no follow button. Invisible keeps its space in
        // the layout.
        if (UCManager.getInstance().getCurrentUserId() == userId) {
            this.mEntertainmentInfoBar.setFollowVisibility(View.INVISIBLE);
            return;
        }
        this.mEntertainmentInfoBar.setFollowVisibility(View.VISIBLE);
        this.mEntertainmentInfoBar.setFollowTag(followStatus);
        switch ((int) followStatus) {
            case 0:
                this.mEntertainmentInfoBar.setFollow(false);
                return;
            case 1:
                this.mEntertainmentInfoBar.setFollow(true);
                return;
            case 2:
                this.mEntertainmentInfoBar.setFollow(false);
                return;
            case 3:
                this.mEntertainmentInfoBar.setFollow(true);
                return;
            default:
                return;
        }
    }

    /**
     * Builds an entry message for the current user, whose own server entry is filtered out by
     * onMessageReceived, and queues it so the user sees their own tip. The level and VIP lookups
     * run on io.
     */
    private void setCurUserEnterInfo(long userIdLong) {
        final String uid = String.valueOf(userIdLong);
        if (RxJavaUtils.isSubscribed(this.mLiveCurUserEnterSub)) {
            this.mLiveCurUserEnterSub.unsubscribe();
        }
        LiveUserEnterMsg liveUserEnterMsg = new LiveUserEnterMsg();
        liveUserEnterMsg.setMessage(new LiveUserEnterMsgBody());
        this.mLiveCurUserEnterSub = Observable.just(liveUserEnterMsg).subscribeOn(Schedulers.io()).map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg2) {
                liveUserEnterMsg2.getMessage().setUser_id(uid);
                return liveUserEnterMsg2;
            }
        }).subscribeOn(Schedulers.io()).map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg2) {
                try {
                    // The level store is keyed by the JSON text of a one-element list holding the
                    // id, and the stored JSON maps that same id to its level info.
                    String key = JsonUtils.list2jsonStr(Arrays.asList(uid));
                    String json = VLC_Config.providerLevel.getString(key);
                    if (!TextUtils.isEmpty(json)) {
                        Map levelMap = JsonUtils.json2map(json);
                        Map levelInfo = (Map) levelMap.get(uid);
                        if (levelInfo != null && levelInfo.get("level") != null) {
                            // The level goes through text, so 7 and "7" both give 7. A value that
                            // is not an integer string throws, is printed, and leaves the level
                            // unset.
                            int level = new Integer("" + levelInfo.get("level")).intValue();
                            liveUserEnterMsg2.getMessage().setLevel(level);
                        } else {
                            // An unknown user, or missing level info, gets the minimum experience
                            // level.
                            liveUserEnterMsg2.getMessage().setLevel(VLC_Config.MIN_EXP_LEVEL);
                        }
                    } else {
                        liveUserEnterMsg2.getMessage().setLevel(VLC_Config.MIN_EXP_LEVEL);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return liveUserEnterMsg2;
            }
        }).subscribeOn(Schedulers.io()).map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg2) {
                int vip;
                try {
                    Integer vipObj = VLC_Config.providerVip.getInt(uid);
                    // A missing or failing VIP lookup gives level 0, which shows no VIP styling.
                    vip = vipObj != null ? vipObj.intValue() : 0;
                } catch (Exception e) {
                    vip = 0;
                }
                liveUserEnterMsg2.getMessage().setVip_level(vip);
                return liveUserEnterMsg2;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<LiveUserEnterMsg>() {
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
            }

            @Override
            public void onNext(LiveUserEnterMsg liveUserEnterMsg2) {
                // Added from the io thread, which is why the queue is a synchronized list.
                EntertainmentLivePlayActivity.this.liveUserEnterMsgList.add(liveUserEnterMsg2);
            }
        });
    }

    /**
     * Follows the global danmaku display switch: true attaches the danmaku fragment and false
     * removes it. Errors are only logged.
     */
    private void addDanmakuConfig() {
        this.danmakuVisableSubscription = DanmakuManager.getInstance(getApplicationContext()).getDisplayStatusObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(Boolean bool) {
                if (bool.booleanValue()) {
                    EntertainmentLivePlayActivity.this.attachDanmakuFragment();
                } else {
                    EntertainmentLivePlayActivity.this.detachDanmakuFragment();
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(Throwable throwable) {
                AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(), "danmakuVisableSubscription-->" + (throwable != null ? throwable.getMessage() : ""));
            }
        });
    }

    /**
     * Refused when the chat room is disabled or receiving is not permitted. The fragment is
     * created once and reused; an added fragment is just shown, otherwise any stale instance is
     * removed and it is added fresh to the danmaku container.
     */
    private void attachDanmakuFragment() {
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
            return;
        }
        if (!this.rbacRcvEnable) {
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
            return;
        }
        if (this.smartLiveDanmakuFragment == null) {
            this.smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (isFinishing()) {
            AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment fail");
            return;
        }
        if (this.smartLiveDanmakuFragment.isAdded()) {
            supportFragmentManager.beginTransaction().show(this.smartLiveDanmakuFragment).commit();
        } else {
            supportFragmentManager.beginTransaction().remove(this.smartLiveDanmakuFragment).commit();
            supportFragmentManager.beginTransaction().add(R.id.fl_danmaku_container, this.smartLiveDanmakuFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Same gates as attach. Nothing happens when finishing, never created, or already detached.
     * Removal uses a state-loss commit, and exceptions are logged.
     */
    private void detachDanmakuFragment() {
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
            return;
        }
        if (!this.rbacRcvEnable) {
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
            return;
        }
        try {
            if (isFinishing() || this.smartLiveDanmakuFragment == null || this.smartLiveDanmakuFragment.isDetached()) {
                return;
            }
            AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:remove");
            getSupportFragmentManager().beginTransaction().remove(this.smartLiveDanmakuFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    /**
     * Remaining count is max minus used. For example, max 20 and used 16 leave 4, which shows the
     * warning once; 0 or less switches the barrage icon to its used-up state.
     */
    @Override
    public void refreshVipDanmakuSend(LiveVipDanmakuSendResp liveVipDanmakuSendResp, Exception exc) {
        if (liveVipDanmakuSendResp != null) {
            long remainNum = liveVipDanmakuSendResp.getMax_num() - liveVipDanmakuSendResp.getNum();
            if (remainNum <= 5 && remainNum > 0 && !this.isTostUseUpVipDanmaku) {
                RemindUtils.instance.showMessage(this, String.format(getString(R.string.live_is_useup_danmaku), remainNum + ""));
                this.isTostUseUpVipDanmaku = true;
            }
            if (remainNum <= 0) {
                this.chatFragment.setVipBarrageImageResource(true, true);
                return;
            }
            return;
        }
        if (exc != null) {
            // Errors that are not DaoException show their message. For a DaoException, only two
            // codes are handled: no role, or the count limit, which also offers the upgrade
            // dialog.
            if (!(exc instanceof DaoException)) {
                RemindUtils.instance.showMessage(this, exc.getMessage());
                return;
            }
            DaoException daoException = (DaoException) exc;
            if (daoException.getExtraErrorInfo() != null) {
                if ("IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())) {
                    RemindUtils.instance.showMessage(this, R.string.live_is_no_open_danmaku);
                    this.chatFragment.setVipBarrageImageResource(false, false);
                } else if ("IMP/BARRAGE_NUM_LIMIT".equals(daoException.getExtraErrorInfo().getCode())) {
                    this.chatFragment.setVipBarrageImageResource(true, true);
                    this.chatFragment.showVipUpgradeDialog();
                }
            }
        }
    }

    /**
     * Fetches the product list. Both the list and any error are discarded.
     */
    private void initProducts() {
        new ProductDao().get().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Product>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(List<Product> list) {
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(Throwable throwable) {
            }
        });
    }

    public void setEntertainmentInteractionBarHidden() {
        // Invisible, not gone, so the layout keeps the bar's space.
        this.mEntertainmentInteractionBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Lifts the chat input by the keyboard height. For example, a height of 600 gives a
        // translation of -600, and 0 or less resets it to 0.
        if (this.chatFragment != null) {
            if (height > 0) {
                this.chatFragment.getChatInputView().setTranslationY(-height);
            } else {
                this.chatFragment.getChatInputView().setTranslationY(0.0f);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Entry tips only run in live mode. The timer is created once and runs as a daemon,
        // ticking after 3 s and then every 3 s.
        this.curUserId = UCManager.getInstance().getCurrentUserId();
        if (this.xLauncherMode == 0) {
            setCurUserEnterInfo(this.curUserId);
            // The guard matters: a TimerTask can only be scheduled once, so a second schedule
            // would throw IllegalStateException.
            if (this.timer == null) {
                this.timer = new Timer(true);
                this.timer.schedule(this.task, 3000L, 3000L);
            }
        }
    }

    public void setSelectedNum(int selectedNum) {
        // Stored for other components; nothing in this class reads it.
        this.selectedNum = selectedNum;
    }

    public int getSelectedNum() {
        return this.selectedNum;
    }

    public void setSelectedGoodsInfoItem(GoodsInfoItems goodsInfoItems) {
        // Same as selectedNum: held here for other components and not read by this class.
        this.selectedGoodsInfoItem = goodsInfoItems;
    }

    public GoodsInfoItems getSelectedGoodsInfoItem() {
        return this.selectedGoodsInfoItem;
    }
}
