/*
 * Handles the "uninterest_group_chat" page by posting an uninterest request for the group in the
 * "groupId" parameter, using "rid" as the request's numeric id. The work runs on the IM network
 * scheduler, so goPage returns at once. Exceptions from the request itself are caught and printed
 * inside the task. The observer only prints errors that escape the task, and no value is ever
 * emitted.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import nd.sdp.android.im.contact.group.dao.InterestGroupUninterestDao;
import nd.sdp.android.im.contact.group.model.InterestGroupUninterestRequest;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 取消关注兴趣群
 */

public class CompPage_InterestGroupUnterest extends CompPage_Base {
    private static final String PAGE_NAME = "uninterest_group_chat";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPage(Context context, final PageUri pageUri) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Map<String, String> param = pageUri.getParam();
                String rid = param.get("rid");
                // groupId is parsed before rid is checked, so a missing or non-numeric groupId
                // throws inside the task and reaches onError. After that, a missing or empty rid
                // ends the task without sending a request.
                long groupId = Long.valueOf(param.get("groupId"));
                if (rid == null || rid.isEmpty()) {
                    return;
                }
                try {
                    InterestGroupUninterestDao uninterestGroupJoinDao = new InterestGroupUninterestDao(groupId);
                    // A non-numeric rid throws here, and the catch below only prints it.
                    InterestGroupUninterestRequest request = new InterestGroupUninterestRequest(Long.valueOf(rid));
                    uninterestGroupJoinDao.post(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }
}
