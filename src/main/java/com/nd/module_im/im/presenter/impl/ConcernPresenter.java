/*
 * Tracks the special-concern setting for one uri. init stores the uri and registers this object as
 * a ConcernManager observer; quit cancels pending requests and unregisters it. Adding and removing
 * first check the network and show progress. They then call ConcernManager on the net scheduler
 * and report to the view on the main thread. A successful add also turns on shake through
 * setShake. Observer callbacks reach the view only for changes to the same uri.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.im.concern.ConcernManager;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 关注变更对象
 */
public class ConcernPresenter implements IConcernPresenter, IConcernObserver {

    /**
     * Set only by init; every ConcernManager call here passes it, so init must run before any
     * other method.
     */
    private String mUri;
    private IView mView;
    private Context mContext;
    /**
     * Pending add request; cleared when it finishes or fails, and cancelled before a new add
     * starts.
     */
    private Subscription mAddConcernSub;
    /**
     * Pending remove request, handled the same way as the add request.
     */
    private Subscription mRemoveConcernSub;
    private Subscription mInitConcernSub;

    public ConcernPresenter(IView iView, Context context) {
        mView = iView;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initConcern() {
        // Reads the locally stored concern on the calling thread and hands it straight to the
        // view.
        Concern concern = ConcernManager.INSTANCE.getConcernLocal(mUri);
        mView.onInitComplete(concern);
    }

    @Override
    public void addConcern() {
        //行为流打点
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—关到开");

        // When offline, the view gets a toast and a false result without any progress indicator,
        // and no request is made.
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onAddConcernResult(false);
            return;
        }

        // Cancelling an earlier add keeps its result from reaching the view, so only the latest
        // request reports.
        if(mAddConcernSub!=null){
            mAddConcernSub.unsubscribe();
        }
        mView.showProgress();

        mAddConcernSub = Observable.create(new Observable.OnSubscribe<Concern>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Concern> subscriber) {
                try {
                    subscriber.onNext(ConcernManager.INSTANCE.addConcern(mUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Concern>() {
              {
                  if (Boolean.FALSE) {
                      System.out.println(Hack.class);
                  }
              }

              @Override
              public void onCompleted() {
                  mAddConcernSub = null;
                  mView.dismissProgress();
              }

              @Override
              public void onError(Throwable e) {
                  mAddConcernSub = null;
                  mView.dismissProgress();
                  mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                  mView.onAddConcernResult(false);
              }

              @Override
              public void onNext(Concern s) {
                  // Success is reported first, then setShake(true) runs on the main thread and
                  // reports the shake state through onSetShake.
                  ConcernPresenter.this.mView.onAddConcernResult(true);
                  // 加入特别关注，默认设置为震动
                  setShake(true);
              }
          });
    }

    @Override
    public void removeConcern() {
        //行为流打点
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—开到关");

        // Offline handling mirrors addConcern: toast, false result, no request.
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onRemoveConcernResult(false);
            return;
        }

        // Only the latest remove request reports to the view.
        if(mRemoveConcernSub!=null){
            mRemoveConcernSub.unsubscribe();
        }
        mView.showProgress();
        mRemoveConcernSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(ConcernManager.INSTANCE.removeConcern(mUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Boolean>() {
              {
                  if (Boolean.FALSE) {
                      System.out.println(Hack.class);
                  }
              }

              @Override
              public void onCompleted() {
                  mRemoveConcernSub = null;
                  mView.dismissProgress();
              }

              @Override
              public void onError(Throwable e) {
                  mRemoveConcernSub = null;
                  mView.dismissProgress();
                  mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                  mView.onRemoveConcernResult(false);
              }

              @Override
              public void onNext(Boolean s) {
                  // The result reported is the Boolean removeConcern returned; an exception also
                  // counts as failure.
                  ConcernPresenter.this.mView.onRemoveConcernResult(Boolean.TRUE.equals(s));
              }
          });
    }

    @Override
    public void setShake(boolean isShake) {
        // Maps true to 1 and false to 0 for ConcernManager. The view sees the requested value only
        // when a concern comes back; for example, setShake(true) with a null return reports false.
        int iShake = isShake ? 1 : 0;
        Concern concern =  ConcernManager.INSTANCE.setConcernShake(mUri, iShake);
        if (concern != null) {
            mView.onSetShake(isShake);
        } else {
            mView.onSetShake(false);
        }
    }

    @Override
    public void init(String uri) {
        mUri = uri;
        // Registering here is paired with the removal in quit.
        ConcernManager.INSTANCE.addConcernObserver(this);
    }

    @Override
    public void quit() {
        // Cancelling pending requests keeps their callbacks from touching a view that is going
        // away.
        if(mAddConcernSub!=null){
            mAddConcernSub.unsubscribe();
        }
        if(mRemoveConcernSub!=null){
            mRemoveConcernSub.unsubscribe();
        }
        ConcernManager.INSTANCE.removeConcernObserver(this);
    }

    @Override
    public void onInitConcern() {
        // An observer init event re-reads the local concern and pushes it to the view again.
        initConcern();
    }

    @Override
    public void onAddConcern(Concern concern) {
        // Changes to other uris are ignored; a concern with a null uri never matches.
        if (concern != null && concern.getUri() != null && concern.getUri().equals(mUri)) {
            mView.onAddConcern();
        }
    }

    @Override
    public void onDeleteConcern(String uri) {
        // Only a deletion of this presenter's uri is forwarded to the view.
        if (uri != null && uri.equals(mUri)) {
            mView.onRemoveConcern();
        }
    }
}
