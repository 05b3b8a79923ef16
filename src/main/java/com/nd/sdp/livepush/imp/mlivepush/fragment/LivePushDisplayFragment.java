/*
 * Abstract live-push display screen that runs the camera preview and streaming through a
 * LiveDisplayFragmentContract presenter and relays the presenter's events to the host activity,
 * which must implement IPushMainWorker. The presenter is built from the arguments in onAttach. It
 * restores saved state and attaches its display to fl_display in onViewCreated, and it is
 * destroyed in onDestroyView. The host drives pushing through doStartPush, doStopPush,
 * doTakeOverPush and doSwitchCamera, while the remind and onBg callbacks flow back to the host or
 * show messages. Going to the background pauses the push, and returning resumes it if
 * LivePushSession still reports pushing.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.ServerCode2String;
import com.nd.sdp.livepush.core.base.ToneUtils;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveDisplayFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveDisplayFragmentPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.LivePushSession;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushDisplayWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushExit4AccountDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 推流展示界面
 *
 */

public abstract class LivePushDisplayFragment extends BaseFragment implements View.OnClickListener, IPushDisplayWorker, LiveDisplayFragmentContract.View {

    /**
     * Created in onAttach, so it already exists for onSaveInstanceState and onViewCreated.
     */
    private LiveDisplayFragmentContract.Presenter presenter;
    private FrameLayout flDisplay;
    /**
     * Argument keys; initPresenter reads ARG_BID, ARG_BEGIN_MILLIS, ARG_SLOT, ARG_BNAME,
     * ARG_BSUMMARY, ARG_BBANNERPATH and ARG_ANTHOR_TYPE.
     */
    protected static final String ARG_BROADCAST_STATUS = "ARG_BROADCAST_STATUS";
    protected static final String ARG_BID = "ARG_BID";
    protected static final String ARG_BEGIN_MILLIS = "ARG_BEGIN_MILLIS";
    protected static final String ARG_PLAT = "ARG_PLAT";
    protected static final String ARG_ANTHOR_TYPE = "ARG_ANTHOR_TYPE";
    protected static final String ARG_BNAME = "ARG_BNAME";
    protected static final String ARG_BSUMMARY = "ARG_BSUMMARY";
    protected static final String ARG_BBANNERPATH = "ARG_BBANNERPATH";
    protected static final String ARG_SLOT = "ARG_SLOT";
    protected static final String ARG_SID = "ARG_SID";
    /**
     * Guards onResume so the push resumes once per background cycle. It starts false and is set
     * true on the first onResume. It goes back to false only in onStop, when the app is no longer
     * in the foreground.
     */
    private boolean isActive = false;

    public LivePushDisplayFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Checked before super.onAttach, so a wrong host fails at once with
        // IllegalArgumentException; the casts of act without a check later in this class rely on
        // this.
        if (!(activity instanceof IPushMainWorker)) {
            throw new IllegalArgumentException();
        }

