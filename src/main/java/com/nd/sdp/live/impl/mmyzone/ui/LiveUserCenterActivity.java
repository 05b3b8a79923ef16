/*
 * Shows the signed-in user's live-streaming profile page: avatar, name, signature, fan count and a
 * gender icon, plus rows that open other pages. initComponent binds the views in registerComponent
 * and then sets the reward and offline-cache rows from config. Each onResume reloads the avatar,
 * re-runs the two RBAC checks that show or hide the apply and my-live rows, and fetches the follow
 * count and profile on the io scheduler before filling the views on the main thread. The divider
 * lines depend on the visibility of three rows, so ControlSplitLineUI is rerun after each RBAC
 * result.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.FollowsNum;
import com.nd.sdp.live.core.list.dao.GetFollowsNumDao;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人主页/我的直播
 */
public class LiveUserCenterActivity extends BaseFragmentActivity
implements View.OnClickListener{


    /**
     * The view fields stay null until registerComponent runs, so every other method here relies on
     * initComponent having run first.
     */
    private ImageView ivBack;
    private TextView tvEdit;
    private ImageView ivUser;
    private TextView tvUserName;
    private ImageView ivUserMansex;
    private ImageView ivUserWomansex;
    private TextView tvSign;
    private TextView tvMyFansSum;
    private TextView tvReward;
    private TextView tvMyAccount;
    private RelativeLayout rlPlyhis;
    private RelativeLayout rlMyConcern;
    private RelativeLayout rlMyFans;
    private RelativeLayout rlLiveApply;
    private RelativeLayout rlMyLive;
    private RelativeLayout rlReward;
    private RelativeLayout rlUserSex;
    private RelativeLayout rlOfflineCached;

    /**
     * v1 and v2 are changed only by ControlSplitLineUI, which sets them from the visibility of the
     * apply, my-live and reward rows.
     */
    private View v1;
    private View v2;

    public LiveUserCenterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResID() {
        // This layout must contain every id looked up in registerComponent; a missing id gives a
        // null field, and the setOnClickListener calls would then throw.
        return R.layout.live_activity_usercenter;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // The order matters: setShowUIByUserType writes to rlReward, tvReward, tvMyAccount and
        // rlOfflineCached, which registerComponent assigns.
        registerComponent();
        setShowUIByUserType();
    }

    /**
     * 控件注册
     */
    private void registerComponent() {
        ivBack = (ImageView) findViewById(R.id.ivBackLiveUC);
        tvEdit = (TextView) findViewById(R.id.tvEditLiveUC);
        ivUser = (ImageView) findViewById(R.id.ivUserLiveUC);
        tvUserName = (TextView) findViewById(R.id.tvUserNameLiveUC);
        ivUserMansex = (ImageView) findViewById(R.id.ivUserManSexLiveUC);
        ivUserWomansex  = (ImageView) findViewById(R.id.ivUserWomanSexLiveUC);
        tvSign = (TextView) findViewById(R.id.tvSignLiveUC);
        tvMyFansSum = (TextView) findViewById(R.id.tvMyFansSumLiveUC);
        tvReward = (TextView) findViewById(R.id.tvRewardLiveUC);
        tvMyAccount = (TextView) findViewById(R.id.tvMyAccountLiveUC);
        rlPlyhis = (RelativeLayout) findViewById(R.id.rlPlyhisLiveUC);
        rlMyConcern = (RelativeLayout) findViewById(R.id.rlMyConcernLiveUC);
        rlMyFans = (RelativeLayout) findViewById(R.id.rlMyFansLiveUC);
        rlLiveApply = (RelativeLayout) findViewById(R.id.rlLiveApplyLiveUC);
        rlMyLive = (RelativeLayout) findViewById(R.id.rlMyLiveLiveUC);
        rlReward = (RelativeLayout) findViewById(R.id.rlRewardLiveUC);
        rlUserSex = (RelativeLayout) findViewById(R.id.rlUserSexLiveUC);
        rlOfflineCached = (RelativeLayout) findViewById(R.id.rlOfflineCached);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);

        // All listeners point to this activity, and onClick tells them apart by view id; views
        // without a listener here, such as ivUser, do nothing when tapped.
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        rlPlyhis.setOnClickListener(this);
        rlMyConcern.setOnClickListener(this);
        rlMyFans.setOnClickListener(this);
        rlLiveApply.setOnClickListener(this);
        rlMyLive.setOnClickListener(this);
        rlReward.setOnClickListener(this);
        rlOfflineCached.setOnClickListener(this);
    }

    /**
     * 显示用户头像
     */
    private void displayUserImage(){
        //直接显示当前登录用户头像
        NDAvatarLoader avatarDisplay = NDAvatarLoader.with(this).
                placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default)).
                uid(UCManager.getInstance().getCurrentUserId());

        // The avatar is keyed by the current user id, and the placeholder drawable shows until the
        // image loads.
        avatarDisplay.into(ivUser);
    }

    /**
     * 显示界面数据
     */
    private void initView(){
        // The id is final because the anonymous Func1 below uses it for the profile lookup and for
        // the fallback nicknames.
        final long userId = UCManager.getInstance().getCurrentUserId();
        // GetFollowsNumDao emits one FollowsNum, and flatMap turns it into an AnchorUser that
        // carries the count and the profile fields; because of subscribeOn(io) the org lookup runs
        // off the main thread.
        new GetFollowsNumDao(userId).get().flatMap(new Func1<FollowsNum, Observable<AnchorUser>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<AnchorUser> call(FollowsNum followsNum) {
                AnchorUser anchorUser = new AnchorUser();
                // Any exception while reading the count or the profile is caught below, so the
                // stream still emits one AnchorUser and never reaches onError from this step.
                try{
                    anchorUser.setFollow_num(followsNum.num);
                    UserInfo userIdInfo = Org.getIOrgManager().getUserInfo(userId);
                    // A null profile uses the visitor prefix plus the id, for example prefix +
                    // "(12345)", the no-signature text and gender -1, which later hides the gender
                    // row.
                    if(userIdInfo==null){
                        //该用户不存在
                        anchorUser.setNickName(getResources().getString(R.string.live_visitor_nickname_prefix)
                                +"("+userId+")");
                        anchorUser.setSignature(getResources().getString(R.string.live_anchor_no_sign));
                        anchorUser.setGender(-1);
                    }else {
                        String nickName = null;
                        // The nickname wins when it is non-empty; for example, an empty nickname
                        // with real name "Li" gives "Li", and if both are empty the visitor-prefix
                        // form with the id is used.
                        if (TextUtils.isEmpty(userIdInfo.getNickName())) {
                            nickName = userIdInfo.getRealName();
                        } else {
                            nickName = userIdInfo.getNickName();
                        }
                        if (TextUtils.isEmpty(nickName)) {
                            anchorUser.setNickName(getResources().getString(R.string.live_visitor_nickname_prefix)
                                    +"("+userId+")");
                        } else {
                            anchorUser.setNickName(nickName);
                        }
                        // The gender is passed through unchanged; onNext shows an icon only for 1
                        // or 2.
                        anchorUser.setGender(userIdInfo.getGender());
                        String signature = userIdInfo.getSignature();
                        if(TextUtils.isEmpty(signature)){
                            signature = getResources().getString(R.string.live_anchor_no_sign);
                        }
                        anchorUser.setSignature(signature);
                    }
                } catch (Exception e) {
                    // This fallback uses live_visitor_common rather than the visitor prefix used
                    // above, so a failed lookup shows a different label from a missing user.
                    anchorUser.setNickName(getString(R.string.live_visitor_common)+"("+userId+")");
                    anchorUser.setSignature(getString(R.string.live_anchor_no_sign));
                    anchorUser.setGender(-1);
                }
                // Observable.just emits exactly one value, so onNext runs once for each load.
                return Observable.just(anchorUser);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnchorUser>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so after a failed follow-count request the name,
                    // signature and fan count keep whatever they showed before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // On the main thread the fan count is parsed to Integer and passed through
                    // SmartLiveChatUtils.translate, then wrapped in parentheses. For example, a
                    // translated count "5" shows as "(5)".
                    @Override
                    public void onNext(AnchorUser anchorUser) {
                        //显示姓名
                        tvUserName.setText(anchorUser.getNickName());
                        //显示签名
                        tvSign.setText(anchorUser.getSignature());
                        //粉丝数量显示
                        tvMyFansSum.setText("("+ SmartLiveChatUtils.INSTANCE.translate(LiveUserCenterActivity.this,
                                Integer.valueOf("" +anchorUser.getFollow_num()))+")");
                        //性别图标显示
                        if (anchorUser.getGender() == 1) {//male
                            // Gender 1 shows the row with only the male icon, and 2 shows only the
                            // female icon; any other value, including the -1 fallback, hides the
                            // whole row in the else branch.
                            rlUserSex.setVisibility(View.VISIBLE);
                            ivUserMansex.setVisibility(View.VISIBLE);
                            ivUserWomansex.setVisibility(View.GONE);
                        } else if (anchorUser.getGender() == 2) {//female
                            rlUserSex.setVisibility(View.VISIBLE);
                            ivUserWomansex.setVisibility(View.VISIBLE);
                            ivUserMansex.setVisibility(View.GONE);
                        }else {
                            rlUserSex.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three loads repeat on every resume, so changes made on pages opened from here show
        // up when the user comes back.
        displayUserImage();
        isShowSomeUI();
        initView();
    }

    /**
     * 根据后台配置项，确定页面UI展示
     * 1.个人信息
     * 2.直播申请
     * 3.我的直播
     */
    private void isShowSomeUI(){
        /**
         * 01.融合：个人资料控制，editable控制
         */
        String urlString = "local://com.nd.sdp.component.model-app/index.html?name=userinfo&_maf_left_button=back&close=1";
        // The edit button shows only when the page router can resolve the user-info URL, which is
        // the same URL onClick opens for tvEdit.
        if(AppFactory.instance().getIApfPage().urlAvailable(urlString)){
            tvEdit.setVisibility(View.VISIBLE);
        }else {
            tvEdit.setVisibility(View.GONE);
        }
        /**
         * 02.直播申请入口控制
         */
        Observable<Boolean> observable = RbacFactory.Instance.check("close_live_apply_entrance");
        // The check runs on the io scheduler and its result is delivered on the main thread, so
        // the visibility changes below happen on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_live_apply_entrance:" + aBoolean);
                        // The apply row is visible only when the check returns true and
                        // issSmartLiveSupportApply() is also true; every other combination hides
                        // it.
                        if (aBoolean){
                            if(SmartLiveComConfig.issSmartLiveSupportApply()){
                                //显示申请功能入口
                                rlLiveApply.setVisibility(View.VISIBLE);
                            }else {
                                rlLiveApply.setVisibility(View.GONE);
                            }
                        }else {
                            rlLiveApply.setVisibility(View.GONE);
                        }
                        // The dividers are recomputed here because the apply row may have just
                        // changed; the my-live check calls the same method when it finishes.
                        ControlSplitLineUI();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // On failure the result is only logged: rlLiveApply keeps its current
                        // visibility and the dividers are not recomputed on this path.
                        RbacFactory.Instance.log("close_live_apply_entrance:"
                                + (throwable != null ? throwable.getMessage() : ""));
                    }
                });
        /**
         * 03.我的直播入口控制
         */
        RbacFactory.Instance.check("close_my_live_entrance")
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // This subscription sets no schedulers, so the callback runs on whatever
                    // thread the observable from check emits on.
                    @Override
                    public void call(Boolean aBoolean) {
                        // Unlike the apply row, this row follows the check result alone: true
                        // shows it and false hides it.
                        if (aBoolean){
                            rlMyLive.setVisibility(View.VISIBLE);
                        }else {
                            rlMyLive.setVisibility(View.GONE);
                        }
                        // Each check recomputes the dividers when it finishes, so whichever
                        // finishes last sets the final divider state.
                        ControlSplitLineUI();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failure only prints the stack trace; rlMyLive and the dividers stay as
                        // they were.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return "个人主页";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is routed by view id; ids with no branch here fall through with no action.
        if (id == R.id.ivBackLiveUC) {
            finish();
        } else if (id == R.id.tvEditLiveUC) {
            AppFactory.instance().getIApfPage().goPage(this,
                    "local://com.nd.sdp.component.model-app/index.html?name=userinfo&_maf_left_button=back&close=1");
        } else if (id == R.id.rlPlyhisLiveUC) {
            Intent play_history=new Intent(this,LiveUserCenterPlayhistoryActiivty.class);
            startActivity(play_history);
        } else if (id == R.id.rlMyConcernLiveUC) {
            Intent myconcern=new Intent(this,LiveUserCenterMyConcernActivity.class);
            startActivity(myconcern);
        } else if (id == R.id.rlMyFansLiveUC) {
            Intent myfans=new Intent(this,LiveUserCenterMyFansActivity.class);
            startActivity(myfans);
        } else if (id == R.id.rlLiveApplyLiveUC) {
            String appBroadcastUrl = "cmp://com.nd.sdp.component.videolive/live_push_broadcast_apply";
            // The biz-type query is appended only when SDP_BIZ_TYPE_VALUE is non-empty; for
            // example, "abc" gives ".../live_push_broadcast_apply?sdp-biz-type=abc", and an empty
            // value leaves the bare URL.
            appBroadcastUrl += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;
            AppFactory.instance().getIApfPage().goPage(LiveUserCenterActivity.this, appBroadcastUrl);
        } else if (id == R.id.rlMyLiveLiveUC) {
            String myBroadcastUrl = "cmp://com.nd.sdp.component.videolive/live_push_my_broadcast";
            myBroadcastUrl += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;
            // The my-live URL is built with the same biz-type rule as the apply URL above.
            AppFactory.instance().getIApfPage().goPage(LiveUserCenterActivity.this, myBroadcastUrl);
        } else if (id == R.id.rlRewardLiveUC) {
            //打赏
            if(SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2){
                //融合打赏
                String url = "cmp://com.nd.sdp.component.videolive/my_account" +
                        (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? ""
                                : "?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                // With reward enabled and PRODUCT_TYPE 2, the click opens the my_account page with
                // the same optional biz-type query; if reward is disabled, neither branch runs and
                // the click does nothing.
                AppFactory.instance().getIApfPage().goPage(LiveUserCenterActivity.this, url);
            } else if(SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2){
                //独立打赏
                long userId = UCManager.getInstance().getCurrentUserId();
                // With any other PRODUCT_TYPE, the award list is opened for the current user, for
                // example "...prAwardList?to_uid=12345&object_type=BROADCAST". This is the same
                // URL that setShowUIByUserType checks before showing the row.
                AppFactory.instance().getIApfPage().goPage(this,
                        "cmp://com.nd.social.playingreward/prAwardList?to_uid=" + userId
                                + "&object_type=BROADCAST");
            }
        } else if (id == R.id.rlOfflineCached) {
            //离线缓存
            AppFactory.instance().getIApfPage().goPage(this,
                    "cmp://com.nd.sdp.component.interactlive/"
                            + "replay_cache_center");
        }
    }

    /**
     * 根据用户类型确定不同的显示UI
     */
    private void setShowUIByUserType(){
        // The reward row is handled only when isSmartLiveReward() is true, with PRODUCT_TYPE 2
        // taking the first branch. When a URL check fails, or reward is off, rlReward keeps its
        // layout visibility.
        if(SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2){
            // In this branch the row shows the my-account label and hides the reward label.
            if(AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.sdp.component.videolive/my_account")){
                rlReward.setVisibility(View.VISIBLE);
                tvMyAccount.setVisibility(View.VISIBLE);
                tvReward.setVisibility(View.GONE);
            }
        }else if(SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2){
            // The URL is rebuilt here with the current user id so that it matches the one the
            // standalone reward click opens.
            if(AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.playingreward/prAwardList?to_uid="
                    +  UCManager.getInstance().getCurrentUserId() + "&object_type=BROADCAST")){
                // The reward row is shown only when the RbacFactory.CLOSE_LIVE_REWARD flag is
                // true, and then with the reward label rather than the account label; a false flag
                // hides the row.
                if(RbacFactory.CLOSE_LIVE_REWARD){
                    rlReward.setVisibility(View.VISIBLE);
                    tvReward.setVisibility(View.VISIBLE);
                    tvMyAccount.setVisibility(View.GONE);
                }else {
                    rlReward.setVisibility(View.GONE);
                }
            }
        }

        // The offline-cache row follows only whether the router can resolve the replay cache page,
        // which is the same URL its click opens.
        if(AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.sdp.component.interactlive/replay_cache_center")){
            rlOfflineCached.setVisibility(View.VISIBLE);
        }else {
            rlOfflineCached.setVisibility(View.GONE);
        }
    }

    /**
     * 我的直播，直播申请和打赏控制中间的分割线
     */
    private void ControlSplitLineUI(){
        // Split lines follow the three entries. v1 shows only when the apply entry is visible
        // together with my live or reward. v2 shows when all three are visible, or when my live and
        // reward are the only ones. Any combination not listed here leaves both lines as they were.
        if(rlLiveApply.getVisibility()==View.GONE && rlMyLive.getVisibility()==View.GONE && rlReward.getVisibility()==View.GONE){
            //都不显示
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.VISIBLE && rlMyLive.getVisibility()==View.GONE && rlReward.getVisibility()==View.GONE){
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.GONE && rlMyLive.getVisibility()==View.VISIBLE && rlReward.getVisibility()==View.GONE){
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.GONE && rlMyLive.getVisibility()==View.GONE && rlReward.getVisibility()==View.VISIBLE){
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.VISIBLE && rlMyLive.getVisibility()==View.VISIBLE && rlReward.getVisibility()==View.GONE){
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.VISIBLE && rlMyLive.getVisibility()==View.GONE && rlReward.getVisibility()==View.VISIBLE){
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }else if(rlLiveApply.getVisibility()==View.VISIBLE && rlMyLive.getVisibility()==View.VISIBLE && rlReward.getVisibility()==View.VISIBLE){
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }else if(rlLiveApply.getVisibility()==View.GONE && rlMyLive.getVisibility()==View.VISIBLE && rlReward.getVisibility()==View.VISIBLE){
            // The branches compare only against VISIBLE and GONE and read the rows' current state,
            // so the method must run after the calls that change those rows.
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
        }
    }
}
