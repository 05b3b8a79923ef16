/*
 * Sends the replay watch heartbeat as a POST to the replay watch path, with ids from the
 * constructor or the setters. doNet times each POST; if one takes over 3 seconds it clears
 * isSendRequest. Later calls then return null without posting until a 30-minute timer restores the
 * flag. Headers get sdp-biz-type only when the environment value is non-empty.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 回放维护心跳 POST /api/replays/{replay_id}/actions/watch/{hid}，
 * 单次请求耗时超过3秒后暂停发送，30分钟后恢复
 */
public class LiveReplayExtendWatchDao extends MarsBaseDao<LiveSeatResp,MarsNetEntity> {
   private String replay_id;
   private String hid;
   private final String TAG = "Heartbeat-LiveReplayExtendWatchDao";
   /**
    * Gate shared by every doNet call on this instance. The request thread writes it to false, and
    * the timer callback on the main thread writes it back to true.
    */
   private boolean isSendRequest = true;

   public LiveReplayExtendWatchDao() {
   }

   public LiveReplayExtendWatchDao(String replay_id, String hid) {
      this.replay_id = replay_id;
      this.hid = hid;
   }

   public String getReplay_id() {
      return replay_id;
   }

   public void setReplay_id(String replay_id) {
      this.replay_id = replay_id;
   }

   public String getHid() {
      return hid;
   }

   public void setHid(String hid) {
      this.hid = hid;
   }

   @Override
   protected String getResourceUri() {
      return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/replays/%s/actions/watch/%s", replay_id,hid);
   }

   @Override
   protected LiveSeatResp doNet(MarsNetEntity request) throws DaoException {
      // Stays null when the gate is closed, so while paused callers receive a null response
      // instead of a LiveSeatResp.
      LiveSeatResp resp = null;
      if (isSendRequest){
         long curTime = System.currentTimeMillis();
         AppDebugUtils.logd(TAG,"发送回放心跳");
         resp = post(null);
         // Measures the POST alone: 3500 ms, for example, exceeds 3 * 1000 and closes the gate,
         // while 2900 ms keeps sending.
         long curPastTime = System.currentTimeMillis() - curTime;
         if (curPastTime > 3 * 1000l){
            isSendRequest = false;
            AppDebugUtils.logd(TAG,"发送回放心跳，超时3秒，30分钟后再发");
            // The callback reopens the gate 30*60 = 1800 seconds later. The slow request's own
            // response is still returned below.
            Observable.timer(30*60, TimeUnit.SECONDS)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Action1<Long>() {
                         @Override
                         public void call(Long aLong) {
                            isSendRequest = true;
                         }
                      });
         }
      }
      else{
         // Paused path: nothing is posted, and resp is returned as null.
         AppDebugUtils.logd(TAG,"回放心跳30分钟后恢复");
      }
      return resp;
   }




   @Override
   public List<Header> constructHeadList() {
      // An empty or null environment value gives no extra headers. Otherwise the list carries one
      // sdp-biz-type header, the same rule the end-watch DAO uses.
      if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
         return null;
      } else {
         List<Header> list = new ArrayList<Header>();
         list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
         return list;
      }
   }
}
