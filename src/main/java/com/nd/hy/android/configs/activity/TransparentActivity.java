/*
 * Shows a loading screen while it fetches the app key again in the background. When a force key is
 * then present, it posts a bus event and closes itself; otherwise it swaps to an error layout
 * whose retry text starts the same request again. The latest request's subscription is kept so it
 * can be cancelled when the activity is destroyed.
 */
package com.nd.hy.android.configs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.configs.NewElearningConfigs;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TransparentActivity extends Activity {
    private LinearLayout layoutNetworkLoading;
    private LinearLayout layoutNetworkError;
    private TextView tvClickRetry;
    private Subscription subscription;

    public TransparentActivity() {
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TransparentActivity.class);
        // NEW_TASK lets contexts that are not activities start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transparent);

        this.initView();
        // initView has to run first because the request's callbacks switch the layouts it looks
        // up.
        this.requestUpdateAppkey();
    }

    protected void onDestroy() {
        // Unsubscribing keeps a pending callback from finishing or updating the views of a
        // destroyed activity.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        this.layoutNetworkLoading = (LinearLayout) this.findViewById(R.id.layout_network_loading);
        this.layoutNetworkError = (LinearLayout) this.findViewById(R.id.layout_network_error);
        this.tvClickRetry = (TextView) this.findViewById(R.id.tv_network_error_retry);
        this.tvClickRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TransparentActivity.this.showLoadingView();
                TransparentActivity.this.requestUpdateAppkey();
            }
        });
    }

    private void requestUpdateAppkey() {
        // defer delays reRemoteKeySync until subscription, so the blocking call runs on the io
        // thread and runs again on every retry instead of once when the chain is built.
        this.subscription = Observable.defer(new Func0<Observable<Boolean>>() {
            public Observable<Boolean> call() {
                NewElearningConfigs.reRemoteKeySync();

                return Observable.just(NewElearningConfigs.hasForceKey());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            public void call(Boolean hasForceKey) {
                // Only the force-key flag decides the outcome; on success the event notifies other
                // parts of the app that the key changed, and the screen closes.
                if (hasForceKey) {
                    Log.i("ele-configs", "appkey 获取成功......");
                    EventBus.postEventSticky("eleAppkeyUpdateEvent");
                    TransparentActivity.this.finish();
                } else {
                    Log.e("ele-configs", "appkey 获取失败......");
                    TransparentActivity.this.showLoadErrorView();
                }

            }
        }, new Action1<Throwable>() {
            // Any exception thrown by reRemoteKeySync lands here and shows the same retry view as
            // a missing key.
            public void call(Throwable throwable) {
                Log.e("Login", String.valueOf(throwable.getMessage()));
                Log.e("ele-configs", "appkey 获取网络请求失败......");
                TransparentActivity.this.showLoadErrorView();
            }
        });
    }

    private void showLoadingView() {
        // The error layout is made invisible, not gone, so it still keeps its space.
        this.layoutNetworkLoading.setVisibility(View.VISIBLE);
        this.layoutNetworkError.setVisibility(View.INVISIBLE);
    }

    private void showLoadErrorView() {
        this.layoutNetworkLoading.setVisibility(View.INVISIBLE);
        this.layoutNetworkError.setVisibility(View.VISIBLE);
    }
}
