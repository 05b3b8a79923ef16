/*
 * Builds an avatar load step by step and runs it with Glide. It turns a user id into a URL through
 * a given UrlFactory or the default avatar implementation. Options for placeholder, size,
 * transformation, click handling and cache bypass are set before into() runs. A static per-user
 * version map feeds Glide's signature, so invalidateAvatar makes later loads miss older cached
 * images.
 */
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.smartcan.accountclient.UCAvatarImpl;
import com.velsavan.android.monet.core.transformation.Transformation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按用户 id 加载头像：with(context).uid(uid).into(imageView)
 */
public final class NDAvatarLoader {
    /**
     * Size passed to URL building when forceSize is not called.
     */
    private static final int DEFAULT_SIZE = 80;
    /** 头像换过后的版本，作为图片缓存的签名：换了版本的头像不再取旧缓存 */
    private static final Map<String, Long> AVATAR_VERSIONS = new ConcurrentHashMap<String, Long>();

    private final Context mContext;
    /**
     * Stays 0 when never set, or when uid(String) got text that is not a number.
     */
    private long mUid;
    private Drawable mPlaceHolder;
    private UrlFactory mUrlFactory;
    private int mSize = DEFAULT_SIZE;
    private boolean mInvalidateCache;
    private Transformation mTransformation;
    private NDAvatarDisplay.OnAvatarClickListener mClickListener;

    private NDAvatarLoader(Context context) {
        mContext = context;
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader(context);
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** the user by the id as text; text that is no number loads no user (the placeholder shows) */
    public NDAvatarLoader uid(String uid) {
        try {
            return uid(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            // Null text also lands here, since Long.parseLong throws NumberFormatException for
            // null.
            return uid(0L);
        }
    }

    public NDAvatarLoader placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public NDAvatarLoader urlFactory(UrlFactory urlFactory) {
        mUrlFactory = urlFactory;
        return this;
    }

    public NDAvatarLoader forceSize(int size) {
        mSize = size;
        return this;
    }

    /** 头像图片的变换（圆形、圆角...） */
    public NDAvatarLoader transform(Transformation transformation) {
        mTransformation = transformation;
        return this;
    }

    /** 头像不做变换（方形头像），去掉之前设的变换 */
    public NDAvatarLoader noCircle() {
        mTransformation = null;
        return this;
    }

    /** 不用缓存的头像，从服务端重新取 */
    public NDAvatarLoader invalidateCache() {
        // Only this load skips Glide's memory and disk caches; invalidateAvatar instead affects
        // all later loads of a user.
        mInvalidateCache = true;
        return this;
    }

    /** 头像换过后调用：之后加载该用户的头像不再用旧缓存 */
    public static void invalidateAvatar(Context context, long uid, UrlFactory urlFactory) {
        // The current time becomes the new version, so each call yields a new signature; the
        // context argument is not read.
        AVATAR_VERSIONS.put(key(uid, urlFactory), System.currentTimeMillis());
    }

    private static String key(long uid, UrlFactory urlFactory) {
        // Keys join the factory's class name and the uid, e.g. a null factory and uid 42 give /42,
        // so one user under different factories is versioned separately.
        return (urlFactory == null ? "" : urlFactory.getClass().getName()) + "/" + uid;
    }

    public NDAvatarLoader clickListener(NDAvatarDisplay.OnAvatarClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public void into(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (mClickListener != null) {
            final NDAvatarDisplay.OnAvatarClickListener listener = mClickListener;
            // The listener, uid text and factory are copied now, so later builder calls do not
            // change what a click reports.
            final String uid = String.valueOf(mUid);
            final UrlFactory urlFactory = mUrlFactory;
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    listener.onAvatarClick(v, uid, urlFactory);
                }
            });
        }
        // The uid goes to the factory as decimal text; without a factory, the default
        // implementation builds the address from uid and size.
        String url = mUrlFactory != null ? mUrlFactory.getUrl(String.valueOf(mUid), mSize)
                : new UCAvatarImpl().getAvatar(mUid, null, mSize);
        // A user never invalidated has no entry, so the signature is the text null for all such
        // users. After invalidateAvatar it becomes that time value, which changes Glide's cache
        // key.
        Long version = AVATAR_VERSIONS.get(key(mUid, mUrlFactory));
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(url)
                .signature(new StringSignature(String.valueOf(version)));
        if (mPlaceHolder != null) {
            request = request.placeholder(mPlaceHolder);
        }
        if (mInvalidateCache) {
            request = request.skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        }
        if (mTransformation != null) {
            // Wraps the given Transformation so Glide applies it to the decoded bitmap.
            request = request.bitmapTransform(new GlideTransformation(mContext, mTransformation));
        }
        request.into(imageView);
    }

    /**
     * Adapts a Transformation to Glide's BitmapTransformation; the bitmap pool is not used.
     */
    private static final class GlideTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private final Transformation mTransformation;

        GlideTransformation(Context context, Transformation transformation) {
            super(context);
            mTransformation = transformation;
        }

        @Override
        protected android.graphics.Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                    android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
            return mTransformation.transform(toTransform, outWidth, outHeight);
        }

        @Override
        public String getId() {
            // Glide keys transformed results by this id, so transformations with different ids
            // never share cached bitmaps.
            return "avatar:" + mTransformation.getId();
        }
    }
}
