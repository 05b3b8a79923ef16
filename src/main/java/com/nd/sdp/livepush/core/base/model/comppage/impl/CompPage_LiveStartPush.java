/*
 * Starts the live-push main screen for a broadcast. goPage takes the bid parameter and loads that
 * broadcast through GetBroadcastInfoDao. It passes each Broadcast the observable emits to
 * SmartLivePushMainActivity. Loading is asynchronous, so goPage returns at once. Unlike the editor
 * page, no permission check is made, and a failed load shows no message.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.imp.mlivepush.ui.SmartLivePushMainActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.functions.Action1;

// 开始直播
public final class CompPage_LiveStartPush extends CompPage_Base {
    private static final String PAGE_NAME = "live_push_start";
    private static final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_start";
    private static final String PAGE_PARAM_BID = "bid";

    public CompPage_LiveStartPush() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    // 页面转换跳转
    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // A null request, or a bid that is null or empty, opens nothing.
        if (pageUri != null) {
            String bid = null;
            if (pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_BID)) {
                bid = pageUri.getParam().get(PAGE_PARAM_BID);
            }
            if (!TextUtils.isEmpty(bid)) {
                final String finalBid = bid;
                // No schedulers are set here, so both callbacks run on whatever thread the dao's
                // observable emits on. String.valueOf returns the already-checked bid unchanged.
                new GetBroadcastInfoDao(String.valueOf(finalBid)).getObservable(null)
                        .subscribe(new Action1<Broadcast>() {
                                       {
                                           if (Boolean.FALSE) {
                                               System.out.println(Hack.class);
                                           }
                                       }

                                       @Override
                                       public void call(Broadcast broadcast) {
                                           // Each emitted Broadcast starts the activity once with
                                           // that object.
                                           SmartLivePushMainActivity.startThisActivity(context, broadcast);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    // Errors are absorbed without feedback, so a failed load opens
                                    // nothing. Passing this action keeps RxJava from raising
                                    // OnErrorNotImplementedException.
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
            }
        }
    }

    // 获取页面
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper named by this handler's fully qualified class name.
        return new PageWrapper(getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener mCallBackListener) {

    }
}
