/*
 * Backs a settings screen. It loads five notification flags from NotifySettingsStore into one map
 * for the view and reads or writes the group recommendation switch through GroupManager. Work runs
 * on the executor's schedulers and results reach the view on the main thread. Every subscription
 * goes into one CompositeSubscription. destroy() clears it, which unsubscribes all pending work
 * while leaving the composite usable.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.NotifySettingsStore;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func5;
import rx.subscriptions.CompositeSubscription;

public class ComCfgPresenter implements IComCfgPresenter {
    private IView mView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public ComCfgPresenter(IView iMePsnCfgView){
        mView = iMePsnCfgView;
    }

    @Override
    public void loadConfig(){
        // zip pairs the n-th value of each of the five streams, so the view receives a map only
        // once all five have emitted, and one map per such round.
        mCompositeSubscription.add(Observable.zip(
                NotifySettingsStore.getInstance().observeNewMsgNotify(),
                NotifySettingsStore.getInstance().observeSilent(),
                NotifySettingsStore.getInstance().observeVibrate(),
                NotifySettingsStore.getInstance().observeSpellCheck(),
                NotifySettingsStore.getInstance().observeMsgBubbleAnimation(),
                new Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Map<String, Boolean>>() {
                    @Override
                    public Map<String, Boolean> call(Boolean isNewMsgNotify, Boolean isSlient,
                                                     Boolean isVibrate , Boolean isSpellCheck
                            , Boolean  isMsgBubbleAnimation) {


                        // Each flag is stored under the store's own key, so the view looks values
                        // up by those constants.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(NotifySettingsStore.keyNewMsgNotify, isNewMsgNotify);
                        map.put(NotifySettingsStore.keySilent, isSlient);
                        map.put(NotifySettingsStore.keyVibrate, isVibrate);
                        map.put(NotifySettingsStore.keySpellCheck, isSpellCheck);
                        map.put(NotifySettingsStore.keyMsgBubbleAnimation, isMsgBubbleAnimation);
                        return map;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load errors are only printed; the view is not told and keeps whatever it
                        // showed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Map<String, Boolean> res) {
                        mView.onLoadConfigSucs(res);
                    }
                }));

    }

    @Override
    public void getGroupRecommendStatus() {
        if (mView != null) {
            // The pending indicator is dismissed in both onCompleted and onError, so it cannot
            // stay up after the request ends.
            mView.showPending(R.string.im_chat_loading);
        }
        mCompositeSubscription.add(GroupManager.getInstance()
                .getRecommendFunction()
                .isEnable()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissPending();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissPending();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean open) {
                        if (mView != null) {
                            // The switch follows the value reported by the recommendation
                            // function.
                            mView.setGroupRecommendSwitch(open);
                        }
                    }
                }));
    }

    @Override
    public void setGroupRecommendStatus(final boolean checked) {
        if (mView != null) {
            mView.showPending(R.string.im_chat_dealing);
        }
        Observable<Boolean> result;
        // The requested state decides whether the enable or disable request is sent.
        if (checked) {
            result = GroupManager.getInstance().getRecommendFunction().enable();
        } else {
            result = GroupManager.getInstance().getRecommendFunction().disable();
        }
        mCompositeSubscription
                .add(result.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Subscriber<Boolean>() {
                                 @Override
                                 public void onCompleted() {
                                     if (mView != null) {
                                         mView.dismissPending();
                                         // On success the switch is set from the requested value;
                                         // the Boolean emitted in onNext is ignored.
                                         mView.setGroupRecommendSwitch(checked);
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     if (mView != null) {
                                         mView.dismissPending();
                                         mView.toast(R.string.im_chat_operation_failed);
                                         // On failure the view is told to reverse the switch so it
                                         // stops showing the state that was not applied.
                                         mView.reverseGroupRecommendSwitch();
                                     }
                                     e.printStackTrace();
                                 }

                                 @Override
                                 public void onNext(Boolean aBoolean) {
                                 }
                             }));
    }

    @Override
    public void destroy() {
        // clear() rather than unsubscribe() so the composite stays usable; after unsubscribe()
        // anything added later would be unsubscribed at once.
        mCompositeSubscription.clear();
    }
}
