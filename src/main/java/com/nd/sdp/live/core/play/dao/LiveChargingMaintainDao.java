/*
 * Sends a billing heartbeat as a POST for a given bid, hid and watch_type. getObservable sends it
 * once; getObservableByPolling turns each 120-second interval tick into a fresh getObservable.
 * getResourceUri builds the request path from the instance fields bid, hid and watch_type, so
 * every entry point writes those fields before posting. A POST slower than 3 seconds clears
 * isSendRequest, and later calls then skip the POST until a 30-minute timer sets the flag back.
 * The work runs on the io scheduler.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 计费心跳接口，单次请求耗时超过3秒后暂停发送，30分钟后恢复
 */
public class LiveChargingMaintainDao extends BaseDao<PlayParams>{
   private String bid;
   private String hid;
   private long watch_type;
   private final String TAG = "Heartbeat-LiveChargingMaintainDao";
   /**
    * Seconds between polling ticks. interval also waits this long before its first tick, so the
    * first polled heartbeat goes out 120 seconds after subscription.
    */
   private static final int POLLING_TIME = 120;
   /**
    * Gate shared by every subscription on this instance. It is false during the 30-minute pause,
    * and calls made then emit no value but still complete.
    */
   private boolean isSendRequest = true;
   @Override
   protected String getResourceUri() {
      // The fields fill the three %s slots in order: bid "b1", hid "h1" and watch_type 2 give a
      // path ending /api/broadcasts/b1/actions/watch/h1/2.
      return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/watch/%s/%s", bid, hid,watch_type);
   }

   /**
    * Stores the arguments in the fields first; the POST itself runs only when the returned
    * Observable is subscribed, and again on each resubscription.
    */
   public Observable<PlayParams> getObservable(final String bid ,final String hid, final long watch_type){
      this.bid  = bid;
      this.hid = hid;
      this.watch_type = watch_type;
      return Observable
          .create(new Observable.OnSubscribe<PlayParams>() {
             @Override
             public void call(Subscriber<? super PlayParams> subscriber) {
                PlayParams param;
                try {
                   if (isSendRequest){
                      AppDebugUtils.logd(TAG,"计费getObservable-post-网络信息:post hid : " + hid);
                      long curTime = System.currentTimeMillis();
                      param = postMaintainSignal(bid,hid,watch_type);
                      // Measures the POST alone. For example, 3500 ms exceeds 3 * 1000 and closes
                      // the gate, while 2900 ms leaves it open.
                      long curPastTime = System.currentTimeMillis() - curTime;
                      if (curPastTime > 3 * 1000l){
                         isSendRequest = false;
                         // 30*60 = 1800 seconds. When the timer fires, the callback on the main
                         // thread reopens the gate.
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
                      AppDebugUtils.logd(TAG,"计费getObservable-post-网络信息:rcv param : " + param.toString());
                      subscriber.onNext(param);
                   }
                   else{
                      // No onNext on this path, so while paused a subscriber sees only completion.
                      AppDebugUtils.logd(TAG,"计费getObservable-post-网络信息：30分钟后恢复");
                   }
                } catch (Exception e) {
                   subscriber.onError(e);
                }
                subscriber.onCompleted();
             }
          })
          .retry(new Retry(3))
          .subscribeOn(Schedulers.io());
   }

   /**
    * 轮询的接口，使用后记得取消订阅
    */
    public Observable<PlayParams> getObservableByPolling(final String bid ,final String hid, final long watch_type){
       this.bid  = bid;
       this.hid = hid;
       this.watch_type = watch_type;
       return Observable
           .interval(POLLING_TIME,TimeUnit.SECONDS)
           .flatMap(new Func1<Long, Observable<PlayParams>>() {
              @Override
              public Observable<PlayParams> call(Long aLong) {
                 AppDebugUtils.logd(TAG,"计费getObservableByPolling：" + aLong);
                 // Each tick subscribes a new single heartbeat, and flatMap merges them, so a slow
                 // request does not hold back the next tick.
                 return getObservable(bid,hid,watch_type);
              }
           })
           .subscribeOn(Schedulers.io());
    }


   /**
    * 计费维护 POST /api/broadcasts/{bid}/actions/watch/{hid}/{watch_type}
    */
   private PlayParams postMaintainSignal(String bid, String hid, long watch_type) throws DaoException {
      // Reassigns the fields so the URI built for this POST matches these arguments.
      this.bid = bid;
      this.hid = hid;
      this.watch_type = watch_type;
      // No request object is passed; the identifiers travel only in the path.
      return post(null);
   }
}
