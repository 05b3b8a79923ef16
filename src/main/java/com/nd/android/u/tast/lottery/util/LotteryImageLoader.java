/*
 * Loads lottery images into views through the Universal Image Loader singleton: prize pictures by
 * content-service id, turned into a download URL at a given size, and user avatars by uid through
 * the account client.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抽奖页面的图片：奖品图片（内容服务的 dentry）与用户头像
 */
public class LotteryImageLoader {
    public static void display(Context context, ImageView imageView, String imageId) {
        // Prize images default to SIZE_80.
        display(context, imageView, imageId, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static void display(Context context, ImageView imageView, String imageId, CsManager.CS_FILE_SIZE size) {
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(imageId, size), imageView);
    }

    public static void display(Context context, ImageView imageView, long uid) {
        // The uid overload forwards to load, which asks UCManager for the avatar URL.
        load(context, imageView, uid);
    }

    public static void load(Context context, ImageView imageView, long uid) {
        ImageLoader.getInstance().displayImage(UCManager.getInstance().getAvatarWithUid(uid, null, 0), imageView);
    }
}
