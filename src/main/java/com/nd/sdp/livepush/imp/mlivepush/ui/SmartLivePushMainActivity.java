/*
 * Runs a live-streaming push screen built from three fragments: a display fragment in
 * fl_fragment_display that does the pushing, and either a prepare fragment or an interaction
 * fragment in fl_fragment_operator. initComponent creates the presenter and asks it for live info.
 * doMPLoadPrepareFragment then builds the display and prepare fragments, or puts back display and
 * interaction when a push session is already running. Starting a live goes through
 * presenter.startLive and then doMainPLoadInteractionFragment, which starts the push. Most
 * fragment and presenter callbacks are passed on to whichever fragment implements the matching
 * worker interface. Subclasses supply the concrete fragments, and the static startThisActivity
 * checks permission before opening one of two push activities.
 */
package com.nd.sdp.livepush.imp.mlivepush.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.SmartLivePushComponent;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePushMainContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LivePushMainPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.base.PermissionCheckActivity;
import com.nd.sdp.livepush.imp.mlivepush.LivePushSession;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EntertainmentLiveInteractionFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EntertainmentLivePushChatFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LivePushChatFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushDisplayWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushInteractionWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushPrepareWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;

import java.lang.ref.WeakReference;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * 直播界面：
 * 管理（推流界面、预览界面、互动界面）Fragment的切换
 * 管理直播状态的显示
 */
