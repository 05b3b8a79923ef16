/*
 * Handles IM push callbacks: it binds the device token to the user and turns each pushed message
 * either into an in-app event or into a system notification. A message whose extraData has a
 * non-empty "event" value is re-fired through the app factory event bus with its fields copied
 * into a MapScriptable. Otherwise only messageType 0 with non-empty content becomes a
 * notification, using the title, icon and uri from extraData. When an icon URL is present, Glide
 * loads it inside an RxJava Observable on the main thread before posting. Notification ids come
 * from hashing the package name with the title or content, so repeated pushes with the same key
 * replace each other.
 */
package com.nd.sdp.android.im.push.callback;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.android.im.push.UserIdBinder;
import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 默认实现: IMPushCallback
 */
public class DefaultIMPushCallback implements IIMPushCallback {

    private static final String TAG = "DefaultIMPushCallback`";

    /**
     * Taken once from the app factory config when the object is created; the field initializer
     * runs before the constructor's null check.
     */
    private Context mContext = AppFactory.instance().getApfConfig().getContext();

    public DefaultIMPushCallback() {
        // Failing fast here means every later method can use mContext without a null check.
        if (mContext == null) {
            throw new IllegalArgumentException("app factory context null");
        }
    }

    @Override
    public void onPushStatus(boolean isConnect) {
    }

    @Override
    public void onPushDeviceToken(String token) {
        // An empty or null token is only logged; only a non-empty token is bound through
        // UserIdBinder.
        if (TextUtils.isEmpty(token)) {
            Log.w(TAG, "onPushDeviceToken return empty token");
        } else {
            UserIdBinder.bindUserId(token);
        }
    }

    @Override
    public void onPushShutdown() {

    }

    @Override
    public void onPushMessage(IMPushMessage message) {
        dispatchPushMessage(message);
    }

    private void dispatchPushMessage(IMPushMessage message) {
        if (message == null) {
            Log.d(TAG, "onPushMessage: message is null");
            return;
        }
        // parseEvent yields "" for missing extras and null when the "event" key is absent;
        // TextUtils.isEmpty treats both as "no event".
        String eventName = parseEvent(message.extraData);
        if (!TextUtils.isEmpty(eventName)) {
            dispatchEvent(message);
        } else {
            int type = message.messageType;
            // Messages without an event and with any messageType other than 0 are dropped without
            // logging.
            if (type == 0) {
                dispatchNotification(message.content, message.extraData);
            }
        }
    }

    private String parseEvent(Map<String, String> extraData) {
        if (extraData == null || extraData.isEmpty()) {
            return "";
        }
        return extraData.get("event");
    }

    private void dispatchNotification(String content, Map<String, String> extraData) {
        if (TextUtils.isEmpty(content)) {
            Log.w(TAG, "push message content empty");
            return;
        }
        // With no extras, title, icon and uri are passed as empty strings; with extras, missing
        // keys arrive as null, and both are handled by the same isEmpty checks downstream.
        if (extraData == null || extraData.isEmpty()) {
            // 扩展字段没有数据，直接显示content内容
            processNotify("", content, "", "");
        } else {
            String title = extraData.get("title");
            String icon = extraData.get("icon");
            String uri = extraData.get("uri");
            processNotify(title, content, icon, uri);
        }
    }

