/*
 * Shows user display names on TextViews, and wraps user lookup and login-state queries in a small
 * static API. The displayUser overloads all end in the four-argument version. It first tries
 * GetUserFactory's in-memory lookup and sets text at once. On a miss it shows a fallback and
 * fetches the user on a shared thread pool through getUserObservable. The result is applied on the
 * main thread only if the TextView still carries the same uid in its TAGID tag.
 */
package com.nd.sdp.cq.commonres.user;

import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.widget.TextView;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户适配辅助类
 */
@Keep
public class UserAdapterHelper {

    /**
     * Created on first use by getFixedThreadPool and then shared by every background user fetch
     * that displayUser starts.
     */
    private static ExecutorService sFixedThreadPool;

    /**
     * View tag key under which displayUser stores the uid last bound to a TextView, so late
     * results can be checked against it.
     */
    private static final int TAGID = R.id.org_server_adapter_tagid;

    public UserAdapterHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示名接口
     */
    public interface DisplayNameListener {

        /**
         * 让业务层拥有定制化的权限
         *
         * @param defaultDisplyName 默认依照逻辑获取的displayName
         * @param userInfo          获取到的userInfo，可能为 null
         * @return 要设置到 TextView 上的文本
         */
        CharSequence filter(String defaultDisplyName, UserInfo userInfo);
    }

    /**
     * 获取用户
     *
     * @param uid uid
     * @return UserInfo
     */
    @Nullable
    @WorkerThread
    public static UserInfo getUser(long uid) {
        // Delegates to whatever IGetUser the factory supplies; the result may be null, and the
        // call is marked for worker threads.
        return GetUserFactory.getIGetUser().getUser(uid);
    }

    /**
     * 获取用户Observable
     *
     * @param uid uid
     */
    public static Observable<UserInfo> getUserObservable(final long uid) {
        // Cold observable: each subscription calls getUser once, emits its result (possibly null)
        // and completes. Any exception thrown by getUser goes to onError instead.
        Observable<UserInfo> userObservable = Observable.create(new Observable.OnSubscribe<UserInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                try {
                    subscriber.onNext(getUser(uid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return userObservable;
    }

    /**
     * 获取多个用户
     *
     * @param uids uid列表
     * @return UserInfo列表
     */
    @Nullable
    @WorkerThread
    public static List<UserInfo> getUsers(List<Long> uids) {
        return GetUserFactory.getIGetUser().getUsers(uids);
    }


    /**
     * 获取用户显示名
     *
     * @param user user
     * @return name String
     */
    @MainThread
    public static String getDisplayName(UserInfo user) {
        return UserInfoUtil.getDisplayName(user);
    }

    /**
     * 是否今天出生
     *
     * @param user user
     */
    @MainThread
    public static boolean isBirthdayToday(UserInfo user) {
        return UserInfoUtil.isBirthdayToday(user);
    }


    /**
     * 是否今天出生
     *
     * @param birthday          "1964-06-10"
     * @param isLunarCalendar   是否是阴历 true为是
     * @return 是否今天出生
     */
    @MainThread
    public static boolean isBirthdayToday(String birthday, boolean isLunarCalendar) {
        return UserInfoUtil.isBirthdayToday(birthday, isLunarCalendar);
    }

    /**
     * 获取登陆用户 id
     * @return uid 用户id
     */
    @MainThread
    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @MainThread
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * 给TextView设置用户显示名
     *
     * @param uid      uid
     * @param textView TextView
     */
    @MainThread
    public static void displayUser(long uid, TextView textView) {
        // The fallback text is the uid in decimal, so uid 12345 shows "12345" until a name is
        // found.
        displayUser(uid, textView, Long.toString(uid), null);
    }
    /**
     * 给TextView设置用户显示名
     *
     * @param uid            uid
     * @param textView       TextView
     * @param defaultDisplay String 如果获取失败显示的内容
     */
    @MainThread
    public static void displayUser(long uid, TextView textView, String defaultDisplay) {
        displayUser(uid, textView, defaultDisplay, null);
    }
    /**
     * 给TextView设置用户显示名
     *
     * @param uid                 uid
     * @param textView            TextView
     * @param displayNameListener 获取 用户显示名后
     */
    @MainThread
    public static void displayUser(long uid, TextView textView, DisplayNameListener displayNameListener) {
        // As in the two-argument form, the uid string is the fallback, but here the listener may
        // rewrite it.
        displayUser(uid, textView, Long.toString(uid), displayNameListener);
    }

    /**
     * 给TextView设置用户显示名
     *
     * @param uid                 uid
     * @param textView            TextView
     * @param defaultDisplay      String 如果获取失败显示的内容
     * @param displayNameListener 获取 用户显示名后，可定制要显示的文本
     */
    @MainThread
    public static void displayUser(long uid, final TextView textView, String defaultDisplay, final DisplayNameListener displayNameListener) {
        // The tag is set before any text so that a fetch started by an earlier call for this view
        // can tell it is stale.
        textView.setTag(TAGID, uid);
        // A synchronous cache lookup only; on a hit no background work is started.
        UserInfo user = GetUserFactory.getIGetUser().getUserFromMemory(uid);
        if (user != null) {
            if (displayNameListener != null){
                textView.setText(displayNameListener.filter(getDisplayName(user), user));
            } else {
                textView.setText(getDisplayName(user));
            }
        } else {
            if (displayNameListener != null){
                // On a miss the listener receives the fallback text and a null user, since user is
                // null in this branch.
                textView.setText(displayNameListener.filter(defaultDisplay, user));
            } else {
                textView.setText(defaultDisplay);
            }
            // Held weakly so a pending fetch does not keep the view alive after its screen is
            // gone.
            final WeakReference<TextView> wrTextView = new WeakReference<>(textView);
            // The fetch runs on the shared pool and the result is delivered on the main thread,
            // where setText may be called.
            getUserObservable(uid).subscribeOn(Schedulers.from(getFixedThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Errors are ignored, so the view keeps the fallback text.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(UserInfo user) {
                            TextView tvInWr = wrTextView.get();
                            // Drops results for a view that was rebound meanwhile. If a view was
                            // asked for uid 100 and then for uid 200, the tag reads 200, so a late
                            // result for 100 is discarded.
                            if (tvInWr != null && user != null && user.getUid() == (long) tvInWr.getTag(TAGID)) {
                                if (displayNameListener != null){
                                    tvInWr.setText(displayNameListener.filter(getDisplayName(user), user));
                                } else {
                                    tvInWr.setText(getDisplayName(user));
                                }
                            }
                        }
                    });
        }
    }

    private static ExecutorService getFixedThreadPool() {
        if (sFixedThreadPool == null) {
            // Pool size is the CPU count minus one, clamped to between 2 and 4. With 8 cores
            // min(7,4) gives 4; with 2 cores min(1,4)=1 becomes 2.
            int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
            sFixedThreadPool = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        }
        return sFixedThreadPool;
    }

    /**
     * Cache-only lookup that never starts a fetch, so it returns null for users not yet loaded.
     */
    public static UserInfo getUserInfoFromCache(long uid) {
        UserInfo userInfo = GetUserFactory.getIGetUser().getUserFromMemory(uid);
        return userInfo;
    }
}
