/*
 * Runs an abstract live-stream player page. onCreate reads the bundle arguments, and onViewCreated
 * builds a SmartLivePlayerPresenter from them and starts it. Lifecycle, network and user events
 * are then forwarded to that presenter. The presenter calls back through the view interface, and
 * those calls are mostly passed on to the host SmartLivePlayActivity. Backgrounding swaps a
 * playing video stream for an audio-only product, and returning to the foreground restores it
 * using the shared fields recoverWatchType and isRecover. getChildPagerObservable queries the
 * broadcast and builds the anchor and recommend tab pages, while subclasses supply the remind view
 * through getUserRemindInterface.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao.ProductConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.impl.list.fragment.SmartAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartRecommendListFragment;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveAudioLineView;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;
import com.nd.sdp.live.impl.play.widget.watchtype.NetworkRemindToast;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 直播播放
 */
public abstract class SmartLivePlayerFragment extends BaseSmartPlayerFragment implements ISmartLivePlayerContract.View, View.OnClickListener, EnterpriseLiveAudioLineView.IEnterpriseLiveAudioView {

    /**
     * Argument keys for the bundle. onCreate reads BID, JUMP_STYLE, BANNER_PATH and SEAT_HID, and
     * getChildPagerObservable reads BID again.
     */
    public final static String BUNDLE_KEY_BID = "BUNDLE_KEY_BID";
    public final static String BUNDLE_KEY_JUMP_STYLE = "BUNDLE_KEY_JUMP_STYLE";
    public final static String BUNDLE_KEY_BANNER_PATH = "BUNDLE_KEY_BANNER_PATH";
    public final static String BUNDLE_KEY_ISLIVING = "BUNDLE_KEY_ISLIVING";
    public final static String BUNDLE_KEY_SEAT_HID = "BUNDLE_KEY_SEAT_HID";

    public final static String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    public final static String BUNDLE_KEY_SID = "BUNDLE_KEY_SID";
    public final static String BUNDLE_KEY_SCOPE_TYPE = "BUNDLE_KEY_SCOPE_TYPE";





    /**
     * getClass() resolves to the concrete subclass, so log lines carry the subclass name.
     */
    private String TAG = getClass().getSimpleName();
    protected FrameLayout flPlayerContainer;

    /**
     * Stays null until onViewCreated creates it. doReload is the only method here that checks for
     * that null before calling into it.
     */
    protected ISmartLivePlayerContract.Presenter mLivePlayPresenter;


    protected String bid;
    protected String seat_hid;
    protected long mJumpStyle;
    protected String mBannerPath;
    /**
     * Last non-audio watch type chosen. initWatchType and switchVideoRate set it, and onResume and
     * audioToStudio switch back to it after the audio-only stream.
     */
    public long recoverWatchType;
    /**
     * Read by onStop: when true, the background switch to the audio-only product is skipped.
     */
    protected boolean isAudioLine = false;
    /**
     * Gates both switchVideoRate and the background audio switch in onStop. When false, neither
     * one changes the stream.
     */
    protected boolean isPalyingStyle = false;

    public LivePlayMsg getLivePlayMsg() {
        return mLivePlayPresenter.getLivePlayMsg();
    }

