/*
 * Picks and caches a launcher-specific writer for the app icon's badge count. On first use it asks
 * the package manager which app handles the HOME intent. It then builds each registered subclass
 * in list order through its Context constructor and keeps the first whose supported launcher
 * packages include that one, falling back to DefaultBadger. The chosen instance is stored in a
 * static field and returned on every later call. count clamps the number and hands it to the
 * subclass's executeBadge, while notification stores a Notification for subclasses to use.
 */
package com.nd.sdp.android.common.badger.impl;

import android.app.Notification;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.nd.sdp.android.common.badger.Badger;
import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ShortcutBadger implements Badger {
    public static final String TAG = "ShortcutBadger";
    /**
     * Order matters: the search stops at the first class whose launcher list matches, so an
     * earlier entry wins when two claim the same package.
     */
    private static final List<Class<? extends ShortcutBadger>> sBadgers = new LinkedList<>();
    /**
     * Set once per process by getShortcutBadger and never reset, so a launcher change after that
     * keeps the old badger.
     */
    private static Badger sShortcutBadger;
    protected ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    protected Context mContext;
    protected Notification mNotification;
    private AsyncQueryHandler mAsyncQueryHandler;

    static {
        sBadgers.add(AdwHomeBadger.class);
        sBadgers.add(ApexHomeBadger.class);
        sBadgers.add(AsusHomeBadger.class);
        sBadgers.add(EverythingMeHomeBadger.class);
        sBadgers.add(HuaweiHomeBadger.class);
        sBadgers.add(LGHomeBadger.class);
        sBadgers.add(NewHtcHomeBadger.class);
        sBadgers.add(NovaHomeBadger.class);
        sBadgers.add(OPPOHomeBadger.class);
        sBadgers.add(SamsungHomeBadger.class);
        sBadgers.add(SonyHomeBadger.class);
        sBadgers.add(VivoHomeBadger.class);
        sBadgers.add(ZTEHomeBadger.class);
        sBadgers.add(ZukHomeBadger.class);
        // 增加stock桌面支持
        sBadgers.add(StockHomeBadger.class);
        sBadgers.add(XiaomiHomeBadger.class);
        // 此处为添加更多的地方
    }

    ShortcutBadger(Context context) {
        // Stores the application context so the statically cached badger does not hold the
        // caller's context.
        mContext = context.getApplicationContext();
    }

    @NonNull
    public static Badger with(@NonNull Context context) {
        return getShortcutBadger(context);
    }

    private static Badger getShortcutBadger(Context context) {
        if (null == sShortcutBadger) {
            Log.d(TAG, "Finding badger");
            // Resolving the HOME intent yields the default launcher's activity, whose package name
            // is matched against each badger's list.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo localResolveInfo = context
                    .getPackageManager()
                    .resolveActivity(intent, 65536);
            String currentLauncher = localResolveInfo.activityInfo.packageName;
            Log.d(TAG, "current launcher " + currentLauncher);
            for (Class<? extends ShortcutBadger> badger : sBadgers) {
                try {
                    // Reflection lets subclasses keep non-public constructors. A class without a
                    // Context constructor, or one whose constructor throws, is logged and skipped.
                    Constructor<? extends ShortcutBadger> c = badger.getDeclaredConstructor(Context.class);
                    c.setAccessible(true);
                    ShortcutBadger candidate = c.newInstance(context);
                    if (candidate.getSupportLaunchers().contains(currentLauncher)) {
                        sShortcutBadger = candidate;
                        break;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            if (null == sShortcutBadger) {
                sShortcutBadger = new DefaultBadger(context);
            }
            Log.d(TAG, "Returning badger:" + sShortcutBadger.getClass().getCanonicalName());
            return sShortcutBadger;
        } else {
            return sShortcutBadger;
        }
    }

    @NonNull
    @Override
    public Badger notification(@NonNull Notification notification) {
        if (null == notification) {
            throw new IllegalArgumentException("Notification can not be null");
        }
        this.mNotification = notification;
        return this;
    }

    protected abstract void executeBadge(int badgeCount) throws ShortcutBadgeException;

    protected abstract List<String> getSupportLaunchers();

    @Override
    public void count(int count) {
        // Negative counts become 0, e.g. -3 clears the badge.
        if (count < 0) {
            count = 0;
        }

        try {
            //如果关闭通知, 设置小红点为0
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                executeBadge(count);
            } else {
                executeBadge(0);
            }
        } catch (ShortcutBadgeException e) {
            Log.w(TAG, "launcher not support. error msg is " + e.getMessage());
        }

    }

    @Override
    public void remove() {
        // Removing is the same as a count of zero, so it also goes through the notification check.
        this.count(0);
    }

    protected String getEntryActivityName() {
        // Uses the component of the app's launch intent, so the badge is tied to the activity the
        // launcher opens.
        ComponentName componentName = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName())
                .getComponent();
        return componentName.getClassName();
    }

    protected ComponentName getComponentName() {
        return mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName())
                .getComponent();
    }

    protected String getContextPackageName() {
        return mContext.getPackageName();
    }
}
