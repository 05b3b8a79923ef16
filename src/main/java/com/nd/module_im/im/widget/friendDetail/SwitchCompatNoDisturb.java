/*
 * A switch that shows and changes the do-not-disturb setting of one conversation. setConversation
 * stores the id, sets the initial checked state from NoDisturbManager, and then registers a
 * checked-change listener and a manager observer. A user toggle shows a progress dialog, disables
 * the switch and calls setNoDisturb on the network scheduler. The result comes back on the main
 * thread, where the switch keeps or rolls back its state before the dialog is dismissed and the
 * switch is enabled again. The observer mirrors status changes reported for the same conversation.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SwitchCompatNoDisturb extends SwitchCompat {
    /**
     * Compared against observer callbacks and passed to setNoDisturb; null until setConversation
     * runs.
     */
    private String conversationId;
    /**
     * Shown while a request is in flight; while it is showing, further checked changes are
     * ignored.
     */
    private ProgressDialog dismissProgress;

    public SwitchCompatNoDisturb(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    private void registerListeners() {
        setOnCheckedChangeListener(checkedChangeListener);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
    }

    public void setConversation(String conversationId){
        this.conversationId = conversationId;
        // The state is set before the listeners are registered, so loading the initial value does
        // not start a request.
        setChecked(NoDisturbManager.INSTANCE.isNoDisturb(conversationId));
        registerListeners();
    }

    /**
     * The owner must call this when the switch is no longer used, because the manager singleton
     * keeps the observer, and the observer refers back to this view.
     */
    public void unregisterListeners() {
        this.setOnCheckedChangeListener(null);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
    }

    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton toggleView, boolean isChecked) {
            //不重复处理
            if(dismissProgress != null&&dismissProgress.isShowing()){
                // Checked changes made while the dialog is up, including the rollback below,
                // return here and send no second request.
                return;
            }
            if (!Tools.isNetworkAvailable(getContext())) {
                CommonUtils.displayToast(getContext(), R.string.im_chat_network_unavailable);
                // Without network the switch is set back to its previous state and no request is
                // sent.
                toggleView.setChecked(!isChecked);
                return;
            }
            String message = getContext().getString(R.string.im_chat_friend_detail_set_no_disturb);
            String loadTxt = getContext().getString(R.string.im_chat_friend_detail_setting_no_disturb);
            dismissProgress = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(getContext()), dismissProgress, message,
                    loadTxt);
            toggleView.setEnabled(false);
            // State before the user's tap, used to roll back on failure; for a tap that turns the
            // switch on it is false.
            final boolean previousChecked = !isChecked;

            Observable.create(new Observable.OnSubscribe<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Emits the boolean returned by setNoDisturb, which is asked for the state the
                    // user chose.
                    subscriber.onNext(NoDisturbManager.INSTANCE.setNoDisturb(conversationId, !previousChecked));
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean success) {
                            if (success) {
                                // Reasserts the chosen state; because the dialog is still showing,
                                // any listener call this causes returns at the guard above.
                                setChecked(!previousChecked);

                                // Records an analytics event whose label depends on whether the
                                // switch ended on or off.
                                if (isChecked()) {
                                    EventAspect.triggerEvent(
                                            "IM_talk_set_home",
                                            "\u6d88\u606f\u514d\u6253\u6270\u2014\u5173\u5230\u5f00");
                                } else {
                                    EventAspect.triggerEvent(
                                            "IM_talk_set_home",
                                            "\u6d88\u606f\u514d\u6253\u6270\u2014\u5f00\u5230\u5173");
                                }
                            } else {
                                ToastUtils.display(getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                                setChecked(previousChecked);
                            }
                            // Dismissing comes after the state is settled, so a rolled-back or
                            // reasserted state never starts a new request.
                            ActivityUtil.DismissDialog(dismissProgress, StyleUtils.contextThemeWrapperToActivity(getContext()));
                            SwitchCompatNoDisturb.this.setEnabled(true);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable e) {
                            // Errors from the request are handled like a false result: toast,
                            // rollback, dismiss and re-enable.
                            if (e != null) {
                                e.printStackTrace();
                            }
                            ToastUtils.display(getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                            setChecked(previousChecked);
                            ActivityUtil.DismissDialog(dismissProgress, StyleUtils.contextThemeWrapperToActivity(getContext()));
                            SwitchCompatNoDisturb.this.setEnabled(true);
                        }
                    });

        }
    };

    private INoDisturbObserver noDisturbObserver = new INoDisturbObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNoDisturbStatusChanged(String id, boolean isNoDisturb) {
            // Ignores updates for other conversations; the null check keeps equals from running on
            // a null id.
            if (id != null && id.equals(conversationId)) {
                setChecked(isNoDisturb);
            }
        }
    };
}
