/*
 * Starts billing for a broadcast by POSTing watch_type and a seat hid to the broadcast's watch
 * endpoint. The request is wrapped in an Observable that is retried with Retry(3) and runs on the
 * io scheduler. Only bid goes into the path, and it is stored in a field before each post. The
 * returned PlayParams is stamped with the requested watch_type.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.request.PlayParamsDaoRequest;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * watch 计费开始接口
 */
public class LiveChargingStartDao extends BaseDao<PlayParams>{
   private String bid;
   private final String TAG = "Heartbeat-LiveChargingStartDao";
   @Override
   protected String getResourceUri() {
      return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/watch", bid);
   }

   /**
    * The OnSubscribe body runs on each subscription, so every resubscription through retry resends
    * the whole request.
    */
   public Observable<PlayParams> getObservable(final String bid ,final long watch_type, final String seat_hid){
      this.bid  = bid;
      return Observable
          .create(new Observable.OnSubscribe<PlayParams>() {
             @Override
             public void call(Subscriber<? super PlayParams> subscriber) {
                PlayParams param = null;
                try {
                   // The argument order differs from this method's own: seat_hid is passed as the
                   // hid parameter.
                   param = requestPlayParams(bid, watch_type, seat_hid);
                   subscriber.onNext(param);
                } catch (Exception e) {
                   AppDebugUtils.loges(TAG, "requestPlayParams 出错:", e);
                   subscriber.onError(e);
                }
                subscriber.onCompleted();
             }
          })
          .retry(new Retry(3))
          .subscribeOn(Schedulers.io());
   }


   /**
    * 计费开始 POST /api/broadcasts/{bid}/actions/watch
    */
   PlayParams requestPlayParams(String bid, long watch_type, String hid) throws DaoException {
      this.bid = bid;
      AppDebugUtils.logd(TAG," requestPlayParams 请求头：bid = " + bid + " , watch_type = " + watch_type);
      // The body carries watch_type and hid, while bid stays in the path.
      PlayParamsDaoRequest daoRequest = new PlayParamsDaoRequest(watch_type,hid);
      PlayParams playParams = post(daoRequest);
      // Records the requested watch_type on the result so callers can read which type billing was
      // started with.
      playParams.setCurrentWatchType(watch_type);
      AppDebugUtils.logd(TAG,"requestPlayParams 获取的params信息:" + playParams.toString());
      return playParams;
   }
}