    public VideoLiveBroadcast getVideoLiveBroadcast() {
        return mLivePlayPresenter.getBroadcast();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bid, mBannerPath and seat_hid stay null and mJumpStyle stays 0, and
        // these values then reach the presenter.
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
            mJumpStyle = getArguments().getLong(BUNDLE_KEY_JUMP_STYLE);
            mBannerPath = getArguments().getString(BUNDLE_KEY_BANNER_PATH);
            seat_hid = getArguments().getString(BUNDLE_KEY_SEAT_HID);
        }

    }

    private MaterialDialog forceExitDialog;

    /**
     * Set to false when onStop takes the background branch. onResume uses it to choose between
     * restoring the stream and a plain resume.
     */
    private boolean isCurrentRunningForeground  =true ;

    /**
     * True only when onStop actually switched to the audio product. This keeps onResume from
     * restoring a stream that was never replaced.
     */
    private boolean isRecover = false;

    protected abstract UserRemindInterface getUserRemindInterface();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps an already assigned host and falls back to getActivity() otherwise. The power
        // manager and presenter below both need it.
        act = act == null ? getActivity() :act ;
        powerManager = (PowerManager) act.getSystemService(Context.POWER_SERVICE);
        flPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        // The presenter receives this fragment as its view along with the values parsed in
        // onCreate, which the fragment lifecycle runs first.
        mLivePlayPresenter = new SmartLivePlayerPresenter(act, "Live_" + bid, this, mJumpStyle, bid, seat_hid);
        mLivePlayPresenter.start();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    PowerManager powerManager = null ;

    /**
     * 切换到后台时暂停播放或切换到纯音频流
     */
    @Override
    public void onStop() {
        super.onStop();

        /**
         * 不在桌面且屏幕亮着时暂停
         */
        if (!isLauncherForeground()&&powerManager.isScreenOn()) {
            mLivePlayPresenter.pause();
        }else {
            isCurrentRunningForeground=false;
            /**
             * 如果切到后台了 切换到纯音频流
             * 需要判断条件:如果切到播放状态否则不变 ,如果流不支持纯音频不变,如果当前已经是纯音频流不变
             */
            boolean isSupportAudio = false;
            long andioWatchType  =-1;
            // There is no break, so with several products described as "audio", the pid of the
            // last one wins. A null product list leaves support off and the pid at -1.
            if (ProductConfig.sProducts !=null){
                for (Product product : ProductConfig.sProducts) {
                    if (product.desc.equals("audio")){
                        isSupportAudio = true;
                        andioWatchType = product.pid;
                    }
                }
            }
            // Example: audio pid 5, recoverWatchType 2, not already an audio line, and playing.
            // The stream switches to 5 with the audio flag set, and isRecover becomes true. If
            // recoverWatchType is already 5, nothing changes.
            if (isSupportAudio&&andioWatchType!=recoverWatchType&&!isAudioLine&&isPalyingStyle){
                mLivePlayPresenter.switchVideoRate(andioWatchType, true);
                isRecover = true;
            }else {
                isRecover =false;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 从后台切回时恢复原播放流
         */
        if (!isCurrentRunningForeground) {
            isCurrentRunningForeground=true;
            long andioWatchType  =-1;
            if (ProductConfig.sProducts !=null){
                for (Product product : ProductConfig.sProducts) {
                    if (product.desc.equals("audio")){
                        andioWatchType = product.pid;
                    }
                }
            }
            // Restores the video type saved in recoverWatchType, but only if onStop really
            // switched and the saved type is not the audio product itself.
            if (andioWatchType!=recoverWatchType&&isRecover) {
                mLivePlayPresenter.switchVideoRate(recoverWatchType,false);
                isRecover=false;
            }
        }else {
            /**
             * 切回前台
             */
            mLivePlayPresenter.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released first, then the force-exit dialog and the network toast.
        // getNetworkRemindToast creates a toast here if none existed, only to destroy it.
        mLivePlayPresenter.destroy();
        dismissMainForceExit();
        getNetworkRemindToast(act).destroy();
    }

    @Override
    public boolean canOperateView() {
        // Guards view work such as onNetChange against a missing, finishing or detached host.
        return getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return flPlayerContainer;
    }

    public NetworkRemindToast networkRemindToast;

    /**
     * Created lazily on first use, so the context matters only on that first call.
     */
    public NetworkRemindToast getNetworkRemindToast(Context context) {
        if (networkRemindToast == null) {
            networkRemindToast = new NetworkRemindToast(context);
        }
        return networkRemindToast;
    }

    /**
     * 切换比特率
     */
    @Override
    public void switchVideoRate(int watchType, boolean isAudioLine) {
        // Ignored unless playing. Audio selections are passed on but never stored, so
        // recoverWatchType keeps the last video type.
        if (isPalyingStyle){
            if (!isAudioLine) {
                recoverWatchType = watchType;
            }
            mLivePlayPresenter.switchVideoRate(watchType, isAudioLine);
        }
    }

    /**
     * 打开Sheet切换比特率弹窗
     */
    @Override
    public void popupSwitchWatchType() {
        // Does nothing without the product list or a loaded broadcast, since the sheet is built
        // from the broadcast.
        List<Product> products = ProductConfig.sProducts;
        if (products == null)return;
        VideoLiveBroadcast broadcast = mLivePlayPresenter.getBroadcast();
        if (broadcast == null)return;
        // Dismisses a previous sheet before showing the new one.
        if (bottomSheetDialogFragment != null && !bottomSheetDialogFragment.isDetached()){
            bottomSheetDialogFragment.dismiss();
        }
        bottomSheetDialogFragment = WatchTypeSheetDialogFragment.newInstance(broadcast);
        bottomSheetDialogFragment.show(((SmartLivePlayActivity)act).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
        if (act!=null&&act instanceof SmartLivePlayActivity) {
            //弹窗时，取消相关UI的动画效果
            ((SmartLivePlayActivity) act).setToolsBarPushAnimation(false);

            ((SmartLivePlayActivity) act).setLandscapeChatFragmentPushAnimation(false);
        }
    }

    /**
     * 分享
     */
    @Override
    public void send2Social() {
        mLivePlayPresenter.share2Social();
    }

    @Override
    public void onClick(View v) {
        if (getParentActivity() == null) {
        }
    }

    protected SmartLivePlayActivity getParentActivity() {
        // Returns null when the host is not a SmartLivePlayActivity, so callers check the result
        // before notifying the host.
        return act != null && act instanceof SmartLivePlayActivity ? (SmartLivePlayActivity) act : null;
    }

    private DialogFragment bottomSheetDialogFragment;

    @Override
    public void notifySwitchVideoRate(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine, BaseException exception) {
        // Acts only on success and while attached. The presenter switches to the new line first,
        // and then the host's watch-type label is updated.
        if (!isDetached()) {
            if (exception == null) {
                mLivePlayPresenter.switchLine(videoLiveBroadcast,isAudioLine);
                switchWatchType(videoLiveBroadcast);
            }
        }
    }

    private void switchWatchType(VideoLiveBroadcast videoLiveBroadcast) {
        // -1 means no current type is set, so the first entry in watch_type is used. Example: -1
        // with [3, 1] gives 3. An empty or null list keeps -1.
        long currentWatchType = videoLiveBroadcast.getCurrentWatchType();
        if (currentWatchType == -1) {
            List<Integer> watch_type =videoLiveBroadcast.getWatch_type();
            if (watch_type != null && !watch_type.isEmpty()) {
                currentWatchType = watch_type.get(0);
            }
        }

        List<Product> products = ProductConfig.sProducts;
        if (products == null) {
            return;
        }

        // The first product whose pid matches supplies the label text. If none matches, the label
        // is left unchanged.
        for (Product product : products) {
            if (product.pid == currentWatchType) {
                if (getParentActivity() != null) {
                    getParentActivity().notifyWatchTypeText(product.name);
                }
                break;
            }
        }
    }

    @Override
    public void initWatchType(VideoLiveBroadcast videoLiveBroadcast){
        // Resolves the watch type the same way as switchWatchType, and also records it as the type
        // to restore.
        long currentWatchType = videoLiveBroadcast.getCurrentWatchType();
        if (currentWatchType == -1) {
            List<Integer> watch_type =videoLiveBroadcast.getWatch_type();
            if (watch_type != null && !watch_type.isEmpty()) {
                currentWatchType = watch_type.get(0);
            }
        }
        // Stored before the product list check, so recoverWatchType is set even when sProducts is
        // null.
        recoverWatchType=currentWatchType;

        List<Product> products = ProductConfig.sProducts;
        if (products == null) {
            return;
        }

        for (Product product : products) {
            if (product.pid == currentWatchType) {
                if (getParentActivity() != null) {
                    getParentActivity().notifyWatchTypeText(product.name);
                }
                break;
            }
        }
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // Statuses other than mobile, offline and Wi-Fi are ignored, and nothing happens once the
        // view can't be operated.
        if (canOperateView()) {
            if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_mobile);
                // The mobile-network remind overlay is skipped when the broadcast is missing or
                // flagged isUnShow.
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {
                    remindUser(Style.NET_IS_MOBILE, mLivePlayPresenter.getBroadcast(), null);
                }
            } else if (status == ConnectivityStatus.OFFLINE) {
                //上报断网错误并停止计费计时
                String liveText = act.getResources().getString(R.string.live_list_tab_living);
                String liveTitle = String.format(act.getResources().getString(R.string.live_list_in_watch),liveText);
                String errorMsg = act.getResources().getString(R.string.live_remind_net_is_off_line);
                String message = String.format("%s:%s",liveTitle,errorMsg);
                VLCEventDao.reportError(message);
                // Stops playback and then the charge timer, so watch time isn't counted while
                // offline.
                mLivePlayPresenter.pause();
                mLivePlayPresenter.stopChargeTimer();
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {
                    remindUser(Style.PLAY_FAIL, mLivePlayPresenter.getBroadcast(), null);
                }
            } else if (status == ConnectivityStatus.WIFI_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_connnection);
                // On Wi-Fi, play() is called directly, with no remind overlay.
                mLivePlayPresenter.play();
            }
        }
    }

    @Override
    public void callMainForceExit() {
        // Does nothing without a host. The dialog can't be cancelled, so its only exit is the
        // confirm button, which triggers the host's back handling.
        if (act != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(act)
                    .title(R.string.live_force_exit_dialog_title)
                    .content(R.string.live_force_exit_dialog_content)
                    .positiveText(R.string.live_confirm)
                    .positiveColorRes(R.color.color14)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (act != null) {
                                act.onBackPressed();
                            }
                        }
                    });
            forceExitDialog = builder.build();
            forceExitDialog.setCancelable(false);
            forceExitDialog.show();
        }
    }

    public void dismissMainForceExit() {
        // Dismisses only a dialog that exists and is showing, so it is harmless when no force exit
        // was raised.
        if (forceExitDialog != null && forceExitDialog.isShowing()) {
            forceExitDialog.dismiss();
        }
    }

    @Override
    public void callMainChatFragment(String name, String gid, final BaseException e) {
        if (getParentActivity() != null) {
            // Hands the chat room name, gid and any error to the host activity, if that activity
            // is present.
            getParentActivity().notifyChatRoomMsg(name, gid, e);
        }
    }

    @Override
    public void callMainChatRoomAccount(String bid, boolean isDebug, BaseException e) {
        if (getParentActivity() != null) {
            getParentActivity().notifyChatRoomMember(String.valueOf(bid), isDebug);
        }
    }

    @Override
    public void callMainFinish() {
        getParentActivity().finish();
    }

    @Override
    public void toast(int res) {
        RemindUtils.instance.showMessage(act, res);
    }

    @Override
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        // The load result is dropped when the host doesn't implement ILiveMsgCallback. The debug
        // callbacks below follow the same rule.
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).liveLoadComplete(livePlayMsg);
        }
    }

    @Override
    public void onBgDebugStart() {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugStart();
        }
    }
    @Override
    public void onBgDebugProcess(long remainMillis) {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugProcess(remainMillis);
        }
    }

    /**
     * Checks three things in order: a missing presenter only logs, a lack of network only shows a
     * toast, and a missing remind interface does nothing. Otherwise it shows the loading remind
     * for bid and then reloads.
     */
    public void doReload() {
        if (mLivePlayPresenter == null) {
            AppDebugUtils.logd(TAG,"doLoadPlayer when mLivePlayPresenter is null");
            return;
        }

        if (!mLivePlayPresenter.hasNet()) {
            RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
            return;
        }

        if (getUserRemindInterface() != null) {
            getUserRemindInterface().switchRemind(Style.LIVE_LOADING, null, String.valueOf(bid));
            mLivePlayPresenter.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppDebugUtils.logd(TAG, "requestCode=" + requestCode);
    }

    @Override
    public boolean hasShareAbility() {
        // Reports the RbacFactory flag exactly as it stands. The reward and red-packet checks read
        // their flags the same way.
        return RbacFactory.CLOSE_SHARE_LIVE;
    }

    @Override
    public boolean hasWatchTypeAbility() {
        return true;
    }

    @Override
    public boolean hasRewardAbility() {
        return RbacFactory.CLOSE_LIVE_REWARD;
    }

    @Override
    public boolean hasRedpacketAbility() {
        // Asks the app factory whether it can open the red-envelope room page. The ability also
        // needs the RbacFactory flag to be true.
        boolean available = AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.redenvelope/redenvelope_room_page");
        return available && RbacFactory.CLOSE_RED_ENVELOPE;
    }

    @Override
    public boolean hasDownloadAbility() {
        return false;
    }

    /**
     * 查询直播信息后生成主播页和推荐页
     */
    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // Reads bid from the arguments again, so the query uses the bundle value whether or not
        // onCreate has run.
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
        }
        // Queries the broadcast with Retry(3) and runs the work on the io scheduler. Subscribers
        // choose where to observe the pages.
        return new VideoLiveBroadcastQueryDao(String.valueOf(bid)).getObservable()
                .retry(new Retry(3))
                .flatMap(new Func1<VideoLiveBroadcast, Observable<List<InnerPage>>>() {
                    @Override
                    public Observable<List<InnerPage>> call(VideoLiveBroadcast videoLiveBroadcast) {
                        long ownerId;
                        // A null broadcast or an empty owner id gives 0, and then no anchor page
                        // is added.
                        if (videoLiveBroadcast != null && !TextUtils.isEmpty(videoLiveBroadcast.getOwner_id())) {
                            ownerId = Long.parseLong(videoLiveBroadcast.getOwner_id());
                        } else {
                            ownerId = 0;
                        }
                        List<InnerPage> pages = new ArrayList<>();
                        // Each page's index is the list size at the moment it is added. Example:
                        // owner "1024" with recommend enabled gives anchor 0 and recommend 1. With
                        // no owner, recommend gets index 0.
                        if (ownerId > 0) {
                            pages.add(new InnerPage(R.id.sl_play_tab_anchor, R.string.live_anchor,
                                    SmartAnchorFragment.newInstance(ownerId, videoLiveBroadcast.getSid(),
                                            videoLiveBroadcast.getScope_type(), videoLiveBroadcast.isLiving()), pages.size()));
                        }
                        // The recommend tab depends only on the org config flag being nonzero.
                        if (GetOrgConfigDao.OrgConfig.IF_RECOMMEND != 0) {
                            pages.add(new InnerPage(R.id.sl_play_tab_recommend, R.string.live_recommend,
                                    SmartRecommendListFragment.newInstance(bid), pages.size()));
                        }
                        return Observable.just(pages);
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public void reload(VideoLiveBroadcast videoLiveBroadcast) {
    }

    @Override
    public void changeDisplayData(Object item) {
    }

    @Override
    public void onBgDebugFinish() {
    }

    @Override
    public void remindCustomMessage(ISDPMessage message) {
        // Custom IM messages are handled entirely by the presenter.
        mLivePlayPresenter.dealISDPMessage(message);
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        // Always false, so this page never shows the segment button.
        return Observable.just(false);
    }


    @Override
    public void audioToStudio() {
        // Switches back to the saved video type as a non-audio line.
        mLivePlayPresenter.switchVideoRate(recoverWatchType,false);
    }


    /**
     * 获取安卓桌面列表
     */
    public List<String> getLaunchers(Context context) {
        // Collects both the process name and the package name of every activity that handles the
        // HOME intent. isLauncherForeground matches against this list.
        List<String> packageNames = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                packageNames.add(resolveInfo.activityInfo.processName);
                packageNames.add(resolveInfo.activityInfo.packageName);
            }
        }
        return packageNames;
    }

    /**
     * 获取安卓进程
     */
    public ActivityManager getActivityManager(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager;
    }

    /**
     * 是否是桌面
     */
    public boolean isLauncherForeground() {
        boolean isHome = false;
        try {
            ActivityManager activityManager = getActivityManager(act);
            List<String> lanuchers = getLaunchers(act);
            // Only the top task is checked: its base activity's package must be in the launcher
            // list. An empty result makes get(0) throw, which is caught and gives false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos == null) return isHome;
            if (lanuchers.contains(runningTaskInfos.get(0).baseActivity.getPackageName())) {
                isHome = true;
            }
        } catch (Exception e) {
        }
        return isHome;
    }

}
