/*
 * Opens the group notice page for a group id taken from the page URI, with editing allowed or not
 * according to an optional edit parameter. doOnAllowGoPage parses the parameters and then looks
 * the group up on the IM executor's IO scheduler. It tries the locally stored group first and
 * calls getGroup only when there is none. The result is observed on the main thread, where
 * GroupShowNoticeActivity is started. An exception during the lookup ends in a failure toast.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_GroupNotice extends CompPage_QuitUserPreCheck {
    private static final String PAGE_GROUP_NOTICE = "groupNotice";
    private static final String KEY_GID = "gid";
    private static final String KEY_EDIT = "edit";

    public CompPage_GroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_NOTICE;
    }

    @Keep
    @Override
    public void doOnAllowGoPage(final Context context, PageUri pageUri)  {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }
        // 0 is the default given to the parse, and a gid of 0 is treated as absent, so the call
        // returns after logging.
        final long gid = StringUtils.parseStringToLong(params.get(KEY_GID), 0);
        if (gid == 0) {
            Logger.e("CompPage_GroupNotice", "gid is empty");
            return;
        }

        final String edit = params.get(KEY_EDIT);

        // The lookup runs off the main thread, and observeOn brings onNext and onError back to the
        // main thread, where the activity start and the toast happen.
        Observable.create(new Observable.OnSubscribe<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Group> sub) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    // getGroup is called only when the local store has no entry for this gid.
                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(gid);
                    }
                    // When neither lookup finds the group, only onCompleted is sent, so nothing
                    // opens and no toast appears.
                    if (group != null) {
                        sub.onNext(group);
                    }

                    sub.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();

                    // After an exception, the error is passed on so that onError shows the
                    // failure toast.
                    sub.onError(e);
                }


            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.display(context, getString(R.string.im_chat_enter_group_notice_faild));
                    }

                    @Override
                    public void onNext(Group group) {
                        if (group != null) {
                            // Editing is allowed when the edit parameter is absent. When it is
                            // present, Boolean.parseBoolean lets only a case-insensitive "true"
                            // allow it, so "1" or "yes" give false.
                            boolean canEdit = true;
                            if (edit != null) {
                                canEdit =  Boolean.parseBoolean(edit.toString());
                            }

                            // The Activity unwrapped from context is preferred. Failing that, the
                            // application context is used, and when that is null the original
                            // context is used, so start always receives a context.
                            Activity activity = StyleUtils.contextWrapperToActivity(context);
                            if (activity != null) {
                                GroupShowNoticeActivity.start(activity, gid, canEdit);
                            } else {
                                Context applicationContext = context.getApplicationContext();
                                if (applicationContext != null) {
                                    GroupShowNoticeActivity.start(applicationContext, gid, canEdit);
                                } else {
                                    GroupShowNoticeActivity.start(context, gid, canEdit);
                                }
                            }
                        }
                    }
                });
    }
}
