/*
 * Shows a report-group row. A tap finds the group's conversation id on a background scheduler and
 * then opens the report page for that conversation. The Subscription from the tap is kept so that
 * destroy can unsubscribe it.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GroupReportItem extends TextSettingItem {

    /**
     * The group to report, set once by the constructor and used for the local group lookup.
     */
    private long groupId;
    private Subscription subscription;

    public GroupReportItem(Activity activity, long groupId) {
        super(activity);
        this.groupId = groupId;
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_report_group);
    }

    @Override
    public void onClick(final View view) {
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Throws if the group is not in local storage; onError then logs it and the report
                // page is not opened.
                String convid = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).getConvid();
                _IMManager.instance.getConversation(convid);
                // The %s placeholder is filled with the conversation id, so a convid of 42 ends
                // the page address with convid=42.
                String pageUri = "react://com.nd.sdp.component.reportability/index?convid=%s";
                Log.d("REPORT", "group gopage to onMsgSelected with conversationId:" + convid);
                subscriber.onNext(String.format(pageUri, convid));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber (){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // This handles the lookup failures described above, and nothing is shown to the
                // user.
                Log.e("REPORT", "failed to open group report page for groupId:" + groupId, e);
            }

            @Override
            public void onNext(Object o) {
                // The only item emitted is the formatted page string, so the cast holds.
                goToReport((String) o);
            }

            public void goToReport(String s){
                AppFactory.instance().getIApfPage().goPage(view.getContext(), s);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field stays null until the first tap, so a destroy before any tap skips
        // unsubscribing.
        if (subscription != null){
            subscription.unsubscribe();
        }
    }
}
