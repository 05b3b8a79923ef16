/*
 * Drives the streamer-side overlay on an enterprise live push screen. When the role check passes,
 * it loads a chat child fragment, whose class comes from the hosting activity's intent, and a
 * danmaku child fragment, then shows or hides the chat toggle and red-packet buttons. The host
 * calls the debug (preview) and push countdown callbacks, which drive the remaining-time labels,
 * the reminder toast and the dialogs. Stopping a push always goes through the main worker, and
 * normally ends in an account summary dialog. The visibility of tvDebugState doubles as the
 * debug-mode flag, and most public relays do nothing until mLivePushChatFragment is loaded.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.sdp.livepush.core.mlivepush.dao.GetChatRoomsDao;
import com.nd.sdp.livepush.core.mlivepush.entity.ChatRoomEntity;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveTopNews;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.sdp.livepush.imp.mlivepush.widget.LiveEndRemainToast;
import com.nd.sdp.livepush.imp.mlivepush.widget.LiveInfoBarLayout;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushDebugExitDialog;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushDebugRemindDialog;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushExit4AccountDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fills in the base fragment's hooks (role-check results, live state changes, countdown callbacks)
 * with the enterprise layout's views and dialogs.
 */
public class EnterpriseLiveInteractionFragment extends LiveInteractionFragment {
    private static final String TAG = "EnterpriseAction";

    private ImageView ivSwitchChat;
    private ImageView ivSwitchCamera;
    private ImageView ivRedpacket;
    private LiveInfoBarLayout layoutLiveInfoBar;
    @Nullable
    private LivePushChatFragment mLivePushChatFragment;
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
    private TextView tvDebugState;
    private TextView tvLiveState;
    /**
     * Latest member count from refreshLiveMember. The red-packet click clamps it to at least 1
     * before sending it as a string.
     */
    private long chatRoomMemberNum = 1;

    /**
     * Created at most once, in the last debug minute. Its isContinuePush answer later decides
     * whether debug finish stops the push and whether debug-started pushes show the live label.
     */
    PushDebugRemindDialog pushDebugRemindDialog = null;
    /**
     * Kept after the first show so that the ten-minute reminder appears only once per fragment
     * instance.
     */
    LiveEndRemainToast liveEndRemainToast = null;
    private FrameLayout flDanmaku;
    private FrameLayout flFragmentChat;

    public EnterpriseLiveInteractionFragment() {
    }

