package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.smartcan.accountclient.UCAvatarImpl;

/**
 * 按用户 id 加载头像：with(context).uid(uid).into(imageView)
 */
public final class NDAvatarLoader {
    private static final int DEFAULT_SIZE = 80;

    private final Context mContext;
    private long mUid;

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

    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String url = new UCAvatarImpl().getAvatar(mUid, null, DEFAULT_SIZE);
        Glide.with(mContext).load(url).into(imageView);
    }
}