    private void processNotify(final String title, final String content, final String iconPath,
            final String uri) {
        // A missing title or uri is only logged; the notification is still posted.
        if (TextUtils.isEmpty(title)) {
            Log.w(TAG, "push notification title empty");
        }
        if (TextUtils.isEmpty(uri)) {
            Log.w(TAG, "push notification uri empty");
        }
        // 无icon url，直接不设置icon
        if (TextUtils.isEmpty(iconPath)) {
            doNotify(mContext, title, null, content, uri);
        } else {
            // 异步下载推送icon 设置title icon content uri start notification
            getIconBitmap(mContext,iconPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (bitmap == null) {
                                Log.w(TAG, "bitmap returned null");
                            }
                            doNotify(mContext, title, bitmap, content, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "push notification load icon failed", throwable);
                            doNotify(mContext, title, null, content, uri);
                        }
                    });
        }
    }

    private Observable<Bitmap> getIconBitmap(final Context context, final String iconUrl) {
        // Adapts Glide's callback target to an Observable; subscribeOn the main thread because
        // Glide's into(target) must be started on the main thread.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                Glide.with(context).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        subscriber.onNext(resource);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Forwarding the failure as onError routes it to the error action in
                        // processNotify, which posts the notification without an icon.
                        subscriber.onError(e);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void doNotify(Context context, String title, Bitmap icon, String content, String
            uri) {
        // The same id is used as the notification id and as the PendingIntent request code, so a
        // later push with the same title replaces both the shown notification and its intent.
        int notificationId = genNotificationId(title, content);

        Spanned contentText = getSpannedContent(content);

        PendingIntent pendingIntent = genPendingIntent(context, notificationId, uri);

        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(context)
                .setContentText(contentText)
                .setSmallIcon(com.nd.app.factory.zjyx.R.drawable.android_notice)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        // When no launch intent can be resolved, the notification is posted without a content
        // intent, so tapping it opens nothing.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }

        if (icon != null) {
            builder.setLargeIcon(icon);
        }

        Notification notification = builder.build();
        com.nd.sdp.android.im_adapter.notification.NotificationCompat.notifyDefault(context, notificationId,
                notification);
    }

    private PendingIntent genPendingIntent(Context context, int notificationId, String uri) {
        Log.d(TAG, "genPendingIntent: " + uri);
        Intent intent = null;
        // No uri: tapping opens the app's launcher activity. With a uri: NaviActivity is always
        // used, and the uri is passed in the "NaviActivity.URI" extra.
        if (TextUtils.isEmpty(uri)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // 固定跳转NaviActivity
            intent = new Intent(context, NaviActivity.class);
            intent.putExtra("NaviActivity.URI", uri);
        }
        if (intent == null) {
            return null;
        }
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes a repeated id reuse the existing PendingIntent but replace its
        // extras, so the newest uri wins.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private int genNotificationId(String title, String content) {
        String packageName = mContext.getPackageName();
        // The title is the key when present, else the content; for example, title "Hi" hashes
        // "<package>_Hi", while an empty title hashes the package name, "_" and the whole content.
        String key = TextUtils.isEmpty(title) ? content : title;
        String notificationId = packageName +"_"+ key;
        int code = notificationId.hashCode();
        // hashCode may be negative; Math.abs turns -42 into 42, while Integer.MIN_VALUE has no
        // positive counterpart and is returned unchanged, which is negative.
        return code == Integer.MIN_VALUE ? Integer.MIN_VALUE : Math.abs(code);
    }

    private Spanned getSpannedContent(String content) {
        Spanned contentText = null;
        // From API 24 the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used; older devices
        // fall back to the deprecated one-argument form, so content may carry HTML markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {

            //noinspection deprecation
            contentText = Html.fromHtml(content);
        }
        return contentText;
    }

    //应用内通知
    private void dispatchEvent(IMPushMessage message) {
        Map<String, String> extraData = message.extraData;
        // Repeats the extras and event checks from dispatchPushMessage, so this method also
        // rejects bad input when called on its own.
        if (extraData == null || extraData.isEmpty()) {
            Log.w(TAG, "dispatch event failed, extraData empty");
            return;
        }

        String event = extraData.get("event");
        if (TextUtils.isEmpty(event)) {
            Log.w(TAG, "dispatch event failed, event field empty");
            return;
        }
        Log.d(TAG, "dispatchEvent: " + event);
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("app_id", message.appId);
        params.put("content", message.content);
        params.put("content_type", message.contentType);
        params.put("send_time", message.messageTime);
        params.put("message_type", message.messageType);
        // The whole extraData map is serialized to a JSON string with org.json, so listeners
        // receive the extras as text rather than as a map.
        params.put("extra_fields", new JSONObject(message.extraData).toString());
        // The pushed "event" value is used directly as the app factory event name, so its
        // listeners are chosen by the sender.
        AppFactory.instance().getIApfEvent().triggerEvent(mContext, event, params);
    }

}
