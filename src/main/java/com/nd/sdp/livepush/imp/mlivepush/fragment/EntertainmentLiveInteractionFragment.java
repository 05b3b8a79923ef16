/*
 * Runs the anchor-side overlay of an entertainment live push: it inflates the layout, registers
 * itself as the click listener of the top info bar and the bottom interaction bar, and creates
 * three presenters that fetch broadcast info, fetch gift totals and send VIP danmaku, each
 * answering through the View callbacks implemented here. After the inherited permission check
 * succeeds, a chat child fragment, whose class comes from the host Activity's intent, and a
 * danmaku child fragment are loaded, and incoming messages then flow into addMessageIntoDamaku.
 * Live-state callbacks start and stop the info bar timer. A keyboard height provider, observed
 * only between onResume and onPause, lifts the chat input above the soft keyboard.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.im.fragment.IVipDanmakuInterface;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.live.commonres.yule.EntertainmentInfoBar;
import com.nd.live.commonres.yule.KeyboardHeightObserver;
import com.nd.live.commonres.yule.KeyboardHeightProvider;
import com.nd.live.commonres.yule.chatroom.EntertainmentInteractionBar;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.BaseException;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftCountEntity;
import com.nd.sdp.livepush.core.mlivepush.presenter.EntertainmentLiveInteractionContact;
import com.nd.sdp.livepush.core.mlivepush.presenter.ILiveGiftCountContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveVipDanmakuContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.EntertainmentLiveInteractionPresenter;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveGiftCountPresenter;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveVipDanmakuPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.ui.PushExit4AccountActivity;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * @Description 新娱乐栏目直播推流互动Fragment类
 */
