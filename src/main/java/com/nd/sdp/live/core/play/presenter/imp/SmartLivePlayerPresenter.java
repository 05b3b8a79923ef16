/*
 * Runs a live-broadcast viewing screen: it fetches the broadcast record and the server time, hands
 * the broadcast details to the view, loads the org reward config (which may start a countdown),
 * then previews and plays the stream through the play kit under the key playName. Player callbacks
 * (error, start, loading, completion) go through tellLiveState, which records the local state,
 * shows it on the view or re-fetches the broadcast to pick the next state, and then drives the
 * status monitor's polling and charge timer through doPollingCheck. mCurVideoLiveBroadcast is the
 * shared current broadcast; start, reload, re-requests, line switches and monitor callbacks
 * replace it. Each view call first checks that callback is non-null and canOperateView() is true.
 * destroy unsubscribes pending requests, cancels the countdown, leaves the seat, stops the monitor
 * and releases the player.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.alivc.player.MediaPlayer;
import com.torsavio.chatroom.core.im.bean.BaseLiveCustomMessage;
import com.torsavio.chatroom.core.im.bean.LiveCustomMsgRuler;
import com.torsavio.chatroom.core.im.bean.LiveNetworkNotifyMsg;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.config.entity.RewardSort;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.SlotTimes;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.monitor.ILiveStatusMonitor;
import com.nd.sdp.live.core.play.monitor.LiveDebugCountdownTimer;
import com.nd.sdp.live.core.play.monitor.LiveStatusMonitor;
import com.nd.sdp.live.core.play.monitor.callback.ILiveStateChangeCallback;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance receives presenter calls from the view, player error/state/network events,
 * status-monitor callbacks and countdown ticks; preview() registers it on the player and destroy()
 * removes it again.
 */
public class SmartLivePlayerPresenter implements ISmartLivePlayerContract.Presenter,VideoLiveErrorListener,VideoLiveStateListener,VideoLiveNetworkListener,ILiveStateChangeCallback,LiveDebugCountdownTimer.IWorker{
    private Context context;
    private ISmartLivePlayerContract.View callback;
    /**
     * Current broadcast; it stays null until the first request in start() emits, and most methods
     * skip their work while it is null.
     */
    private VideoLiveBroadcast mCurVideoLiveBroadcast;

    private VideoLivePlayKit videoLivePlayKitImp;
    /**
     * Key under which the play kit holds this screen's player; every preview, play, reset, stop
     * and destroy call on the kit passes it.
     */
    private String playName;
    private NetworkChecker networkChecker;

    private ILiveStatusMonitor liveStatusMonitor;
    /**
     * Style given to the broadcast DAO factory and passed again to each startLiveCheck call.
     */
    private long startStyle;
    /**
     * Non-null while a reload request is in flight, so reload() ignores repeated calls until the
     * subscriber's onCompleted clears it.
     */
    private Subscription mStartBroadcastSubscription;
    private IVideoLiveBroadcastDao videoLiveBroadcastDao;
    /**
     * Seat id sent with each broadcast request, stamped onto the loaded broadcast and used by
     * liveSeatOut in destroy.
     */
    private String seat_hid="";
    private String bid;
    private LiveDebugCountdownTimer liveDebugCountdownTimer;
    private Subscription mOrgConfigSubscription;
    /**
     * Server time captured by the latest reRequestBroadcast, before the broadcast is fetched
     * again.
     */
    private long serverTime;

    /**
     * Reward and host details built by initReward; getLivePlayMsg returns this same instance.
     */
    private LivePlayMsg livePlayMsg = new LivePlayMsg();
    /**
     * Host network status from the last LiveNetworkNotifyMsg; onLiveStartPlay resets it to "well",
     * and the values "bad" or "verybad" make onLiveLoading add the host-network reminder.
     */
    private String zhuboNetworkState = "well";
    /**
     * Last style passed to tellLiveState; dealISDPMessage checks it to rerun the loading reminder
     * only while loading.
     */
    private Style localLiveState = Style.NONE;

    /**
     * Builds the DAO from style and bid, initialises the kit with the application context and
     * creates the status monitor with this presenter as its callback; no request runs until
     * start() is called.
     */
    public SmartLivePlayerPresenter(Context context, String playName, ISmartLivePlayerContract.View callback,long style,String bid,String hid){
        this.context = context;
        this.callback = callback;
        this.playName = playName;
        this.startStyle = style;
        videoLiveBroadcastDao =IVideoLiveBroadcastDao.newInstance(style,String.valueOf(bid));
        networkChecker = new NetworkChecker(context);
        videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit(context.getApplicationContext());
        videoLivePlayKitImp.initKit(context.getApplicationContext());
        liveStatusMonitor=new LiveStatusMonitor(this);
        this.seat_hid=hid;
        this.bid=bid;

    }


