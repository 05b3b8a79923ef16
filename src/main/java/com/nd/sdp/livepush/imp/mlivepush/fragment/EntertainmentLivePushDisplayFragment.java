/*
 * Tracks the live push's video frame cache count to pick a normal, busy or trouble colour. When
 * the stream keeps reaching the trouble level within a minute, it offers an exit dialog that stops
 * pushing and opens the account exit screen. onVideoFrameCacheNotify is the only writer of
 * colorTag, lastCache and TROUBLE_LIST, and it calls showNetWorkBusyExitDialog when the timing
 * rule is met. The colours are resolved in onViewCreated, so the comparisons only work after that.
 * remindNoNetwork separately shows a no-network dialog on the main thread, and both of its buttons
 * close the host activity.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.ToneUtils;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.ui.PushExit4AccountActivity;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EntertainmentLivePushDisplayFragment extends LivePushDisplayFragment {

    private String TAG = "EntertainmentLivePushDisplayFragment";


    /**
     * Resolved from resources in onViewCreated; before that all three are 0, so colorTag cannot
     * tell the states apart.
     */
    private int colorNormal;
    private int colorBusy;
    private int colorTrouble;

    @Override
    public void onSpeedNotify(float speed) {

    }

    /**
     * Times in milliseconds at which the cache entered the trouble level, oldest first. The add
     * and remove steps below keep at most two entries.
     */
    private ArrayList<Long> TROUBLE_LIST = new ArrayList();

    /**
     * Cache count from the previous notification. Starting at 10 means a first reading from 0 to
     * 14 passes the jump check and shows the normal colour.
     */
    int lastCache = 10;

    /**
     * Colour currently chosen for the cache state. Comparing it with colorTrouble tells a new
     * entry into trouble apart from staying there.
     */
    int colorTag;

    /**
     * 根据缓存帧数切换颜色标记：小于15为正常，15~60为繁忙，大于60为卡顿；
     * 一分钟内多次出现卡顿时弹出退出提示
     */
    @Override
    public void onVideoFrameCacheNotify(int cache) {

        ApkLogger.get().logd(TAG, "前一次缓存帧数 = " + lastCache + " , 当前缓存帧数 = " + cache);

        if (cache < 15) {
            // Only a small change counts as normal. With lastCache 40 and cache 5 the gap is 35,
            // so colorTag keeps its previous value until a later reading settles under 15.
            if (Math.abs(lastCache - cache) < 11) {
                //此时一般是在啊维持正常阶段的缓存帧范围内波动,那么改变显示 , 不跳出弹窗
                ApkLogger.get().logd(TAG, "绿色");
                colorTag = colorNormal;
            }
        } else if (cache >= 15 && cache <= 60) {
            ApkLogger.get().logd(TAG, "黄色");
            colorTag = colorBusy;
        } else if (cache > 60) {
            ApkLogger.get().logd(TAG, "红色");
            // This is the first reading above 60 after any other state. It records the time, or,
            // once two times are held, checks whether the oldest is within a minute. Example: with
            // entries at 0 s and 20 s, a spike at 45 s shows the dialog (45 - 0 <= 60), while a
            // spike at 75 s drops the 0 s entry and keeps 20 s and 75 s.
            if (colorTag != colorTrouble) {

                colorTag = colorTrouble;

                if (TROUBLE_LIST.size() < 2) {
                    TROUBLE_LIST.add(System.currentTimeMillis());
                } else {
                    long firstTime = TROUBLE_LIST.get(0);
                    long time = System.currentTimeMillis();
                    if (time - firstTime <= 60 * 1000) {
                        //一分钟内多次大于60帧表示网络有大问题 , 此时跳出弹窗
                        showNetWorkBusyExitDialog();
                    } else {
                        //移除第一个 , 并且加入新的数据
                        TROUBLE_LIST.remove(0);
                        TROUBLE_LIST.add(time);
                    }
                }
            } else {
                //此时已处于严重卡顿状态 , 保持严重卡顿的颜色标记
                colorTag = colorTrouble;

                // Staying above 60 with no recorded entry leaves the method here, before lastCache
                // is updated.
                if (TROUBLE_LIST.size() == 0) {
                    return;
                }

                // While the cache stays above 60, each reading within a minute of the oldest entry
                // shows the dialog. For example, one entry at 0 s followed by a reading still
                // above 60 at 30 s triggers it.
                long firstTime = TROUBLE_LIST.get(0);
                long time = System.currentTimeMillis();
                if (time - firstTime <= 60 * 1000) {
                    showNetWorkBusyExitDialog();
                }
            }
        }
        //存储当前状态下缓存的帧数 , 下次刷新缓存帧数判断的时候会使用到
        lastCache = cache;
    }

    /**
     * 网络卡顿退出账号弹窗
     */
    private void showNetWorkBusyExitDialog() {
        // Skips when the shared static dialog is already on screen, so repeated trouble readings
        // do not stack dialogs.
        if (PushMainDialogBuilder.dialog == null || !PushMainDialogBuilder.dialog.isShowing()) {
            PushMainDialogBuilder.showNetWorkBusyExitDialog(new WeakReference<Context>(act).get(), new PushMainDialogBuilder.IExitDialogClickListener() {
                @Override
                public void onClick() {


                    // A host in debug status is only closed. Otherwise pushing stops before the
                    // account exit page opens and the host is closed.
                    if (act instanceof IPushMainWorker && ((IPushMainWorker) act).isDebugStatus()) {
                        ((IPushMainWorker) act).iFinishActivity();
                    } else {

                        //停止推流
                        doStopPush();
                        //跳转至退出提示页面
                        startAccountDialog();
                    }

                }
            });
        }

    }

    /**
     * 去空号退出页面弹窗
     */
    private void startAccountDialog() {
        // Passes the inherited bid and the ARG_SID argument stored by newInstance, then closes the
        // host when it implements IPushMainWorker.
        PushExit4AccountActivity.startThisActivity(act, bid, getArguments().getString("ARG_SID"));
        if (act instanceof IPushMainWorker) {
            ((IPushMainWorker) act).iFinishActivity();
        }
    }

    /**
     * 无网络提示弹窗
     */
    @Override
    public void remindNoNetwork() {
        // just(1) only serves to hop onto the main thread, so a caller on any thread can trigger
        // the vibration and dialog. Errors end in the empty handler below.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        //振动
                        ToneUtils.instance.startVibrate(act.getApplicationContext());
                        PushMainDialogBuilder.showNoNetworkDialog(new WeakReference<Context>(act).get(), new
                                MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // Both buttons close the host; the positive one then opens
                                        // the system settings screen.
                                        if (act instanceof IPushMainWorker) {
                                            ((IPushMainWorker) act).iFinishActivity();
                                        }
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        if (act instanceof IPushMainWorker) {
                                            ((IPushMainWorker) act).iFinishActivity();
                                        }
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public boolean isCameraLandscape() {
        return false;
    }

    @Override
    public void toast(int resId) {

    }

    /**
     * Packs the stream parameters into the fragment arguments; ARG_SID is read back in
     * startAccountDialog when the busy-exit path runs.
     */
    public static BaseFragment newInstance(String bid, String bagTime, long time, long sp, String sid) {

        BaseFragment fragment = new EntertainmentLivePushDisplayFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BID", bid);
        args.putString("ARG_BEGIN_MILLIS", bagTime);
        args.putLong("ARG_SLOT", time);
        args.putLong("ARG_ANTHOR_TYPE", sp);
        args.putLong("ARG_ANTHOR_TYPE", sp);
        args.putString("ARG_SID", sid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_display_4_entertainment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three cache colours are resolved here. Any cache reading handled before this point
        // compares against 0 values.
        super.onViewCreated(view, savedInstanceState);

        //初始化缓存帧的颜色 , 并且赋值
        colorNormal = act.getResources().getColor(R.color.color20);
        colorBusy = act.getResources().getColor(R.color.color17);
        colorTrouble = act.getResources().getColor(R.color.color13);

    }

}
