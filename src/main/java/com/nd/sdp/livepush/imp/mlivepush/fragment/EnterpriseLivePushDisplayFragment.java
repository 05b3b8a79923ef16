/*
 * Live display screen for enterprise broadcasts, extending LivePushDisplayFragment with an upload
 * speed label, a share button and a no-network dialog. Streaming callbacks feed onSpeedNotify and
 * onVideoFrameCacheNotify, which update the label only while it is not GONE. The cache value sets
 * the label's color, and repeated entries into the red range within a minute open a busy-network
 * exit dialog. Exiting from that dialog stops the push and shows an account dialog with the host's
 * chat message count before the host activity finishes. The colors and views are set in
 * onViewCreated, so the notify callbacks need the view to exist first.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.ToneUtils;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushExit4AccountDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnterpriseLivePushDisplayFragment extends LivePushDisplayFragment {

    private String TAG = "EnterpriseLivePushDisplayFragment";
    private TextView tvLiveSpeed;
    /**
     * Holds up to two millisecond timestamps of switches to the trouble color; the oldest one is
     * compared with now to decide whether to show the busy dialog.
     */
    private ArrayList<Long> TROUBLE_LIST = new ArrayList();
    /**
     * Filled in onViewCreated; the color in use is also stored as the label's tag.
     */
    private int colorNormal, colorBusy, colorTrouble;
    private PushExit4AccountDialog exit4AccountDialog;
    private ImageView ivLiveShare;

    /**
     * Stores the broadcast id, begin time, slot, anchor type, name, summary and banner path in the
     * argument bundle under fixed ARG_ keys.
     */
    public static BaseFragment newInstance(String bid, String beginTime, long slot, long anchorType, String bname, String bsummary, String banner) {
        BaseFragment fragment = new EnterpriseLivePushDisplayFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BID", bid);
        args.putString("ARG_BEGIN_MILLIS", beginTime);
        args.putLong("ARG_SLOT", slot);
        args.putLong("ARG_ANTHOR_TYPE", anchorType);
        args.putString("ARG_BNAME", bname);
        args.putString("ARG_BSUMMARY", bsummary);
        args.putString("ARG_BBANNERPATH", banner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_display_4_enterprise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvLiveSpeed = (TextView) view.findViewById(R.id.tv_live_speed);
        ivLiveShare = (ImageView) view.findViewById(R.id.iv_share);
        // The click on the share icon reaches this fragment's onClick, which passes it straight to
        // the parent.
        ivLiveShare.setOnClickListener(this);

        colorNormal = act.getResources().getColor(R.color.color20);
        colorBusy = act.getResources().getColor(R.color.color17);
        colorTrouble = act.getResources().getColor(R.color.color13);
    }

    @Override
    public boolean isCameraLandscape() {
        return true;
    }

    @Override
    public void remindNoNetwork() {
        // Going through an io scheduler and back to the main thread makes the UI work below run on
        // the main thread, whatever thread calls this.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Hiding the label with GONE also stops later speed and cache updates,
                        // because jLiveSpeedTextView rejects a GONE label.
                        tvLiveSpeed.setVisibility(View.GONE);
                        ToneUtils.instance.startVibrate(act.getApplicationContext());
                        final Context context = new WeakReference<Context>(act).get();
                        PushMainDialogBuilder.showNoNetworkDialog(context, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                if (act instanceof IPushMainWorker) {
                                    ((IPushMainWorker) act).iFinishActivity();
                                }

                                // Either button finishes the host; the positive one then also
                                // opens the system settings screen.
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

    /**
     * Gate for label updates: returns false when the label is missing or GONE, and makes an
     * INVISIBLE label visible again so the new value shows.
     */
    private boolean jLiveSpeedTextView() {

        if (null == tvLiveSpeed || View.GONE == tvLiveSpeed.getVisibility()) {
            return false;
        }
        if (View.INVISIBLE == tvLiveSpeed.getVisibility()) {
            tvLiveSpeed.setVisibility(View.VISIBLE);
        }


        return true;
    }

    @Override
    public void onSpeedNotify(float speed) {
        if (!jLiveSpeedTextView()) {
            return;
        }
        // The speed is truncated, not rounded, e.g. 123.9 shows as "123 k/s".
        tvLiveSpeed.setText(String.format("%s k/s", String.valueOf((int) speed)));

    }

    /**
     * Previous cache value, starting at 10, used only to damp a drop into the green range.
     */
    int lastCache = 10;

    @Override
    public void onVideoFrameCacheNotify(int vcache) {

        if (!jLiveSpeedTextView()) {
            return;
        }

        ApkLogger.get().logd(TAG, "前一次缓存帧数 = " + lastCache + " , 当前缓存帧数 = " + vcache);
        // The ranges are: below 15 is green, but only when the change from the last value is under
        // 11 (20 to 5 keeps the old color). From 15 to 60 is yellow, and above 60 is red.
        if (vcache < 15) {
            // Example: with lastCache 12 and vcache 5 the difference is 7, which is under 11, so
            // the label turns green.
            if (Math.abs(lastCache - vcache) < 11) {
                ApkLogger.get().logd(TAG, "绿色");
                tvLiveSpeed.setTextColor(colorNormal);
                tvLiveSpeed.setTag(colorNormal);
            }
        } else if (vcache >= 15 && vcache <= 60) {
            ApkLogger.get().logd(TAG, "黄色");
            tvLiveSpeed.setTextColor(colorBusy);
            tvLiveSpeed.setTag(colorBusy);
        } else if (vcache > 60) { // 频道环境变为繁忙
            ApkLogger.get().logd(TAG, "红色");
            VLCEventDao.onEvent("vlpc_live_living", "网络差");
            Object tag = tvLiveSpeed.getTag();
            // With no tag yet, the bitwise complement of colorTrouble is used because it can never
            // equal colorTrouble, so the first red value always counts as a change.
            int t = tag == null ? ~colorTrouble : new Integer(tag.toString()).intValue(); // 获取记录的颜色
            if (t != colorTrouble) { // 当前和上一次不同色
                tvLiveSpeed.setTextColor(colorTrouble);
                tvLiveSpeed.setTag(colorTrouble);
                // 如果内部list小于（2）
                if (TROUBLE_LIST.size() < 2) { // 那么添加
                    TROUBLE_LIST.add(System.currentTimeMillis()); // 保存时间
                } else { // set列表是两个，计算时间gap是否在一分钟
                    // Example: switches to red at 0 s and 30 s fill the list. A third switch at 50
                    // s is within 60 000 ms of the oldest, so the dialog opens. A switch at 90 s
                    // instead drops the 0 s entry and leaves 30 s and 90 s.
                    long before = TROUBLE_LIST.get(0);
                    long after = System.currentTimeMillis();
                    if (after - before <= 60 * 1000) { // 时间gap在1分钟内，爆炸
                        showNetWorkBusyExitDialog();
                    } else { // 否则更新list
                        TROUBLE_LIST.remove(0); // 删除之前的
                        TROUBLE_LIST.add(after); // 保存时间
                    }
                }
            } else { // 说明现在还在繁忙 还在红色
                tvLiveSpeed.setTextColor(colorTrouble);
                tvLiveSpeed.setTag(colorTrouble);
                // A red value while the label is already red checks the oldest recorded switch. A
                // repeat within a minute of that switch opens the dialog, and an empty list gives
                // nothing to compare.
                if (TROUBLE_LIST.size() == 0) {
                    return;
                }
                long before = TROUBLE_LIST.get(0);
                long after = System.currentTimeMillis();
                if (after - before <= 60 * 1000) { // 那么直接爆炸
                    showNetWorkBusyExitDialog();
                }

            }
        }
        // Skipped by the early returns, but stored even when the green branch kept the old color.
        lastCache = vcache;
    }

    private void showNetWorkBusyExitDialog() {

        // Checking the builder's static dialog keeps repeated red reports from stacking several
        // busy dialogs.
        if ((PushMainDialogBuilder.dialog == null || !PushMainDialogBuilder.dialog.isShowing())) {
            final Context context = new WeakReference<Context>(act).get();
            PushMainDialogBuilder.showNetWorkBusyExitDialog(context, new PushMainDialogBuilder.IExitDialogClickListener() {
                @Override
                public void onClick() {
                    // In debug status the host is simply finished. Otherwise pushing stops and the
                    // account dialog opens with the exit-finish message.
                    if (act instanceof IPushMainWorker && ((IPushMainWorker) act).isDebugStatus()) {
                        ((IPushMainWorker) act).iFinishActivity();
                    } else {
                        doStopPush();
                        startAccountDialog(R.string.sl_push_dialog_exit_finish);
                    }
                }
            });
        }


    }

    private void startAccountDialog(@StringRes int res) {

        //评论
        int totalComment = 0;
        if (act instanceof IPushMainWorker) {
            // Stays 0 when the host does not implement IPushMainWorker; viewer and praise counts
            // are always passed as 0.
            totalComment = ((IPushMainWorker) act).getMainPresenter().getChatMsgCount();
        }

        //其他的
        int praiseSize = 0;
        int viewerSize = 0;


        // Any account dialog still showing is closed before the field is replaced, so at most one
        // is tracked.
        dismissAccountDialog();
        exit4AccountDialog = PushExit4AccountDialog.newInstance(act, res, String.valueOf(bid), viewerSize, praiseSize, totalComment);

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
        if (null != exit4AccountDialog && exit4AccountDialog.isShowing()) {
            exit4AccountDialog.dismiss();
        }
    }

    @Override
    public void toast(int resId) {
        RemindUtils.instance.showMessage(act, resId);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void setShareVisible(final int visible) {
        // The icon is shown only when the close_share_live check returns true, sharing is enabled
        // in the config and VISIBLE was requested. Any other result, or an error, makes it
        // INVISIBLE rather than GONE.
        RbacFactory.Instance.check("close_share_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_share_live:" + aBoolean);
                        if (aBoolean && SmartLivePushComConfig.isShareEnable() && visible == View.VISIBLE) {
                            ivLiveShare.setVisibility(View.VISIBLE);
                        } else {
                            ivLiveShare.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_share_live:" + (throwable == null ? "" : throwable.getMessage()));
                        ivLiveShare.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public void setSpeedVisible(final int visible) {
        // GONE here also blocks later speed and cache updates, while INVISIBLE is undone by the
        // next update.
        tvLiveSpeed.setVisibility(visible);
    }

}
