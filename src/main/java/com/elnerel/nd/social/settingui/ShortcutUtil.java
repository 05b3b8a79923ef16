/*
 * Creates home-screen shortcuts that reopen a given Activity, carrying the shortcut name and URL
 * as intent extras. createShortcutWithIconUrl first gets an icon: it downloads one with Universal
 * Image Loader, or uses the app's own icon when no URL is given. It then feeds that icon into
 * createShortcutObservable, which runs createShortcut on a new thread. createShortcut checks
 * existing shortcuts through ShortcutChecker, first by intent and then by name, and installs only
 * when neither matches. Installing uses a ShortcutManager pin request on Android O and later, or
 * the legacy launcher INSTALL_SHORTCUT broadcast below that. The outcome is reported as a
 * ShortcutResult.
 */
package com.elnerel.nd.social.settingui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.concurrent.CancellationException;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 创建快捷方式
 */
public class ShortcutUtil {

    /**
     * Both keys start with this class's full name, so they are distinct from extras set by other
     * code under short keys.
     */
    public static final String EXTRA_SHORTCUT_NAME = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_NAME";
    public static final String EXTRA_SHORTCUT_URL = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_URL";

    public ShortcutUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 异步创建快捷方式
     *
     * @param context         创建快捷方式的 Context
     * @param shortcutName    快捷方式的名称
     * @param shortcutUrl     快捷方式指向的 URL
     * @param iconUrl         快捷方式的 icon 的 url 地址
     * @param activityClazz   快捷方式所运行的 Activity 的类
     * @return Observable     快捷方式创建的结果
     */
    public static Observable<ShortcutResult> createShortcutWithIconUrl(final Context context, final String shortcutName,
                                                                        final String shortcutUrl, String iconUrl,
                                                                        final Class<? extends Activity> activityClazz)
    {
        // A failed or cancelled icon load ends loadIcon with onError, and flatMap passes that
        // error on without attempting any shortcut.
        return loadIcon(context, iconUrl)
                .flatMap(new Func1<Bitmap, Observable<ShortcutResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ShortcutResult> call(Bitmap bitmap) {
                        return createShortcutObservable(context, shortcutName, shortcutUrl, bitmap, activityClazz);
                    }
                });
    }

    /**
     * 下载快捷方式的 icon
     *
     * @param context         创建快捷方式的 Context
     * @param iconUrl         快捷方式的 icon 的 url 地址
     *
     * @return Observable     下载到的 icon，如果没有指定 iconUrl，就默认采用软件自身的 icon
     */
    private static Observable<Bitmap> loadIcon(final Context context, final String iconUrl) {
        // Emits at most one bitmap and then completes, or emits a single error.
        return Observable.create(new Action1<Emitter<Bitmap>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Emitter<Bitmap> emitter) {
                // With no URL the app icon is emitted synchronously. It may be null when the
                // package icon cannot be found; createShortcut then tries loadAppIcon again.
                if (TextUtils.isEmpty(iconUrl)) {
                    emitter.onNext(loadAppIcon(context));
                    emitter.onCompleted();

                } else {
                    // The load is asynchronous, and the emitter is completed from the listener
                    // callbacks, not from this method.
                    ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        // The failure cause goes straight to onError; a cancelled load also ends
                        // the stream with an error.
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Log.e("ShortcutUtil", "load shortcut icon failed: " + failReason.getType(), failReason.getCause());
                            emitter.onError(failReason.getCause());
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            emitter.onNext(loadedImage);
                            emitter.onCompleted();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            emitter.onError(new CancellationException("load shortcut icon cancelled"));
                        }

                        @Override
                        public void onLoadingProgress(long totalSize, long downloadSize) {
                        }
                    });
                }
            }
        }, Emitter.BackpressureMode.DROP);
    }

    public static Observable<ShortcutResult> createShortcutObservable(final Context context,
                                                                      final String shortcutName,
                                                                      final String shortcutUrl,
                                                                      final Bitmap icon,
                                                                      final Class<? extends Activity> ActivityClazz) {

        // Emits one result and then completes.
        return Observable.create(new Observable.OnSubscribe<ShortcutResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShortcutResult> subscriber) {
                // Runs on the thread chosen by subscribeOn below, so the ShortcutChecker queries
                // and the install happen off the subscribing thread.
                ShortcutResult result = createShortcut(context, shortcutName, shortcutUrl, icon, ActivityClazz);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @SuppressLint("ApplySharedPref")
    public static ShortcutResult createShortcut(Context context, String shortcutName,
                                                String shortcutUrl, Bitmap icon,
                                                Class<? extends Activity> activityClazz)
    {
        // All three flags start false, and createShortcut sets at most one of them.
        ShortcutResult result = new ShortcutResult();
        Intent shortcutIntent = buildShortcutIntent(context, shortcutName, shortcutUrl, activityClazz);
        // The intent check comes first. A shortcut matching both intent and name reports only
        // intentExists. A shortcut with the same name but a different intent reports nameExists.
        if(ShortcutChecker.hasShortcutWithIntent(context, shortcutName, shortcutIntent)) {
            result.intentExists = true;
        }else if (ShortcutChecker.hasShortcutWithName(context, shortcutName)) {
            result.nameExists = true;
        } else {
            // The icon falls back to the app icon. installShortcut then gets name plus URL as the
            // shortcut id, e.g. "Mail" and "/inbox" give "Mail/inbox".
            Bitmap shortcutIcon = icon;
            if (shortcutIcon == null) {
                shortcutIcon = loadAppIcon(context);
            }

            // 创建快捷方式
            installShortcut(context, shortcutName + shortcutUrl, shortcutName,
                            shortcutIcon, shortcutIntent);

            // Before O the broadcast gives no result, so created stays true. On O and later it
            // reflects only whether pinning is supported, not whether the user accepted the pin
            // request.
            result.created = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                result.created = shortcutManager != null && shortcutManager.isRequestPinShortcutSupported();
            }
        }
        return result;
    }

    @NonNull
    private static Intent buildShortcutIntent(Context context, String shortcutName, String shortcutUrl, Class<? extends Activity> activityClazz) {
        // The explicit intent targets activityClazz. installShortcut later overwrites its action
        // and flags, depending on the Android version.
        Intent shortcutIntent = new Intent(context, activityClazz);
        // 快捷方式的动作
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK lets the intent start the Activity from a context that is not an Activity, such
        // as the launcher.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra(EXTRA_SHORTCUT_NAME, shortcutName);
        shortcutIntent.putExtra(EXTRA_SHORTCUT_URL, shortcutUrl);

        return shortcutIntent;
    }

    /**
     * 获取软件自身的 icon
     *
     * @param context      创建快捷方式的 Context
     * @return Bitmap      返回软件自身的 icon
     */
    private static Bitmap loadAppIcon(Context context) {
        // Returns null when the package manager cannot find this package's icon.
        Drawable iconDrawable = null;
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            iconDrawable = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ShortcutUtil", "fetchAppIconDrawable, Unable to find icon for package '" + pkgName + "': " + e.getMessage(), e);
        }
        return iconDrawable != null ? drawableToBitmap(iconDrawable) : null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is returned as is, with no copy. Any other drawable is
        // drawn into a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1 or 0. They get a 1x1 bitmap, so
            // createBitmap never receives a non-positive size.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, because a drawable paints only inside its bounds.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Exactly one outcome is meant to be read: intentExists, nameExists or created. All three are
     * false when O and later lack pin support.
     */
    public static class ShortcutResult {

        private boolean nameExists;

        private boolean created;

        private boolean intentExists;

        public ShortcutResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean getNameExists() {
            return nameExists;
        }

        public boolean getIntentExists() {
            return intentExists;
        }

        public boolean getCreated() {
            return created;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //////////////////////// 下面是安装快捷方式的逻辑 /////////////////////////
    ////////////////////////////////////////////////////////////////////

    private static void installShortcut(Context context,
                                        String id,
                                        String shortcutName,
                                        Bitmap icon,
                                        Intent shortcutIntent)
    {
        // O and later use ShortcutManager pinning. Older versions send the launcher broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPinShortcut(context, id, shortcutName, icon, shortcutIntent);
        } else {
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式名称
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            addShortcutIntent.putExtra("duplicate", false); // 不允许重复创建
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);

            // This changes the caller's intent: its action and category become the install action
            // before it is embedded as EXTRA_SHORTCUT_INTENT.
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.addCategory("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            // The broadcast is not acknowledged, so the caller cannot tell whether the launcher
            // added the shortcut.
            context.sendBroadcast(addShortcutIntent);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void requestPinShortcut(Context context,
                                          String id,
                                          String shortcutName,
                                          Bitmap icon,
                                          Intent shortcutIntent) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // When pinning is not supported nothing is created, and createShortcut reports it as
        // not created.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            Icon it = Icon.createWithBitmap(icon);
            // A pinned shortcut's intent must carry an action; ACTION_VIEW replaces the
            // ACTION_MAIN set in buildShortcutIntent.
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo info = new ShortcutInfo.Builder(context, id)
                    .setIcon(it)
                    .setShortLabel(shortcutName)
                    .setIntent(shortcutIntent)
                    .build();
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
            // PendingIntent, which targets ShortcutCallbackReceiver.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, ShortcutCallbackReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * Receiver addressed by the PendingIntent in requestPinShortcut; its onReceive does nothing
     * with the callback.
     */
    class ShortcutCallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
