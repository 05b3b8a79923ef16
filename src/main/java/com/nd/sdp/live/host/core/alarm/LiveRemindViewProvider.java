/*
 * Filters incoming live-broadcast alarms and supplies the running-state pager view, while the
 * other view hooks only log or return null. isNeedShowSync takes the first content text of a
 * ReceiveRunningAlarm, parses it with Gson into LiveAlarmBody, and uses the static bidSet and
 * kVLC_CURRENT_BID to stop repeats and alarms for the current broadcast. It then fetches the
 * broadcast through GetVideoLiveBroadcastAlarmInfoDao and closes alarms whose broadcast has a
 * finished status or no longer exists. closeAlarm finishes an alarm on the io scheduler and drops
 * the result.
 */
package com.nd.sdp.live.host.core.alarm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.domainModel.ICheckShowViewProvider;
import com.nd.android.im.remind.sdk.domainModel.IViewOptionalProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveRunningAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.sdp.live.host.core.alarm.bean.LiveAlarmBody;
import com.nd.sdp.live.host.core.alarm.bean.VideoLiveBroadcastAlarm;
import com.nd.sdp.live.host.core.alarm.dao.GetVideoLiveBroadcastAlarmInfoDao;
import com.nd.sdp.live.host.core.alarm.view.LiveRemind_RunningView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashSet;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveRemindViewProvider  implements ICheckShowViewProvider, IViewOptionalProvider {

    //通用公共
    private static final String TAG = "remind_live_provider";
    /**
     * Static set of bids that have already passed the check, shared by every provider instance; a
     * bid in it suppresses later alarms for that broadcast.
     */
    public static HashSet<String> bidSet = new HashSet<>();
    /**
     * Bid of the broadcast matched against incoming alarms; a matching alarm is closed instead of
     * shown.
     */
    public static String kVLC_CURRENT_BID = "";

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running() {
        Log.v(TAG,"getPagerItemView_Running");
        return LiveRemind_RunningView.class;

    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background() {
        Log.v(TAG,"getPagerItemView_Background");

        return null;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked() {
        Log.v(TAG,"getPagerItemView_ScreenLocked");
        return null;
    }

    @Override
    public AlarmBusinessItemView getAlarmBusinessItemView(@NonNull Context context) {
        Log.v(TAG,"getAlarmBusinessItemView");
        return null;
    }

    @Override
    public void showRemindRequestDetail(Context pContext, String pRemindID) {
        Log.v(TAG,"showRemindRequestDetail");
    }

    @Override
    public void showAlarmDetail(Context pContext, IAlarm pAlarm) {
        Log.v(TAG,"showAlarmDetail");
    }

    @Override
    public void showAlarmServerDetail(Context pContext, String pAlarmID) {
        Log.v(TAG,"showAlarmServerDetail");
    }

    @Override
    public int getDialogDisplayTime() {
        return 0;
    }

    @Override
    public boolean isNeedShowSync(IAlarm pAlarm) {
        try {
            // Any other alarm type skips all checks and is shown.
            if (pAlarm instanceof ReceiveRunningAlarm) {
                ReceiveRunningAlarm alarm = (ReceiveRunningAlarm) pAlarm;
                if (alarm != null) {
                    if (alarm.getContentText() != null ){
                        if(alarm.getContentText().size() > 0) {
                            AlarmContentText mContentText = alarm.getContentText().get(0);
                            String json = mContentText.getContent();

                            // Alarms with empty content cannot be matched to a broadcast, so they
                            // are shown.
                            if (TextUtils.isEmpty(json)){
                                return true;
                            }

                            // Gson maps keys by field name and does not read the Jackson
                            // annotations; it works here because each field is named exactly like
                            // its JSON key.
                            LiveAlarmBody alarmJson = (LiveAlarmBody) new Gson().fromJson(json, new TypeToken<LiveAlarmBody>() {
                            }.getType());
                            // The duplicate check comes first, so a repeat bid is hidden without
                            // closing the alarm.
                            if (LiveRemindViewProvider.bidSet.contains(alarmJson.getBid())){
                                return false;
                            }else if(("" + alarmJson.getBid()).equals("" + LiveRemindViewProvider.kVLC_CURRENT_BID)){
                                closeAlarm(alarm);
                                return false;
                            }

                            if (LiveRemindViewProvider.bidSet != null){
                                // The bid is recorded before the server lookup, so later alarms
                                // for it are hidden even if that lookup fails or throws.
                                LiveRemindViewProvider.bidSet.add(alarmJson.getBid());
                            }

                            try{
                                // The DAO result is used directly inside this method, so the
                                // server lookup happens on the caller's thread.
                                VideoLiveBroadcastAlarm videoLiveBroadcastAlarm = new GetVideoLiveBroadcastAlarmInfoDao("" + alarmJson.getBid()).get();
                                // 状态 4 或 2 时直播已不可观看, 关闭提醒
                                if (videoLiveBroadcastAlarm.getBroadcast_status() == 4L || videoLiveBroadcastAlarm.getBroadcast_status() == 2L){
                                    closeAlarm(alarm);
                                    return false;
                                }

                            }catch (DaoException e){
                                if (e.getExtraErrorInfo() != null){
                                    String errorCode = e.getExtraErrorInfo().getCode();
                                    if ("IMP/HAS_NO_BORADCAST".equals(errorCode)){
                                        closeAlarm(alarm);
                                        return false;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public void closeAlarm(ReceiveRunningAlarm mAlarm){
        if(mAlarm != null){
            // finish() runs on the io scheduler and is observed on the main thread; the error
            // callback must exist so a failure is swallowed rather than raised as an unhandled Rx
            // error.
            mAlarm.finish()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }
}
