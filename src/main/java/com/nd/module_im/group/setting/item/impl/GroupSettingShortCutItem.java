/*
 * Adds a home-screen shortcut for the group chat. onClick zips two streams, the group's display
 * name from the contact cache and its avatar bitmap, shrunk to at most the default avatar size.
 * The pair reaches the main thread, where ShortcutHelper creates the shortcut with the chat
 * intent. If either stream fails, a generic failure toast appears instead. The single subscription
 * is replaced on each click and dropped in destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.util.ShortcutHelper;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 加入快捷方式
 */
public class GroupSettingShortCutItem extends GroupSettingSimpleItem {

    /**
     * The one request in flight; each new click or destroy unsubscribes it first.
     */
    private Subscription mSubscription;

    public GroupSettingShortCutItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_add_to_desktop);
    }

    @Override
    public void destroy() {
        super.destroy();

        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View view) {
        // A second tap cancels the first request, so at most one shortcut is created per finished
        // request.
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // The application context outlives the activity, so the callbacks below can still build
        // the shortcut and show toasts after the screen closes.
        final Context context = view.getContext().getApplicationContext();
        // Turns the numeric group id into the string key used by the contact cache, the avatar
        // lookup and the shortcut intent.
        final String mContactId = "" + mGroupId;
        // zip waits for one name and one bitmap and pairs them; if either source errors, the pair
        // is never built and onError runs.
        mSubscription = Observable.zip(ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, mContactId),
                AvatarManger.instance.getAvatarBitmapObservable(EntityGroupType.GROUP, context, mContactId).map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap avatarBitmap) {
                        // Only wider bitmaps are shrunk, to a square of DEFAULT_AVATAR_SIZE on
                        // each side: with a width of twice that size, the result is
                        // DEFAULT_AVATAR_SIZE by DEFAULT_AVATAR_SIZE. Narrower bitmaps pass
                        // through unchanged.
                        if (avatarBitmap.getWidth() > IMConst.DEFAULT_AVATAR_SIZE) {
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(avatarBitmap, IMConst.DEFAULT_AVATAR_SIZE, IMConst.DEFAULT_AVATAR_SIZE, true);
                            // The original is recycled once the scaled copy exists, and only the
                            // copy is passed on.
                            avatarBitmap.recycle();
                            avatarBitmap = scaledBitmap;
                        }
                        return avatarBitmap;
                    }
                }),
                new Func2<CharSequence, Bitmap, Pair<CharSequence, Bitmap>>() {
                    @Override
                    public Pair<CharSequence, Bitmap> call(CharSequence displayName, Bitmap avatarBitmap) {
                        return Pair.create(displayName, avatarBitmap);
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<CharSequence, Bitmap>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Throwable e = throwable;
                        e.printStackTrace();
                        // Any failure, from the name lookup, the avatar load or the scaling, ends
                        // in the same generic toast.
                        ToastUtils.display(context, R.string.im_chat_failed);
                    }

                    @Override
                    public void onNext(Pair<CharSequence, Bitmap> avatarBitmapPair) {
                        // The shortcut intent is keyed by the group id string, and the display
                        // name becomes the shortcut label.
                        Intent intent = ChatShortCutActivity.getShortCutIntent(context, mContactId, 2);
                        ShortcutHelper.createShortcut(context, intent, avatarBitmapPair.first.toString(), false,
                                avatarBitmapPair.second);
                    }
                });
    }
}
