/*
 * Hosts the anchor's side of an entertainment live stream: it supplies the entertainment variants
 * of the interaction, prepare and push-display fragments and reacts to incoming chat messages by
 * their "cmd" field. Reward messages become gift animations, and VIP barrage messages go into the
 * danmaku layer. A platform takeover updates the broadcast's platform and closes the screen. "User
 * entered" messages, from the chat and from a locally built entry for the logged-in user, wait in
 * a synchronized queue. A daemon Timer started in onLoginSuccess takes one entry every three
 * seconds, builds a styled line with name, optional level badge and VIP icon, and shows it in the
 * plain or VIP banner for two seconds. onDestroy releases the animation manager, both entry
 * subscriptions and the timer, and empties the shared level and VIP maps.
 */
package com.nd.sdp.livepush.imp.mlivepush.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMessageGiftIcon;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsg;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsgBody;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsgBodyItem;
import com.torsavio.chatroom.core.im.bean.LiveUserEnterMsg;
import com.torsavio.chatroom.core.im.bean.LiveUserEnterMsgBody;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.widget.adapterView.IconTextSpan;
import com.torsavio.chatroom.impl.liverewardgift.AnimMessage;
import com.torsavio.chatroom.impl.liverewardgift.LPAnimationManager;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.livepush.core.liveinfo.dao.EditBroadcastPlatDao;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastPlatReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.EditBroadcastPlatResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EntertainmentLiveInteractionFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EntertainmentLivePrepareFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EntertainmentLivePushDisplayFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LiveInteractionFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

public class EntertainmentLivePushActivity extends SmartLivePushMainActivity implements YLSmartLiveChatFragment.SmartLiveMainCallback{