public class EntertainmentLiveInteractionFragment extends LiveInteractionFragment implements
        EntertainmentLiveInteractionContact.View, ILiveGiftCountContract.View, LiveVipDanmakuContract.View, KeyboardHeightObserver,
        EntertainmentInteractionBar.ChatOnClickListener,
        EntertainmentInteractionBar.GiftOnClickListener,
        EntertainmentInteractionBar.ShareOnClickListener,
        EntertainmentInteractionBar.ToolOnClickListener,
        EntertainmentInteractionBar.VideoOnClickListener,
        EntertainmentInteractionBar.VoiceOnClickListener,
        EntertainmentInteractionBar.LiveRoomInfoOnClickListener,
        EntertainmentInteractionBar.SwitchingOnClickListener,
        EntertainmentInteractionBar.BarrageOnClickListener {

    /**
     * Shared by Log and ApkLogger; at 36 characters it is longer than the 23 characters Android's
     * LongLogTag lint check allows, hence the suppression on newInstance.
     */
    private static final String TAG = "EntertainmentLiveInteractionFragment";

    /**
     * Container of the chat child fragment; loadChatRoomFragment also uses it to post the delayed
     * chat room id call.
     */
    private FrameLayout flFragmentChat;
    //关闭按钮
    private ImageView ivClose;
    //主播信息栏
    private EntertainmentInfoBar entertainmentInfoBar;
    //底部聊天交互栏
    private EntertainmentInteractionBar entertainmentInteractionBar;

    /**
     * Fetches the broadcast info into refreshInfoSuccess or refreshInfoFail and shares the cached
     * broadcast in onShareClick.
     */
    private EntertainmentLiveInteractionContact.Presenter presenter;

    /**
     * Reports gift totals back through refreshGiftCount(LiveGiftCountEntity, BaseException).
     */
    private ILiveGiftCountContract.Presenter liveGiftCountPresenter;
    /**
     * Reports each VIP danmaku send through refreshVipDanmakuSend; it is destroyed in
     * onDestroyView.
     */
    private LiveVipDanmakuPresenter liveVipDanmakuPresenter;
    /**
     * Stays null until loadChatRoomFragment finds or creates it, and stays null for good when the
     * chat room switch is off. getChatInputViewVisibility, setChatInputViewVisibility,
     * dispatchTouchEvent, sendCtlMessage, onBarrageClick and refreshVipDanmakuSend call it without
     * a check, so they may only run after the chat fragment is loaded.
     */
    @Nullable
    private EntertainmentLivePushChatFragment mLivePushChatFragment;
    private RelativeLayout mRlChatView;
    /**
     * Root layout used only to post the keyboard provider start until the view is attached.
     */
    private RelativeLayout softKeyboardSizeWatchLayout;
    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Created lazily by reloadDanmaku and reused on later reloads; addMessageIntoDamaku calls it
     * without a check, so messages may only arrive after a reload with the chat room switch on.
     */
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
    /**
     * Built on the first tool click and reused, so later clicks show the same dialog instance.
     */
    private GiftReceiveDialogFragment giftReceiveDialogFragment = null;
    /**
     * Set only by refreshInfoSuccess; while it is null, share clicks do nothing.
     */
    Broadcast mBroadcast = null;

    /**
     * Makes the low-remaining VIP danmaku toast appear at most once per fragment instance.
     */
    private boolean isTostUseUpVipDanmaku = false;

    @SuppressLint("LongLogTag")
    public static BaseFragment newInstance(String bid, String gid, long if_video, String beginTime, long slotTime,
                                           String sid, long loginType) {
        // Of the keys packed below, this class reads only ARG_SID (gift count and account page)
        // and ARG_LOGIN_TYPE (chat room id).
        Log.v(TAG, "bid=" + bid + ",if_video=" + if_video + ",beginTime=" + beginTime + ",slotTime=" + slotTime);
        BaseFragment fragment = new EntertainmentLiveInteractionFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BID", bid);
        args.putLong("if_video", if_video);
        args.putString("ARG_GID", gid);
        args.putString("ARG_BEGIN_TIME", beginTime);
        args.putLong("ARG_SLOT_TIME", slotTime);
        args.putString("ARG_SID", sid);
        args.putLong("ARG_LOGIN_TYPE", loginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_interaction_4_entertainment, container, false);
    }

    @Override
    protected void initComponent(View view) {

        // Keyboard handling is set up first, then the bars, then the presenters, whose requests
        // need the bid.
        mRlChatView = (RelativeLayout) view.findViewById(R.id.rl_chat_view);
        softKeyboardSizeWatchLayout = (RelativeLayout) view.findViewById(R.id.rl_smart_live_main_root);
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());

        // start the keyboard height provider once the layout has been attached
        softKeyboardSizeWatchLayout.post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        entertainmentInfoBar = (EntertainmentInfoBar) view.findViewById(R.id.entertainment_info_bar);
        // The duration display is opened here and then driven by the startDuring and stopTimer
        // calls in the live-state callbacks.
        entertainmentInfoBar.openDuring();
        entertainmentInfoBar.setFollowVisibility(View.GONE);

        // A SHOW_NUM of 2 hides the viewer count; any other value shows it.
        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            entertainmentInfoBar.setMemberVisibility(View.GONE);
        } else {
            entertainmentInfoBar.setMemberVisibility(View.VISIBLE);
        }
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        // Clicks reach onClick, which hands them to the parent first and then opens the stop
        // dialog for this button.
        ivClose.setOnClickListener(this);

        flFragmentChat = (FrameLayout) view.findViewById(R.id.fl_fragment_chat);

        entertainmentInteractionBar = (EntertainmentInteractionBar) view.findViewById(R.id.entertainment_interaction_bar);
        // Only eight listeners are registered here; the bar calls each of them back into this
        // fragment.
        entertainmentInteractionBar.setLiveAnchorMode();
        entertainmentInteractionBar.setChatOnClickListener(this);
        entertainmentInteractionBar.setShareOnClickListener(this);
        entertainmentInteractionBar.setSwitchingOnClickListener(this);
        entertainmentInteractionBar.setVoiceOnClickListener(this);
        entertainmentInteractionBar.setVideoOnClickListener(this);
        entertainmentInteractionBar.setToolOnClickListener(this);
        entertainmentInteractionBar.setGiftOnClickListener(this);
        entertainmentInteractionBar.setBarrageOnClickListener(this);

        presenter = new EntertainmentLiveInteractionPresenter(getActivity(), this);
        // The bid goes out as a string, and the answer sets mBroadcast and the anchor in
        // refreshInfoSuccess.
        presenter.requestInfo(String.valueOf(getBid()));

        liveGiftCountPresenter = new LiveGiftCountPresenter(this);
        // Loads the initial coin total; callers may run refreshGiftCount again later to update it.
        refreshGiftCount();

        // Must exist before loadChatRoomFragment, whose VIP danmaku interface forwards every send
        // to it.
        liveVipDanmakuPresenter = new LiveVipDanmakuPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached only while resumed, so keyboard changes during a pause are not
        // delivered.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // remove the observer so we don't keep leaking references to it.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroyView() {
        // The provider is closed, a vip danmaku send still running is cancelled and the chat
        // fragment finished before the view hierarchy goes away.
        keyboardHeightProvider.close();
        liveVipDanmakuPresenter.destroy();
        // The chat fragment is null when the chat room switch is off or loading never ran.
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.onFinish();
        }
        super.onDestroyView();
    }

    public void refreshGiftCount() {
        // Reads ARG_SID from the arguments, so the fragment must have been built through
        // newInstance.
        liveGiftCountPresenter.refreshGiftCount(getBid(), getArguments().getString("ARG_SID"));
    }

    /**
     * 聊天室加载完成，加载弹幕
     */
    private void reloadDanmaku() {
        // With the switch off, no danmaku fragment is created and smartLiveDanmakuFragment stays
        // null.
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            if (smartLiveDanmakuFragment == null) {
                smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
            }
            FragmentManager fragmentManager = this.getChildFragmentManager();
            // An added fragment is only shown again. Otherwise it goes through a remove
            // transaction, then a separate add into fl_fragment_damaku that tolerates state loss.
            if (smartLiveDanmakuFragment.isAdded()) {
                fragmentManager.beginTransaction().show(smartLiveDanmakuFragment).commit();
            } else {
                fragmentManager.beginTransaction().remove(smartLiveDanmakuFragment).commit();
                fragmentManager.beginTransaction().add(R.id.fl_fragment_damaku,
                        smartLiveDanmakuFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 权限认证成功，加载聊天室
     */
    @Override
    protected void onRbacSuccessLoadChatRoom(Bundle savedInstanceState, String gid) {
        // The chat fragment is loaded before the danmaku fragment, and the status check below runs
        // after both.
        loadChatRoomFragment(savedInstanceState, gid);
        reloadDanmaku();
        // A CHATROOM_STATUS of 0 keeps both fragments loaded but hides chat messages and disables
        // the barrage and chat buttons.
        if (VLC_Config.CHATROOM_STATUS == 0) {
            if (mLivePushChatFragment != null) {
                mLivePushChatFragment.setCharMessageVisibility(View.GONE);
            }
            if (entertainmentInteractionBar != null) {
                entertainmentInteractionBar.enableBarrage(false);
                entertainmentInteractionBar.enableChat(false);
            }
        }

    }

    /**
     * 权限认证失败，加载聊天室失败
     */
    @Override
    protected void onRbacFailLoadChatRoom(Bundle savedInstanceState, String gid) {
        // Applies the same restrictions as CHATROOM_STATUS 0 without loading any fragment; the
        // null checks let it run at any point.
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.setCharMessageVisibility(View.GONE);
        }
        if (entertainmentInteractionBar != null) {
            entertainmentInteractionBar.enableBarrage(false);
            entertainmentInteractionBar.enableChat(false);
        }
    }

    /**
     * 将消息加入弹幕
     */
    @Override
    public void addMessageIntoDamaku(ISDPMessage received) {
        // Only custom messages become danmaku; all other message types are dropped here.
        if (received instanceof ICustomMessage) {
            // Stays 0 when parsing fails, the cmd is not LIVE_VIP_BARRAGE or the VIP level is
            // outside 0 to 5.
            int bgcolor = 0;
            try {
                // The raw message is parsed twice: first as a map to read cmd, then as a typed
                // LiveVipBarrageMsg for VIP messages only.
                Map msg = JsonUtils.json2map(received.getRawMessage());
                if (msg != null && msg.containsKey("cmd")) {

                    String cmd = msg.get("cmd").toString();
                    if ("LIVE_VIP_BARRAGE".equals(cmd)) {
                        JackJsonParser jackJsonParser = new JackJsonParser();
                        LiveVipBarrageMsg vipBarrageMsg = jackJsonParser.parseObject(received.getRawMessage(), LiveVipBarrageMsg.class);
                        if (vipBarrageMsg != null && vipBarrageMsg.getMessage() != null) {

                            long vip_level = vipBarrageMsg.getMessage().getVip_level();
                            // The long level is cast to int and picks a fixed color; level 3 gives
                            // "#7f4BBD45", while level 7 matches no case and bgcolor stays 0.
                            switch ((int) vip_level) {
                                case 0:
                                    bgcolor = Color.parseColor("#7f000000");
                                    break;
                                case 1:
                                    bgcolor = Color.parseColor("#7fB48B70");
                                    break;
                                case 2:
                                    bgcolor = Color.parseColor("#7f5B7CD4");
                                    break;
                                case 3:
                                    bgcolor = Color.parseColor("#7f4BBD45");
                                    break;
                                case 4:
                                    bgcolor = Color.parseColor("#7f26C2C7");
                                    break;
                                case 5:
                                    bgcolor = Color.parseColor("#7fFCA929");
                                    break;
                            }

                            // Records the sender's level in the shared vipMap keyed by user id,
                            // including levels that got no color.
                            VLC_Config.vipMap.put(vipBarrageMsg.getMessage().getUser_id(), vip_level);
                        }

                    }
                }
            } catch (Exception e) {

            }
            smartLiveDanmakuFragment.addDanmaku(received, false, bgcolor);
        }
    }

    private void loadChatRoomFragment(Bundle savedInstanceState, String gid) {
        //开关控制是否加载聊天室
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            // After recreation, the fragment saved under FRAGMENT_TAG_CHAT is reused, so a second
            // copy is not added.
            if (savedInstanceState != null) {
                mLivePushChatFragment = (EntertainmentLivePushChatFragment) getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHAT");
            }
            if (mLivePushChatFragment == null) {
                Intent intent = act.getIntent();
                // The chat fragment class comes from the intent's "type" extra; without it, the
                // host activity is finished and no chat loads.
                if (intent.getExtras() != null && intent.hasExtra("type")) {
                    Class<? extends EntertainmentLivePushChatFragment> type = (Class<? extends EntertainmentLivePushChatFragment>) act.getIntent().getSerializableExtra("type");

                    try {
                        // Reflective creation needs an accessible no-argument constructor;
                        // failures are printed and leave the field null, which leads to the
                        // IllegalArgumentException below.
                        mLivePushChatFragment = type.newInstance();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (!isDetached() && mLivePushChatFragment != null) {
                        // The chat fragment receives all of the activity's intent extras as its
                        // arguments.
                        mLivePushChatFragment.setArguments(act.getIntent().getExtras());
                        // VIP danmaku typed in the chat is sent through the presenter with the bid
                        // as a string, and the result comes back in refreshVipDanmakuSend.
                        mLivePushChatFragment.setVipDanmakuInterface(new IVipDanmakuInterface() {
                            @Override
                            public void sendVipDanmaku(CharSequence content) {
                                liveVipDanmakuPresenter.sendVipDanmaku(content, "" + getBid());
                            }
                        });
                        // The tag passed here is the one looked up after recreation.
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_fragment_chat, mLivePushChatFragment, "FRAGMENT_TAG_CHAT")
                                .commit();
                        // The room id is set 1000 ms later and checked again, because the fragment
                        // may be gone or detached by then.
                        flFragmentChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mLivePushChatFragment != null && !isDetached()) {
                                    mLivePushChatFragment.setChatRoomId(String.valueOf(gid), getArguments().getLong("ARG_LOGIN_TYPE"));
                                }
                            }
                        }, 1 * 1000);
                    } else {
                        // Also thrown when this fragment is detached at this point, even if
                        // creation succeeded.
                        throw new IllegalArgumentException("Chat Type Error");
                    }
                } else {
                    act.finish();
                }
            }
        }
    }

    public int getChatInputViewVisibility() {
        // These delegates assume the chat fragment is loaded.
        return mLivePushChatFragment.getChatInputViewVisibility();
    }

    public void setChatInputViewVisibility(int visibility) {
        mLivePushChatFragment.setChatInputViewVisibility(visibility);
    }

    /**
     * Not a Fragment override: the host must forward touch events here, and the result is the chat
     * fragment's.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return mLivePushChatFragment.dispatchTouchEvent(ev);
    }

    /**
     * 设置底部聊天交互栏的显示
     * @param visibility
     */
    public void setEntertainmentInteractionBarVisibility(int visibility) {
        entertainmentInteractionBar.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own views first; only iv_close is handled here.
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            openStopPushDialog();
        }
    }

    /**
     * 打开停止推流的Dialog
     */
    @Override
    public void openStopPushDialog() {
        // Confirming the dialog stops the push through the main worker and opens the account page.
        // Without a worker, neither happens.
        PushMainDialogBuilder.showExitDialog(new WeakReference<>(act).get(), new PushMainDialogBuilder.IExitDialogClickListener() {
            @Override
            public void onClick() {
                if (getPushMainWorker() == null) {
                    return;
                }
                getPushMainWorker().iInteractionCallMainStopPush();
                startAccountDialog();
            }
        });
    }

    /**
     * 打开流水账页面并结束当前Activity
     */
    private void startAccountDialog() {
        // Opens the summary page with bid and sid, then finishes the host only if it implements
        // IPushMainWorker.
        PushExit4AccountActivity.startThisActivity(act, getBid(), getArguments().getString("ARG_SID"));
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iFinishActivity();
        }
    }

    /**
     * Start and resume run the info bar's duration timer; pause and stop halt it, each after the
     * parent handles the state.
     */
    @Override
    public void changeLiveStateStart() {
        super.changeLiveStateStart();
        entertainmentInfoBar.startDuring();
    }


    @Override
    public void changeLiveStateResume() {
        super.changeLiveStateResume();
        entertainmentInfoBar.startDuring();
    }

    @Override
    public void changeLiveStatePause() {
        super.changeLiveStatePause();
        entertainmentInfoBar.stopTimer();
    }

    @Override
    public void changeLiveStateStop() {
        super.changeLiveStateStop();
        entertainmentInfoBar.stopTimer();
    }

    @Override
    public void onBgDebugStart() {
        // A debug start also runs the duration timer, while a debug finish only logs.
        ApkLogger.get().logd(TAG, "onBgDebugStart=");
        entertainmentInfoBar.startDuring();
    }

    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
    }


    @Override
    public void onBgDebugFinish() {
        ApkLogger.get().logd(TAG, "onBgDebugFinish");
    }

    @Override
    public void onBgPushStart(boolean isActiveByDebug) {
    }

    @Override
    public void onBgPushProcess(long millisUntilFinished) {
    }

    @Override
    public void onBgPushStop() {
        // Only the parent handles a background push stop; the other background callbacks do
        // nothing here.
        super.onBgPushStop();
    }

    /**
     * 发送信令
     */
    @Override
    public void sendCtlMessage(String pram) {
        // Control messages go out through the chat fragment, which must already be loaded.
        mLivePushChatFragment.sendCtlMessage(pram);
    }

    @Override
    public boolean isDebugStatus() {
        // This fragment always reports that it is not in debug status.
        return false;
    }

    @Override
    public void refreshLiveMember(long value) {

        // Counts of zero or below show as 1; a value of 0 is displayed as 1, and larger values go
        // unchanged to SmartLiveChatUtils.translate before being formatted into
        // sl_push_member_sum.
        long realValue = value;
        if (value <= 0) {
            realValue = 1;
        }
        entertainmentInfoBar.setMember(String.format(getResources().getString(R.string.sl_push_member_sum), SmartLiveChatUtils.INSTANCE.translate(getActivity(), realValue)));

    }

    @Override
    public void refreshInfoSuccess(Broadcast broadcast) {
        // Caches the broadcast for onShareClick and shows the anchor by owner id.
        mBroadcast = broadcast;
        entertainmentInfoBar.setAnchor(broadcast.getOwner_id());
    }

    /**
     * Failure is ignored, so mBroadcast stays null and sharing stays inert.
     */
    @Override
    public void refreshInfoFail(Throwable throwable) {

    }

    @Override
    public void toast(int res) {
        RemindUtils.instance.showMessage(act, res);
    }


    @Override
    public void refreshGiftCount(LiveGiftCountEntity data, BaseException ex) {
        if (data != null) {
            // A null data value (an error) leaves the coin sum unchanged; otherwise intValue
            // truncates the double total toward zero, so 12.9 becomes 12.
            entertainmentInfoBar.setCoinSum(new Double(data.getTotal_price()).intValue());
        }
    }

    @Override
    public void destroy() {

    }


    @Override
    public void onChatClick(View view) {
        // Shows the chat input; onKeyboardHeightChanged then moves it above the keyboard.
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.setChatInputViewVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGiftClick(View view) {

    }

    @Override
    public void onShareClick(View view) {
        if (mBroadcast != null) {
            presenter.share2Social(mBroadcast);
        }
    }

    @Override
    public void onSwitchingClick(View view) {
        // iPushMainWorker is inherited; when it is null, the camera is not switched.
        if (iPushMainWorker != null) {
            iPushMainWorker.iCallMainSwitchCamera();
        }
    }

    @Override
    public void onVoiceClick(View view) {

    }

    @Override
    public void onVideoClick(View view) {

    }

    @Override
    public void onToolClick(View view) {
        // Shown through this fragment's own FragmentManager, not the child manager.
        if (giftReceiveDialogFragment == null) {
            giftReceiveDialogFragment = GiftReceiveDialogFragment.newInstance(getBid());
        }
        giftReceiveDialogFragment.show(getFragmentManager(), "GiftReceiveDialogFragment");
    }

    /**
     * 直播间信息点击事件
     */
    @Override
    public void onLiveRoomInfoClick(View view) {

    }


    @Override
    public void onBarrageClick(View view) {
        // The tag is compared as a string; a null tag becomes "null", matches neither branch and
        // changes nothing.
        if ("on".equals(view.getTag() + "")) {
            mLivePushChatFragment.setCharMessageVisibility(View.VISIBLE);
        }
        if ("off".equals(view.getTag() + "")) {
            mLivePushChatFragment.setCharMessageVisibility(View.GONE);
        }
    }

    @Override
    public void refreshVipDanmakuSend(LiveVipDanmakuSendResp data, Exception ex) {
        if (data != null) {
            // Remaining count is max_num minus num. With max 20 and 16 used, 4 remain, which
            // triggers the one-time toast. With 0 or fewer, the barrage icon switches to its
            // used-up state.
            long num = data.getMax_num() - data.getNum();

            if (num <= 5 && num > 0 && !isTostUseUpVipDanmaku) {
                RemindUtils.instance.showMessage(act, String.format(this.getString(R.string.sl_push_is_useup_danmaku), "" + num));
                isTostUseUpVipDanmaku = true;
            }
            if (num <= 0) {
                mLivePushChatFragment.setVipBarrageImageResource(true, true);
            }

        } else if (ex != null) {
            // A HAS_NO_ROLE code shows the not-open notice; a BARRAGE_NUM_LIMIT code shows the
            // used-up toast with "0" and offers the upgrade dialog. Other codes, or a missing
            // error info, show nothing. Errors other than DaoException show their message.
            if (ex instanceof DaoException) {
                DaoException daoException = (DaoException) ex;
                if (daoException.getExtraErrorInfo() != null) {

                    if ("IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())) {
                        RemindUtils.instance.showMessage(act, R.string.sl_push_is_no_open_danmaku);
                        mLivePushChatFragment.setVipBarrageImageResource(false, true);
                    } else if ("IMP/BARRAGE_NUM_LIMIT".equals(daoException.getExtraErrorInfo().getCode())) {
                        RemindUtils.instance.showMessage(act, String.format(this.getString(R.string.sl_push_is_useup_danmaku), "0"));
                        mLivePushChatFragment.setVipBarrageImageResource(true, true);
                        mLivePushChatFragment.showVipUpgradeDialog();
                    }
                }
            } else {
                RemindUtils.instance.showMessage(act, ex.getMessage());
            }
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Nothing moves until the chat fragment and its input view exist. A height of 800 shifts
        // the input up by 800 pixels, and a height of 0 or less puts it back in place.
        if (mLivePushChatFragment != null && mLivePushChatFragment.getChatInputView() != null) {
            if (height > 0) {
                mLivePushChatFragment.getChatInputView().setTranslationY(-height);
            } else {
                mLivePushChatFragment.getChatInputView().setTranslationY(0);
            }
        }
    }
}
