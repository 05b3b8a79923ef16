/*
 * Runs the replay screen's enterprise variant. It builds the child tabs for a replay, reacts to
 * taps on the remind layout and to orientation and network changes, and shows barrage (danmaku)
 * messages in step with the play position. Barrage sync uses two RxJava interval timers that share
 * mBarrageISDPMessages_MAP: a producer asks the presenter for each 20-second window not yet
 * fetched, addReplayMessage fills the map and marks the window, and a consumer hands the current
 * second's messages to the activity. Both timers start when remindUser gets NONE and stop on PAUSE
 * and in onDestroy. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reports cache progress for the shown replay.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageItems;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.list.fragment.ReplaySegmentFragment;
import com.nd.sdp.live.impl.list.fragment.SmartAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartRecommendListFragment;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseReplayRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 回放页面
 *
 */
public class EnterpriseLiveReplayFragment extends SmartLiveReplayFragment {


    @Override
    public void onVideoSpeedChangeByController() {
        // The superclass handles the controller event first; the speed sheet then opens only while
        // the last remind style was NONE, so it never pops up over loading or error states.
        super.onVideoSpeedChangeByController();
        if(isPalyingStyle){
            popupSwitchSpeed();
        }
    }

    @Override
    public void popupSwitchSpeed() {
        super.popupSwitchSpeed();
        // Needs the entity from replayLoadComplete, because the sheet is built from it; before
        // loading finishes the call does nothing beyond the superclass.
        if(mReplayEntity != null){
            // Dismissing any sheet that is still attached keeps at most one speed sheet on screen
            // when the controller fires twice.
            if (liveReplaySpeedDialogFragment != null && liveReplaySpeedDialogFragment.isAdded()) {
                liveReplaySpeedDialogFragment.dismiss();
            }
            // The current replaySpeed is passed so the sheet can start from the speed already in
            // use.
            liveReplaySpeedDialogFragment = LiveReplaySpeedSheetDialogFragment.newInstance(mReplayEntity, replaySpeed);
            liveReplaySpeedDialogFragment.show(((EnterpriseLivePlayActivity)act).getSupportFragmentManager(), liveReplaySpeedDialogFragment.getTag());

            // Opening the sheet also retracts the toolbar and the landscape chat panel (false is
            // passed to both push animations) so they do not overlap it.
            if (act != null && act instanceof EnterpriseLivePlayActivity){
                ((EnterpriseLivePlayActivity) act).setToolsBarPushAnimation(false);
                ((EnterpriseLivePlayActivity) act).setLandscapeChatFragmentPushAnimation(false);
            }
        }
    }

    @Override
    public boolean switchSpeed(float speed) {
        // The presenter applies the speed, the controller label shows it as text, and the field
        // keeps it for the next sheet. Every speed is accepted, so the result is always true.
        presenter.setPlaySpeed(speed);
        tvReplaySpeed.setText(LiveReplaySpeedSheetDialogFragment.SpeedFloat2String(speed));
        this.replaySpeed = speed;
        return true;
    }
    //按时间点存储当前回放的弹幕数据
    private HashMap<Integer, List<ISDPMessage>> mBarrageISDPMessages_MAP = new HashMap<>();
    /**
     * Null until replayLoadComplete runs. It gates the speed sheet, the anchor tab and the
     * matching of cache broadcasts.
     */
    private ReplayEntity mReplayEntity = null;
    /**
     * Replaced on each startProducerTimer; the previous subscription is unsubscribed first.
     */
    private Subscription danMuKuProducerSubscription;   //生产弹幕
    private Subscription danMuKuConsumeSubscription;    //消耗弹幕

    private DialogFragment liveReplaySpeedDialogFragment;
    /**
     * Starts at normal speed (1x) and changes only through switchSpeed.
     */
    private float replaySpeed = 1f;

    private LocalBroadcastManager mLocalBroadcastManager;   //cache结果广播

