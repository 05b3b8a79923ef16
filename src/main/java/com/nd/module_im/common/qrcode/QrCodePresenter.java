/*
 * Implements QrCodeView with three background jobs that report to a QrCodeListener: generating a
 * QR code bitmap through the "qrcode_dynamics_code" app event, resolving a contact's display name,
 * and saving a bitmap as a JPEG cache file. Each job keeps its own Subscription. A new QR or name
 * request cancels the previous one of its kind, while a save in progress makes further save calls
 * return at once. Work runs on the IM IO scheduler. QR and save results come back on the main
 * thread, but display-name results have no observeOn. release cancels all three jobs and drops the
 * listener.
 */
package com.nd.module_im.common.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.qrcode.QrCodeView;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.SdCardUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 二维码Presenter
 */
public class QrCodePresenter implements QrCodeView {

    /**
     * Set to null by release.
     */
    private QrCodeListener view;

    public QrCodePresenter(QrCodeListener view) {
        this.view = view;
    }

    private Subscription qrSubscription;

    @Override
    public void generateQrCode(final Context context, final long expireTime, final String url, final int size) {
        // Cancels any earlier generation so that only the latest request reaches the view.
        if (qrSubscription != null) {
            qrSubscription.unsubscribe();
        }
        // An exception thrown inside call reaches the subscriber's onError. onTerminateDetach
        // drops the upstream and subscriber references once the stream ends.
        qrSubscription = Observable.create(new Observable.OnSubscribe<Pair<Bitmap, String>>() {
            @Override
            public void call(Subscriber<? super Pair<Bitmap, String>> subscriber) {
                MapScriptable data = new MapScriptable();
                String expireTimeStr = null;
                // 0 means no expiry, so expire_time is left out. Otherwise the millisecond
                // timestamp is formatted in the device's default time zone with a numeric offset
                // such as +0800.
                if (expireTime != 0) {
                    //把毫秒时间戳转为yyyy-MM-dd'T'HH:mm:ss.SSSZ的格式
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    expireTimeStr = formatter.format(new Date(expireTime));
                }
                if (!TextUtils.isEmpty(expireTimeStr)) {
                    data.put("expire_time", expireTimeStr);
                }
                
                String str = url;
                data.put("url", str);
                data.put("size", size);

                // Fires the event synchronously on the IO thread, and only the first returned map
                // is used.
                MapScriptable[] mapScriptable = AppFactory.instance().getIApfEvent().triggerEventSync(context, "qrcode_dynamics_code", data);
                if (mapScriptable == null || mapScriptable.length == 0) {
                    throw new RuntimeException("no result");
                }

                MapScriptable result = mapScriptable[0];
                //noinspection unchecked
                Bitmap bitmap = (Bitmap) result.get("image");
                String qrCodeData = (String) result.get("code");

                // A missing bitmap becomes an error carrying error_code and error_message from the
                // result; either of these may be printed as null.
                if (bitmap == null) {
                    //noinspection unchecked
                    String errerCode = (String) result.get("error_code");
                    //noinspection unchecked
                    String errorMsg = (String) result.get("error_message");
                    throw new RuntimeException("generate bitmap faild  code:" + errerCode + " msg:" + errorMsg);
                }
                subscriber.onNext(Pair.create(bitmap, qrCodeData));
                subscriber.onCompleted();
            }
        }).onTerminateDetach()
          .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Pair<Bitmap, String>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  ThrowableExtension.printStackTrace(e);
                  view.onQrCodeError(e);
              }

              @Override
              public void onNext(Pair<Bitmap, String> result) {
                  // second holds the "code" value, which may be null when the handler returns no
                  // code.
                  view.onQrCodeReady(result.first, result.second);
              }
          });
    }


    private Subscription contactSubscription;

    @Override
    public void loadDisplayName(final boolean isGroup, final String uri) {
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }

        contactSubscription = Observable.create(new Observable.OnSubscribe<ContactCacheType>() {
            @Override
            public void call(Subscriber<? super ContactCacheType> subscriber) {
                // Group requests always use GROUP; otherwise the cache type is worked out from the
                // URI.
                ContactCacheType contactCacheType = isGroup ? ContactCacheType.GROUP : CommonUtils.getContactCacheTypeFromUri(uri);
                subscriber.onNext(contactCacheType);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
           .flatMap(new Func1<ContactCacheType, Observable<String>>() {
               @Override
               public Observable<String> call(ContactCacheType contactCacheType) {
                   // flatMap swaps the type for the cache's display-name stream and turns each
                   // CharSequence into a String.
                   return ContactCacheManager.getInstance().getDisplayNameExceptKey(contactCacheType, uri)
                                             .map(new Func1<CharSequence, String>() {
                                                 @Override
                                                 public String call(CharSequence charSequence) {
                                                     return charSequence.toString();
                                                 }
                                             });
               }
           }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onDisplayNameError(e);
                    }

                    @Override
                    public void onNext(String name) {
                        view.onDisplayNameLoaded(name);
                    }
                });
    }

    private Subscription saveSubscription;

    @Override
    public void saveImageToCache(final Context context, final Bitmap bitmap) {
        // A save already in flight makes this call return with no callback at all.
        if (saveSubscription != null) {
            return;
        }

        // A null bitmap is reported right away, without starting a subscription.
        if (bitmap == null) {
            view.onSaveError(new Exception("bitmap is null"));
            return;
        }

        saveSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (!SdCardUtils.isSdCardExist()) {
                        throw new RuntimeException("sd card not exist");
                    }
                    // A random UUID name keeps separate saves from overwriting each other.
                    String fileName = UUID.randomUUID() + ".jpg";
                    File file = FilePathManager.getImageCacheFile(context, fileName, true);

                    if (file == null) {
                        throw new RuntimeException("bitmap file not exist");
                    }

                    String path = file.getAbsolutePath();
                    if (!saveBitmap(bitmap, path)) {
                        throw new RuntimeException("save bitmap faild");
                    }
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // The bitmap is recycled on both success and failure, so the caller must not
                    // draw or reuse it after calling saveImageToCache.
                    bitmap.recycle();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Subscriber<String>() {
               @Override
               public void onCompleted() {
                   // Clearing the field lets the next saveImageToCache run; onNext has already
                   // delivered the path by this point.
                   saveSubscription = null;
               }

               @Override
               public void onError(Throwable e) {
                   // Also cleared on failure, so a failed save does not block later ones.
                   saveSubscription = null;
                   ThrowableExtension.printStackTrace(e);
                   view.onSaveError(e);
               }

               @Override
               public void onNext(String path) {
                   view.onSaveSuccess(path);
               }
           });
    }

    @Override
    public void release() {
        // Each subscription is unsubscribed only if one was ever started. The save subscription is
        // not set back to null here.
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }

        if (qrSubscription != null) {
            qrSubscription.unsubscribe();
        }

        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }

        view = null;
    }
    
    /**
     * Returns true only if compress reports success.
     */
    private boolean saveBitmap(final Bitmap bitmap, final String path) {
        // An existing file is deleted first; if the delete fails, the method returns false and
        // nothing is written.
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }
        boolean result = false;

        FileOutputStream fout = null;
        try {
            if (!file.createNewFile()) {
                return false;
            }
            
            fout = new FileOutputStream(file);
            // JPEG at quality 100; result stays false if compress fails or an exception is caught.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        } finally {
            if (fout != null) {
                try {
                    // The stream is closed in finally whether or not compress succeeded; a close
                    // error is only printed.
                    fout.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return result;
    }

}
