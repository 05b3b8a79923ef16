/*
 * Shows the microblogs that mention the current user. The first page is fetched once on an IO
 * thread and delivered to the adapter on the main thread. The subscription is kept in a field so
 * onDestroy can cancel a request that is still running.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.MicroblogListOption;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import utils.SocialCommonToastUtil;

/**
 * 消息中心（cmp://com.nd.social.weibo/weiboMessageBoxPage）：提到当前用户的微博，新的在前。
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity {

    /**
     * Only the first page of this many items is requested; there is no paging.
     */
    private static final int PAGE_SIZE = 20;

    private BaseMicroblogAdapter adapter;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BaseMicroblogAdapter(this, ViewConfig.createMsgAtMeListConfig());
        setContentList(getString(R.string.weibo_message_box_title)).setAdapter(adapter);
        subscription = Single.create(new Single.OnSubscribe<MicroblogInfoExtList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInfoExtList> subscriber) {
                try {
                    // Offset 0 with PAGE_SIZE 20 asks for the first 20 mentions; any exception
                    // from the service is passed to onError instead of crashing the IO thread.
                    subscriber.onSuccess(MicroblogManager.INSTANCE.getMicroBlogService()
                            .getAtMeList(0, PAGE_SIZE, MicroblogListOption.createDefaultOption()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInfoExtList>() {
                    @Override
                    public void onSuccess(MicroblogInfoExtList list) {
                        // A null result leaves the list empty.
                        if (list != null) {
                            adapter.setMicroblogList(list.getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors without a message show nothing.
                        if (error.getMessage() != null) {
                            SocialCommonToastUtil.display(MicroblogMsgCenterActivity.this, error.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late result from touching this destroyed activity's adapter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
