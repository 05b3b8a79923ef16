/*
 * Hosts live or replay playback: an Android activity that puts a player fragment, a chat or
 * replay-chat-history fragment, a danmaku overlay, a tab pager of extra pages and a title bar of
 * action buttons together on one screen. The intent extras pick the launch mode (0 live, 1 replay)
 * and the kind of fragment, and initComponent must create both presenters before
 * initDataAndLoadFragment, because that method asks the main presenter for the rbac check. The
 * presenters and fragments then call back through the implemented view interfaces with permission
 * flags, member counts, chat-server state and load completion. The activity keeps shared state,
 * including the rbac flags, the pinned top message and the roll-call ids, that later callbacks and
 * orientation changes read. A rotation resizes the display area and moves the chat fragment
 * between the portrait and landscape containers.
 */
package com.nd.sdp.live.impl.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.DeviceDensity;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.torsavio.smartbaseutils.utils.MapUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.core.list.bean.LiveTopNews;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.dao.GetChatRoomsDao;
import com.nd.sdp.live.core.play.dao.LiveRollCallDao;
import com.nd.sdp.live.core.play.dao.ReplayChatHistroyDao;
import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageItems;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveMemberPresenter;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.adapter.ModelFragmentAdapter;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.anim.TopPullAnimation;
import com.nd.sdp.live.impl.play.fragment.BaseSmartPlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveChatFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveReplayFragment;
import com.nd.sdp.live.impl.play.fragment.LiveRePlayChatHistroyFragment;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.widget.CustomViewPager;
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 企业直播播放Activity
 */