    private RelativeLayout mGiftContainer;
    /**
     * Subscription for the name lookup and styling chain of the entry now being shown; the timer
     * task unsubscribes it before starting the next one.
     */
    private Subscription mLiveUserEnterSub;
    /**
     * Subscription for the chain that builds the logged-in user's own entry message;
     * setCurUserEnterInfo drops any earlier one before starting again.
     */
    private Subscription mLiveCurUserEnterSub;
    private LinearLayout layoutUserEnterInfo;
    private TextView tvUserEnterInfo;
    private LinearLayout layoutVipUserEnterInfo;
    private TextView tvVipUserEnterInfo;
    /**
     * Queue of pending entry messages, filled by onMessageReceived and setCurUserEnterInfo and
     * drained one at a time from the head by the timer task. It is synchronized because the Timer
     * thread removes entries while other callers add them.
     */
    private List<LiveUserEnterMsg> liveUserEnterMsgList = Collections.synchronizedList(new ArrayList<LiveUserEnterMsg>());
    /**
     * Two-second hide timer for whichever entry banner is visible; it is replaced each time a new
     * entry is shown, so the latest entry gets the full two seconds.
     */
    private Subscription mUserEnterTipSub;
    /**
     * Created once in onLoginSuccess and cancelled in onDestroy; stays null until login succeeds,
     * so no entry banner appears before then.
     */
    private Timer timer;
    /**
     * Id of the logged-in user, set in onLoginSuccess; the chat's own entry message for this id is
     * not queued because setCurUserEnterInfo queues a locally built one instead.
     */
    long curUserId;
    @Override
    public boolean initDataUponLoadXML(Bundle arg0) {
        // Orientation and keyboard mode are set before the superclass loads the layout;
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning the video and overlays.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return super.initDataUponLoadXML(arg0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_mpush_activity_live_push_main_entertainment;
    }

    @Override
    public String getThisActivityName() {
        // Uses the runtime class, so a subclass reports its own name, not this one.
        return this.getClass().getName();
    }

    @Override
    public BaseFragment constructLiveInteractionFragment(Broadcast broadcast) {
        // Passes the broadcast's fields straight to the entertainment interaction fragment; a null
        // broadcast would fail here.
        return EntertainmentLiveInteractionFragment.newInstance(broadcast.getBid(),broadcast.getGid(),
                broadcast.getIf_video(),broadcast.getBegin_time(),broadcast.getSlot_time(),broadcast.getSid(),broadcast.getLogin_type());
    }

    @Override
    public BaseFragment constructLivePrepareFragment(Broadcast broadcast) {
        // The prepare fragment only needs the broadcast id and its timing fields.
        return  EntertainmentLivePrepareFragment.newInstance(broadcast.getBid(),broadcast.getBegin_time(),broadcast.getSlot_time());
    }

    @Override
    public BaseFragment constructLivePushDisplayFragment(Broadcast broadcast) {
        // The display fragment also gets the anchor type and the sid, along with the id and timing
        // fields.
        return EntertainmentLivePushDisplayFragment.newInstance(broadcast.getBid(),broadcast.getBegin_time(),broadcast.getSlot_time(), broadcast.getAnchor_type(), broadcast.getSid());
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // The superclass sets up its views first; the gift container is then registered with the
        // animation manager, which must be initialised with this activity before any reward
        // message can queue an animation.
        super.initComponent(savedInstanceState);
        LPAnimationManager.init(this);
        mGiftContainer = (RelativeLayout) findViewById(R.id.ll_gift_container);
        LPAnimationManager.addGiftContainer(mGiftContainer);
        // Two separate banners: the plain one for ordinary users and the VIP one whose background
        // changes with the VIP level.
        layoutUserEnterInfo = (LinearLayout) findViewById(R.id.layout_user_enter_info);
        tvUserEnterInfo = (TextView)findViewById(R.id.tv_user_enter_info);

        layoutVipUserEnterInfo = (LinearLayout) findViewById(R.id.layout_vipuser_enter_info);
        tvVipUserEnterInfo = (TextView) findViewById(R.id.tv_vipuser_enter_info);
    }

    @Override
    protected void onDestroy() {
        // Releases the animation manager and stops both entry chains before the superclass tears
        // down, so no callback touches views of a destroyed activity.
        LPAnimationManager.release();
        if(mLiveUserEnterSub != null) {
            mLiveUserEnterSub.unsubscribe();
        }
        if(mLiveCurUserEnterSub != null) {
            mLiveCurUserEnterSub.unsubscribe();
        }
        // Cancelling both the Timer and the task stops further dequeuing; any entries still queued
        // are simply dropped with the activity.
        if(timer != null){
            timer.cancel();
        }
        if(task != null){
            task.cancel();
        }
        // Level and VIP maps live in shared static config and were filled from this room's entry
        // messages, so they are emptied so the next room starts without stale values.
        VLC_Config.vipMap.clear();
        VLC_Config.levelMap.clear();
        super.onDestroy();
    }

    @Override
    public void doMainPLoadInteractionFragment(Broadcast broadcast, int force_open, Throwable throwable){
        // Only delegates to the superclass with the same arguments.
        super.doMainPLoadInteractionFragment( broadcast,  force_open,  throwable);

    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        Log.v(getClass().getSimpleName(), "onMessageSend" + message.toString());
        // Counted in its own try block so a failure here cannot stop the command handling below.
        try{
            if (presenter != null) {
                presenter.increaseChatMsgCount();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            // The raw message is first read as a generic map only to find "cmd"; each branch then
            // parses the type it needs. The branches are separate ifs, but since cmd is one string
            // at most one matches.
            Map rawMessage = JsonUtils.json2map(message.getRawMessage());
            if (rawMessage != null && rawMessage.containsKey("cmd")) {
                String cmd = rawMessage.get("cmd").toString();
                if("ENTERTAINMENT_REWARD".equals(cmd)) {
                    // Defaults stay in place when the body or item is missing, so an animation is
                    // still queued with an empty sender, name and icon and a zero count and price.
                    JackJsonParser jackJsonParser = new JackJsonParser();
                    LiveNewRewardMsg rewardMessage = jackJsonParser.parseObject(message.getRawMessage(), LiveNewRewardMsg.class);
                    if(rewardMessage != null && "ENTERTAINMENT_REWARD".equals(rewardMessage.getCmd())) {

                        String userId = "";
                        String gitName = "";
                        long giftNum = 0;
                        double giftPrice = 0;
                        String giftIcon = "";
                        LiveNewRewardMsgBody mRewardMessageBody = rewardMessage.getMessage();
                        if (mRewardMessageBody != null){
                            giftNum = mRewardMessageBody.getQuantity();
                            userId = mRewardMessageBody.getSender();
                            LiveNewRewardMsgBodyItem mRewardMessageBodyItem = mRewardMessageBody.getItem();
                            if (mRewardMessageBodyItem != null){
                                gitName = mRewardMessageBodyItem.getItem_name();
                                giftPrice = mRewardMessageBodyItem.getNew_price();
                                // The item's icon field is itself a JSON string and is parsed a
                                // second time just to pull out the thumbnail URL.
                                LiveNewRewardMessageGiftIcon mRewardMessageGiftIcon = jackJsonParser.parseObject(mRewardMessageBodyItem.getIcon(), LiveNewRewardMessageGiftIcon.class);

                                if (mRewardMessageGiftIcon != null){
                                    giftIcon = mRewardMessageGiftIcon.getThumbnail();
                                }
                            }
                        }
                        // The animation manager queues this and plays it in the gift container
                        // registered in initComponent.
                        LPAnimationManager.addAnimalMessage(new AnimMessage(userId, giftNum, gitName, giftIcon, giftPrice));
                    }
                    // The gift counter refresh runs for every reward command, even when the reward
                    // itself failed to parse, and only when the interaction fragment is the
                    // entertainment variant.
                    if(mLiveInteractionFragment instanceof EntertainmentLiveInteractionFragment)
                        ((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).refreshGiftCount();
                }
                if ("LIVE_USER_ENTER".equals(cmd)) {
                    JackJsonParser jackJsonParser = new JackJsonParser();
                    LiveUserEnterMsg liveUserEnterMsg = jackJsonParser.parseObject(message.getRawMessage(), LiveUserEnterMsg.class);
                    // 判断是否是进入房间的当前用户
                    try{
                        // Entries for the logged-in user are skipped because onLoginSuccess
                        // already queued a locally built one; an id that does not parse as a long
                        // throws and falls into the catch, which queues the entry anyway.
                        if(Long.parseLong(liveUserEnterMsg.getMessage().getUser_id()) != curUserId){
                            liveUserEnterMsgList.add(liveUserEnterMsg);
                        }
                    }catch(Exception e){
                        liveUserEnterMsgList.add(liveUserEnterMsg);
                    }


                    try{
                        // Records each entering user's level and VIP level in the shared maps
                        // keyed by user id; the level goes through a string so it lands as a long,
                        // and any parse failure is silently ignored.
                        VLC_Config.levelMap.put(liveUserEnterMsg.getMessage().getUser_id(), Long.parseLong(liveUserEnterMsg.getMessage().getLevel()+""));
                        VLC_Config.vipMap.put(liveUserEnterMsg.getMessage().getUser_id(),liveUserEnterMsg.getMessage().getVip_level());
                    }catch (Exception e){

                    }

                }

                if ("LIVE_VIP_BARRAGE".equals(cmd)) {
                    // The barrage is only handed over while the fragment is attached, so messages
                    // that arrive before it is added or after it is removed are dropped.
                    if (mLiveInteractionFragment != null && mLiveInteractionFragment.isAdded()) {
                        ((LiveInteractionFragment) mLiveInteractionFragment).addMessageIntoDamaku(message);
                    }
                }

                if ("LIVE_TAKEOVER_BY_OTHER_PLAT".equals(cmd)) {
                    // The takeover payload carries the new platform code and the broadcast id;
                    // both are read as strings and parsed, so a missing key or a non-numeric value
                    // throws and ends in the outer catch.
                    Map mapMsg = (Map) rawMessage.get("message");
                    final long plat = Long.valueOf(mapMsg.get("plat").toString());
                    final long bid = Long.parseLong(mapMsg.get("bid").toString());
                    EditBroadcastPlatReq editBroadcastPlatReq = new EditBroadcastPlatReq();
                    editBroadcastPlatReq.setPlat(plat);
                    new EditBroadcastPlatDao(bid+"").getObservable(editBroadcastPlatReq).subscribe(new Action1<EditBroadcastPlatResp>() {
                        @Override
                        public void call(EditBroadcastPlatResp editBroadcastPlatResp) {
                            // Runs only after the server accepts the platform change: the push is
                            // handed over, a toast names the taking platform and the activity
                            // closes.
                            iInteractionCallMainTakeOverPush();
                            String client = "" ;
                            // Code 0 is shown as "PC" and 1 as "IOS"; any other code leaves the
                            // name empty in the formatted message.
                            if (plat == 0){
                                client = "PC" ;
                            }
                            if (plat == 1){
                                client = "IOS"  ;
                            }
                            String title = String.format(getResources().getString(R.string.sl_push_takeover_by_plat), client);
                            Toast.makeText(getApplicationContext(), title, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed platform update is only logged, so the activity stays open
                            // and keeps pushing.
                            throwable.printStackTrace();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "user entered" message for the given user id and queues it. The steps fill in the
     * id, then the level, then the VIP level, before onNext adds the result to the queue.
     */
    private void setCurUserEnterInfo(long uid_l){
        final String  uid = String.valueOf(uid_l);
        // A second call cancels a chain still running from the first so the user is not queued
        // twice by overlapping lookups.
        if(RxJavaUtils.isSubscribed(mLiveCurUserEnterSub)){
            mLiveCurUserEnterSub.unsubscribe();
        }
        LiveUserEnterMsgBody liveUserEnterMsgBody = new LiveUserEnterMsgBody();
        LiveUserEnterMsg liveUserEnterMsg = new LiveUserEnterMsg();
        liveUserEnterMsg.setMessage(liveUserEnterMsgBody);
        mLiveCurUserEnterSub = Observable
                .just(liveUserEnterMsg)
                .subscribeOn(Schedulers.io())
                .map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>() {

                    @Override
                    public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg) {

                        liveUserEnterMsg.getMessage().setUser_id(uid);
                        return liveUserEnterMsg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>(){

                    @Override
                    public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg) {

                        // The level store is keyed by a JSON array holding the single uid, e.g.
                        // uid "42" gives the key ["42"], and returns a JSON object keyed by uid
                        // whose entry holds "level".
                        try {
                            String key = JsonUtils.list2jsonStr(Arrays.asList(
                                    uid));

                            String json = VLC_Config.providerLevel.getString(key);
                            if(!TextUtils.isEmpty(json)) {
                                Map map = JsonUtils.json2map(json);
                                Map levelInfo = (Map) map.get(uid);
                                if(levelInfo != null && levelInfo.get("level") != null){
                                    // The level object is turned to text and parsed back into an
                                    // int; a value that is not an integer throws out of this map
                                    // and the chain stops with nothing queued.
                                    int level = new Integer(levelInfo.get("level")+"");
                                    liveUserEnterMsg.getMessage().setLevel(level);
                                }else{
                                    liveUserEnterMsg.getMessage().setLevel(VLC_Config.MIN_EXP_LEVEL);
                                }
                            }else{
                                liveUserEnterMsg.getMessage().setLevel(VLC_Config.MIN_EXP_LEVEL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return liveUserEnterMsg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<LiveUserEnterMsg, LiveUserEnterMsg>(){

                    @Override
                    public LiveUserEnterMsg call(LiveUserEnterMsg liveUserEnterMsg) {
                        long vip = 0;
                        try {

                            // A missing entry or any error from the VIP store leaves the VIP level
                            // at 0, which the display treats as non-VIP.
                            Integer vipObj = VLC_Config.providerVip.getInt(uid);
                            if(vipObj != null){
                                vip = vipObj;
                            }
                        }catch (Exception e){

                        }

                        liveUserEnterMsg.getMessage().setVip_level(vip);
                        return liveUserEnterMsg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LiveUserEnterMsg>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveUserEnterMsg liveUserEnterMsg) {
                        // The queue is synchronized, so adding from the io thread is fine while
                        // the Timer thread drains it.
                        liveUserEnterMsgList.add(liveUserEnterMsg);
                    }
                });
    }

    // 每次取出队列中的一条进场消息并显示提示
    TimerTask task = new TimerTask() {
        public void run() {
            try{
                if(liveUserEnterMsgList == null || liveUserEnterMsgList.size()<=0) {
                    return;
                }
                final LiveUserEnterMsg liveUserEnterMsg =  liveUserEnterMsgList.remove(0);
                if(liveUserEnterMsg == null || !(liveUserEnterMsg instanceof LiveUserEnterMsg)){
                    return;
                }
                // A name lookup still running for the previous entry is dropped so its late result
                // cannot replace this one's banner.
                if(RxJavaUtils.isSubscribed(mLiveUserEnterSub)){
                    mLiveUserEnterSub.unsubscribe();
                }
                String uid = liveUserEnterMsg.getMessage().getUser_id();
                // A one-slot array lets the styling map pass the chosen background to onNext,
                // since the anonymous classes can only capture final locals.
                final int[] vipBgRes = {0};
                mLiveUserEnterSub = NameCache.instance.getUserNameObservable(uid)
		                .map(new Func1<String, CharSequence>() {

                            @Override
                            public CharSequence call(String userName) {
                                // First step: "<name> <entered text>", with the name taken from
                                // the name cache for this uid.
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(userName).append(" ").append(getString(R.string.sl_push_user_enter));
                                return builder;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<CharSequence, CharSequence>() {

                            @Override
                            public CharSequence call(CharSequence charSequence) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                String level = liveUserEnterMsg.getMessage().getLevel()+"";
                                // The "Lv" badge is added only for a VIP (level above 0) while VIP
                                // display is on, and only when grade display is on too; ordinary
                                // users never get a level badge.
                                if(VLC_Config.IF_SHOW_VIP == 1L && liveUserEnterMsg.getMessage().getVip_level()>0L){
                                    SpannableString lv_ = new SpannableString("Lv"+level);
                                    IconTextSpan iconTextSpan = new IconTextSpan(getBaseContext(),
                                            R.color.color6,
                                            R.color.color7,
                                            lv_.toString(), 16, 12);
                                    lv_.setSpan(iconTextSpan, 0, lv_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if(VLC_Config.IF_SHOW_GRADE == 1L) {
                                        builder.append(lv_);
                                    }
                                }
                                builder.append(charSequence);
                                return builder;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<CharSequence, CharSequence>() {

                            @Override
                            public CharSequence call(CharSequence charSequence) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                Drawable drawable = null;
                                long vip = 0;
                                // When VIP display is off the level is treated as 0, which matches
                                // no case below and adds no icon.
                                if(VLC_Config.IF_SHOW_VIP == 1L){
                                    vip = liveUserEnterMsg.getMessage().getVip_level();
                                }
                                // Only VIP levels 1 to 5 have an icon and banner background; 0 or
                                // anything higher leaves the drawable null and the background slot
                                // at 0. Example: level 3 with a level-12 user gives "[vip3 icon]
                                // Lv12<name> <entered text>" on the vip-3 background.
                                switch((int) vip){
                                    case  1:
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip1);
                                        vipBgRes[0] = R.drawable.e_live_oval_15_vip_1_bg;
                                        break;
                                    case  2:
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip2);
                                        vipBgRes[0] = R.drawable.e_live_oval_15_vip_2_bg;
                                        break;
                                    case  3:
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip3);
                                        vipBgRes[0] = R.drawable.e_live_oval_15_vip_3_bg;
                                        break;
                                    case  4:
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip4);
                                        vipBgRes[0] = R.drawable.e_live_oval_15_vip_4_bg;
                                        break;
                                    case  5:
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip5);
                                        vipBgRes[0] = R.drawable.e_live_oval_15_vip_5_bg;
                                        break;
                                }


                                if(drawable != null) {
                                    // The icon is drawn at 32 x 16 dp; a drawable without bounds
                                    // would not render inside the span.
                                    drawable.setBounds(0, 0, DisplayUtil.dip2px(EntertainmentLivePushActivity.this.getApplicationContext(), 32), DisplayUtil.dip2px(EntertainmentLivePushActivity.this.getApplicationContext(), 16));
                                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                                    // The placeholder text only gives the image span characters to
                                    // cover; the icon replaces it on screen.
                                    SpannableString vip_ = new SpannableString("[vip]");
                                    vip_.setSpan(imageSpan, 0, vip_.length(),
                                            1);
                                    if(VLC_Config.IF_SHOW_VIP == 1L) {
                                        builder.append(vip_);
                                        builder.append(" ");
                                    }
                                }
                                builder.append(charSequence);
                                return builder;
                            }
                        })
                                .subscribeOn(Schedulers.io())
                        .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                        .subscribe(new Subscriber<CharSequence>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CharSequence charSequence) {
                                // The same test as the badge step picks the banner: a VIP entry
                                // with VIP display on goes to the VIP banner, everything else to
                                // the plain one.
                                if(VLC_Config.IF_SHOW_VIP == 1L && liveUserEnterMsg.getMessage().getVip_level()>0L) {

                                    if (layoutVipUserEnterInfo == null || tvVipUserEnterInfo == null) {
                                        return;
                                    }
                                    // Background 0 means no VIP icon was chosen (a level above 5),
                                    // so the banner keeps its previous background.
                                    if (vipBgRes[0] != 0) {
                                        layoutVipUserEnterInfo.setBackgroundResource(vipBgRes[0]);
                                    }
                                    layoutVipUserEnterInfo.setVisibility(View.VISIBLE);
                                    tvVipUserEnterInfo.setText(charSequence);
                                    // Cancels the earlier hide timer so it cannot clear this new
                                    // text before its two seconds are up.
                                    if (RxJavaUtils.isSubscribed(mUserEnterTipSub)) {
                                        mUserEnterTipSub.unsubscribe();
                                    }
                                    mUserEnterTipSub = Observable.timer(2, TimeUnit.SECONDS)
                                            .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                                            .subscribe(new Action1<Long>() {

                                                @Override
                                                public void call(Long aLong) {
                                                    if (layoutVipUserEnterInfo == null || tvVipUserEnterInfo == null) {
                                                        return;
                                                    }
                                                    // Clears the text as well as hiding, so the next
                                                    // show starts from an empty banner.
                                                    layoutVipUserEnterInfo.setVisibility(View.GONE);
                                                    tvVipUserEnterInfo.setText("");
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            });
                                }else{
                                    // Null views mean initComponent has not run yet; the entry is
                                    // already off the queue, so it is lost.
                                    if(layoutUserEnterInfo == null || tvUserEnterInfo == null){
                                        return;
                                    }
                                    layoutUserEnterInfo.setVisibility(View.VISIBLE);
                                    tvUserEnterInfo.setText(charSequence);
                                    if(RxJavaUtils.isSubscribed(mUserEnterTipSub)){
                                        mUserEnterTipSub.unsubscribe();
                                    }
                                    // Same two-second hide as the VIP banner; both banners share
                                    // this one subscription field.
                                    mUserEnterTipSub = Observable.timer(2, TimeUnit.SECONDS)
                                            .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                                            .subscribe(new Action1<Long>() {

                                                @Override
                                                public void call(Long aLong) {
                                                    if(layoutUserEnterInfo == null || tvUserEnterInfo == null){
                                                        return;
                                                    }
                                                    layoutUserEnterInfo.setVisibility(View.GONE);
                                                    tvUserEnterInfo.setText("");
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            });
                                }
                            }
                        });
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    } ;

    private void setSoftMode(int pMode){
        // Resolves the real activity behind any context wrapper and, when it is hosted inside a
        // parent activity, applies the mode to the parent's window, since that is the window
        // holding the input focus.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this);
        if(activity.getParent() != null){
            activity = activity.getParent();
        }
        activity.getWindow().setSoftInputMode(pMode);
    }

    /**
     * 权限申请
     */
    @Override
    public String[] registerPermission() {
        // Camera and microphone are needed to capture the stream; storage is requested as well.
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    @Override
    public void onPermissionsResult(boolean result, String permission) {
        // Any denial closes the screen; a message is shown only for the three requested
        // permissions, and a null or other permission closes without one.
        if (!result){
            if (permission != null) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.sl_permission_miss_camera);
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.sl_permission_miss_record);
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.sl_permission_miss_external_storage);
                }
            }
            finish();
        }
    }
    @Override
    public void onLoginSuccess() {
        // Login is where the user id becomes known, so the user's own entry is queued here before
        // the queue starts draining.
        curUserId = UCManager.getInstance().getCurrentUserId();
        setCurUserEnterInfo(curUserId);
        // A TimerTask can only be scheduled once, so the timer is created and scheduled only on
        // the first login; later calls only queue another own-entry. The first tick runs after
        // three seconds, then every three seconds, on a daemon thread.
        if(timer == null) {
            timer = new Timer(true);
            timer.schedule(task, 3 * 1000, 3 * 1000);
        }
    }

    @Override
    public void addLiveInteractionFragment(){
        // Uses the broadcast held by the superclass; the overload does the real work.
        addLiveInteractionFragment(getBroadcast());
    }


}
