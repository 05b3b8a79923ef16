package com.nd.module_im.common.singleton.avatarManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * AbstractAvatarCategory
 *
 * 头像下载管理器。将不同类型的头像分别管理。
 *
 */
public abstract class AbstractAvatarCategory<T> {
    /**
     * Filled only through registerAvatarManager and read by subclasses in getAvatarManager.
     */
    HashMap<T, IAvatarManager> mAvatarManagerMap = new HashMap<>();

    public void registerAvatarManager(T t, IAvatarManager pManager){
        // A null key or a null manager is dropped silently.
        if(t == null || pManager == null){
            return;
        }
        // The first registration wins and later managers for the same key are ignored, so loader
        // order decides duplicates.
        if(!mAvatarManagerMap.containsKey(t)){
            mAvatarManagerMap.put(t, pManager);
        }
    }

    /**
     * 显示头像
     * @param t 类型
     * @param url
     * @param view
     * @param isCircle
     */
    public void displayAvatar(T t, String url, ImageView view, boolean isCircle) {
        displayAvatar(t, url, view, isCircle, null);
    }

           /**
     * 显示头像
     * @param t 类型
     * @param url
     * @param view
     * @param isCircle
     * @param options
     */
    public void displayAvatar(T t, String url, ImageView view, boolean isCircle, DisplayImageOptions options) {
           displayAvatar(t, url, view, isCircle, null, options);
       }

    /**
     * 显示头像
     * @param t 类型
     * @param url
     * @param view
     * @param isCircle
     * @param size
     * @param options
     */
    public void displayAvatar(T t, String url, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        // With no manager nothing is displayed and the view is left as it was.
        IAvatarManager manager = getAvatarManager(t);
        if(manager != null){
            manager.displayAvatar(url, view, isCircle, size, options);
        }
    }


    /**
     * 点击头像响应
     * @param t 类型
     * @param url
     * @param context
     */
    public void clickAvatar(T t, String url, Context context){
        // A null type skips the click entirely, whereas displayAvatar still passes null on to
        // getAvatarManager.
        if(t != null){
            IAvatarManager manager = getAvatarManager(t);
            if(manager != null){
                manager.clickAvatar(context, url, null);
            }
        }
    }

    /**
     * 获取用户头像
     * @param t 类型
     * @param context
     * @param url
     */
    public Bitmap getAvatarBitmap(T t, Context context, String url){
        // A null type, or a type with no manager, falls back to the application icon.
        if(t == null){
            return getDefaultAvatarBitmap(context);
        }
        Bitmap result = null;
        IAvatarManager manager = getAvatarManager(t);
        if(manager != null){
            result = manager.getAvatarBitmap(context, url);
        } else {
            result = getDefaultAvatarBitmap(context);
        }
        return result;
    }
    /**
     * 获取用户头像（异步化，避免UI线程阻塞）
     * @param t 类型
     * @param context
     * @param url
     */
    public Observable<? extends Bitmap> getAvatarBitmapObservable(final T t, final Context context, final String url){
        // This runs when the Observable is built, so context must be non-null then. The lookup
        // itself runs only on subscribe, on the subscribing thread.
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                //appContext用于获取icon
                Bitmap result = getAvatarBitmap(t, appContext, url);
                // A null or recycled bitmap is treated as a stale cache entry: the cache for this
                // url is removed and the bitmap is fetched once more.
                if(result == null || result.isRecycled()){
                    //先移除缓存，再重新获取头像。
                    removeCache(t, url);
                    result = getAvatarBitmap(t, context, url);
                }
                // The cast expects the default drawable to be a BitmapDrawable; any other drawable
                // type throws ClassCastException.
                if(result == null || result.isRecycled()){
                    //仍然没有可用头像时，使用通用头像。
                    result = ((BitmapDrawable)ContextCompat.getDrawable(context, R.drawable.common_ui_avatar_ic_circle_default)).getBitmap();
                }
                // Emits exactly one bitmap and then completes.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
    /**
     * 移除用户头像缓存
     * @param t 类型
     * @param url
     */
    public void removeCache(T t, String url){
        IAvatarManager manager = getAvatarManager(t);
        if(manager != null){
            manager.removeCache(url);
        }
    }

    /**
     * 清理头像缓存
     * @param t 类型
     */
    public void clearCache(T t){
        IAvatarManager manager = getAvatarManager(t);
        if(manager != null){
            manager.clearCache();
        }
    }

    /**
     * 默认的头像（暂用App图标）
     * @param context
     * @return
     */
    private Bitmap getDefaultAvatarBitmap(Context context) {
        // The application icon must also be a BitmapDrawable for this cast.
        return ((BitmapDrawable)ContextCompat.getDrawable(context, context.getApplicationInfo().icon)).getBitmap();
    }

    /**
     * 获取用于显示的URL（不同的头像管理器，不同的URL）
     * @param t 类型
     * @param url
     * @return
     */
    public String getDisplayUri(T t, String url){
        IAvatarManager manager = getAvatarManager(t);
        // Returns an empty string, not null, when there is no manager.
        return manager == null ? "" : manager.getDisplayUri(url);
    }

    /**
     * 获取用于显示的URL（不同的头像管理器，不同的URL）
     * @param t 类型
     * @param url
     * @param size
     * @return
     */
    public String getDisplayUri(T t, String url, CsManager.CS_FILE_SIZE size) {
        IAvatarManager manager = getAvatarManager(t);
        return manager == null ? "" : manager.getDisplayUri(url, size);
    }

    /**
     * 获取头像管理器
     * @param t 类型
     * @return
     */
    abstract IAvatarManager getAvatarManager(T t);
}