public class EnterpriseLivePlayActivity extends SmartLivePlayActivity implements
        View.OnClickListener,
        ISmartLivePlayerMainContract.View,
        ILiveMemberContract.View,
        ChatUIInterface,
        SmartLiveChatFragment.SmartLiveMainCallback,
        WatchTypeSheetDialogFragment.OnWatchTypeClick,
        LiveReplaySpeedSheetDialogFragment.OnReplaySpeedCheck,
        ISegmentActivityCallback {

    /**
     * Tags for the player, chat and chat-history fragments; initDataAndLoadFragment uses them to
     * find fragments again after the activity is recreated, and resizeChatFragment re-adds the
     * chat fragment under the literal "chat", which matches FRAGMENT_TAG_CHAT.
     */
    private static final String FRAGMENT_TAG_DISPLAY = "live_display";
    private static final String FRAGMENT_TAG_CHAT = "chat";
    private static final String FRAGMENT_TAG_HISTROY_CHAT = "chat_histroy";

    /**
     * Either an EnterpriseLivePlayerFragment (launch mode 0) or an EnterpriseLiveReplayFragment
     * (any other mode), created once in initDataAndLoadFragment; initTitleMenu, getLivePlayMsg and
     * the load callbacks call it without a null check, so it must exist once initComponent has
     * run.
     */
    private BaseSmartPlayerFragment mSmartPlayerFragment;
    /**
     * Live chat fragment; it stays null in replay mode when SYNC_REPLAY_HISTROY_MESSAGE is 1,
     * because the history fragment goes into the portrait chat container instead.
     */
    private EnterpriseLiveChatFragment mSmartLiveChatFragment;
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment; //smartLiveDanmakuFragment 弹幕 实例，用于聊天室消息的滚动显示
    private LiveRePlayChatHistroyFragment mLiveRePlayChatHistroyFragment;
    /**
     * Created lazily on the first history page request and reused for every later offset/limit
     * page of the same replay.
     */
    ReplayChatHistroyDao mReplayChatHistroyDao;

    private ISmartLivePlayerMainContract.Presenter mLivePlayerMainPresenter;
    private ILiveMemberContract.Presenter mLiveMemberPresenter;

    /**
     * Root layout passed to KeyboardUtils.isKeyboardShown; the animation methods check it so they
     * don't move views while the soft keyboard is up.
     */
    private RelativeLayout softKeyboardSizeWatchLayout;

    private LinearLayout llPlayerMidBar;
    private FrameLayout flPlayerContainer;
    private FrameLayout flChatLandscapeCos;
    private FrameLayout flChatPortraitCos;
    private RelativeLayout rlDisplayPart;
    private View smartLiveToolsBar;
    private TextView tvLiveTitle;
    private TextView tvMembers;
    private TextView tvSystemContent;
    private TextView mTvSwitchWatchType;
    private TabLayout tlModel;
    private CustomViewPager vpModel;

    /**
     * Both animations are built lazily on the first show/hide request and kept, so repeated calls
     * drive the same animation object.
     */
    private BaseAnimation landscapeChatInputAnim;
    private BaseAnimation toolsBarAnim;

    /**
     * Roll-call dialog; showRollCallDialog reuses it unless it reports itself cancelled, and the
     * countdown timer rewrites its content each second.
     */
    MaterialDialog mRollCallDialog;

    /**
     * Last count pushed by the member presenter through setChatRoomMemberNum, and returned
     * unchanged by getChatRoomMemberNum.
     */
    int chatRoomMemberNum;
    /**
     * Subscription to DanmakuManager's display-status stream, made in addDanmakuConfig and ended
     * in onDestroy so the callback no longer reaches this activity after destruction.
     */
    private Subscription danmakuVisableSubscription;
    /**
     * rbac send/receive permissions from onCreateChatFragment; both start false, so
     * attach/detachDanmakuFragment return early and resizeChatFragment won't re-add chat in
     * landscape until the presenter has reported.
     */
    boolean rbacSendEnable;
    boolean rbacRcvEnable;

    /**
     * Filled from the broadcast extra in initDataAndLoadFragment; loginType goes to the chat
     * fragment with the room id in notifyChatRoomMsg.
     */
    String seat_hid = "";
    String bid = "";
    long loginType = 0;

    /**
     * Debug state of the video source: onLiveDebugStart sets it, onLiveDebugProcess clears it, and
     * the two-argument refreshChatRoomAccount reads it to pick the debug watch-limit text.
     */
    boolean isDebug = false;
    /**
     * Sender and text of the current pinned top message; onMessageReceived and initLiveTopNews
     * write them and resizeChatFragment shows them again when the screen returns to portrait.
     */
    long senderUid;
    String topMessage = "";

    private VideoLiveBroadcast tmpVideoLiveBroadcast = null;

    /**
     * Local danmaku switch flipped by the iv_danmu button; each change goes to DanmakuManager,
     * whose stream then attaches or detaches the overlay in addDanmakuConfig.
     */
    private boolean mIsDisplayDanmaku = true;

    /**
     * 回放 实体
     */
    ReplayEntity replayEntity;

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // Registers this instance with PlayActivityStack before the base class does its own
        // initial setup.
        PlayActivityStack.add(this);
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_enterprise_live_play;
    }

    /**
     * Rotation is handled here rather than by recreating the activity: both resizes run on every
     * change, and any exception is logged so a failed resize can't crash the player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            reSizeDisplayPart(newConfig.orientation);
            resizeChatFragment(newConfig.orientation);
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    /**
     * Finds the views, creates the presenters and then builds fragments. The presenters have to
     * exist first because initDataAndLoadFragment calls mLivePlayerMainPresenter.rbacChatFragment,
     * and its callback onCreateChatFragment touches the chat fragment.
     */
    @Override
    public void initComponent(Bundle savedInstanceState) {
        softKeyboardSizeWatchLayout = (RelativeLayout) findViewById(R.id.rl_smart_live_main_root);
        mTvSwitchWatchType = (TextView) findViewById(R.id.tvSwitchWatchType);
        rlDisplayPart = (RelativeLayout) findViewById(R.id.rl_display_part);
        smartLiveToolsBar = findViewById(R.id.smart_live_tools_bar);
        flPlayerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
        flChatLandscapeCos = (FrameLayout) findViewById(R.id.fl_chat_landscape_cos);
        flChatPortraitCos = (FrameLayout) findViewById(R.id.fl_chat_portrait_cos);
        llPlayerMidBar = (LinearLayout) findViewById(R.id.ll_player_mid_bar);
        tvLiveTitle = (TextView) findViewById(R.id.tv_live_title);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tvSystemContent = (TextView) findViewById(R.id.tv_systemContent);
        tlModel = (TabLayout) findViewById(R.id.tl_model);
        vpModel = (CustomViewPager) findViewById(R.id.vp_model);
        vpModel.setScanScroll(false);

        findViewById(R.id.smart_live_tools_bar_back).setOnClickListener(this);

        mLivePlayerMainPresenter = new SmartLivePlayerMainPresenter(this);
        mLiveMemberPresenter = new LiveMemberPresenter(this, this);
        initDataAndLoadFragment(savedInstanceState);
        // With no extras initDataAndLoadFragment has finished the page and built no player.
        if (isFinishing()) {
            return;
        }
        // Runs only after the player fragment exists, since the menu asks that fragment for its
        // share, watch-type and danmaku abilities.
        initTitleMenu();
        addDanmakuConfig();
        initProducts();
    }

    /**
     * Subscribes to the global danmaku on/off stream and shows or removes the overlay on the main
     * thread. In live mode the overlay appears only when the switch is on and the screen is
     * landscape. In replay mode, with SYNC_REPLAY_HISTROY_MESSAGE set to 1, it appears whenever
     * the switch is on, portrait included; otherwise replay follows the live rule. Example:
     * replay, sync config 0, portrait, switch on gives detach.
     */
    private void addDanmakuConfig() {
        danmakuVisableSubscription = DanmakuManager.getInstance(getApplicationContext()).getDisplayStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        AppDebugUtils.logd(getClass().getSimpleName(), "danmaku state = " + aBoolean);
                        //launcher mode=live
                        if(xLauncherMode == 0){
                            // Live mode: isFullScreen reads the requested orientation, so a
                            // portrait request with the switch on still detaches the overlay.
                            if(isFullScreen() && aBoolean){
                                attachDanmakuFragment();
                            }else{
                                detachDanmakuFragment();
                            }
                        }
                        //launcher mode=replay
                        if(xLauncherMode == 1){

                            //弹幕开关  回放 显示直播弹幕
                            if(aBoolean && (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1)){
                                // Replay with synced history: the overlay replays stored chat as
                                // danmaku, so it stays attached in portrait too.
                                attachDanmakuFragment();
                            }else{
                                if(isFullScreen() && aBoolean){
                                    attachDanmakuFragment();
                                }else{
                                    detachDanmakuFragment();
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A stream error is only logged; the subscription ends, and later switch
                        // changes no longer attach or detach the overlay.
                        AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(),
                                "danmakuVisableSubscription-->" + (throwable != null ? throwable.getMessage() : ""));
                    }
                });
    }

    /**
     * Only results that carry an Intent are forwarded, as an "event_authorize_callback" app event
     * whose map holds the request code, result code and the Intent itself; results without data
     * are passed to super and nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "requestCode=" + requestCode);
            AppDebugUtils.logd(getClass().getSimpleName(), "resultCode=" + resultCode);
            AppDebugUtils.logd(getClass().getSimpleName(), "data action=" + data.getAction());
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put("share_request_code", requestCode);
            map.put("share_result_code", resultCode);
            map.put("share_data", data);
            AppFactory.instance().getIApfEvent().triggerEvent(this, "event_authorize_callback", map);
        }
    }

    /**
     * 界面初始化时加载Fragment
     */
    private void initDataAndLoadFragment(Bundle savedInstanceState) {
        // With no extras the page can't know what to play, so it finishes at once via super.finish
        // (skipping this class's keyboard-hiding finish) and returns before the rbac check or any
        // player fragment is built.
        Bundle mBundle = getIntent().getExtras();//得到传过来的bundle
        if (mBundle == null) {
            super.finish();
            return;
        }
        // xJumpType becomes 1 only when the parcelable entity is present; xSid and bannerPath stay
        // empty if neither known extra key is found, and the player is still built with those
        // empty values.
        int xJumpType = 0;
        String xSid = "";
        String bannerPath = "";

        // Without this extra xLauncherMode keeps its default of 0, so the page plays live.
        if (mBundle.containsKey("INTENT_KEY_LAUNCH_MODE")) {
            xLauncherMode = mBundle.getInt("INTENT_KEY_LAUNCH_MODE");
        }
        // Live-broadcast extra: the broadcast's bid is both the player id (xSid) and the chat-room
        // bid field. A null entity falls back to jump type 0, empty ids, seat_hid "0" and login
        // type 0.
        if (mBundle.containsKey("INTENT_KEY_BROADCAST")) {
            VideoLiveBroadcast initBroadcastObject = (VideoLiveBroadcast) getIntent().
                    getExtras().
                    getParcelable("INTENT_KEY_BROADCAST");
            xJumpType = initBroadcastObject == null ? 0 : 1;
            xSid = initBroadcastObject == null ? "" : initBroadcastObject.getBid();
            bannerPath = initBroadcastObject == null ? "" : initBroadcastObject.getBannerPath();
            seat_hid = initBroadcastObject == null ? "0" : initBroadcastObject.getSeat_hid();
            bid = initBroadcastObject == null ? "" : initBroadcastObject.getBid();
            loginType = (initBroadcastObject == null ? 0 : initBroadcastObject.getLogin_type());
            // The live chat fragment is attached for the broadcast extra whatever the launch mode.
            attachChatFragment(savedInstanceState, xLauncherMode == 0 ? true : false);
        } else if (mBundle.containsKey("INTENT_KEY_REPLAY")) {
            // Replay extra: the replay id becomes xSid. With SYNC_REPLAY_HISTROY_MESSAGE equal to
            // 1 the portrait chat area shows paged history for this replay; otherwise the ordinary
            // chat fragment is attached.
            ReplayEntity initReplayEntity = (ReplayEntity) getIntent().getExtras().getParcelable("INTENT_KEY_REPLAY");
            xJumpType = initReplayEntity == null ? 0 : 1;
            xSid = initReplayEntity == null ? "" : initReplayEntity.getReplay_id();

            if(GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1)
            {
                attachChatHistroyFragment(savedInstanceState, xSid + "");
            }
            else{
                attachChatFragment(savedInstanceState, xLauncherMode == 0 ? true : false);
            }
        }

        //rbac 判断是否开启
        mLivePlayerMainPresenter.rbacChatFragment(savedInstanceState);

        // The field starts null, so this branch builds the player. For a replay the id goes in
        // both as replay id and as the third argument, and bannerPath stays "" because only the
        // broadcast branch fills it; launch mode 1 with id "r1" gives
        // EnterpriseLiveReplayFragment.newInstance("r1", "", "r1").
        if (mSmartPlayerFragment == null) {
            //如果是直播
            if (xLauncherMode == 0) {
                mSmartPlayerFragment = EnterpriseLivePlayerFragment.newInstance(xJumpType, xSid, bannerPath, seat_hid);
            } else {
                mSmartPlayerFragment = EnterpriseLiveReplayFragment.newInstance(xSid, bannerPath, xSid + "");
            }
        }
        // commitAllowingStateLoss lets this run during creation even if state was already saved,
        // at the price of the transaction not being kept in that saved state.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fl_player_container, mSmartPlayerFragment, FRAGMENT_TAG_DISPLAY).commitAllowingStateLoss();
    }

    /**
     * The tag holds the pager index that tabListener reads; a negative tag stands for a tab with
     * no pager page, such as the chat tab.
     */
    private TabLayout.Tab constructTab(TabLayout tabLayout, String string, int tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(string);
        tab.setTag(tag);
        return tab;
    }

    /**
     * Builds the tab strip and pager from the player fragment's child pages. Tab 0 is always chat,
     * tagged TAB_CHAT_INDEX (-1), then one tab per page; only pages with index >= 0 get a pager
     * fragment, so tab position = page index + 1. Example: pages with indexes 0 and 1 give tabs
     * [chat(-1), p0(0), p1(1)].
     */
    private void initChildPage() {
        if (mSmartPlayerFragment != null) {
            mSmartPlayerFragment.getChildPagerObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<BaseSmartPlayerFragment.InnerPage>>() {
                        @Override
                        public void call(List<BaseSmartPlayerFragment.InnerPage> innerPages) {
                            // No pages: the tab strip and pager are hidden, so only the portrait
                            // chat container shows under the player.
                            if (innerPages == null || innerPages.size() <= 0) {
                                tlModel.setVisibility(View.GONE);
                                vpModel.setVisibility(View.GONE);
                            } else {
                                tlModel.setVisibility(View.VISIBLE);
                                // The pager starts hidden because the chat tab is the first one
                                // selected; it is shown once a tab with a non-negative tag is
                                // chosen, or below for the segment page.
                                vpModel.setVisibility(View.GONE);
                                tlModel.addTab(constructTab(tlModel, getString(R.string.live_chat), TAB_CHAT_INDEX));
                                flChatPortraitCos.setVisibility(View.VISIBLE);
                                ArrayList<BaseFragment> fragments = new ArrayList<>();
                                for (BaseSmartPlayerFragment.InnerPage page : innerPages) {
                                    if (page.getIndex() >= 0) {
                                        fragments.add(page.getFragment());
                                    }
                                    TabLayout.Tab tab = constructTab(tlModel, getString(page.getNameRes()),
                                            page.getIndex());
                                    tlModel.addTab(tab);
                                }
                                // The listener is added after the tabs, so the first tab that
                                // TabLayout selects by itself when it is added fires no listener
                                // call and no analytics event.
                                TabLayoutCompat.addOnTabSelectedListener(tlModel, tabListener);
                                ModelFragmentAdapter modelFragmentAdapter = new ModelFragmentAdapter(
                                        getSupportFragmentManager(), fragments);
                                vpModel.setAdapter(modelFragmentAdapter);
                                for (BaseSmartPlayerFragment.InnerPage page : innerPages) {
                                    // The segment page is preselected: its tab sits one position
                                    // after its index because of the chat tab, and the pager jumps
                                    // to the same index. Example: segment page at index 1 selects
                                    // tab 2 and pager item 1.
                                    if (page.getId() == R.id.sl_play_tab_segment) {
                                        TabLayout.Tab tab = tlModel.getTabAt(page.getIndex() + 1);
                                        if (tab != null) {
                                            tab.select();
                                        }
                                        vpModel.setVisibility(View.VISIBLE);
                                        vpModel.setCurrentItem(page.getIndex());
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //异常处理
                            tlModel.setVisibility(View.GONE);
                            vpModel.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Tab selection records an analytics event when the tab text matches the anchor or recommend
     * string resources, then uses the tab's tag: a non-negative tag shows the pager at that item,
     * and a negative one (the chat tab) hides the pager so the chat container shows.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null) {
                if (getString(R.string.live_anchor).equals(tab.getText())) {
                    //埋点
                    VLCEventDao.onEvent("vlc_live_watch", "主播信息");
                }
                if (getString(R.string.live_recommend).equals(tab.getText())) {
                    //埋点
                    VLCEventDao.onEvent("vlc_live_watch", "为你推荐");
                }
                // Every tab is built by constructTab with an int tag, so the unboxing cast here
                // has a value to read.
                int position = (int) tab.getTag();
                if (position >= 0) {
                    vpModel.setVisibility(View.VISIBLE);
                    vpModel.setCurrentItem(position);
                } else {
                    vpModel.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 权限动态申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Teardown runs before super.onDestroy: the chat fragment is told to finish, the presenters
     * are destroyed, the danmaku subscription is ended and the roll-call countdown is cancelled so
     * its onFinish can't send a roll-call request after the page is gone.
     */
    @Override
    protected void onDestroy() {
        if (mSmartLiveChatFragment != null) {
            mSmartLiveChatFragment.onFinish();
        }
        detachVideoLiveFragment();
        if (mLivePlayerMainPresenter != null) {
            mLivePlayerMainPresenter.destroy();
        }
        if (mLiveMemberPresenter != null) {
            mLiveMemberPresenter.destroy();
        }
        if (danmakuVisableSubscription != null) {
            danmakuVisableSubscription.unsubscribe();
        }
        if (mRollCallDialogTimer != null) {
            mRollCallDialogTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before closing so it doesn't stay on screen over the
        // previous page.
        KeyboardUtils.hideSoftInput(getApplicationContext());
        super.finish();
    }

    /**
     * Clicks are dispatched by view id; each button gets this listener only when initTitleMenu or
     * setDownloadBtnStatus shows it, so an id whose button was hidden never arrives here.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.smart_live_tools_bar_back) {
            onBackPressed();
        } else if (i == R.id.tvSwitchWatchType) {
            if (mSmartPlayerFragment != null) {
                mSmartPlayerFragment.popupSwitchWatchType();
            }
        } else if (i == R.id.iv_share) {
            if (mSmartPlayerFragment != null) {
                // The share analytics event is tagged by launch mode (1 replay, else live) before
                // the player fragment hands off to its own sharing.
                if (xLauncherMode == 1) {
                    //埋点
                    VLCEventDao.onEvent("vlc_live_share", "回放");
                } else {
                    //埋点
                    VLCEventDao.onEvent("vlc_live_share", "直播");
                }
                mSmartPlayerFragment.send2Social();
            }
        } else if (i == R.id.iv_danmu) {
            // Toggles danmaku: the flag flips, the icon shows the new state (normal icon when on),
            // and the manager broadcasts the state, which in turn reaches the addDanmakuConfig
            // subscriber that attaches or detaches the overlay.
            mIsDisplayDanmaku = !mIsDisplayDanmaku;
            VLCEventDao.onEvent("vlc_live_barrage", mIsDisplayDanmaku ? "开弹幕" : "关弹幕");
            ((ImageView) findViewById(R.id.iv_danmu))
                    .setImageResource(mIsDisplayDanmaku ? R.drawable.ndl_live_danmu_normal : R.drawable.ndl_live_danmu_pressed);
            DanmakuManager.getInstance(getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);

        } else if (i == R.id.iv_download) {

            // Download starts in three ways: offline shows a toast and stops; online but not on
            // Wi-Fi asks for confirmation first, and only the positive button starts the task; on
            // Wi-Fi it starts at once.
            NetworkChecker networkChecker = new NetworkChecker(this);
            if (!networkChecker.isOnline(this)) {
                Toast.makeText(this, getString(R.string.live_remind_net_is_off_line), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!networkChecker.isWifi(this)) {
                new AlertDialog.Builder(this).setMessage(R.string.live_network_confirm_start_task).
                        setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                triggerEventStartDownloadTask();
                            }
                        }).setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                triggerEventStartDownloadTask();
            }
        }
    }

    /**
     * Does nothing until replayLoadComplete has stored the replay. Otherwise it sends an
     * "ilc_replay_cache" app event carrying id, name, duration, banner and download URL; the
     * replay's mask is read without a null check, so it must be present.
     */
    private void triggerEventStartDownloadTask() {
        if (replayEntity != null) {
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put("ReplayId", replayEntity.getReplay_id());
            map.put("Name", replayEntity.getReplayName());
            map.put("Duration", replayEntity.getDuration());
            map.put("BannerUrl", replayEntity.getMask().getBanner_url());
            map.put("DownloadUrl", replayEntity.getReplayPath());
            AppFactory.instance().getIApfEvent().triggerEvent(
                    getApplicationContext(), "ilc_replay_cache", map);
        }
    }

    /**
     * Shows each title button only when allowed: share needs the global share flag and the
     * fragment's share ability; watch type needs that ability; the danmaku button needs the
     * danmaku ability and SYNC_REPLAY_HISTROY_MESSAGE equal to 1, and then it also sets the icon
     * and sends the current on/off state to DanmakuManager.
     */
    private void initTitleMenu() {
        if (SmartLiveComConfig.issShareEnable() && mSmartPlayerFragment.hasShareAbility()) {
            findViewById(R.id.iv_share).setOnClickListener(this);
            findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_share).setVisibility(View.GONE);
        }
        if (mSmartPlayerFragment.hasWatchTypeAbility()) {
            mTvSwitchWatchType.setOnClickListener(this);
            mTvSwitchWatchType.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchWatchType.setVisibility(View.GONE);
        }

        if (mSmartPlayerFragment.hasDanmuAbility() && (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1)) {
            findViewById(R.id.iv_danmu).setOnClickListener(this);
            findViewById(R.id.iv_danmu).setVisibility(View.VISIBLE);

            ((ImageView) findViewById(R.id.iv_danmu))
                    .setImageResource(mIsDisplayDanmaku ? R.drawable.ndl_live_danmu_normal : R.drawable.ndl_live_danmu_pressed);
            DanmakuManager.getInstance(getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);
        } else {
            findViewById(R.id.iv_danmu).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the download button from the cached task record for this replay. Status 1 means ready
     * to download, 2 means queued or failed (the click only shows a toast), 3 means hidden. Only
     * replays whose path ends in ".mp4" (any case) with the download ability can get 1 or 2; every
     * other replay gets 3. replayEntity must already be set, as replayLoadComplete does.
     */
    private void initDownloadBtn() {
        //只有mp4回放才显示下载
        if (mSmartPlayerFragment.hasDownloadAbility() && replayEntity.getReplayPath().toLowerCase().endsWith(".mp4")) {
            // The record is a JSON string stored under the replay id; an empty or missing record
            // means no task exists yet, so the button is offered.
            String sharedString = new SharedPreferencesUtil(this).getString(replayEntity.getReplay_id() + "");
            if (TextUtils.isEmpty(sharedString)) {
                setDownloadBtnStatus(1);
            } else {
                String downloadTaskId = "";
                String localFilePath = "";
                String Ilc_Replay_Cache_Result = "";
                String DownloadUrl = "";
                try {
                    Map<String, Object> map = JsonUtils.json2map(sharedString);
                    // If the JSON fails to parse, every field stays "", so DownloadUrl can't match
                    // the replay path and the record is treated as a different task.
                    localFilePath = (map.containsKey("LocalPath") ? map.get("LocalPath").toString() : "");
                    downloadTaskId = (map.containsKey("TaskId") ? map.get("TaskId").toString() : "");
                    Ilc_Replay_Cache_Result = (map.containsKey("ilc_replay_cache_result") ? map.get("ilc_replay_cache_result").toString() : "");
                    DownloadUrl = (map.containsKey("DownloadUrl") ? map.get("DownloadUrl").toString() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //校验链接
                String origLiveInfoUrl = replayEntity.getReplayPath();
                if (origLiveInfoUrl.startsWith("http://")) {
                    origLiveInfoUrl = origLiveInfoUrl.replaceAll("http://", "https://");
                }
                //证明的不是同一个下载任务
                if (!DownloadUrl.equals(origLiveInfoUrl)) {
                    //下载id不为空
                    if (!TextUtils.isEmpty(downloadTaskId)) {
                        // A record for another URL means a different download task: its task id is
                        // parsed as a long and an "ilc_replay_delete_cache" event removes it
                        // before the stored record is cleared.
                        MapScriptable<String, Object> mapDelete = new MapScriptable<>();
                        mapDelete.put("TaskId", Long.parseLong(downloadTaskId));
                        AppFactory.instance().getIApfEvent().
                                triggerEvent(getApplicationContext(), "ilc_replay_delete_cache", mapDelete);
                    }
                    //清空缓存
                    new SharedPreferencesUtil(this).putString(replayEntity.getReplay_id() + "", "");
                    // Clearing the record to "" makes the next check take the empty-record path
                    // and offer the download again.
                    setDownloadBtnStatus(1);
                } else {
                    // Same URL: the stored result picks the state. "isDeleted" gives 1; "isError"
                    // or "isAdd" gives 2; "isCompleted" with the local file present gives 3 and a
                    // notice that it is already cached. Any other result, or "isCompleted" with an
                    // empty local path, leaves the button as laid out.
                    if ("isDeleted".equals(Ilc_Replay_Cache_Result)) {
                        setDownloadBtnStatus(1);
                    } else if ("isError".equals(Ilc_Replay_Cache_Result) || "isAdd".equals(Ilc_Replay_Cache_Result)) {
                        setDownloadBtnStatus(2);
                    } else if ("isCompleted".equals(Ilc_Replay_Cache_Result)) {
                        if (!TextUtils.isEmpty(localFilePath)) {
                            File tempFile = new File(localFilePath);
                            if (tempFile.exists()) {
                                setDownloadBtnStatus(3);
                                RemindUtils.instance.showMessage(this,
                                        getString(R.string.live_replay_cache_iscache), 1);
                            } else {
                                //下载id不为空
                                if (!TextUtils.isEmpty(downloadTaskId)) {
                                    // A completed record whose file is gone from disk is stale:
                                    // the task is deleted and the record cleared, so the user can
                                    // download again.
                                    MapScriptable<String, Object> mapDelete = new MapScriptable<>();
                                    mapDelete.put("TaskId", Long.parseLong(downloadTaskId));
                                    AppFactory.instance().getIApfEvent().
                                            triggerEvent(getApplicationContext(), "ilc_replay_delete_cache", mapDelete);
                                }
                                //清空缓存
                                new SharedPreferencesUtil(this).putString(replayEntity.getReplay_id() + "", "");
                                setDownloadBtnStatus(1);
                            }
                        }
                    }
                }
            }
        } else {
            setDownloadBtnStatus(3);
        }
    }

    /**
     * Values other than 1, 2 and 3 do nothing. State 2 swaps in a listener that only shows a
     * toast, so a queued task can't be started twice from here, and state 1 puts this activity
     * back as the listener.
     */
    private void setDownloadBtnStatus(int statue) {
        if (statue == 1) {
            findViewById(R.id.iv_download).setBackgroundResource(R.drawable.live_icon_download_normal);
            findViewById(R.id.iv_download).setOnClickListener(this);
            findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
        }
        if (statue == 2) {
            findViewById(R.id.iv_download).setBackgroundResource(R.drawable.live_icon_download_pressed);
            findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(EnterpriseLivePlayActivity.this,
                            R.string.live_replay_cache_isadd, Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
        }
        if (statue == 3) {
            findViewById(R.id.iv_download).setVisibility(View.GONE);
        }
    }

    private void detachVideoLiveFragment() {
        if (!isFinishing() && mSmartPlayerFragment != null && !mSmartPlayerFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(mSmartPlayerFragment);
        }
    }

    /**
     * rbac result from the main presenter. The flags are stored first because the danmaku attach
     * here checks rbacRcvEnable. The chat fragment's mode follows them: no receive gives
     * EMPTY_MODE, receive without send gives READ_MODE, and both leave the fragment's own mode. In
     * replay with synced history the chat fragment is null, so only the danmaku step applies.
     */
    @Override
    public void onCreateChatFragment(Bundle savedInstanceState, boolean sEnable, boolean rEnable) {
        rbacSendEnable = sEnable;
        rbacRcvEnable = rEnable;

        //回放  判断是否启用常驻弹幕
        if (xLauncherMode == 1 && (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1)) {
            //回放  添加常驻弹幕fragment
            attachDanmakuFragment();
        }

        // History visibility: in live mode VIEW_HISTROY_MESSAGE 0 hides the history entry and any
        // other value shows it; in replay it is hidden.
        if (mSmartLiveChatFragment != null) {
            if (!rbacRcvEnable) {
                mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
            } else if (!rbacSendEnable) {
                mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
            }
            //回放控制历史消息显示
            if (xLauncherMode == 0) //直播
            {
                if (GetOrgConfigDao.OrgConfig.VIEW_HISTROY_MESSAGE == 0) {
                    mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
                } else {
                    mSmartLiveChatFragment.setChatHistroyVisibility(View.VISIBLE);
                }
            }
            else   //回放
            {
                    mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
             }
        }
    }

    //初始化聊天室模块
    private void attachChatFragment(Bundle savedInstanceState, boolean isLive) {
        // After a recreate the existing chat fragment is found by tag and reused, so a second copy
        // isn't added on top of the restored one.
        if (savedInstanceState != null) {
            mSmartLiveChatFragment = (EnterpriseLiveChatFragment)
                    getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_CHAT);
        }
        if (mSmartLiveChatFragment == null) {
            try {
                // Built by reflection; a failure leaves the field null, which then reaches the
                // throw below, as does a call while the activity is finishing.
                mSmartLiveChatFragment = EnterpriseLiveChatFragment.class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (!isFinishing() && mSmartLiveChatFragment != null) {
                // The chat fragment gets the activity's full intent extras as its arguments, so it
                // reads the same broadcast or replay data as this page.
                mSmartLiveChatFragment.setArguments(getIntent().getExtras());
                // A plain commit is used here; unlike the player's commitAllowingStateLoss, it
                // throws if the activity's state has already been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, FRAGMENT_TAG_CHAT)
                        .commit();
            } else {
                throw new IllegalArgumentException("Chat Type Error");
            }
        }
    }

    /**
     * Same lookup, reflection and throw rules as attachChatFragment, for the replay chat-history
     * fragment, which also gets a pager callback that loads stored messages of the given replay.
     */
    private void attachChatHistroyFragment(Bundle savedInstanceState, final String replayId) {
        if (savedInstanceState != null) {
            mLiveRePlayChatHistroyFragment = (LiveRePlayChatHistroyFragment)
                    getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_HISTROY_CHAT);
        }
        if (mLiveRePlayChatHistroyFragment == null) {
            try {

                mLiveRePlayChatHistroyFragment = LiveRePlayChatHistroyFragment.class.newInstance();

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (!isFinishing() && mLiveRePlayChatHistroyFragment != null) {
                mLiveRePlayChatHistroyFragment.setArguments(getIntent().getExtras());
                //set ichat histroy
                mLiveRePlayChatHistroyFragment.setReplayChatHistroy(new IReplayChatHistroy() {
                    @Override
                    public Observable<List<ISDPMessage>> getHistoryMessages(int offset, int limit) {
                        if(mReplayChatHistroyDao==null)
                            mReplayChatHistroyDao = new ReplayChatHistroyDao();
                         return mReplayChatHistroyDao.getObservable(replayId,offset,limit)
                              .flatMap(new Func1<ReplayMessageEntity, Observable<List<ISDPMessage>>>() {
                                    @Override
                                    public Observable<List<ISDPMessage>> call(ReplayMessageEntity replayMessageEntity) {
                                          List<ISDPMessage> mISDPMessages = new ArrayList<ISDPMessage>();
                                              if(replayMessageEntity!=null) {
                                                  List<ReplayMessageItems> items = replayMessageEntity.getItems();
                                                  if (items != null) {
                                                      List<IMMessage> mIMMessages = new ArrayList<IMMessage>();
                                                      for (int i = 0; i < items.size(); i++) {
                                                          HistoryMsg historyMsg = new HistoryMsg();
                                                          historyMsg.setSender(replayMessageEntity.getItems().get(i).getUser_id());
                                                          historyMsg.setMsgId(replayMessageEntity.getItems().get(i).getConvmsgid());
                                                          historyMsg.setTime(replayMessageEntity.getItems().get(i).getMsg_time() + "");
                                                          historyMsg.setContent(replayMessageEntity.getItems().get(i).getContent());
                                                          IMMessage mIMMessage = IMSDKMessageUtils.translateHistoryMsg(historyMsg, replayId, 3);
                                                          if (mIMMessage != null)
                                                              mIMMessages.add(mIMMessage);
                                                      }

                                                      // The IM-level messages are converted in one batch
                                                      // to the ISDPMessage type that the history fragment
                                                      // displays.
                                                      mISDPMessages.addAll(MessageTransfer.translate(mIMMessages));
                                                  }
                                              }
                                        return Observable.just(mISDPMessages);
                                    }
                                });
                    }
                });

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_chat_portrait_cos, mLiveRePlayChatHistroyFragment, FRAGMENT_TAG_HISTROY_CHAT)
                        .commit();
            } else {
                throw new IllegalArgumentException("Chat Type Error");
            }
        }
    }

    //添加常驻弹幕, 需聊天室已启用且有接收权限
    private void attachDanmakuFragment() {
        // Shows the resident danmaku overlay; it does nothing unless the chat room is enabled and
        // rbac allows receiving. The fragment is created once and reused, and tapping a danmaku
        // item acts as a back press. It is added to fl_danmaku_container if it isn't added yet and
        // nothing holds its tag; otherwise the existing instance is shown.
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
            return;
        }
        if (!rbacRcvEnable) {
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
            return;
        }

        AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment:start");
        if (smartLiveDanmakuFragment == null) {
            smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
            smartLiveDanmakuFragment.setOnInnerDanmakuClick(new SmartLiveBiDanmakuFragment.OnInnerDanmakuClick() {
                @Override
                public void onDanmakuViewClick() {

                }

                @Override
                public void onDanmakuItemViewClick() {
                    onBackPressed();
                }
            });
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The overlay is only changed while the activity is not finishing; the red-packet setting
        // below still runs either way.
        if (!isFinishing()) {
            if (!smartLiveDanmakuFragment.isAdded()
                    && null == fragmentManager.findFragmentByTag("SmartLiveDanmakuFragment")) {
                fragmentManager.beginTransaction().
                        add(R.id.fl_danmaku_container, smartLiveDanmakuFragment, "SmartLiveDanmakuFragment").
                        commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().show(smartLiveDanmakuFragment).commit();
            }
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment fail");
        }
        //回放不支持直播红包 只显示常驻弹幕消息
        if (xLauncherMode == 1) {
            smartLiveDanmakuFragment.setEnableRedpackage(false);
        }
    }

    /**
     * Removes the overlay under the same chat-room and rbac gates as attach. Removing, rather than
     * hiding, means the next attach finds it not added and adds it again with its tag; exceptions
     * from the transaction are logged.
     */
    private void detachDanmakuFragment() {
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
            return;
        }
        if (!rbacRcvEnable) {
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
            return;
        }

        AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:start");
        try {
            if (!isFinishing() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()) {
                AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:remove");
                getSupportFragmentManager().beginTransaction().
                        remove(smartLiveDanmakuFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    /**
     * SmartCHatFragment  Callback
     */
    @Override
    public void notifyChatRoomMsg(String roomName, String bid, BaseException errorMsg) {
        if (errorMsg != null) {
            String exMessage = errorMsg.getMessage();
            if (exMessage != null && exMessage.length() > 0) {
                RemindUtils.instance.showMessage(getApplication(), exMessage);
            }
        } else {
            if (!TextUtils.isEmpty(roomName)) {
                tvLiveTitle.setText(roomName);
                tvLiveTitle.setFocusable(true);
                tvLiveTitle.setFocusableInTouchMode(true);
                tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvLiveTitle.setMarqueeRepeatLimit(1);
                tvLiveTitle.setSingleLine(true);
                tvLiveTitle.setSelected(true);
                tvLiveTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLiveTitle.setFocusable(true);
                        tvLiveTitle.setFocusableInTouchMode(true);
                        tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tvLiveTitle.setMarqueeRepeatLimit(1);
                        tvLiveTitle.setSingleLine(true);
                        tvLiveTitle.setSelected(true);
                    }
                });
            } else {
                tvLiveTitle.setText("");
            }
            // The bid here is the callback parameter, which hides the field of the same name; the
            // chat fragment and the top-news request both use the room bid from this callback.
            if (mSmartLiveChatFragment != null) {
                mSmartLiveChatFragment.setChatRoomId(bid, loginType);

                initLiveTopNews(bid);
            }
        }
    }

    @Override
    public void notifyChatRoomMember(String bid, boolean flag) {
        // Asks for the member count once and then starts polling, so refreshChatRoomAccount keeps
        // firing with new counts after this.
        AppDebugUtils.logd(getClass().getSimpleName(), "notifyChatRoomMember bid = " + bid);
        mLiveMemberPresenter.requestRoomMemberAccount(bid, flag);
        mLiveMemberPresenter.startRoomMemberAccountPolling(bid);
    }

    @Override
    public void refreshChatRoomAccount(String account, boolean flag, BaseException e) {
        if (e != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "获取聊天室人数失败!!!");
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "当前聊天室人数为" + account);
            try {
                if (!TextUtils.isEmpty(account)) {
                    //判断是否显示 当前人数/限制人数
                    String numParam;
                    //允许 显示分子
                    if (GetOrgConfigDao.OrgConfig.LIVE_LIMIT == -1) {
                        numParam = account + getResources().getString(R.string.live_watch_members);
                    } else {//不允许显示分子
                        VideoLiveBroadcast videoLiveBroadcast = mSmartPlayerFragment.getVideoLiveBroadcast();
                        if (videoLiveBroadcast != null && (videoLiveBroadcast.getWatch_limit() == -1 || videoLiveBroadcast.getWatch_limit() == 0)) {
                            //限制人数为-1或0,看做无限制
                            numParam = account + getResources().getString(R.string.live_watch_members) + "/" +
                                    getResources().getString(R.string.live_watch_unlimit);
                        } else {
                            //判断当前视频源是否在调试
                            if (flag) {
                                //调试视频源 没有限制观看人数
                                if (GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT == -1) {
                                    numParam = account +
                                            getResources().getString(R.string.live_watch_members) + "/" +
                                            getResources().getString(R.string.live_watch_unlimit);
                                } else {
                                    //调试视频源 限制观看人数
                                    numParam = account + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT +
                                            getResources().getString(R.string.live_watch_members);
                                }
                            } else {
                                if (videoLiveBroadcast == null) {
                                    numParam = account + getResources().getString(R.string.live_watch_members);
                                } else {
                                    //非调试视频源  显示限制人数
                                    numParam = account + "/" + videoLiveBroadcast.getWatch_limit() +
                                            getResources().getString(R.string.live_watch_members);
                                }
                            }
                        }
                    }
                    tvMembers.setVisibility(View.VISIBLE);
                    tvMembers.setText(numParam);
                } else {
                    tvMembers.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e1) {
                AppDebugUtils.loges(getClass().getSimpleName(), e1);
            }
        }

        // Checked after everything else, on errors too, so SHOW_NUM 2 overrides any visibility set
        // above.
        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            tvMembers.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshChatRoomAccount(String account, BaseException e) {
        if (e != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "获取聊天室人数失败!!!");
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "当前聊天室人数为" + account);
            try {
                if (!TextUtils.isEmpty(account)) {
                    //判断是否显示 当前人数/限制人数
                    String numParam;
                    //允许 显示分子
                    if (GetOrgConfigDao.OrgConfig.LIVE_LIMIT == -1) {
                        numParam = account + getResources().getString(R.string.live_watch_members);
                    } else {//不允许显示分子
                        VideoLiveBroadcast videoLiveBroadcast = mSmartPlayerFragment.getVideoLiveBroadcast();
                        if (videoLiveBroadcast != null && (videoLiveBroadcast.getWatch_limit() == -1 || videoLiveBroadcast.getWatch_limit() == 0)) {
                            //限制人数为-1或0,看做无限制
                            numParam = account + getResources().getString(R.string.live_watch_members) + "/" +
                                    getResources().getString(R.string.live_watch_unlimit);
                        } else {
                            //判断当前视频源是否在调试
                            if (tvMembers.getTag() == null && videoLiveBroadcast != null) {
                                isDebug = videoLiveBroadcast.isDebuging();
                            }
                            if (isDebug) {
                                //调试视频源 没有限制观看人数
                                if (GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT == -1) {
                                    numParam = account +
                                            getResources().getString(R.string.live_watch_members) + "/" +
                                            getResources().getString(R.string.live_watch_unlimit);
                                } else {
                                    //调试视频源 限制观看人数
                                    numParam = account + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT +
                                            getResources().getString(R.string.live_watch_members);
                                }
                            } else {
                                if (videoLiveBroadcast == null) {
                                    numParam = account + getResources().getString(R.string.live_watch_members);
                                } else if (videoLiveBroadcast.getWatch_limit() == -1) {
                                    numParam = account + getResources().getString(R.string.live_watch_members) +
                                            "/" + getResources().getString(R.string.live_watch_unlimit);
                                } else {
                                    //非调试视频源  显示限制人数
                                    numParam = account + "/" + videoLiveBroadcast.getWatch_limit() +
                                            getResources().getString(R.string.live_watch_members);
                                }
                            }
                        }
                    }
                    tvMembers.setVisibility(View.VISIBLE);
                    tvMembers.setText(numParam);
                } else {
                    tvMembers.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e1) {
                AppDebugUtils.loges(getClass().getSimpleName(), e1);
            }
        }

        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            tvMembers.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChatRoomMemberNum(int memberNum) {
        chatRoomMemberNum = memberNum;
    }

    @Override
    public void notifyWatchTypeText(String str) {
        // An empty or null label is ignored, so the watch-type button keeps its previous text.
        if (mTvSwitchWatchType != null) {
            String name = str;
            if (!TextUtils.isEmpty(name)) {
                mTvSwitchWatchType.setText(TextUtils.isEmpty(name) ? "---" : name);
            }
        }
    }

    @Override
    public void onChatError() {
        // A chat failure reported by the chat fragment closes the whole page.
        finish();
    }

    @Override
    public void onMessageSend(ISDPMessage msg) {
        //发送弹幕,
        if (isFullScreen() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()) {
            smartLiveDanmakuFragment.addDanmaku(msg, true, 0);
        }

    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        //文本消息弹幕展示
        if (message instanceof ITextMessage) {
            //全屏弹幕,
            if (isFullScreen() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()) {
                smartLiveDanmakuFragment.addDanmaku(message, false, 0);
            }
        } else if (message instanceof ICustomMessage) {
            try {
                // Custom messages carry JSON; the "cmd" field picks the handler. A JSON parse
                // IOException is printed and the message still reaches the player fragment below.
                Map<String, Object> rawMap = JsonUtils.json2map(message.getRawMessage());
                if (rawMap != null && rawMap.containsKey("cmd")) {
                    String cmd = rawMap.get("cmd").toString();
                    if ("REWARD".equals(cmd)) {
                        if (isFullScreen() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()) {
                            smartLiveDanmakuFragment.addDanmaku(message, false, 0);
                        }
                    } else if ("LIVE_TOP_MESSAGES".equals(cmd)) {
                        Map<String, Object> msgDataMap = (Map<String, Object>) rawMap.get("message");
                        // An empty message map or an empty item list clears topMessage and hides
                        // the top-news line, so a later return to portrait shows nothing pinned.
                        if (MapUtils.isEmpty(msgDataMap)) {
                            topMessage = "";
                            mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                        } else {
                            ArrayList<Map<String, Object>> items = ((ArrayList<Map<String, Object>>) msgDataMap.get("items"));
                            if (items == null || items.size() == 0) {
                                topMessage = "";
                                mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                            } else {
                                Map<String, Object> stringObjectMap = items.get(0);
                                // Only the first top item is used. sender_uid is parsed as a
                                // long into senderUid.
                                senderUid = Long.parseLong(stringObjectMap.get("sender_uid").toString());
                                String content = (String) stringObjectMap.get("content");

                                topMessage = content;
                                // The new text is shown at once only when portrait is requested;
                                // in landscape the fields are kept and resizeChatFragment shows
                                // them again when the screen goes back to portrait.
                                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage, getResources()
                                            .getColor(R.color.smart_chat_room_chat_text_message),
                                            true);
                                }
                            }
                        }
                    } else if ("LIVE_FORBID_WORD_MESSAGES".equals(cmd)) {
                        Map<String, Object> msgDataMap = (Map<String, Object>) rawMap.get("message");
                        // The ban value is always passed to the chat fragment; only 1 (ban on) and
                        // 0 (ban lifted) also show a notice.
                        int forbid_word = Integer.parseInt(msgDataMap.get("forbid_word").toString());
                        mSmartLiveChatFragment.setForbid_word(forbid_word);
                        if (forbid_word == 1) {
                            RemindUtils.instance.showMessage(this, R.string.live_chat_remind_total_ban);
                        }
                        if (forbid_word == 0) {
                            RemindUtils.instance.showMessage(this, R.string.live_chat_remind_total_relieve);
                        }
                    } else if ("LIVE_BEGIN_SIGNING".equals(cmd)) {
                        Map<String, Object> msgDataMap = (Map<String, Object>) rawMap.get("message");
                        // The three roll-call ids are kept in fields because sendRollCallRequest
                        // reads them later, from the dialog button or the timer's onFinish.
                        pollcall_bid = msgDataMap.get("bid").toString();
                        pollcall_sid = msgDataMap.get("sid").toString();
                        pollcall_signid = msgDataMap.get("signid").toString();
                        showRollCallDialog();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (message instanceof IBoxMessage) {
            if (isFullScreen() && smartLiveDanmakuFragment != null) {
                smartLiveDanmakuFragment.addDanmaku(message, false, 0);
            }
        }

        // remind custom message;
        if (mSmartPlayerFragment != null && !mSmartPlayerFragment.isDetached()) {
            mSmartPlayerFragment.remindCustomMessage(message);
        }
    }

    /**
     * Shrinks the view's height from its current value to 0 over 250 ms, then sets it GONE. The
     * layout height stays 0 afterwards, which is the starting height openAnimate then reads.
     */
    private void closeAnimate(final View v) {
        int origHeight = v.getHeight();

        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Builds the roll-call dialog only when none exists or the previous one reports cancelled;
     * otherwise the call does nothing, and the running countdown isn't restarted. Tapping sign
     * stops the timer, sets status "1" and sends the request; the dialog can't be closed by
     * touching outside it.
     */
    private void showRollCallDialog() {
        if (mRollCallDialog == null || mRollCallDialog.isCancelled()) {
            mRollCallDialog = new MaterialDialog.Builder(this)
                    .content(String.format(getString(R.string.live_rollcall_sign_message), "10"))
                    .positiveText(R.string.live_rollcall_sign)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            mRollCallDialogTimer.cancel();
                            pollcall_sign_status = "1";
                            sendRollCallRequest();
                        }
                    }).show();
            mRollCallDialog.setCanceledOnTouchOutside(false);
            mRollCallDialogTimer.start();
        }
    }

    /**
     * Launch mode from the intent: 0 live, 1 replay. The danmaku, chat, share-event and red-packet
     * branches all read it.
     */
    int xLauncherMode = 0;
    /**
     * Tag of the chat tab; being negative, tabListener hides the pager when it is selected, which
     * brings the portrait chat container back into view.
     */
    private int TAB_CHAT_INDEX = -1;

    /**
     * 50-second countdown ticking every second. The shown number is whole seconds left plus one:
     * 49,500 ms left gives 49 + 1 = 50. When it runs out an open dialog is closed and status "0"
     * is sent, so a missed roll call is still reported.
     */
    private CountDownTimer mRollCallDialogTimer = new CountDownTimer(50 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int theTime = (int) (millisUntilFinished / 1000) + 1;
            if (mRollCallDialog != null && !mRollCallDialog.isCancelled()) {
                mRollCallDialog.getContentView().setText(String.format(getString(R.string.live_rollcall_sign_message), theTime + ""));
            }
        }

        @Override
        public void onFinish() {
            if (mRollCallDialog != null) {
                mRollCallDialog.dismiss();
                pollcall_sign_status = "0";
                sendRollCallRequest();
            }
        }
    };

    private String pollcall_bid = "";
    private String pollcall_sid = "";
    private String pollcall_signid = "";
    /**
     * "1" means the user signed and "0" means the countdown ran out; sendRollCallRequest sends it
     * and only shows toasts for "1".
     */
    private String pollcall_sign_status = "";

    /**
     * Sends the stored roll-call ids with the sign status. Success and failure toasts appear only
     * for status "1", so a timed-out roll call is reported without any message to the user.
     */
    private void sendRollCallRequest() {
        try {
            new LiveRollCallDao().getObservable(pollcall_bid, pollcall_sid, pollcall_signid,
                    pollcall_sign_status)
                    .subscribe(new Action1<LiveRollCallResp>() {
                        @Override
                        public void call(LiveRollCallResp liveRollCallResp) {
                            if (pollcall_sign_status.equals("1")) {
                                Toast.makeText(EnterpriseLivePlayActivity.this,
                                        R.string.live_rollcall_sign_succ, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (pollcall_sign_status.equals("1")) {
                                Toast.makeText(EnterpriseLivePlayActivity.this,
                                        R.string.live_rollcall_sign_fail, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {
        tmpVideoLiveBroadcast = videoLiveBroadcast;
    }

    /**
     * Grows the view from its current height by 30 dp over 250 ms and makes it visible as soon as
     * the animation starts. After closeAnimate the height is 0, so on a density-2 screen it runs
     * from 0 to 60 px.
     */
    private void openAnimate(final View v) {
        int origHeight = v.getHeight();
        //30转化像素px
        ValueAnimator animator = createDropAnimator(v, origHeight, origHeight +
                DeviceDensity.dip2px(v.getContext(), 30.0f));
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Each animation frame writes the animated int into the view's layout height and applies it
     * again, which is how both open and close change the height.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;

                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * After a chat-server login, a hidden status bar is made visible at 30 dp, shows the success
     * text, and is collapsed with closeAnimate 2 seconds later if it is still visible then.
     */
    @Override
    public void onLoginSuccess() {
        if (mLivePlayerMainPresenter != null) {
            if (tvSystemContent.getVisibility() == View.GONE) {
                tvSystemContent.setVisibility(View.VISIBLE);
                tvSystemContent.setHeight(DeviceDensity.dip2px(tvSystemContent.getContext(), 30.0f));
                ViewGroup.LayoutParams systemContentParams = tvSystemContent.getLayoutParams();
                systemContentParams.height = DeviceDensity.dip2px(tvSystemContent.getContext(), 30.0f);
                tvSystemContent.setLayoutParams(systemContentParams);
            }
            tvSystemContent.setText(getString(R.string.live_smart_chat_room_server_login_success));
            tvSystemContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvSystemContent.getVisibility() == View.VISIBLE) {
                        closeAnimate(tvSystemContent);
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onKickedByAnotherLogin() {
        // Kick, no-server and logging-in states expand the status bar only if it is GONE, then set
        // its text; they never collapse it, so the message stays until a later login success.
        if (tvSystemContent.getVisibility() == View.GONE) {
            openAnimate(tvSystemContent);
        }
        tvSystemContent.setText(getString(R.string.live_smart_chat_room_kicked_by_another_login));
    }

    @Override
    public void onRoomNoServer() {
        if (tvSystemContent.getVisibility() == View.GONE) {
            openAnimate(tvSystemContent);
        }
        tvSystemContent.setText(getString(R.string.live_smart_chat_room_no_server));
    }

    @Override
    public void onShowLoginingChatServer() {
        if (tvSystemContent.getVisibility() == View.GONE) {
            openAnimate(tvSystemContent);
        }
        tvSystemContent.setText(getString(R.string.live_smart_chat_room_server_logining));
    }

    /**
     * The chat fragment sees each touch first; if it reports the event handled, super isn't called
     * and the rest of the window doesn't receive it. An exception is logged and the event reported
     * as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // extends dispatchEvent, full contains chat window
        boolean eaten = false;
        try {
            eaten = (mSmartLiveChatFragment != null && mSmartLiveChatFragment.dispatchTouchEvent(ev))
                    || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), "dispatchTouchEvent", e);
            e.printStackTrace();
        }
        return eaten;
    }

    /**
     * Landscape makes the display area fill the screen; portrait keeps full width with the height
     * from smart_live_player_height. It does nothing if the view or its layout params are missing.
     */
    private void reSizeDisplayPart(int orientation) {
        if (rlDisplayPart == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "rlDisplayPart == null");
            return;
        }
        ViewGroup.LayoutParams displayPartParms = rlDisplayPart.getLayoutParams();
        if (displayPartParms == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "displayPartParms == null");
            return;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_LANDSCAPE");
            displayPartParms.height = ViewGroup.LayoutParams.MATCH_PARENT;
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlDisplayPart.setLayoutParams(displayPartParms);
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_PORTRAIT");
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
            displayPartParms.height = (int) getResources().getDimension(R.dimen.smart_live_player_height);
            rlDisplayPart.setLayoutParams(displayPartParms);
        }
    }

    /**
     * Toggles between the two requested orientations; the orientation change itself then arrives
     * in onConfigurationChanged, which resizes the display and chat.
     */
    @Override
    public void orientation() {
        if (isFullScreen()) {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void changeOrientation(boolean isOrientationLand) {
        if (isOrientationLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the orientation this activity requested, not the device's current one, so a landscape
     * request counts as full screen even before the rotation is done.
     */
    @Override
    public boolean isFullScreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Moves the chat fragment between containers on rotation; it returns early if the chat room is
     * disabled by either config. The fragment is removed and the removal run at once with
     * executePendingTransactions, because it can't be added to the new container while still
     * attached to the old one.
     */
    private void resizeChatFragment(int orientation) {
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
            return;
        }
        if (VLC_Config.CHATROOM_STATUS == 0) {
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llPlayerMidBar.setVisibility(View.GONE);
            smartLiveToolsBar.setVisibility(View.VISIBLE);
            flChatPortraitCos.setVisibility(View.GONE);
            flChatLandscapeCos.setVisibility(View.VISIBLE);
            if (mSmartLiveChatFragment != null) {
                mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                fm.beginTransaction().remove(mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();
                // Landscape: receive-only permission gives EMPTY_MODE, any other permitted
                // combination gives INPUT_MODE, and with neither permission the fragment isn't
                // re-added, so no chat shows over the video.
                if (rbacRcvEnable || rbacSendEnable) {
                    if (rbacRcvEnable && !rbacSendEnable) {
                        mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
                        fm.beginTransaction().replace(
                                R.id.fl_chat_landscape_cos, mSmartLiveChatFragment, "chat").commit();
                    } else {
                        mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.INPUT_MODE);
                        fm.beginTransaction().replace(
                                R.id.fl_chat_landscape_cos, mSmartLiveChatFragment, "chat").commit();
                    }
                }
            }
        } else {
            llPlayerMidBar.setVisibility(View.VISIBLE);
            flChatLandscapeCos.setVisibility(View.GONE);
            flChatPortraitCos.setVisibility(View.VISIBLE);
            if (mSmartLiveChatFragment != null) {
                // Portrait shows the top-news line again with the stored sender and text, then
                // re-adds chat with EMPTY_MODE for no receive, READ_MODE for receive without send,
                // and FULL_MODE for both.
                mSmartLiveChatFragment.setChatTopNewsVisibility(View.VISIBLE);
                mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message), true);
                fm.beginTransaction().remove(mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();

                if (!rbacRcvEnable) {
                    mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
                    fm.beginTransaction().replace(
                            R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, "chat").commit();
                } else {
                    if (!rbacSendEnable) {
                        mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
                        fm.beginTransaction().replace(
                                R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, "chat").commit();
                    } else {
                        mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.FULL_MODE);
                        fm.beginTransaction().replace(
                                R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, "chat").commit();
                    }
                }
            }
        }
        //也可以动态设置 android:windowSoftInputMode
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape ends by asking for the chat input push-in animation, which the method only
            // runs when full screen and no keyboard is shown.
            setLandscapeChatFragmentPushAnimation(true);
        }
    }

    private void resizeDocumentFragment(int orientation) {
    }

    @Override
    public boolean getToolsBarVisibility() {
        return smartLiveToolsBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Show/hide requests are ignored while the keyboard is up. The top-pull animation is created
     * on first use, and its breakWhenHide reports the keyboard state each time a hide runs.
     */
    @Override
    public void setToolsBarPushAnimation(boolean bShow) {
        if (smartLiveToolsBar == null || this.isKeyboardShown()) {
            return;
        }
        if (toolsBarAnim == null) {
            toolsBarAnim = new TopPullAnimation(
                    smartLiveToolsBar, new BaseAnimation.IAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAutoHideFinish() {

                }

                @Override
                public boolean breakWhenHide() {
                    return isKeyboardShown();
                }
            });
        }
        if (bShow) {
            toolsBarAnim.show();
        } else {
            toolsBarAnim.hide();
        }
    }

    @Override
    public void setLandscapeChatFragmentPushAnimation(boolean bShow) {
        // Only in landscape: if the keyboard is open the first call just hides it and returns
        // without animating; the animation's end callback also hides the keyboard.
        if (flChatLandscapeCos == null || !isFullScreen()) {
            return;
        }
        if (this.isKeyboardShown()) {
            KeyboardUtils.hideSoftInput(getApplicationContext());
            return;
        }

        if (landscapeChatInputAnim == null) {
            landscapeChatInputAnim = new BottomPushAnimation(flChatLandscapeCos, new BaseAnimation.IAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    KeyboardUtils.hideSoftInput(EnterpriseLivePlayActivity.this);
                }

                @Override
                public void onAutoHideFinish() {

                }

                @Override
                public boolean breakWhenHide() {
                    return isKeyboardShown();
                }
            });
        }
        if (bShow) {
            landscapeChatInputAnim.show();
        } else {
            landscapeChatInputAnim.hide();
        }
    }

    /**
     * 是否显示输入法
     */
    @Override
    public boolean isKeyboardShown() {
        // Keyboard state comes from the root layout found in initComponent, so this must not run
        // before initComponent.
        return KeyboardUtils.isKeyboardShown(softKeyboardSizeWatchLayout);
    }

    @Override
    public boolean onChildInterruptBackPressed() {
        // Back presses go to the chat fragment first; only when it doesn't consume them does the
        // page handle them itself.
        return mSmartLiveChatFragment != null && mSmartLiveChatFragment.onBackPressed();
    }

    @Override
    public boolean canOperateView() {
        // Lets callers skip view work once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public String getThisActivityName() {
        return "直播播放界面";
    }

    @Override
    public void replayLoadComplete(ReplayEntity replayEntity) {
        // Stored before initDownloadBtn runs, because that method and the download click both read
        // replayEntity; the child pages are built at the same time.
        this.replayEntity = replayEntity;
        initChildPage();
        //回放播放页面初始化后显示下载按钮
        initDownloadBtn();
    }

    @Override
    public void notifyReplayDownloadViewStatus(String type) {
        // Download events update the button: "isAdd" or "isError" gives 2 and "isCompleted" gives
        // 3; other types such as "isDeleted" leave it unchanged.
        if ("isAdd".equals(type) || "isError".equals(type)) {
            setDownloadBtnStatus(2);
        }
        if ("isCompleted".equals(type)) {
            setDownloadBtnStatus(3);
        }
    }

    @Override
    public void onSwitchWatchType(CharSequence charSequence, int watchType, boolean isAudio) {
        //切换码率流程
        mSmartPlayerFragment.switchVideoRate(watchType, isAudio);
    }

    @Override
    public void onDisplayInnerItemClick(ReplaySegment item) {
        // The player switches to the chosen segment; the title changes only when the segment has a
        // non-empty title, so an untitled segment keeps the previous title.
        mSmartPlayerFragment.changeDisplayData(item);

        //更新标题
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvLiveTitle.setText(item.getTitle());
        }
    }

    @Override
    public void notifyDataIsEmpty(boolean isEmpty) {
        //若有数据，则初始化Pager布局。
        if (!isEmpty) {
            initChildPage();
        }
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return mSmartPlayerFragment.getLivePlayMsg();
    }

    @Override
    public int getChatRoomMemberNum() {
        return chatRoomMemberNum;
    }

    @Override
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        // Live load completion builds the child pages and configures the chat fragment from the
        // player fragment, which assumes the broadcast branch attached chat. The reward option is
        // set only when the server's reward type is non-empty; red packet and the word ban are
        // always set.
        initChildPage();

        //贡献组件服务端返回值 非空时
        if (!TextUtils.isEmpty(livePlayMsg.getRewardType())) {
            mSmartLiveChatFragment.enableExtra(mSmartPlayerFragment.hasRewardAbility());
        }
        mSmartLiveChatFragment.enableRedpacket(mSmartPlayerFragment.hasRedpacketAbility());
        // 设置禁言
        mSmartLiveChatFragment.setForbid_word(mSmartPlayerFragment.getVideoLiveBroadcast().getForbid_word());
    }

    @Override
    public void onLiveDebugStart() {
        // The tag on tvMembers tells the two-argument refreshChatRoomAccount to stop reloading
        // isDebug from the broadcast and trust these callbacks instead.
        tvMembers.setTag(true);
        isDebug = true;
    }

    @Override
    public void onLiveDebugProcess(long remainMillis) {
        // Debug ends once at most 1 ms is left, so the last tick reports normal watch limits
        // again.
        if (remainMillis <= 1) {
            isDebug = false;
        }
    }

    /**
     * Replays a stored message as danmaku only when history sync is 1 and the overlay exists and
     * isn't detached; it counts as the user's own when its sender equals the current user id as a
     * string.
     */
    public void addDanmaku(ISDPMessage message) {
        // 常驻弹幕加载成功
        if ((GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) && smartLiveDanmakuFragment != null
                && !smartLiveDanmakuFragment.isDetached()) {
            if (message.getSender().equals(UCManager.getInstance().getCurrentUserId() + "")) {
                //self
                smartLiveDanmakuFragment.addDanmaku(message, true, 0);
            } else {
                smartLiveDanmakuFragment.addDanmaku(message, false, 0);
            }
        }
    }

    @Override
    public boolean onSwitchReplaySpeed(float pos) {
        // Speed changes apply only to the replay fragment; in live mode this returns false,
        // telling the speed sheet the change was not applied.
        if (mSmartPlayerFragment != null && mSmartPlayerFragment instanceof EnterpriseLiveReplayFragment) {
            return mSmartPlayerFragment.switchSpeed(pos);
        }
        return false;
    }

    private void initProducts() {
        ProductDao productDao = new ProductDao();
        productDao.get().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Loads the room for a non-empty bid and pins its first top-news item. An empty list is passed
     * on as null, which hides the top-news line; otherwise sender and text are stored in the
     * shared fields and shown in the chat fragment, which must exist. Errors are only printed.
     */
    private void initLiveTopNews(String bid) {
        if (!TextUtils.isEmpty(bid)) {
            new GetChatRoomsDao(bid).getObservable(null)
                    .flatMap(new Func1<ChatRoomEntity, Observable<Pair<Long, String>>>() {
                        @Override
                        public Observable<Pair<Long, String>> call(ChatRoomEntity chatRoomEntity) {
                            List<LiveTopNews> topNewsList = chatRoomEntity.room.msg_content.items;
                            Observable<Pair<Long, String>> observable;
                            if (ListUtils.isEmpty(topNewsList)) {
                                observable = Observable.just(null);
                            } else {
                                LiveTopNews news = topNewsList.get(0);
                                senderUid = news.getSender_uid();
                                topMessage = news.getContent();
                                observable = Observable.just(new Pair<>(senderUid, topMessage));
                            }
                            return observable;
                        }
                    })
                    .subscribe(new Action1<Pair<Long, String>>() {
                        @Override
                        public void call(Pair<Long, String> integerStringPair) {
                            if (integerStringPair == null) {
                                mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                            } else {
                                topMessage = integerStringPair.second;
                                senderUid = integerStringPair.first;
                                mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage,
                                        getResources().getColor(R.color.smart_chat_room_chat_text_message), true);
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
