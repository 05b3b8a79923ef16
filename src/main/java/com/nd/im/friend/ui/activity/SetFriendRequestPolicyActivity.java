package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.RequestPolicyType;
import com.nd.im.friend.ui.util.FriendToaster;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * How others may add the user as a friend: accepted at once, or each request confirmed. The
 * choice is saved at the friend server; the page answers RESULT_OK with the policy's value in
 * extra "policy".
 */
public class SetFriendRequestPolicyActivity extends AppCompatActivity {
    public static final String KEY_POLICY = "policy";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetFriendRequestPolicyActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_request_policy);
        findViewById(R.id.btn_auto_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(RequestPolicyType.AUTO_ACCEPT);
            }
        });
        findViewById(R.id.btn_need_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(RequestPolicyType.ALL_VALIDATE);
            }
        });
    }

    private void choose(final RequestPolicyType type) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    MyFriendsImpl.getInstance().setSelfFriendRequestPolicy(type);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        setResult(RESULT_OK, new Intent().putExtra(KEY_POLICY, type.getValue()));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendToaster.showToast(SetFriendRequestPolicyActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