    /**
     * Builds a new configuration on every call and keeps no reference to it. Scaling is
     * fit-with-cropping only when the org PRODUCT_TYPE is 2 and cropping is requested (broadcast
     * display == 1); for example PRODUCT_TYPE 1 with display 1 still gets plain fit.
     */
    private VideoLivePlayConfiguration constructPlayConfiguration(String playPath,boolean cropping){
        VideoLivePlayConfiguration playConfigurationImp = new VideoLivePlayConfigurationImp();

        playConfigurationImp.setPlayPath(playPath);
        //设置大小流属性
        playConfigurationImp.put("KEY_MEDIA_TPYE", 0);
        //设置是否允许使用设置移动网络播放
        playConfigurationImp.put("KEY_ALLOW_MOBILE_NET", 1);
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE==2&&cropping){
            playConfigurationImp.put("KEY_VIDEO_SCALING_MODE",MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }else{
            playConfigurationImp.put("KEY_VIDEO_SCALING_MODE",MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }

        return playConfigurationImp;
    }

    @Override
    public void start() {

        videoLiveBroadcastDao.getObservable(seat_hid)
                .flatMap(new Func1<VideoLiveBroadcast, Observable<GetServerTimeResp>>() {
                    @Override
                    public Observable<GetServerTimeResp> call(VideoLiveBroadcast broadcast) {
                        // Must run inside the flatMap because onNext only receives the server time
                        // and reads the broadcast through getBroadcast().
                        initVideoLiveBroadcast(broadcast);
                        return new GetServerTimeDao().getObservable(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetServerTimeResp>() {
                    @Override
                    public void onCompleted() {
                        mStartBroadcastSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either request reports a load failure to the chat fragment
                        // and the view, shows a toast and forces the screen to exit.
                        if (callback != null && callback.canOperateView()) {
                            callback.callMainChatFragment(null, "", new BaseException(e.getMessage()));
                            callback.remindUser(Style.LOAD_FAIL, mCurVideoLiveBroadcast, null);
                            callback.toast(R.string.live_remind_load_fail_load_fail);
                            callback.callMainForceExit();
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(GetServerTimeResp serverTimeResp) {
                        if (callback != null && callback.canOperateView()) {

                            //自己开的直播，在别人的直播界面不允许观看
                            if(getBroadcast().isLiving()&&getBroadcast().getOwner_id().equals(""+UCManager.getInstance().getCurrentUserId())){
                                callback.toast(R.string.live_is_play_not_watch);
                                callback.callMainFinish();
                                return;
                            }

                            callback.callMainChatFragment(getBroadcast().getName(),
                                    getBroadcast().getGid(), null);

                            // The second argument says whether the server time is still before the
                            // slot's start hour, as computed by isDebugStatus.
                            callback.callMainChatRoomAccount(getBroadcast().getBid(),isDebugStatus(getBroadcast(),
                                    serverTimeResp),null);

                            callback.initWatchType(getBroadcast());
                            callback.setVideoLiveBroadcast(getBroadcast());
                        }

                        // Runs even when the view cannot be operated; preview() then returns early
                        // in that case, but the org config request still runs.
                        setLivePlayMsg(getBroadcast(),serverTimeResp);
                        constructPlayConfiguration(getBroadcast().getPlayPath(), getBroadcast().getDisplay() == 1);
                        preview();
                        onCompleted();
                    }
                });
    }

    /**
     * Parses begin_time and, for slot 0, 1 or 2, moves the hour to the org's ALL_BEGIN, AM_BEGIN
     * or PM_BEGIN with minutes, seconds and milliseconds zeroed; other slot values keep
     * begin_time's own clock time. Example: begin at 10:30, slot 1, AM_BEGIN 8 gives an 08:00
     * threshold, so a server time of 07:50 that day returns true. Any exception leaves the result
     * false.
     */
    private boolean isDebugStatus(VideoLiveBroadcast videoLiveBroadcast,GetServerTimeResp serverTimeResp){
        boolean isDebug = false;
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = TimeUtils.stringToDate(videoLiveBroadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
            calendar.setTime(date);
            if (date != null) {
                if (videoLiveBroadcast.getSlot_time() == 0L) {
                    calendar.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.ALL_BEGIN);
                    calendar.set(Calendar.MINUTE , 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND , 0);
                }

                if (videoLiveBroadcast.getSlot_time() == 1L) {
                    calendar.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.AM_BEGIN);
                    calendar.set(Calendar.MINUTE , 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND , 0);
                }

                if (videoLiveBroadcast.getSlot_time() == 2L) {
                    calendar.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.PM_BEGIN);
                    calendar.set(Calendar.MINUTE , 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND , 0);
                }

                // True only when the server time is strictly earlier than the computed slot start.
                if (serverTimeResp.getServer_time() < calendar.getTimeInMillis()) {
                    isDebug = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDebug;
    }

    /**
     * Stamps the fetched broadcast with this screen's seat id, since later monitor and charge
     * calls read the hid from the broadcast.
     */
    private void initVideoLiveBroadcast(VideoLiveBroadcast obj){
        mCurVideoLiveBroadcast=obj;
        mCurVideoLiveBroadcast.setSeat_hid(seat_hid);
    }
    /**
     * Loads the org config and handles it on the main thread; errors are dropped, so no reward
     * message and no countdown follow a failed load. The subscription is kept so destroy can
     * cancel it.
     */
    private void setLivePlayMsg(final VideoLiveBroadcast broadcast,final GetServerTimeResp serverTimeResp){
        mOrgConfigSubscription = new GetOrgConfigDao().getObservable(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp orgConfigResp) {
                        initReward(broadcast,orgConfigResp);
                        try {
                            startDebugCountdown(broadcast,serverTimeResp,orgConfigResp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Fills livePlayMsg only when the broadcast, config and reward list are all non-null. Open
     * rewards are sorted with RewardSort and each type is followed by a comma, so open types a and
     * b give "a,b,". When the reward feature is off or no reward is open, the text is empty but
     * the message is still sent to the view.
     */
    private void initReward(VideoLiveBroadcast broadcast,OrgConfigResp orgConfigResp){
        if(broadcast!=null&&orgConfigResp!=null&&orgConfigResp.getRewards()!=null){
            livePlayMsg.setLive(true);
            livePlayMsg.setObjectId(broadcast.getBid());
            livePlayMsg.setZhuboId(broadcast.getOwner_id());
            livePlayMsg.setZhuboName(broadcast.getPresenter());
            livePlayMsg.setConvid(broadcast.getConv_id());
            StringBuffer type = new StringBuffer();
            if(SmartLiveComConfig.isSmartLiveReward()){
                List<Reward> rewardList = orgConfigResp.getRewards();
                // Sorts the config's own list in place before the open types are collected.
                Collections.sort(rewardList,new RewardSort());
                for(Reward r:rewardList){
                    if(r!=null&&r.isOpen()){
                        type.append(r.getType()).append(",");
                    }

                }
            }

            livePlayMsg.setRewardType(type.toString());

            if(callback!=null&&callback.canOperateView()){
                callback.liveLoadComplete(livePlayMsg);
            }
        }

    }


    /**
     * Starts a countdown only for a registered org whose slot start lies after the server time;
     * the length is begin minus current, so a start ten minutes ahead gives 600000 ms. Ticks come
     * back through the onBgDebug methods.
     */
    private void startDebugCountdown(VideoLiveBroadcast broadcast,GetServerTimeResp serverTimeResp,OrgConfigResp orgConfigResp) throws ParseException {
        // Uses the org's slot table, unlike isDebugStatus, which uses the fixed AM/PM/all-day
        // hours.
        long begin =getBeginMillis(broadcast.getBegin_time(),broadcast.getSlot_time(),orgConfigResp.getLive_slot_times());
        long current = serverTimeResp.getServer_time();
        if(orgConfigResp.isOrgRegister()&&begin>current){
            liveDebugCountdownTimer = new LiveDebugCountdownTimer(this,begin-current);
            liveDebugCountdownTimer.start();
        }


    }

    /**
     * Parses begin time with a Chinese-locale formatter, takes the first SlotTimes entry whose
     * order equals slot_time, and sets the hour to its start with lower fields zeroed, in the
     * device's default time zone. Example: begin at 14:20 with slot_time 2 matching an entry
     * starting at 13 returns 13:00 of that day in millis. If no entry matches, the result is
     * midnight of that day; unparseable text returns 0, which startDebugCountdown treats as
     * already passed.
     */
    public static long getBeginMillis(String beginTime,long slot_time,List<SlotTimes> slotTimes){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.CHINESE);
        Date beginData = null;
        try {
            beginData = sdf.parse(beginTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(beginData!=null){
            Calendar calendar= Calendar.getInstance();
            calendar.setTime(beginData);
            SlotTimes targetSlotTimes = null;

            for(SlotTimes slotTime:slotTimes){
                if(slotTime.getOrder()==slot_time){
                    targetSlotTimes =slotTime;
                    Log.v("TimeCalculator","beginHour="+targetSlotTimes.getStart());
                    break;
                }
            }

            // The start is cast to int because Calendar fields take ints.
            calendar.set(Calendar.HOUR_OF_DAY, targetSlotTimes==null?0:(int)targetSlotTimes.getStart());
            calendar.set(Calendar.MINUTE , 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND , 0);
            return calendar.getTimeInMillis();
        }

        return 0;
    }

    //预览
    private void preview(){
        if(mCurVideoLiveBroadcast==null||videoLivePlayKitImp==null||callback==null||!callback.canOperateView()){
            return;
        }
        VideoLivePlayConfiguration config = constructPlayConfiguration(mCurVideoLiveBroadcast.getPlayPath(),mCurVideoLiveBroadcast.getDisplay() == 1);
        videoLivePlayKitImp.preview(context,playName,config,callback.getPlayerContainerViewGroup());
        VideoLiveMediaPlayer player =videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
        if(null!= player){
            player.addVideoLiveErrorListener(this);
            player.addVideoLiveNetworkListener(this);
            player.addVideoLiveStateListener(this);
        }else{
            AppDebugUtils.loges(getClass().getSimpleName(), "when preview , player==null");
        }

    }


    /**
     * Maps a state to monitor actions. PLAY keeps the charge timer going and stops status polling;
     * LIVE_PRE starts polling; the failure, closed and pause states stop the charge timer and
     * start polling; SWITCH_LINE only stops the charge timer; NONE stops polling. Styles with no
     * case, such as LIVE_LOADING, change nothing.
     */
    private void doPollingCheck(Style style){
        switch (style){
            case NONE:
                liveStatusMonitor.stopLiveCheck();
                break;
            case PLAY:
                if(mCurVideoLiveBroadcast!=null){
                    liveStatusMonitor.maintainChargeTimer(mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid(), mCurVideoLiveBroadcast.getCurrentWatchType());
                }
                // Polling is stopped even when no broadcast is loaded.
                liveStatusMonitor.stopLiveCheck();
                break;
            case LIVE_PRE:
                if(mCurVideoLiveBroadcast!=null){
                    liveStatusMonitor.startLiveCheck(startStyle,mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid());
                }
                break;
            case LOAD_FAIL:
            case PLAY_FAIL:
            case LIVE_CLOSED:
            case LIVE_PAUSE:
                if(mCurVideoLiveBroadcast!=null){
                    liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid(),mCurVideoLiveBroadcast.getCurrentWatchType());
                    liveStatusMonitor.startLiveCheck(startStyle,mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid());
                }
                break;
            case SWITCH_LINE:
                if(mCurVideoLiveBroadcast!=null){
                    liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid(),mCurVideoLiveBroadcast.getCurrentWatchType());
                }else{
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }


        }
    }

    @Override
    public void stopChargeTimer() {
        if(mCurVideoLiveBroadcast!=null){
            liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(),mCurVideoLiveBroadcast.getHid(),mCurVideoLiveBroadcast.getCurrentWatchType());
        }
    }

    /**
     * Always logs the style, but shows the reminder, with the current broadcast and optional extra
     * text, only when the view can be operated.
     */
    private void send2UI(Style style, String obj){
        AppDebugUtils.loges(getClass().getSimpleName(), "send2UI style:" + style);
        if(callback!=null&&callback.canOperateView()){
            callback.remindUser(style,mCurVideoLiveBroadcast,obj);
        }

    }
    /**
     * Gets the server time, then re-fetches the broadcast with the current watch type, and picks
     * what to show in this order: finished, not yet shown (pre-live), paused, living, else the
     * style passed in. The living case restarts playback instead of showing a reminder. The
     * flatMap reads mCurVideoLiveBroadcast, so a broadcast must already be loaded.
     */
    private void reRequestBroadcast(final Style style){
        new GetServerTimeDao().getObservable(null)
                .flatMap(new Func1<GetServerTimeResp, Observable<VideoLiveBroadcast>>() {
                    @Override
                    public Observable<VideoLiveBroadcast> call(GetServerTimeResp getServerTimeResp) {
                        serverTime=getServerTimeResp.getServer_time();
                        // Keeps the viewer's current watch type so the re-fetched play path
                        // matches the chosen rate.
                        return  videoLiveBroadcastDao.getObservable(seat_hid,mCurVideoLiveBroadcast.getCurrentWatchType());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoLiveBroadcast>() {
                    @Override
                    public void onCompleted() {
                        mStartBroadcastSubscription=null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback!=null&&callback.canOperateView()){
                            send2UI(Style.LOAD_FAIL,null);
                            callback.toast(R.string.live_remind_load_fail_load_fail);
                        }
                        onCompleted();

                    }

                    @Override
                    public void onNext(VideoLiveBroadcast broadcast) {
                        // Replaces the current broadcast before the state checks so reminders and
                        // polling use the fresh data.
                        mCurVideoLiveBroadcast=broadcast;

                        constructPlayConfiguration(broadcast.getPlayPath(),broadcast.getDisplay()==1);

                        if(mCurVideoLiveBroadcast.isFinish()){
                            send2UI(Style.LIVE_CLOSED,null);
                        }else if(mCurVideoLiveBroadcast.isUnShow()){

                            try {
                                // The extra text is the begin-to-end time range for the pre-live
                                // reminder; polling starts so the monitor can report when the
                                // broadcast goes live. A parse error skips both the reminder and
                                // the polling.
                                String extraMsg = getDurationString(mCurVideoLiveBroadcast.getBegin_time(),mCurVideoLiveBroadcast.getDuration());
                                send2UI(Style.LIVE_PRE,extraMsg);
                                doPollingCheck(Style.LIVE_PRE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else if(mCurVideoLiveBroadcast.isPause()){
                            send2UI(Style.LIVE_PAUSE,null);
                        }else if(mCurVideoLiveBroadcast.isLiving()){
                            // Resets before playing so the player restarts on the refreshed
                            // broadcast instead of continuing a failed or finished session.
                            reset();
                            play();
                        }else{
                            // For example, tellLiveState(PLAY_FAIL) on a broadcast in none of the
                            // above states ends up showing PLAY_FAIL.
                            send2UI(style,null);
                        }
                        onCompleted();
                    }
                });
    }

    private String getDurationString(String begin_time,long duration) throws ParseException {
        // duration is in seconds, so 3600 puts the finish time one hour after the begin time.
        long finishMillis=(TimeUtils.getMillis(begin_time,"yyyy-MM-dd'T'HH:mm:ss.SSSz")+duration*1000);
        long beginMillis = TimeUtils.getMillis(begin_time,"yyyy-MM-dd'T'HH:mm:ss.SSSz");
        String bDataString=TimeUtils.millasToDate(beginMillis,"yyyy-MM-dd");
        String fDataString=TimeUtils.millasToDate(finishMillis,"yyyy-MM-dd");

        String durationText;
        // Begin is always formatted with live_format_time_1. The finish uses live_format_time_3
        // when both fall on the same calendar day and live_format_time_2 otherwise; the two parts
        // are joined with " ~ ".
        if(!bDataString.equals(fDataString)){
            bDataString=TimeUtils.millasToDate(beginMillis,"yyyy-MM");
            fDataString=TimeUtils.millasToDate(finishMillis,"yyyy-MM");
            if(!bDataString.equals(fDataString)){
                bDataString=TimeUtils.millasToDate(beginMillis,"yyyy");
                fDataString=TimeUtils.millasToDate(finishMillis,"yyyy");

                if(!bDataString.equals(fDataString)){
                    durationText = TimeUtils.millasToDate(beginMillis,context.getResources().getString(R.string.live_format_time_1))+" ~ "+ TimeUtils.millasToDate(finishMillis,context.getResources().getString(R.string.live_format_time_2));
                }else{
                    durationText = TimeUtils.millasToDate(beginMillis,context.getResources().getString(R.string.live_format_time_1))+" ~ "+ TimeUtils.millasToDate(finishMillis,context.getResources().getString(R.string.live_format_time_2));
                }

            }else{
                durationText = TimeUtils.millasToDate(beginMillis,context.getResources().getString(R.string.live_format_time_1))+" ~ "+ TimeUtils.millasToDate(finishMillis,context.getResources().getString(R.string.live_format_time_2));
            }

        }else{
            durationText = TimeUtils.millasToDate(beginMillis,context.getResources().getString(R.string.live_format_time_1))+" ~ "+ TimeUtils.millasToDate(finishMillis,context.getResources().getString(R.string.live_format_time_3));
        }

        return  durationText;
    }

    /**
     * Records the state first. Closed, play-fail and load-fail re-fetch the broadcast to decide
     * what to show, and other styles go straight to the view. Polling is updated right away, so
     * for LOAD_FAIL the charge timer stops and polling starts before the re-request answers.
     */
    private void tellLiveState(Style style){
        localLiveState = style;
        AppDebugUtils.logd(getClass().getSimpleName(), "style =" + style);
        if(style ==Style.LIVE_CLOSED){
            reRequestBroadcast(style);
        }else if(style==Style.PLAY_FAIL){
            reRequestBroadcast(style);
        }else if(style==Style.LOAD_FAIL){
            reRequestBroadcast(style);
        }else{
            send2UI(style,null);
        }

        doPollingCheck(style);
    }

    @Override
    public void play() {
        if(callback!=null&&callback.canOperateView()){
            AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter play");
            if(null!= videoLivePlayKitImp){
                try {
                    videoLivePlayKitImp.play(playName);
                } catch (BaseVideoLiveError e) {
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Unlike play(), this runs without checking the view, so it also works during teardown-like
     * flows.
     */
    private void reset(){
        AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter reset " + " ");
        if(null!= videoLivePlayKitImp){
            try {
                videoLivePlayKitImp.reset(playName);
            } catch (BaseVideoLiveError e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void pause() {
        AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter pause " + " ");
        if(mCurVideoLiveBroadcast!=null&&videoLivePlayKitImp!=null){
            try {
                this.videoLivePlayKitImp.stop(playName);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                AppDebugUtils.loges(getClass().getSimpleName(),baseVideoLiveError);
            }

        }
    }



    @Override
    public void resume() {
        AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter resume " + " ");
        if(mCurVideoLiveBroadcast!=null&&videoLivePlayKitImp!=null){
            try {
                this.videoLivePlayKitImp.play(playName);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                AppDebugUtils.loges(getClass().getSimpleName(),baseVideoLiveError);
            }
        }
    }

    @Override
    public void switchLine(VideoLiveBroadcast videoLiveBroadcast,boolean isAudioLine) {
        boolean ret =false;
        if(null!= videoLivePlayKitImp&&null!=videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)){
            ret =videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(videoLiveBroadcast.getPlayPath());
        }

        if(ret){
            mCurVideoLiveBroadcast=videoLiveBroadcast;
            reset();
            play();
            if(callback!=null&&callback.canOperateView()){
                callback.setIsAudioLine(isAudioLine);
            }
        }

    }

    @Override
    public void reload() {
        if(mStartBroadcastSubscription==null){
            if(mCurVideoLiveBroadcast!=null){
                this.reset();
                mStartBroadcastSubscription = videoLiveBroadcastDao.getObservable(seat_hid,mCurVideoLiveBroadcast.getCurrentWatchType()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<VideoLiveBroadcast>() {
                            @Override
                            public void onCompleted() {
                                mStartBroadcastSubscription =null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                onCompleted();
                            }

                            @Override
                            public void onNext(VideoLiveBroadcast videoLiveBroadcast) {
                                mCurVideoLiveBroadcast =videoLiveBroadcast;
                                constructPlayConfiguration(videoLiveBroadcast.getPlayPath(),videoLiveBroadcast.getDisplay()==1);

                                if(videoLivePlayKitImp!=null&&videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)!=null){
                                    videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(videoLiveBroadcast.getPlayPath());
                                }

                                play();
                                onCompleted();
                            }
                        });
            }
        }


    }

    @Override
    public boolean hasNet() {
        return networkChecker.isOnline(context);
    }

    @Override
    public void destroy() {
        AppDebugUtils.logd(getClass().getSimpleName(), "SmartLivePlayerPresenter destroy");

        if (null != mOrgConfigSubscription && !mOrgConfigSubscription.isUnsubscribed()){
            mOrgConfigSubscription.unsubscribe();
        }
        if(liveDebugCountdownTimer!=null){
            liveDebugCountdownTimer.cancel();
        }
        if(liveStatusMonitor!=null){
            liveStatusMonitor.liveSeatOut(bid,seat_hid);
            liveStatusMonitor.stopLiveCheck();
        }
        if (mCurVideoLiveBroadcast !=null && liveStatusMonitor !=null){
            liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(), mCurVideoLiveBroadcast.getHid(), mCurVideoLiveBroadcast.getCurrentWatchType());
        }

        if(null!= videoLivePlayKitImp){
            try {
                VideoLiveMediaPlayer player = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
                if (null != player) {
                    player.removeVideoLiveErrorListener(this);
                    player.removeVideoLiveNetworkListener(this);
                    player.removeVideoLiveStateListener(this);
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "method(destroy),get player==null");
                }
                videoLivePlayKitImp.destory(playName);
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(),e);
            }

        }

        if (null != mStartBroadcastSubscription && !mStartBroadcastSubscription.isUnsubscribed()){
            mStartBroadcastSubscription.unsubscribe();
        }

    }

    @Override
    public void switchVideoRate(long watch_type,boolean isAudioLine) {
        if (mCurVideoLiveBroadcast != null){
            if (watch_type == mCurVideoLiveBroadcast.getCurrentWatchType()){
                AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate 选择相同的码率");
                return;
            }
            final LiveChargingStartDao requestPlayParamsDao = new LiveChargingStartDao();
            requestPlayParamsDao.getObservable(String.valueOf(mCurVideoLiveBroadcast.getBid()), watch_type, seat_hid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlayParams>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof DaoException){
                                DaoException daoException = (DaoException)throwable;
                                // DaoExceptions whose code is one of the four listed are silent,
                                // other coded ones show the server's message, and a DaoException
                                // without extra info shows nothing; any other error shows the
                                // generic switch-failure text.
                                if (daoException.getExtraErrorInfo() != null && !"IMP/WATCH_LIMIT".equals(daoException.getExtraErrorInfo().getCode())
                                        && !"IMP/HAS_END".equals(daoException.getExtraErrorInfo().getCode())
                                        && !"IMP/HAS_NO_BORADCAST".equals(daoException.getExtraErrorInfo().getCode())
                                        && !"IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())){
                                    RemindUtils.instance.showMessage(context, daoException.getExtraErrorInfo().getMessage());
                                }
                            }else{
                                RemindUtils.instance.showMessage(context, context.getString(R.string.live_player_switch_rate_fail));
                            }

                        }
                        @Override
                        public void onNext(PlayParams params) {
                            if (params != null && params.isVaild()){
                                mCurVideoLiveBroadcast.setPlayParams(params);
                            }else{
                                AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate get PlayParams is null");
                                PlayParams params1 = new PlayParams();
                                mCurVideoLiveBroadcast.setPlayParams(params1);
                            }

                            if(callback!=null&&callback.canOperateView()){
                                tellLiveState(Style.SWITCH_LINE);
                                callback.notifySwitchVideoRate(mCurVideoLiveBroadcast,isAudioLine, null);
                            }
                            onCompleted();
                        }
                    });
        }else{
            AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate getBroadcast() is null");
        }

    }


    @Override
    public VideoLiveBroadcast getBroadcast() {
        return mCurVideoLiveBroadcast;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void share2Social() {
        if (mCurVideoLiveBroadcast != null){
            send2Social(context,
                    mCurVideoLiveBroadcast.getBid(),
                    mCurVideoLiveBroadcast.getName(),
                    String.format(context.getResources().getString(R.string.live_share_content),
                            mCurVideoLiveBroadcast.getSummary()),
                    mCurVideoLiveBroadcast.getBannerPath())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Pair<String, String>>() {
                        @Override
                        public void call(Pair<String, String> pair) {
                            AppDebugUtils.logd(SmartLivePlayerPresenter.this.getClass().getSimpleName(), "shareUrl = "+pair.first + " ;shareCmp= "+pair.second);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppDebugUtils.loges("SmartLivePlayerPresenter", "share2Social", throwable);
                            if (callback != null && callback.canOperateView()){
                                callback.toast(R.string.live_share_fail);
                            }
                        }
                    });
        }
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return livePlayMsg;
    }

    @Override
    public void dealISDPMessage(ISDPMessage message) {
        AppDebugUtils.logd(getClass().getSimpleName(), "dealISDPMessage" + message.getRawMessage());
        BaseLiveCustomMessage customMessage = LiveCustomMsgRuler.parse(message.getRawMessage());
        if(customMessage!=null&&customMessage instanceof LiveNetworkNotifyMsg){
            LiveNetworkNotifyMsg msg = (LiveNetworkNotifyMsg)customMessage;
            zhuboNetworkState=msg.getMessage().getStatus();
            if(localLiveState==Style.LIVE_LOADING){
                onLiveLoading(null);
            }
        }
    }


    @Override
    public void onError(BaseVideoLiveError error, Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "onError");
        pause();
        tellLiveState(Style.LOAD_FAIL);
    }

    @Override
    public void onLivePrepared(Object obj) {

    }

    @Override
    public void onLiveStartPlay(Object obj) {
        zhuboNetworkState="well";
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStartPlay");
        tellLiveState(Style.PLAY);
        if(callback!=null&&callback.canOperateView()){
            callback.setBannerVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLiveStopPlay(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStopPlay");
    }

    @Override
    public void onLiveCompleted(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveCompleted");
        tellLiveState(Style.LIVE_CLOSED);
    }

    @Override
    public void onLiveLoading(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveLoading");
        tellLiveState(Style.LIVE_LOADING);
        if("bad".equals(zhuboNetworkState)||"verybad".equals(zhuboNetworkState)){
            tellLiveState(Style.LIVE_LOADING_IN_ZHUBO);
        }
    }

    @Override
    public void onLiveStateChange(Object obj,int nCode, String msg) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStateChange");
    }

    @Override
    public void onNetworkChange(int module, Object obj, String msg) {
        if(module==1&&obj instanceof ConnectivityChanged){
            ConnectivityStatus status = ((ConnectivityChanged)obj).getConnectivityStatus();
            if(callback!=null&&callback.canOperateView()){
                callback.onNetChange(status);
            }

        }
    }

    @Override
    public void onLiveStateChange(VideoLiveBroadcast liveBroadcast) {
        mCurVideoLiveBroadcast=liveBroadcast;
        if (liveBroadcast.isLiving()){
            this.reset();
            constructPlayConfiguration(liveBroadcast.getPlayPath(),liveBroadcast.getDisplay()==1);
            if(videoLivePlayKitImp!=null&&videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)!=null){
                videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(liveBroadcast.getPlayPath());
            }
            play();
            if(callback!=null&&callback.canOperateView()){
                callback.notifySwitchVideoRate(liveBroadcast,false,null);
            }

        }else{
            tellLiveState(Style.NONE);
        }
    }

    @Override
    public void onExit() {
        if(callback!=null&&callback.canOperateView()){
            callback.callMainForceExit();
        }

    }

    /**
     * Builds the share URL and component link when subscribed. The virtual org id stays -1 if its
     * lookup throws; a missing user or organization ends the stream with an error. The URL
     * includes vorg parameters only when a virtual org name exists and sdp-app-id only when the
     * app id is set, Uri-encodes the names and ends its base with #/live/ and the bid.
     */
    private Observable<Pair<String, String>> send2Social(final Context context, final String bid, final String title, final String content, final String shareImgURL){
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {

                VORGManager mVORGManager = VORGManager.getInstance();
                String mVOrgName = mVORGManager.getVORGName();
                long mVOrgId = -1;
                try {
                    mVOrgId = mVORGManager.getVOrganizationId();
                } catch (ResourceException e) {

                }

                try {
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo();

                    if (user ==  null){
                        subscriber.onError(new BaseException("user == null"));
                        return;
                    }
                    Organization mOrganization = user.getOrganization();
                    if (mOrganization == null){
                        subscriber.onError(new BaseException("mOrganization == null"));
                        return;
                    }


                    String shareURL;
                    // An empty app id selects the URL variants without the sdp-app-id parameter.
                    String appId = AppFactory.instance().getEnvironment("appid", "");
                    if (!TextUtils.isEmpty(mVOrgName)){

                        if (!TextUtils.isEmpty(appId)){

                            shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s", mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, bid);
                        }else{

                            shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s#/live/%s", mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), bid);
                        }

                    }else{

                        if (!TextUtils.isEmpty(appId)){

                            shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s", mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, bid);
                        }else{

                            shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s#/live/%s", mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), bid);
                        }

                    }

                    String shareCmp = CompPage_GoLivePage.getFullCmp(String.valueOf(bid));
                    // The biz-type parameter is appended to both links only when
                    // SDP_BIZ_TYPE_VALUE is non-empty.
                    shareCmp = shareCmp + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                    shareURL = shareURL + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);

                    // The social trigger event is sent before the links are emitted, so the
                    // subscriber's log runs after sharing has started.
                    SmartLiveSDPManager.sendSocialTriggerEvent(context, title, content, shareImgURL, shareURL, shareCmp);

                    subscriber.onNext(new Pair<>(shareURL, shareCmp));

                } catch (AccountException e) {
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        });

    }


    @Override
    public void onBgDebugStart() {
        if(null!= callback &&callback.canOperateView()){
            callback.onBgDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
        if(null!= callback &&callback.canOperateView()){
            callback.onBgDebugProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgDebugFinish() {
        if(null!= callback &&callback.canOperateView()){
            callback.onBgDebugFinish();
        }
    }
}
