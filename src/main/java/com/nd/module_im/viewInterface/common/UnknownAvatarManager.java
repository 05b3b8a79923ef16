/*
 * A fallback avatar manager for objects no other manager handles. It keeps the object that caused
 * it and logs a call stack naming that object on every call it overrides. The three display
 * methods still draw through the base class with the default circle drawable. Both getDisplayUri
 * forms ignore the url and return the default display address, so the factory from getUrlFactory
 * also always yields that default. Click and cache removal only log and do nothing else.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 未知的头像管理者
 *
 */
public class UnknownAvatarManager extends AbstractAvatarManager{
    /**
     * The object is used only in log text; it is joined with string concatenation, so a null value
     * prints as "null".
     */
    private Object errorObject;

    public UnknownAvatarManager(Object errorObject) {
        // The default avatar is fixed to the default circle drawable instead of taking a
        // constructor argument as the other managers do.
        super(R.drawable.im_psp_default_circle);
        this.errorObject = errorObject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean is_clip) {
        super.displayAvatar(uri, imageView, is_clip);
        // Logging happens after the base display call, so the display request is made even if the
        // log call throws.
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uri + ",error object:" + errorObject, 20);
    }

    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean is_clip, DisplayImageOptions options) {
        super.displayAvatar(uri, imageView, is_clip, options);
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uri + ",error object:" + errorObject, 20);
    }

    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean is_clip, CsManager.CS_FILE_SIZE file_size, DisplayImageOptions options) {
        super.displayAvatar(uri, imageView, is_clip, file_size, options);
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uri + ",error object:" + errorObject, 20);
    }

    @Override
    public void clickAvatar(Context context, String url, Bundle extra) {
        // Only a log entry is written; no screen opens.
        LogUtils.printInvokeStack("UnknownAvatarManager clickAvatar:" + url + ",error object:" + errorObject, 20);
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String url) {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmap:" + url + ",error object:" + errorObject, 20);
        // The log comes before the base call here, the reverse of the display methods.
        return super.getAvatarBitmap(context, url);
    }

    @Override
    public void removeCache(String url) {
        // No cache entry is touched; the call is only logged.
        LogUtils.printInvokeStack("UnknownAvatarManager removeCache:" + url + ",error object:" + errorObject, 20);
    }

    @Override
    public String getDisplayUri(String url) {
        LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + url + ",error object:" + errorObject, 20);
        // The url is ignored; every caller gets the same default address.
        return getDefaultDisplayUri();
    }

    @Override
    public String getDisplayUri(String url, CsManager.CS_FILE_SIZE file_size) {
        LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + url + ",error object:" + errorObject, 20);
        // The requested size is ignored as well, so every size maps to the default address.
        return getDefaultDisplayUri();
    }

    @Override
    protected UrlFactory getUrlFactory()
    {
        return new UrlFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getId() {

                return "com.nd.android.sdp.im.module_im.avatar.unknown";
            }

            @Override
            public String getUrl(String id, int size) {

                // getDisplayUri here is this class's override, so the factory returns the default
                // address whatever id and size it is given.
                return getDisplayUri(id, getCSFileSize(size));
            }
        };
    }
}