        super.onAttach(activity);
        // The presenter is built at attach time, before any view exists.
        initPresenter();
    }

    /**
     * Broadcast id from the arguments; stays null without ARG_BID.
     */
    String bid;
    private  PushExit4AccountDialog exit4AccountDialog;

    void initPresenter(){
        String pushUrl = null;
        String beginTime = null;
        long slot = 0;
        // Defaults when a key is absent: null strings, slot 0 and anchor type -1.
        long anchorType = -1;
        String bname = null;
        String bsummary = null;
        String bbannerpath = null;
        // getArguments() is used without a null check, so an arguments Bundle is required.
        if (getArguments().containsKey(ARG_BID)) {
            this.bid = getArguments().getString(ARG_BID);
        }
        if (getArguments().containsKey(ARG_BEGIN_MILLIS)) {
            beginTime = getArguments().getString(ARG_BEGIN_MILLIS);
        }
        if (getArguments().containsKey(ARG_SLOT)) {
            slot = getArguments().getLong(ARG_SLOT);
        }
        if (getArguments().containsKey(ARG_BNAME)) {
            bname = getArguments().getString(ARG_BNAME);
        }
        if (getArguments().containsKey(ARG_BSUMMARY)) {
            bsummary = getArguments().getString(ARG_BSUMMARY);
        }
        if (getArguments().containsKey(ARG_BBANNERPATH)) {
            bbannerpath = getArguments().getString(ARG_BBANNERPATH);
        }
        if (getArguments().containsKey(ARG_ANTHOR_TYPE)) {
            anchorType = getArguments().getLong(ARG_ANTHOR_TYPE);
        }

        // bid + "" turns a missing id into text: with no ARG_BID, the presenter receives the
        // string "null", not a null reference.
        presenter = new LiveDisplayFragmentPresenter(getActivity(), this, bid + "", beginTime, slot, bname, bsummary, bbannerpath,anchorType);
        ApkLogger.get().logd(getClass().getSimpleName(), "pushUrl = " + pushUrl);
    }

    @Override
    public abstract boolean isCameraLandscape();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        flDisplay = (FrameLayout) view.findViewById(R.id.fl_display);

        //初始化
        presenter.onRestoreInstanceState(savedInstanceState);
        // State saved through onSaveInstanceState is restored before create, so the display starts
        // from it; create then attaches the presenter's display to fl_display.
        presenter.create(act, flDisplay);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Moving to another screen of the same app keeps the push running; only going to the
        // background pauses it and tells the host.
        if(!isAppOnForeground()) {
            isActive = false;
            if(presenter != null) {
                presenter.pausePush();
            }
            if(act instanceof IPushMainWorker) {
                ((IPushMainWorker) act).iDisplayCallPushIsPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only after a background pause and only while LivePushSession.isPush() is true.
        // Example: the first onResume with no push active sets isActive to true and does nothing
        // else.
        if(!isActive) {
            isActive = true;
            IPushMainWorker workerBuyer = null;
            if (act instanceof IPushMainWorker) {
                workerBuyer = (IPushMainWorker) act;
            }

            if (workerBuyer != null) {
                if (LivePushSession.isPush()) {
                    if (presenter != null) {
                        presenter.resumePush();
                    }
                    if (act instanceof IPushMainWorker) {
                        ((IPushMainWorker) act).iDisplayCallPushIsResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The account dialog is dismissed first so it does not outlive the view; then the
        // presenter and the tone player are released.
        dismissAccountDialog();
        if(presenter != null){
            presenter.destroy();
        }

        ToneUtils.instance.release();
        super.onDestroyView();
    }

    @Override
    public void doSwitchCamera() {
        if (presenter != null) {
            // False means the switch was refused, and the user is told about operating the camera
            // too often; unboxing throws if the presenter returns null.
            Boolean state = presenter.switchCamera();
            if (!state) {
                RemindUtils.instance.showMessage(act, R.string.sl_push_operator_camera_frequent);
            }
        }
    }

    @Override
    public void doStartPush(int pushSource) {
        // The host's push commands are forwarded to the presenter, and each is dropped if no
        // presenter exists.
        if (presenter != null) {
            presenter.startPush(pushSource);
        }
    }

    @Override
    public void doStopPush() {
        if (presenter != null) {
            presenter.stopPush();
        }
    }

    @Override
    public void doTakeOverPush() {
        if (presenter != null) {
            presenter.takeOverPush();
        }
    }

    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    @Override
    public void remindPushStart() {

        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iDisplayCallPushIsStart();
        }

    }

    @Override
    public void remindPushEnd() {
        ((IPushMainWorker)act).iDisplayCallPushIsEnd();
    }

    @Override
    public void remindPushPause() {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iDisplayCallPushIsPause();
        }
    }

    @Override
    public void remindDeviceError() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_error_device);
    }

    @Override
    public void remindLiveError() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_error_push);
    }

    @Override
    public void remindLiveTakeOverError() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_error_takeover);
    }

    /**
     * The message text is derived from the error by ServerCode2String.
     */
    @Override
    public void remindLiveError(Throwable e) {
        RemindUtils.instance.showMessage(act, ServerCode2String.convert(act, e));
    }

    @Override
    public void remindCameraOrMicOpenFailed() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_error_camera_mic_open_failed);
    }

    @Override
    public void remindReConnectFail() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_net_reconnection_fail_tost);
    }

    @Override
    public void remindNetBusy() {
        RemindUtils.instance.showMessage(act, R.string.sl_push_net_busy_tost);
    }

    @Override
    public void remindNotWifi() {
        WeakReference<Context> weakFragmentActivityReference = new WeakReference<>(act);
        // The dialog's click pauses the push, informs the host and then opens the account summary
        // with the exit-finish title; act is checked again because the click comes later.
        PushMainDialogBuilder.showNotWifiDialog(weakFragmentActivityReference.get(), new PushMainDialogBuilder.IExitDialogClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick() {
                if(act != null ) {
                    if (presenter != null) {
                        presenter.pausePush();
                    }
                    if (act instanceof IPushMainWorker) {
                        ((IPushMainWorker) act).iDisplayCallPushIsPause();
                    }
                    startAccountDialog(R.string.sl_push_dialog_exit_finish);
                }
            }
        });
    }

    private void startAccountDialog(@StringRes int titleRes) {
        // Tips and likes are always reported as 0; only the comment count comes from the host main
        // presenter's chat message count.
        int totalComments = 0;
        int totalLikes = 0;
        int totalTips = 0;

        if (act instanceof IPushMainWorker) {
            totalComments = ((IPushMainWorker) act).getMainPresenter().getChatMsgCount();
        }

        // Any dialog already showing is dismissed first, so at most one account dialog is on
        // screen.
        dismissAccountDialog();
        // String.valueOf(bid) yields "null" when no id was passed.
        exit4AccountDialog = PushExit4AccountDialog.newInstance(act,titleRes,String.valueOf(bid),totalTips,totalLikes,totalComments);
        exit4AccountDialog.setListener(new PushExit4AccountDialog.IClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFinish() {
                if(act instanceof IPushMainWorker) {
                    ((IPushMainWorker) act).iFinishActivity();
                }
            }
        });
        exit4AccountDialog.show();
    }

    private void dismissAccountDialog(){
        if(null != exit4AccountDialog && exit4AccountDialog.isShowing()){
            exit4AccountDialog.dismiss();
        }
    }

    /**
     * The background debug and push callbacks pass straight through to the host, each only if the
     * host is an IPushMainWorker.
     */
    @Override
    public void onBgDebugStart() {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgDebugProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgDebugFinish() {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgDebugFinish();
        }
    }

    @Override
    public void onBgPushStart(boolean isPreviousDebug) {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgPushStart(isPreviousDebug);
        }
    }

    @Override
    public void onBgPushProcess(long millisUntilFinished) {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgPushProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgPushStop() {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onBgPushStop();
        }
    }

    @Override
    public void onFail(Throwable e) {
        // The host is asked to finish before the message is shown; the message still uses act as
        // its context.
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iFinishActivity();
        }

        RemindUtils.instance.showMessage(act, ServerCode2String.convert(act, e));
    }

    @Override
    public void onViewInitSuccess() {
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).notifyPushInitSuccess();
        }
    }

    @Override
    public void onChatRoomNotify(String param) {
        // Null or empty payloads are dropped.
        if (!TextUtils.isEmpty(param) && act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).onChatRoomNotify(param);
        }
    }

    @Override
    public void toast(int res) {
        RemindUtils.instance.showMessage(act, res);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) {
            // The share click is logged as an analytics event before the presenter shares.
            VLCEventDao.onEvent("vlpc_live_share", "\u76f4\u64ad");
            if (presenter != null) {
                presenter.share2Social();
            }
        }
    }

    @Override
    public void addLiveInteractionFragment() {
        ((IPushMainWorker) act).addLiveInteractionFragment();
    }

    /**
     * 判断应用程序处于前台还是后台
     */
    public boolean isAppOnForeground() {
        // Returns false unless a running process named exactly like the package has foreground
        // importance; a null process list also gives false. Because the name must match exactly,
        // processes with any other name never count.
        boolean isOnForeground = false;

        android.app.ActivityManager activityManager = (android.app.ActivityManager) act.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = act.getApplicationContext().getPackageName();

        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return isOnForeground;
        }

        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }

        return isOnForeground;
    }
}
