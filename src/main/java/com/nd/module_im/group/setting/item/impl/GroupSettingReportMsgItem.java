package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 聊天管理-聊天举报
 */
public class GroupSettingReportMsgItem extends GroupSettingSimpleItem {

    /**
     * Group whose conversation is reported; set only by the constructor.
     */
    private long groupId;
    /**
     * Only the most recent click's request is kept here; an earlier one is replaced without being
     * unsubscribed.
     */
    private Subscription mSubscription;

    public GroupSettingReportMsgItem(Activity activity, long id) {
        super(activity);
        groupId = id;
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_report_group);
    }

    @Override
    public void onClick(final View v) {
        mSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs on the IO scheduler. If this lookup throws, RxJava routes the exception to
                // onError, which logs it, and no page opens.
                String conversationId =
                        _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).getConvid();
                _IMManager.instance.getConversation(conversationId);

                Log.d("REPORT", "group gopage to onMsgSelected with conversationId:" + conversationId);

                String item = "react://com.nd.sdp.component.reportability/index?convid=%s";
                // The conversation id fills the convid query parameter, so convid "abc" gives a
                // link ending in "index?convid=abc".
                String reactConversationId = String.format(item, conversationId);
                subscriber.onNext(reactConversationId);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("REPORT", "failed to open group report page for groupId:" + groupId, e);
                    }

                    @Override
                    public void onNext(String link) {
                        // 跳转到举报页面
                        AppFactory.instance().getIApfPage().goPage(v.getContext(), link);
                    }

                });
    }


    @Override
    public void destroy() {
        super.destroy();
        if (mSubscription != null) {
            // Stops a lookup still in flight, so no page is opened after the item is torn down.
            mSubscription.unsubscribe();
        }
    }
}