public abstract class SmartLivePushMainActivity extends PermissionCheckActivity implements IPushMainWorker, LivePushMainContract.View,
        ChatUIInterface,
        IActivityInfo,
        YLSmartLiveChatFragment.SmartLiveMainCallback{

    /**
     * Created in initComponent and destroyed in onDestroy, so it is null before initComponent
     * runs; callers such as iPrepareCallMainStartLive check it first.
     */
    protected LivePushMainContract.Presenter presenter;
    /**
     * The live being pushed. initDataUponLoadXML reads it from the intent or saved state,
     * requestLiveInfo receives it, and synchronizeBroadcast can replace it; later getBroadcast
     * calls and fragment construction see the new value.
     */
    protected Broadcast broadcast;

    /**
     * While this is non-null, back presses open the stop-push dialog instead of leaving. It also
     * receives the live-state, background and debug callbacks.
     */
    protected BaseFragment mLiveInteractionFragment = null;
    /**
     * Occupies the operator container before the live starts. removeLivePrepareFragment sets it
     * back to null, after which activity results and push-init notices are no longer forwarded.
     */
    protected BaseFragment mLivePrepareFragment = null;
    /**
     * Set only in initComponent and doMPLoadPrepareFragment, and kept while the operator container
     * switches from prepare to interaction.
     */
    protected BaseFragment mLivePushDisplayFragment = null;//推流界面的fragment

    /**
     * These tags are used both when fragments are added and when initComponent finds them again
     * after recreation, so each must stay unique and unchanged.
     */
    protected static final String FRAGMENT_INTERACTION = "FRAGMENT_INTERACTION";
    protected static final String FRAGMENT_PREPARE= "FRAGMENT_PREPARE";
    protected static final String FRAGMENT_DISPLAY= "FRAGMENT_DISPLAY";
    /**
     * Saved-state key that initDataUponLoadXML checks only when the intent has no
     * INTENT_KEY_BROADCAST extra.
     */
    protected static final String KEY_SAVE_BROADCAST = "KEY_SAVE_BROADCAST";
    /**
     * goStartPushPage puts the broadcast under this key, and initDataUponLoadXML reads it back
     * first.
     */
    protected static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ApkLogger.get().logd(getClass().getSimpleName(), "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Once an interaction fragment exists, back never closes the screen directly; it only asks the
     * fragment for the stop-push dialog. If that fragment does not implement
     * IPushInteractionWorker, the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mLiveInteractionFragment != null) {
            if (mLiveInteractionFragment instanceof IPushInteractionWorker) {
                ((IPushInteractionWorker) mLiveInteractionFragment).openStopPushDialog();
            }
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        ApkLogger.get().logd(getClass().getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
    }

    /**
     * Only the prepare fragment gets results, and only while it is still referenced. After the
     * switch to interaction, results go only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mLivePrepareFragment != null) {
            mLivePrepareFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared dialog and reminder state is released and the presenter destroyed before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        ApkLogger.get().logd(getClass().getSimpleName(), "onDestroy");
        RemindUtils.instance.destory();
        PushMainDialogBuilder.destroy();

        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // The intent extra takes precedence over saved state. If the extra is present but holds
        // null, loading is refused with false; otherwise the superclass decides.
        if(getIntent().getExtras().containsKey(INTENT_KEY_BROADCAST)){
            broadcast = (Broadcast)getIntent().getExtras().getSerializable(INTENT_KEY_BROADCAST);
            if(broadcast == null){
                return false;
            }
        }else if(savedInstanceState.containsKey(KEY_SAVE_BROADCAST)){
            broadcast = (Broadcast)savedInstanceState.getSerializable(KEY_SAVE_BROADCAST);

        }
        return super.initDataUponLoadXML(savedInstanceState);

    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragments under their
        // tags, so the fields are reconnected before the presenter runs. That lets
        // doMPLoadPrepareFragment see the existing display fragment.
        if(savedInstanceState!=null) {
            ApkLogger.get().logd(getClass().getSimpleName(), "savedInstanceState != null");
            mLivePushDisplayFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_DISPLAY);
            mLivePrepareFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_PREPARE);
            mLiveInteractionFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_INTERACTION);
        }
        // A fresh presenter is made on every creation and given this view; requestLiveInfo gets
        // the broadcast resolved in initDataUponLoadXML.
        presenter = new LivePushMainPresenter(this);
        presenter.requestLiveInfo(broadcast);
    }

    @Override
    public String getThisActivityName() {
        return getClass().getName();
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }


    //切换前后摄像头
    @Override
    public void iCallMainSwitchCamera() {
        // The event is logged even when no display fragment can switch the camera.
        VLCEventDao.onEvent("vlpc_live_living", "切换摄像头");
        if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
            // A detached display fragment is skipped so it gets no camera switch while off screen.
            if(!mLivePushDisplayFragment.isDetached()){
                ((IPushDisplayWorker)mLivePushDisplayFragment).doSwitchCamera();
            }
        }
    }

    //从预览界面推流
    @Override
    public void iPrepareCallMainStartLive(int force_open) {
        if(presenter != null){
            // The second argument is true here. The no-wifi dialog's confirm button calls
            // startLive again with false and 0 after the user accepts mobile data.
            presenter.startLive(getApplicationContext(), true, force_open);
        }
    }

    //停止推流
    @Override
    public void iInteractionCallMainStopPush() {
        // Stops the push outright. Compare iInteractionCallMainTakeOverPush, which hands it over
        // to keep running in the background.
        if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
            ((IPushDisplayWorker)mLivePushDisplayFragment).doStopPush();
        }
    }

    //在后台继续推流
    @Override
    public void iInteractionCallMainTakeOverPush() {
        if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
            ((IPushDisplayWorker)mLivePushDisplayFragment).doTakeOverPush();
        }
    }

    //直播状态变更回调
    @Override
    public void iDisplayCallPushIsStart() {
        // instanceof is false for null, so a missing interaction fragment needs no separate check.
        // The same holds for the other state relays below.
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).changeLiveStateStart();
        }
    }

    @Override
    public void iDisplayCallPushIsEnd() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).changeLiveStateStop();
        }
    }

    @Override
    public void iDisplayCallPushOccurError(int type) {

    }

    @Override
    public void iDisplayCallPushIsPause() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).changeLiveStatePause();
        }
    }

    @Override
    public void iDisplayCallPushIsResume() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).changeLiveStateResume();
        }
    }

    //停止推流，结束activity
    @Override
    public void iFinishActivity() {
        // Stops the push before finishing. iOnlyFinishActivity instead hands the push over; both
        // finish even when there is no display fragment.
        if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
            ((IPushDisplayWorker)mLivePushDisplayFragment).doStopPush();
        }
        finish();
    }

    //不停止推流，只关闭activity
    @Override
    public void iOnlyFinishActivity() {
        if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
            ((IPushDisplayWorker)mLivePushDisplayFragment).doTakeOverPush();
        }
        finish();
    }

    /**
     * Subclasses supply the concrete fragments. The relays here reach them only if they implement
     * IPushInteractionWorker, IPushPrepareWorker or IPushDisplayWorker.
     */
    public abstract BaseFragment constructLiveInteractionFragment(Broadcast broadBroadcast);
    public abstract BaseFragment constructLivePrepareFragment(Broadcast broadBroadcast);
    public abstract BaseFragment constructLivePushDisplayFragment(Broadcast broadBroadcast);

    @Override
    public Broadcast getBroadcast() {
        return this.broadcast;
    }

    @Override
    public void synchronizeBroadcast(Broadcast b) {
        this.broadcast = b;
    }

    @Override
    public LivePushMainContract.Presenter getMainPresenter() {
        return presenter;
    }

    /**
     * The background debug and background push callbacks below are relayed unchanged to the
     * interaction fragment, including the remaining milliseconds. They are dropped while no
     * interaction fragment exists.
     */
    @Override
    public void onBgDebugStart() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgDebugProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgDebugFinish() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgDebugFinish();
        }
    }

    @Override
    public void onBgPushStart(boolean isActiveByDebug) {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgPushStart(isActiveByDebug);
        }
    }

    @Override
    public void onBgPushProcess(long millisUntilFinished) {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgPushProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgPushStop() {
        if(mLiveInteractionFragment instanceof IPushInteractionWorker){
            ((IPushInteractionWorker)mLiveInteractionFragment).onBgPushStop();
        }
    }

    @Override
    public void notifyPushInitSuccess() {
        // Only a prepare fragment that is still attached is told. After removeLivePrepareFragment
        // the field is null and the notice is dropped.
        if(mLivePrepareFragment!=null && mLivePrepareFragment instanceof IPushPrepareWorker){
            if(!mLivePrepareFragment.isDetached()){
                ((IPushPrepareWorker)mLivePrepareFragment).notifyPushInitSuccess();
            }
        }
    }

    @Override
    public boolean isDebugStatus() {
        // Reports false whenever there is no interaction fragment implementing
        // IPushInteractionWorker.
        return (mLiveInteractionFragment instanceof IPushInteractionWorker) ? ((IPushInteractionWorker) mLiveInteractionFragment).isDebugStatus() : false;
    }

    @Override
    public void onChatRoomNotify(String Content) {
        // Chat-room notices are forwarded as control messages only once the interaction fragment
        // exists.
        if(mLiveInteractionFragment != null && mLiveInteractionFragment instanceof IPushInteractionWorker)
            ((IPushInteractionWorker) mLiveInteractionFragment).sendCtlMessage(Content);
    }

    @Override
    public boolean canOperateView() {
        // Turns false as soon as finishing begins, so callers can avoid touching views of a
        // closing screen.
        return !isFinishing();
    }

    @Override
    public void doMainPLoadInteractionFragment(Broadcast broadcast, int force_open, Throwable throwable) {
        // Only starts the push on the display fragment, passing force_open through; it does not
        // add the interaction fragment itself. When throwable is non-null, nothing happens.
        if(throwable==null){
            if(mLivePushDisplayFragment!=null && mLivePushDisplayFragment instanceof IPushDisplayWorker){
                ((IPushDisplayWorker)mLivePushDisplayFragment).doStartPush(force_open);
            }
        }
    }

    /**
     * Removes the prepare fragment first so the operator container holds only the interaction
     * fragment. A fragment already registered under the tag is reused. commitAllowingStateLoss
     * lets this run even after state has been saved.
     */
    public void addLiveInteractionFragment(Broadcast broadcast) {
        removeLivePrepareFragment();

        mLiveInteractionFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_INTERACTION);

        if(mLiveInteractionFragment == null){
            mLiveInteractionFragment = constructLiveInteractionFragment(broadcast);
        }
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fl_fragment_operator, mLiveInteractionFragment, FRAGMENT_INTERACTION).commitAllowingStateLoss();
    }

    private void removeLivePrepareFragment(){
        // Uses detach rather than remove. Nulling the field stops later forwarding and makes a
        // second call do nothing.
        if(mLivePrepareFragment!=null && !mLivePrepareFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(mLivePrepareFragment).commitAllowingStateLoss();
            mLivePrepareFragment = null;
        }
    }

    public void addChatFragment() {
        if(mLivePrepareFragment!=null && !mLivePrepareFragment.isDetached()) {
        }
    }


    @Override
    public void doMainPNoWifi() {
        // On confirm the live restarts with false and 0. On cancel the screen backs out and then
        // opens the system settings page.
        WeakReference<Context> weakReference = new WeakReference<Context>(SmartLivePushMainActivity.this);
        PushMainDialogBuilder.showNotWifiDialog(weakReference.get(), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                presenter.startLive(SmartLivePushMainActivity.this.getApplicationContext(), false, 0);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                onBackPressed();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                SmartLivePushMainActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void doMainPNoNetwork() {
        WeakReference<Context> weakReference = new WeakReference<Context>(SmartLivePushMainActivity.this);
        // Both buttons back out of the screen; only the positive one also opens system settings.
        PushMainDialogBuilder.showNoNetworkDialog(weakReference.get(), new MaterialDialog.ButtonCallback(){
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                onBackPressed();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                SmartLivePushMainActivity.this.startActivity(intent);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                onBackPressed();
            }
        });
    }

    @Override
    public void doMPLoadPrepareFragment(Broadcast broadcast, Throwable throwable) {
        ApkLogger.get().logd(getClass().getSimpleName(), "doMPLoadPrepareFragment");
        // A failed request or null broadcast leaves the containers untouched.
        if (throwable == null && broadcast != null) {
            // When a display fragment is already known and a push session is active, as after
            // recreation mid-live, both containers are refilled without a prepare fragment and the
            // method returns early.
            if(mLivePushDisplayFragment!=null && LivePushSession.isPush()){
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_display, mLivePushDisplayFragment, FRAGMENT_DISPLAY).commit();
                mLiveInteractionFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_INTERACTION);
                if(mLiveInteractionFragment == null){
                    mLiveInteractionFragment = constructLiveInteractionFragment(broadcast);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_operator, mLiveInteractionFragment, FRAGMENT_INTERACTION).commit();
                return;
            }
            // Otherwise a new display fragment and a new prepare fragment are built for a fresh
            // start.
            mLivePushDisplayFragment = constructLivePushDisplayFragment(broadcast);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_display, mLivePushDisplayFragment, FRAGMENT_DISPLAY).commit();
            mLivePrepareFragment = constructLivePrepareFragment(broadcast);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_operator, mLivePrepareFragment, FRAGMENT_PREPARE).commit();
        }
    }

    @Override
    public void onChatError() {
        Log.v(getClass().getSimpleName(), "onChatError");
    }

    @Override
    public void onMessageSend(ISDPMessage sdpMessageItem) {
    }

    /**
     * A null broadcast does nothing. Otherwise any running session is stopped, the org config is
     * fetched, then the "close_live_push" permission is checked, retried up to 3 times. true opens
     * the page and false shows a no-access message. An error from either step also opens the page:
     * after four failed check attempts, for example, the page still opens.
     */
    public static void startThisActivity(final Context context, final Broadcast broadcast) {
        if(broadcast != null) {
            LivePushSession.stopPush();
            new GetOrgConfigDao().getObservable(null).flatMap(new Func1<OrgConfigResp, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(OrgConfigResp orgConfigResp) {
                    return RbacFactory.Instance.check("close_live_push").retry(3);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        goStartPushPage(context, broadcast);
                    } else {
                        RemindUtils.instance.showMessage(context, R.string.live_push_common_no_access);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    //无界面校验接口 默认权限有
                    goStartPushPage(context, broadcast);
                }
            });
        }
    }

    /**
     * Opens the page only after the push kit is initialised; the emitted Boolean is not checked,
     * so false opens it too. PRODUCT_TYPE 2 selects the entertainment activity and chat fragment;
     * any other value selects the enterprise ones. Initialisation errors show a load-error message
     * instead.
     */
    private static void goStartPushPage(final Context context, final Broadcast broadcast) {
        SmartLivePushComponent.initKitObservable(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Intent intent = new Intent(context, GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2 ? EntertainmentLivePushActivity.class : EnterpriseLivePushActivity.class);
                        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2){
                            intent.putExtra("type", EntertainmentLivePushChatFragment.class);
                        }else{
                            intent.putExtra("type", LivePushChatFragment.class);
                        }
                        if (broadcast != null) {
                            intent.putExtra(INTENT_KEY_BROADCAST, broadcast);
                        }
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-activity context, so the flag is added when the caller passed the
                        // application context.
                        if(context == context.getApplicationContext()){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(context, R.string.sl_my_zone_live_info_edit_load_error);
                    }
                });
    }

    @Override
    public int getScreenOrientation() {
        return getRequestedOrientation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_UP, and only while the entertainment fragment's chat input is visible,
        // does the fragment see the event first. If it handles the event, the interaction bar is
        // restored and the event never reaches the view hierarchy. Exceptions are logged and the
        // event is dropped.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            try {
                if(mLiveInteractionFragment!= null && mLiveInteractionFragment instanceof EntertainmentLiveInteractionFragment){
                    if(((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).getChatInputViewVisibility() == View.VISIBLE){
                        boolean isEventDealed = ((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).dispatchTouchEvent(ev);
                        if(isEventDealed){
                            ((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).setEntertainmentInteractionBarVisibility(View.VISIBLE);
                            return false;
                        }
                    }
                }
                return super.dispatchTouchEvent(ev);
            }catch (Exception e){
                Log.e(getClass().getSimpleName(), "dispatchTouchEvent", e);
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the entertainment chat input is open, back only closes it and restores the bar.
        // Returning true consumes the key, so onBackPressed and its stop-push dialog do not run.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(mLiveInteractionFragment!= null && mLiveInteractionFragment instanceof EntertainmentLiveInteractionFragment){
                if(((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).getChatInputViewVisibility() == View.VISIBLE){
                    ((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).setChatInputViewVisibility(View.GONE);
                    ((EntertainmentLiveInteractionFragment)mLiveInteractionFragment).setEntertainmentInteractionBarVisibility(View.VISIBLE);
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
