/*
 * Reuses its parent's request-sending page but repurposes getMessage. The typed text is kept in
 * mRemark as the remark name, and an empty string goes out as the request note. onSent then writes
 * that remark onto the local Friend record in a background io task. It does not wait for that task
 * before handing over to the parent's onSent. The edit field's hint is switched to the remark-name
 * hint after the parent has built the layout.
 */
package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Adding a friend with a remark name, where the app's friends need no request note: the text
 * typed becomes the remark name of the user "uid" once he is a friend; the request goes
 * without a note.
 */
public class AddFriendWithRemarkActivity extends SendFriendRequestActivity {
    /**
     * This static holder carries start(), so callers write
     * AddFriendWithRemarkActivity.Companion.start(activity, uid).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity, String uid) {
            Intent intent = new Intent(activity, AddFriendWithRemarkActivity.class);
            intent.putExtra(KEY_UID, uid);
            activity.startActivity(intent);
        }
    }

    /**
     * Holds the text captured by getMessage. While null or empty, onSent skips the remark update.
     */
    private String mRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((android.widget.EditText) findViewById(R.id.et_text)).setHint(R.string.im_friend_remark_name_hint);
    }

    @Override
    protected String getMessage() {
        mRemark = super.getMessage();
        // The request is sent with an empty note; the typed text is used only as the remark.
        return "";
    }

    @Override
    protected void onSent() {
        // These are copied into finals so the anonymous OnSubscribe can read them on the io
        // thread.
        final String remark = mRemark;
        final String uid = getUid();
        if (!TextUtils.isEmpty(remark)) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        // Only a friend already stored locally gets the remark. If the user is not
                        // a friend yet, the lookup yields null and the remark is dropped.
                        Friend friend = MyFriendsImpl.getInstance().getFriendLocal(uid);
                        if (friend != null) {
                            friend.updateRemarkName(remark);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Errors are only printed, and completion is signalled either way.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        // This runs right after the task is scheduled, not after the remark has been saved.
        super.onSent();
    }
}