    private TextView tvReplaySpeed;

    /**
     * Tapping it is handled in onClick, where its current Style decides what the tap does.
     */
    protected EnterpriseReplayRemindLayout userRemindLayout;
    /**
     * True only while the last style passed to remindUser was NONE. It gates the speed sheet, the
     * pause click in onPause and whether a finished cache resumes playback.
     */
    protected boolean isPalyingStyle = false;
    /**
     * BUNDLE_KEY_REPLAY_ID is read back in getChildPagerObservable, so the key strings here must
     * match the reads.
     */
    public static EnterpriseLiveReplayFragment newInstance(@NonNull String replay_id, String _bannerPath, String conversationId) {

        Bundle args = new Bundle();
        EnterpriseLiveReplayFragment fragment = new EnterpriseLiveReplayFragment();
        args.putString("BUNDLE_KEY_REPLAY_ID", replay_id);
        args.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
        args.putString("conversationId", conversationId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_enterprise_live_replayer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册cache回放本地广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ilc_replay_cache_callback");
        mLocalBroadcastManager.registerReceiver(mIlcReplayCacheBroadcastReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The remind layout comes from this fragment's own layout, but the speed label is looked
        // up inside the video controller's view.
        userRemindLayout = (EnterpriseReplayRemindLayout) view.findViewById(R.id.url_remind);
        tvReplaySpeed = (TextView) videoController.findViewById(R.id.vpc_speed);

        // Routing taps to this fragment lets onClick drive retries and the toolbar toggle.
        userRemindLayout.setOnClickListener(this);

        // Pop-up chat starts disabled to match portrait; onConfigurationChanged switches it on in
        // landscape.
        videoController.enableVpcPopChat(false);
    }

    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // The replay id is refreshed from the arguments on every call, because the segment and
        // recommend tabs below are keyed by it.
        if (getArguments() != null) {
            this.replayID = getArguments().getString("BUNDLE_KEY_REPLAY_ID");
        }

        // mReplayEntity is captured when this method is called, so before the entity loads it is
        // null and no anchor tab is added.
        return Observable.just(mReplayEntity)
                .flatMap(new Func1<ReplayEntity, Observable<List<InnerPage>>>() {
                    @Override
                    public Observable<List<InnerPage>> call(final ReplayEntity replayEntity) {

                        // An owner id of 0 (no entity, no source or an empty id) means no anchor
                        // tab.
                        long owner_id = 0;
                        if(replayEntity != null && replayEntity.getSource() != null && !TextUtils.isEmpty(replayEntity.getSource().getOwner_id())){
                            owner_id = Long.parseLong(replayEntity.getSource().getOwner_id());
                        }
                        final List<InnerPage> pages = new ArrayList<>();
                        // Each tab is given pages.size() as its index, so indexes stay contiguous;
                        // with no anchor but with segments, for example, segments get 0 and
                        // recommend gets 1.
                        if(owner_id > 0){
                            pages.add(new InnerPage(R.id.sl_play_tab_anchor, R.string.live_anchor, SmartAnchorFragment.newInstance(owner_id, "-1", replayEntity.getScope_type(), false), pages.size()));
                        }

                        // The segment list is fetched from offset 0 on the io scheduler; the
                        // segment tab appears only if at least one item comes back.
                        return new ReplySegmentListDao().getListData(String.valueOf(replayID), 0L)
                                .flatMap(new Func1<ReplaySegmentList, Observable<List<InnerPage>>>() {
                                    @Override
                                    public Observable<List<InnerPage>> call(ReplaySegmentList replaySegmentList) {
                                        if (replaySegmentList.items != null && replaySegmentList.items.size() > 0) {
                                            pages.add(new InnerPage(R.id.sl_play_tab_segment, R.string.live_replay_segment, ReplaySegmentFragment.newInstance(String.valueOf(replayID)), pages.size()));
                                        }

                                        // The recommend tab depends only on the organisation
                                        // config flag being nonzero, not on the replay.
                                        if (GetOrgConfigDao.OrgConfig.IF_RECOMMEND != 0) {
                                            pages.add(new InnerPage(R.id.sl_play_tab_recommend, R.string.live_recommend, SmartRecommendListFragment.newInstance(replayID), pages.size()));
                                        }

                                        return Observable.just(pages);
                                    }
                                }).subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public void changeDisplayData(Object item) {
        // Only ReplaySegment items reach the presenter; null or other types are ignored.
        if (item != null && item instanceof ReplaySegment) {
            ReplaySegment replaySegment = (ReplaySegment) item;
            presenter.changeSegmentData(replaySegment);
        }
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only while the style is NONE is doClick4State invoked on the controller; in any other
        // style leaving the foreground leaves the controller alone.
        if(videoController != null && isPalyingStyle){
            videoController.doClick4State();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the timers stop. Stopping them keeps interval ticks
        // from calling the presenter or reading the map after teardown.
        presenter.destroy();

        stopProducerTimer();
        stopConsumeTimer();

        //注销cache回放本地广播
        if(mLocalBroadcastManager != null && mIlcReplayCacheBroadcastReceiver != null){
            mLocalBroadcastManager.unregisterReceiver(mIlcReplayCacheBroadcastReceiver);
        }

        // The set of fetched windows is emptied and dropped, so a later fragment starts requesting
        // barrage from scratch.
        danMuRecordHashSet.clear();
        danMuRecordHashSet = null;
    }

    @Override
    public void replayLoadComplete(ReplayEntity entity) {

        // Storing the entity enables the speed sheet, the anchor tab and cache-broadcast matching.
        // The activity is told too when it is a SmartLivePlayActivity.
        mReplayEntity = entity;

        if(act != null && act instanceof SmartLivePlayActivity){
            ((SmartLivePlayActivity) act).replayLoadComplete(mReplayEntity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns on pop-up chat and the speed button and hides expand; portrait reverses
        // all three. The landscape chat panel is also retracted without a push animation.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){ //landscape
            videoController.enableVpcPopChat(true);
            videoController.enableVpcExpands(false);
            videoController.enableVpcSpeed(true);

            if (act != null && act instanceof SmartLivePlayActivity){
                ((SmartLivePlayActivity)act).setLandscapeChatFragmentPushAnimation(false);
            }

        }else{  //portrait
            videoController.enableVpcPopChat(false);
            videoController.enableVpcExpands(true);
            videoController.enableVpcSpeed(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the remind layout does two things: it retries according to the shown style,
        // then it toggles the toolbar.
        if (v.getId() == R.id.url_remind) {
            if (userRemindLayout != null) {
                Style style = userRemindLayout.getCurrentPlayState();

                // On a load failure with network, the layout shows LOADING and the presenter
                // reloads. Without network the user is told and the layout falls back to
                // NO_NETWORK.
                if (style == Style.LOAD_FAIL) {
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.reload();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                }

                // This is a separate if, not an else-if. A style set by the LOAD_FAIL branch above
                // is not re-read, because style was captured once before both checks.
                if (style == Style.NET_IS_MOBILE) {
                    // Tapping the mobile-data warning with network accepted clears the remind
                    // (NONE) and reloads.
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.NONE);
                        presenter.reload();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                } else if (style == Style.NO_NETWORK) {
                    // Coming back from NO_NETWORK resumes the presenter rather than reloading,
                    // showing LOADING in the meantime.
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.resume();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                }
            }

            if (act != null && act instanceof SmartLivePlayActivity){
                // The toolbar and video controller are toggled together. If the toolbar is shown,
                // both are told false and hide; if hidden, both are told true.
                boolean isToolsBarShow = ((SmartLivePlayActivity)act).getToolsBarVisibility();

                ((SmartLivePlayActivity)act).setToolsBarPushAnimation(!isToolsBarShow);
                startVideoControllerAnim(isToolsBarShow ? false : true);
                ((SmartLivePlayActivity) act).setLandscapeChatFragmentPushAnimation(false);
            }
        }
    }

    @Override
    public void remindUser( Style style) {
        // Every style is shown on the layout first. Then FINISH completes the controller,
        // SWITCH_VIDEO resets it, PAUSE stops both barrage timers and NONE starts them.
        AppDebugUtils.logd(getClass().getSimpleName(), "remindUser");
        if (userRemindLayout != null) {
            userRemindLayout.switchRemind(style);
        }

        // Styles outside these four (LOADING, for example) leave the timers as they were but still
        // clear isPalyingStyle below.
        if (style == Style.FINISH) {
            videoController.complete();
        } else if (style == Style.SWITCH_VIDEO) {
            videoController.reset();
        } else if (style == Style.PAUSE) {
            stopProducerTimer();
            stopConsumeTimer();
        }else if(style == Style.NONE){
            startProducerTimer();
            startConsumeTimer();
        }

        // Only NONE counts as playing; every other style, including LOADING, clears the flag.
        if(style == Style.NONE){
            isPalyingStyle = true;
        }else{
            isPalyingStyle = false;
        }
    }

    @Override
    public Style getCurrentRemindStyle() {
        // Reads the layout found in onViewCreated, so it must not be called before the view
        // exists.
        return userRemindLayout.getCurrentPlayState();
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {

        // Nothing is reported until the remind layout exists.
        if(userRemindLayout != null){
            // When offline, the error is reported as "<watching-replay title>:<offline text>"
            // through VLCEventDao, and the same offline text is shown to the user.
            // MOBILE_CONNECTED currently causes no action.
            if(ConnectivityStatus.OFFLINE == status){
                String errorMsg = getResources().getString(R.string.live_remind_net_is_off_line);
                String replayText = getResources().getString(R.string.live_list_tab_replay);
                String replayTitle = String.format(getResources().getString(R.string.live_list_in_watch), replayText);
                String message = String.format("%s:%s", replayTitle, errorMsg);
                VLCEventDao.reportError(message);
                RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
            }else if(ConnectivityStatus.MOBILE_CONNECTED == status){
            }
        }
    }





    private void startProducerTimer(){
        // Barrage sync runs only when the organisation config sets SYNC_REPLAY_HISTROY_MESSAGE to
        // 1; otherwise no timer is created.
        if(GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1){
            // Any earlier producer is cancelled, so repeated NONE styles do not stack several
            // timers.
            if(danMuKuProducerSubscription != null){
                danMuKuProducerSubscription.unsubscribe();
            }
            // The first tick fires at once, then about three per second. With RxJava, interval
            // ticks run on the computation scheduler, not the main thread.
            danMuKuProducerSubscription = Observable.interval(0,333, TimeUnit.MILLISECONDS)
                    .map(new Func1<Long, List<ISDPMessage>>() {
                        @Override
                        public List<ISDPMessage> call(Long aLong) {
                            // The controller position is in milliseconds and is turned into whole
                            // seconds here, e.g. 47 350 ms becomes 47.
                            int currentPosition = getCurrentPositionForController() / 1000;

                            //当前时间段未请求过弹幕则请求
                            if(!isHadThisDanMu(currentPosition)){
                                // Positions are grouped into 20-second windows. At 47 s, flagTime
                                // is 40 and seconds 40 to 59 are requested, with 0 and 10 passed
                                // on to the presenter. Until addReplayMessage marks the window,
                                // each tick requests it again.
                                int flagTime = (currentPosition / 20) * 20;
                                presenter.requestMessagesData(String.valueOf(replayID), flagTime, flagTime + 19, 0, 10);
                            }

                            // The request is a side effect; null is emitted and onNext below
                            // ignores it.
                            return null;
                        }
                    })
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ISDPMessage>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<ISDPMessage> mISDPMessageList) {

                        }
                    });
        }
    }

    private void startConsumeTimer(){
        // Gated by the same config flag as the producer, so the two timers start together or not
        // at all.
        if(GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1){
            if(danMuKuConsumeSubscription != null){
                danMuKuConsumeSubscription.unsubscribe();
            }
            // Unlike the producer, the first tick comes after 333 ms, which gives the producer's
            // first request a head start.
            danMuKuConsumeSubscription = Observable.interval(333, TimeUnit.MILLISECONDS)
                    .map(new Func1<Long, List<ISDPMessage>>() {
                        @Override
                        public List<ISDPMessage> call(Long aLong) {
                            int currentPosition = getCurrentPositionForController() / 1000;

                            //根据当前时间取出相应弹幕
                            List<ISDPMessage> danMuList = null;

                            // Messages are delivered once per second of position. Ticks at 12.1,
                            // 12.4 and 12.7 s yield second 12's list only on the first; lastTime
                            // starts at -1 so second 0 is not skipped.
                            if(currentPosition != lastTime){
                                lastTime = currentPosition;
                                // The lock is shared with addReplayMessage. Copying the list while
                                // holding it means the main thread iterates a snapshot, not the
                                // live bucket.
                                synchronized (mBarrageISDPMessages_MAP) {
                                    if(mBarrageISDPMessages_MAP.containsKey(currentPosition)){
                                        danMuList = new ArrayList<>(mBarrageISDPMessages_MAP.get(currentPosition));
                                    }
                                }
                            }

                            return danMuList;
                        }
                    })
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ISDPMessage>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<ISDPMessage> mISDPMessageList) {
                            // Runs on the main thread because of observeOn. A null or empty list,
                            // the usual case when the second has not changed, adds nothing.
                            if(act != null && act instanceof SmartLivePlayActivity){
                                if(mISDPMessageList != null && mISDPMessageList.size() > 0){
                                    for(int i = 0; i < mISDPMessageList.size(); i++){
                                        ((EnterpriseLivePlayActivity)act).addDanmaku(mISDPMessageList.get(i));
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void stopProducerTimer(){
        // Both stop methods check isUnsubscribed, so calling them twice, as PAUSE followed by
        // onDestroy does, is harmless.
        if(danMuKuProducerSubscription != null && !danMuKuProducerSubscription.isUnsubscribed()){
            danMuKuProducerSubscription.unsubscribe();
        }
    }

    private void stopConsumeTimer(){
        // Stopping only cancels the timer; the stored messages and fetched-window marks stay, so
        // resuming does not refetch.
        if(danMuKuConsumeSubscription != null && !danMuKuConsumeSubscription.isUnsubscribed()){
            danMuKuConsumeSubscription.unsubscribe();
        }
    }

    //记录已有弹幕时间点，避免重复请求
    private HashSet<Integer> danMuRecordHashSet = new HashSet<>();
    //上次取出弹幕的播放秒数
    private int lastTime = -1;
    @Override
    public void addReplayMessage(int startTime, ReplayMessageEntity replayMessageEntity) {
        try{
            if(replayMessageEntity != null){
                List<ReplayMessageItems> items = replayMessageEntity.getItems();
                if(items != null){
                    for(int i = 0; i < items.size(); i++){
                        // The barrage time decides the bucket; msg_time is only copied onto the
                        // message as text.
                        long key_barrage_time = replayMessageEntity.getItems().get(i).getBarrage_time();

                        HistoryMsg historyMsg = new HistoryMsg();
                        historyMsg.setSender(replayMessageEntity.getItems().get(i).getUser_id());
                        historyMsg.setConvMsgId(replayMessageEntity.getItems().get(i).getConvmsgid());
                        historyMsg.setTime("" + replayMessageEntity.getItems().get(i).getMsg_time());
                        historyMsg.setContent(replayMessageEntity.getItems().get(i).getContent());

                        // conversationId ties each rebuilt message to the chat conversation the
                        // activity's danmaku view shows.
                        IMMessage mIMMessage = IMSDKMessageUtils.translateHistoryMsg(historyMsg, conversationId, 3);

                        ISDPMessage iSDPMessage = MessageTransfer.translate(mIMMessage);

                        // Held for each insert so the consumer timer never reads a bucket while it
                        // is changing.
                        synchronized (mBarrageISDPMessages_MAP) {
                            if(mBarrageISDPMessages_MAP.containsKey((int) key_barrage_time)){

                                boolean isExist = false;

                                // The whole bucket is scanned for the same message id, so a
                                // message from an overlapping or repeated request is stored once
                                // per second.
                                for (int j = 0; j < mBarrageISDPMessages_MAP.get((int) key_barrage_time).size(); j++) {
                                    ISDPMessage existISDPMessage = mBarrageISDPMessages_MAP.get((int) key_barrage_time).get(j);
                                    if (iSDPMessage.getMsgId() == existISDPMessage.getMsgId()) {
                                        isExist = true;
                                    }
                                }

                                if (!isExist) {
                                    mBarrageISDPMessages_MAP.get((int) key_barrage_time).add(iSDPMessage);
                                }
                            }else{
                                // The first message at a given second creates that second's
                                // bucket.
                                List<ISDPMessage> value_ISDPMessageList = new ArrayList<>();
                                value_ISDPMessageList.add(iSDPMessage);

                                mBarrageISDPMessages_MAP.put((int) key_barrage_time, value_ISDPMessageList);
                            }
                        }
                    }
                }
            }

            {   //标记当前时间点已获取
                // The window is marked even when the entity is null or has no items, so empty
                // windows are not requested again. startTime 47 marks 40, matching isHadThisDanMu.
                // If an exception stops the loop first, the mark is skipped and the producer will
                // retry.
                int flagTime = (startTime / 20) * 20;
                danMuRecordHashSet.add(flagTime);
            }
        }catch (Exception e){
        }
    }

    /**
     * Uses the same 20-second rounding as the producer and addReplayMessage: 59 checks window 40,
     * and 60 checks window 60.
     */
    private boolean isHadThisDanMu(int time){
        int flagTime = (time / 20) * 20;
        return danMuRecordHashSet.contains(flagTime);
    }

    //接收下载广播
    private BroadcastReceiver mIlcReplayCacheBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String result = intent.getStringExtra("result");
            final String replayId = intent.getStringExtra("ReplayId");

            // Broadcasts for other replays, or those arriving before the entity has loaded, are
            // ignored.
            if(mReplayEntity != null && mReplayEntity.getReplay_id().equals(replayId)){
                // isAdd means the download was queued; only a short toast is shown.
                if(result.equals("isAdd")){
                    Toast.makeText(context, R.string.live_replay_cache_isadd, Toast.LENGTH_SHORT).show();
                }

                // When caching completes, the saved position is taken before start or pause so the
                // player returns to the same point in its former play state. For example, paused
                // at 95 000 ms it stays paused and seeks back to 95 000.
                if(result.equals("isCompleted")){
                    RemindUtils.instance.showMessage(context, R.string.live_replay_cache_succ);

                    //按原播放状态重新定位到当前位置
                    int position = presenter.getCurrentPosition();
                    if(isPalyingStyle){
                        presenter.start();
                    }else{
                        presenter.pause();
                    }
                    presenter.seekTo(position);
                }

                // Whatever the result, the activity is then told so its download view can show the
                // new status.
                if(result.equals("isError")){
                    RemindUtils.instance.showMessage(context, R.string.live_replay_cache_fail);
                }

                ((SmartLivePlayActivity)act).notifyReplayDownloadViewStatus(result);
            }
        }
    };
}
