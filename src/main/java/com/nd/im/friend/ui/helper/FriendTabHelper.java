package com.nd.im.friend.ui.helper;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.ReadInfo;
import com.nd.im.friend.sdk.observer.FriendRequestChangedObserverAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Keeps the count of unread friend requests for the friend tab: it follows the count the server
 * pushes, reloads it when the network comes back, marks every request read when the tab opens,
 * and forgets it at sign-out.
 */
public final class FriendTabHelper {
    private static volatile int sUnreadCount;
    private static volatile boolean sObserving;

    private static final FriendRequestChangedObserverAdapter OBSERVER = new FriendRequestChangedObserverAdapter() {
        @Override
        public void onUnreadFriendRequestChange(int unreadCount) {
            sUnreadCount = unreadCount;
        }
    };

    private FriendTabHelper() {
    }

    public static int getUnreadCount() {
        return sUnreadCount;
    }

    private static synchronized void observe() {
        if (!sObserving) {
            sObserving = true;
            MyFriendsImpl.getInstance().addFriendRequestChangedObserver(OBSERVER);
        }
    }

    public static void openTab() {
        observe();
        if (sUnreadCount == 0) {
            return;
        }
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    MyFriendsImpl.getInstance().markAllFriendRequestRead();
                    sUnreadCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onNetworkConnected() {
        observe();
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    ReadInfo readInfo = MyFriendsImpl.getInstance().getFriendRequestReadInfo();
                    sUnreadCount = readInfo == null ? 0 : readInfo.getUnread();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static synchronized void onLogout() {
        sUnreadCount = 0;
        if (sObserving) {
            sObserving = false;
            MyFriendsImpl.getInstance().removeFriendRequestChangedObserver(OBSERVER);
        }
    }

    private static void background(final Runnable runnable) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                runnable.run();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
