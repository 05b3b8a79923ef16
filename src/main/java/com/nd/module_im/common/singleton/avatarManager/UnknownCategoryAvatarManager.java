/*
 * Avatar category that accepts keys of any type but registers nothing, so every lookup yields a
 * new UnknownAvatarManager built from the key.
 */
package com.nd.module_im.common.singleton.avatarManager;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;

import nd.sdp.android.im.core.utils.LogUtils;

import rx.Observable;

/**
 * UnknownCategoryAvatarManager
 */
public class UnknownCategoryAvatarManager extends AbstractAvatarCategory<Object> {


    @Override
    IAvatarManager getAvatarManager(Object o) {
        return new UnknownAvatarManager(o);
    }

    @Override
    public void registerAvatarManager(Object o, IAvatarManager pManager) {
         // Registration is refused. The call only logs the invoking stack, so the map stays empty.
         LogUtils.printInvokeStack("UnknownAvatarManager registerAvatarManager object:" + o , 20);
    }
    @Override
    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object o, Context context, String url) {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmapObservable object:" + o , 20);
        // Emits a single null bitmap and completes, skipping the inherited fallback chain, so
        // subscribers must handle null.
        return Observable.just(null);
    }
}