    /**
     * Packs the launch values into the arguments Bundle. ARG_GID and ARG_LOGIN_TYPE are read back
     * in this class; the other keys are not read here.
     */
    public static BaseFragment newInstance(String bid, String gid, long if_video, String beginTime, long slotTime, long loginType) {
        Log.v(TAG, "bid=" + bid + ",if_video=" + if_video + ",beginTime=" + beginTime + ",slotTime=" + slotTime);
        BaseFragment fragment = new EnterpriseLiveInteractionFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BID", bid);
        args.putLong("if_video", if_video);
        args.putString("ARG_GID", gid);
        args.putString("ARG_BEGIN_TIME", beginTime);
        args.putLong("ARG_SLOT_TIME", slotTime);
        args.putLong("ARG_LOGIN_TYPE", loginType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.sl_mpush_fragment_live_interaction_4_enterprise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * 加载danmaku
     */
    private void reloadDanmaku() {
        // Danmaku is only used when the chat room feature is enabled. The same fragment instance
        // is reused on later calls instead of being rebuilt.
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            if (smartLiveDanmakuFragment == null) {
                smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            // An already added fragment is just shown. Otherwise any stale entry is removed and a
            // fresh add is made into the danmaku container. commitAllowingStateLoss lets that add
            // go through even if it runs after the state has been saved.
            if (smartLiveDanmakuFragment.isAdded()) {
                fragmentManager.beginTransaction().show(smartLiveDanmakuFragment).commit();
            } else {
                fragmentManager.beginTransaction().remove(smartLiveDanmakuFragment).commit();
                fragmentManager.beginTransaction().add(
                        R.id.fl_fragment_damaku,
                        smartLiveDanmakuFragment
                ).commitAllowingStateLoss();
            }
        }
    }




    @Override
    protected void initComponent(View view) {
        // Binds the views and registers this fragment as the click listener for the three image
        // buttons, so onClick below can dispatch by view id. A tap on the info bar opens the
        // stop-push flow instead.
        flFragmentChat = (FrameLayout) view.findViewById(R.id.fl_fragment_chat);
        ivSwitchChat = (ImageView) view.findViewById(R.id.iv_switch_chat);
        ivSwitchCamera = (ImageView) view.findViewById(R.id.iv_switch_camera);

        ivRedpacket = (ImageView) view.findViewById(R.id.iv_redpacket);
        layoutLiveInfoBar = (LiveInfoBarLayout) view.findViewById(R.id.layout_live_info_bar);
        flDanmaku = (FrameLayout) view.findViewById(R.id.fl_fragment_damaku);
        tvDebugState = (TextView) view.findViewById(R.id.tv_debug_state);
        tvLiveState = (TextView) view.findViewById(R.id.tv_live_state);

        ivSwitchChat.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        ivRedpacket.setOnClickListener(this);
        layoutLiveInfoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStopPushDialog();
            }
        });
    }

    /**
     * Fetches the chat rooms for the group id and takes the first pinned news item. An empty list
     * hides the pinned-news bar; otherwise the sender and text are forwarded. Errors are only
     * printed. This runs only when a chat fragment exists.
     */
    private void initLiveTopNews() {
        String gid = getArguments().getString("ARG_GID");
        if (mLivePushChatFragment != null) {
            new GetChatRoomsDao(gid).getObservable(null).flatMap(new Func1<ChatRoomEntity, Observable<Pair<Long, String>>>() {
                @Override
                public Observable<Pair<Long, String>> call(ChatRoomEntity chatRoomEntity) {
                    List<LiveTopNews> items = chatRoomEntity.room.msg_content.items;
                    Observable observable;
                    if (ListUtils.isEmpty(items)) {
                        // A null emission serves as the "nothing pinned" marker, and the
                        // subscriber checks for it.
                        observable = Observable.just((Object) null);
                    } else {
                        LiveTopNews liveTopNews = items.get(0);
                        long senderUid = liveTopNews.getSender_uid();
                        String rawMessage = liveTopNews.getContent();
                        observable = Observable.just(new Pair<>(senderUid, rawMessage));
                    }
                    return observable;
                }
            })
                    .subscribe(new Action1<Pair<Long, String>>() {
                        @Override
                        public void call(Pair<Long, String> integerStringPair) {
                            if (integerStringPair == null) {
                                mLivePushChatFragment.setChatTopNewsVisibility(View.GONE);
                            } else {
                                // Passes false as the last flag, where the public
                                // setTvChatTopNewsText relay passes true.
                                mLivePushChatFragment.setTvChatTopNewsText(integerStringPair.first, integerStringPair.second, getResources().getColor(R.color.color7), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
            ;
        }
    }

    /**
     * Loads the chat fragment first, then the danmaku. A chat room status of 0 hides both buttons.
     * Otherwise the chat toggle is shown and the red-envelope permission is checked on the io
     * scheduler, with the result delivered on the main thread. The red-packet button becomes
     * visible only when the permission is true and the red-envelope page URL is available. A check
     * error hides it. Pinned news is loaded last.
     */
    @Override
    protected void onRbacSuccessLoadChatRoom(Bundle savedInstanceState, String gid) {
        loadChatRoomFragment(savedInstanceState, gid);
        reloadDanmaku();
        if (VLC_Config.CHATROOM_STATUS == 0){
            ivSwitchChat.setVisibility(View.GONE);
            ivRedpacket.setVisibility(View.GONE);
        }else{
            ivSwitchChat.setVisibility(View.VISIBLE);
            RbacFactory.Instance.check("close_red_envelope")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            RbacFactory.Instance.log("close_red_envelope" + ":" + aBoolean);
                            if (aBoolean && AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.redenvelope/redenvelope_room_page")) {
                                ivRedpacket.setVisibility(View.VISIBLE);
                            }else {
                                ivRedpacket.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            RbacFactory.Instance.log("close_red_envelope" + ":" +
                                    (throwable != null ? throwable.getMessage() : ""));
                            ivRedpacket.setVisibility(View.GONE);
                        }
                    });
            initLiveTopNews();
        }
    }

    /**
     * Without the role check the chat fragment is never loaded, so both buttons are hidden and the
     * chat relays stay no-ops.
     */
    @Override
    protected void onRbacFailLoadChatRoom(Bundle savedInstanceState, String gid) {
        ivSwitchChat.setVisibility(View.GONE);
        ivRedpacket.setVisibility(View.GONE);
    }

    @Override
    public void addMessageIntoDamaku(ISDPMessage message) {
        if (message instanceof ICustomMessage) {
            try {
                Map map = JsonUtils.json2map(message.getRawMessage());
                if (map != null && map.containsKey("cmd")) {
                    String cmd = map.get("cmd").toString();
                    if ("REWARD".equals(cmd)) {
                        smartLiveDanmakuFragment.addDanmaku(message, false, 0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (message instanceof IBoxMessage) {
            smartLiveDanmakuFragment.addDanmaku(message, false, 0);
        }
    }

    /**
     * After a restore, the chat fragment is looked up by its tag, so the existing instance is
     * reused rather than duplicated. When none exists, the fragment is built from the class in the
     * activity intent's "type" extra. If the extras or that key are missing, the activity is
     * finished.
     */
    private void loadChatRoomFragment(Bundle savedInstanceState, String gid) {
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            if (savedInstanceState != null) {
                mLivePushChatFragment = (LivePushChatFragment) getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHAT");
            }
            if (mLivePushChatFragment == null) {
                Intent intent = act.getIntent();
                if (intent.getExtras() == null || !intent.hasExtra("type")) {
                    act.finish();
                    return;
                }
                Class<? extends LivePushChatFragment> type = (Class<? extends LivePushChatFragment>) act.getIntent().getSerializableExtra("type");
                try {
                    // If instantiation fails, the fragment stays null and the branch below throws
                    // IllegalArgumentException. The same exception is thrown when this fragment is
                    // already detached.
                    mLivePushChatFragment = type.newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (!isDetached() && mLivePushChatFragment != null) {
                    // The chat fragment receives the whole intent extras bundle as its arguments.
                    mLivePushChatFragment.setArguments(act.getIntent().getExtras());
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment_chat,
                            mLivePushChatFragment, "FRAGMENT_TAG_CHAT").commit();
                } else {
                    throw new IllegalArgumentException("Chat Type Error");
                }
                // commit() is asynchronous, so the room id and login type are handed over 1000 ms
                // later. The null and detach checks are repeated at that point.
                flFragmentChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLivePushChatFragment != null && !isDetached()) {
                            mLivePushChatFragment.setChatRoomId(String.valueOf(gid), getArguments().getLong("ARG_LOGIN_TYPE"));
                        }
                    }
                }, 1000L);
            }
        }
    }


    /**
     * These four relays forward to the chat fragment and silently do nothing before it is loaded
     * or after the role check failed.
     */
    public void setTvChatTopNewsText(int senderUid, String rawMessage) {
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.setTvChatTopNewsText(senderUid, rawMessage, getResources().getColor(R.color.color7), true);
        }

    }

    public void setChatTopNewsVisibility(int visibility) {
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.setChatTopNewsVisibility(visibility);
        }

    }

    public void setChatmFl_contentVisibility(int visibility) {
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.setChatFl_contentVisiable(visibility);
        }

    }

    public void showChatServerTipMethod(int strId) {
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.showChatServerTip(strId);
        }

    }


    @Override
    public void onDestroyView() {
        // Lets the chat fragment finish before the base view teardown. The account dialog is then
        // dismissed so it does not outlive the view.
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.onFinish();
        }

        super.onDestroyView();
        dismissAccountDialog();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_switch_chat:
                // The chat container's visibility is the toggle state. INVISIBLE hides chat and
                // danmaku together while keeping their layout space, and the icon is swapped to
                // match.
                if (flFragmentChat.getVisibility() == View.VISIBLE) {
                    VLCEventDao.onEvent("vlc_live_barrage", "\u5173\u5f39\u5e55");
                    ivSwitchChat.setImageResource(R.drawable.live_menu_button_barrage_close);
                    flFragmentChat.setVisibility(View.INVISIBLE);
                    flDanmaku.setVisibility(View.INVISIBLE);
                } else {
                    ivSwitchChat.setImageResource(R.drawable.live_menu_button_barrage_open);
                    VLCEventDao.onEvent("vlc_live_barrage", "\u5f00\u5f39\u5e55");
                    flFragmentChat.setVisibility(View.VISIBLE);
                    flDanmaku.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_redpacket:
                if (mLivePushChatFragment != null && !isDetached()) {
                    // The clamp writes back to the field. A member count of 0 is sent as "1",
                    // while 25 is sent as "25".
                    if (chatRoomMemberNum <= 1) {
                        chatRoomMemberNum = 1;
                    }
                    SmartLiveSDPManager.sendRedpacket(view.getContext(), mLivePushChatFragment.getConvId(), mLivePushChatFragment
                            .getRoomId(), (chatRoomMemberNum + ""));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stops the push and finishes the activity at once, skipping the account summary. Both debug
     * dialogs' confirm buttons use this.
     */
    private void exitWithoutAccountDialog() {
        if (getPushMainWorker() != null) {
            getPushMainWorker().iInteractionCallMainStopPush();
        }
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iFinishActivity();
        }
    }

    @Override
    public void openStopPushDialog() {
        // A visible debug label means a debug session is running, and confirming there exits
        // immediately. A real push instead stops streaming, waits 1000 ms on a timer, and then
        // shows the account dialog on the main thread. Timer errors are ignored.
        if (tvDebugState.getVisibility() == View.VISIBLE) {
            PushDebugExitDialog pushDebugExitDialog = PushDebugExitDialog.newInstance((Context) new WeakReference<>(act).get());
            pushDebugExitDialog.setListener(new PushDebugExitDialog.IClickListener() {
                @Override
                public void confirm() {
                    exitWithoutAccountDialog();
                }
            });
            pushDebugExitDialog.show();
        } else {
            PushMainDialogBuilder.showExitDialog((Context) new WeakReference<>(act).get(), new PushMainDialogBuilder.IExitDialogClickListener() {
                @Override
                public void onClick() {

                    if (getPushMainWorker() != null) {
                        getPushMainWorker().iInteractionCallMainStopPush();
                    }
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    startAccountDialog(R.string.sl_push_dialog_exit_finish);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });

                }
            });
        }
    }

    /**
     * At most one account dialog is kept, because startAccountDialog dismisses the previous one
     * before creating the next.
     */
    private PushExit4AccountDialog exit4AccountDialog;

    private void startAccountDialog(@StringRes int titleRes) {
        // The comment count comes from the main presenter only when the activity is an
        // IPushMainWorker, and is 0 otherwise. Both member totals are passed as 0. Finishing the
        // dialog finishes the activity.
        int totalComment = 0;
        if (act instanceof IPushMainWorker) {
            totalComment = ((IPushMainWorker) act).getMainPresenter().getChatMsgCount();
        }
        dismissAccountDialog();
        int totalMember = 0;
        exit4AccountDialog = PushExit4AccountDialog.newInstance(act, titleRes,
                String.valueOf(getBid()),
                totalMember,
                totalMember,
                totalComment);

        exit4AccountDialog.setListener(new PushExit4AccountDialog.IClickListener() {
            @Override
            public void onFinish() {
                if (act instanceof IPushMainWorker) {
                    ((IPushMainWorker) act).iFinishActivity();
                }
            }
        });
        exit4AccountDialog.show();
    }

    private void dismissAccountDialog() {
        // Dismisses only a dialog that is currently showing, so calling this with none open is
        // harmless.
        if (exit4AccountDialog != null && exit4AccountDialog.isShowing()) {
            exit4AccountDialog.dismiss();
        }
    }

    @Override
    public void changeLiveStateStart() {
        super.changeLiveStateStart();
        if (layoutLiveInfoBar != null) {
            layoutLiveInfoBar.startTimer();
        }
    }

    @Override
    public void changeLiveStateResume() {
        super.changeLiveStateResume();
        if (layoutLiveInfoBar != null) {
            layoutLiveInfoBar.startTimer();
        }
    }

    @Override
    public void changeLiveStatePause() {
        super.changeLiveStatePause();
        if (layoutLiveInfoBar != null) {
            layoutLiveInfoBar.stopTimer();
        }
    }

    @Override
    public void changeLiveStateStop() {
        super.changeLiveStateStop();
        if (layoutLiveInfoBar != null) {
            layoutLiveInfoBar.stopTimer();
        }
    }

    @Override
    public void onBgDebugStart() {
        ApkLogger.get().logd(TAG, "onBgDebugStart=");
        tvDebugState.setVisibility(View.VISIBLE);
        tvDebugState.setText(R.string.sl_push_debuging);

        layoutLiveInfoBar.setDisplayMode(false);
    }

    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
        ApkLogger.get().logd(TAG, "onBgDebugProcess=" + millisUntilFinished);
        // Inside the last 60000 ms, the remind dialog is built and shown once. The org config
        // request only sets the timing, because its success and error paths create the same
        // dialog.
        if (millisUntilFinished < 60 * 1000) {
            if (pushDebugRemindDialog == null) {

                new GetOrgConfigDao().getObservable(null).subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp resp) {


                        pushDebugRemindDialog = PushDebugRemindDialog.newInstance(act, getIf_video());
                        pushDebugRemindDialog.setListener(new PushDebugRemindDialog.IClickListener() {
                            @Override
                            public void confirm() {
                                exitWithoutAccountDialog();
                            }
                        });
                        pushDebugRemindDialog.show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ApkLogger.get().logd(TAG, "GetOrgConfig error=" + (throwable != null ? throwable.getMessage() : ""));
                        pushDebugRemindDialog = PushDebugRemindDialog.newInstance(act, getIf_video());
                        pushDebugRemindDialog.setListener(new PushDebugRemindDialog.IClickListener() {
                            @Override
                            public void confirm() {
                                exitWithoutAccountDialog();
                            }
                        });
                        pushDebugRemindDialog.show();
                    }
                });


            }
            // Remaining time is shown in whole seconds, truncated: 45300 ms is shown as 45, and
            // 59999 ms as 59.
            tvDebugState.setText(String.format(getString(R.string.sl_push_debuging_remain), String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    public void onBgDebugFinish() {
        ApkLogger.get().logd(TAG, "onBgDebugFinish");
        tvDebugState.setVisibility(View.GONE);
        if (pushDebugRemindDialog != null) {
            if (!pushDebugRemindDialog.isContinuePush()) {
                if (getPushMainWorker() != null) {
                    getPushMainWorker().iInteractionCallMainStopPush();
                }
                layoutLiveInfoBar.stopTimer();

                startAccountDialog(R.string.sl_push_dialog_debug_exit_finish);
            }
            if (pushDebugRemindDialog.isShowing()) {
                pushDebugRemindDialog.dismiss();
            }
        }
    }

    @Override
    public void onBgPushStart(boolean isActiveByDebug) {
        if (isActiveByDebug) {
            if (pushDebugRemindDialog != null && pushDebugRemindDialog.isContinuePush()) {
                remindLiveBegin();
                layoutLiveInfoBar.setDisplayMode(true);
            }
        } else {
            layoutLiveInfoBar.setDisplayMode(true);
        }
    }

    @Override
    public void onBgPushProcess(long millisUntilFinished) {
        // Outside debug mode, a visible live label gets a delayed hide after 6000 ms. The hide
        // sets the tag to true, so no further hides are scheduled. The last-minute countdown then
        // stays visible, because remindPushWillFinish shows the label again and the tag blocks any
        // later hide.
        if (tvDebugState.getVisibility() == View.GONE) {
            if (tvLiveState.getVisibility() == View.VISIBLE) {
                if (tvLiveState.getTag() == null || (tvLiveState.getTag() != null && !((boolean) tvLiveState.getTag()))) {
                    tvLiveState.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDetached() && tvLiveState != null) {
                                tvLiveState.setTag(true);
                                tvLiveState.setVisibility(View.GONE);
                            }

                        }
                    }, 6000);
                }
            }
        }

        /**
         * 剩余10分钟提醒
         */
        if (millisUntilFinished > 599000 && millisUntilFinished < 601000) {
            remindPushRemain();
        }

        // In the final minute, each tick rewrites the countdown label.
        if (millisUntilFinished < 60 * 1000) {
            remindPushWillFinish(millisUntilFinished);
        }
    }

    @Override
    public void onBgPushStop() {
        super.onBgPushStop();
        tvLiveState.setVisibility(View.GONE);
        startAccountDialog(R.string.sl_push_dialog_exit_finish);
    }

    @Override
    public void sendCtlMessage(String pram) {
        // Has no null guard, so it must only be called after the chat fragment is loaded.
        mLivePushChatFragment.sendCtlMessage(pram);
    }

    @Override
    public void refreshLiveMember(long count) {
        // Saved for the red-packet button and shown on the info bar.
        chatRoomMemberNum = count;
        layoutLiveInfoBar.refreshMemberAccount(count);
    }

    /**
     * 直播时长顶部提醒10分钟
     */
    private void remindPushRemain() {
        // The null check is what makes this reminder show once per fragment instance.
        if (liveEndRemainToast == null) {
            liveEndRemainToast = new LiveEndRemainToast(getContext());
            liveEndRemainToast.show();
        }
    }

    /**
     * 直播结束前最后一分钟的倒计时提醒
     */
    private void remindPushWillFinish(long millisUntilFinished) {
        tvLiveState.setVisibility(View.VISIBLE);


        // The span colours the seconds, on the assumption that the formatted resource places the
        // number right before exactly one trailing character. For example, with str1 "42" and a
        // text length L, the coloured range is L-3 to L-1. If the resource places the number
        // elsewhere, the wrong characters get coloured.
        String str1 = String.valueOf(millisUntilFinished / 1000);
        String str2 = String.format(getString(R.string.sl_push_pushing_end_remain), str1);

        SpannableString spannableString = new SpannableString(str2);

        ForegroundColorSpan span =
                new ForegroundColorSpan(getResources().getColor(R.color.color13));
        spannableString.setSpan(span, spannableString.length() - 1 - str1.length(), spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLiveState.setText(spannableString);
    }

    /**
     * 直播开始提醒
     */
    public void remindLiveBegin() {
        // The single-space prefix is the slot that the dot drawable covers, through the image span
        // on index 0 to 1.
        final String prefix = " ";

        String tvLiveStateLabel = this.getString(R.string.sl_push_pushing);

        final SpannableString spannableString = new SpannableString(prefix + tvLiveStateLabel);
        Drawable drawable = this.getResources().getDrawable(R.drawable.live_push_ing_dot);
        // The image span draws at the drawable's bounds, so the 18 by 18 pixel size must be set
        // before building the span.
        drawable.setBounds(0, 0, 18, 18);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLiveState.setVisibility(View.VISIBLE);
        tvLiveState.setText(spannableString);
    }

    @Override
    public boolean isDebugStatus() {
        // Reads the same visibility flag that onBgDebugStart sets and onBgDebugFinish clears.
        return tvDebugState.getVisibility() == View.VISIBLE;
    }


}
