/*
 * Loads images into ImageViews. An empty value shows the placeholder. A value containing "/" is
 * loaded directly as a URL, and any other value is treated as a dentry id and turned into a
 * content-service URL under "com.nd.social.activity". Loading goes through Monet with error and
 * placeholder drawables. Avatars are loaded by user id and cropped to a circle.
 */
package com.nd.sdf.activityui.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.wrapper.Monet;

/**
 * 活动模块图片加载类
 */
public final class ActImageLoaderUtils {

    public ActImageLoaderUtils() {
    }


    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, CSHelper.CS_IMAGE_SIZE size, ScaleType scaleType, int errorImg, int placeholder) {
        // No load request is made for an empty id; the placeholder is set directly.
        if (TextUtils.isEmpty(pDentryId)) {
            pImageView.setImageResource(placeholder);
            return;
        }
        // 传入的可能已是url而非dentryId，直接加载
        if (pDentryId.contains("/")) {
            displayWithMonet(pImageView, pDentryId, errorImg, placeholder, scaleType);
            return;
        } else {
            String url = getImageUrl(pDentryId, size);
            displayWithMonet(pImageView, url, errorImg, placeholder, scaleType);
        }
    }

    private static void displayWithMonet(ImageView pImageView, String url, int errorImg, int placeholder, ScaleType scaleType) {

        Monet.with(pImageView.getContext())
                .load(url)
                .error(errorImg)
                .placeHolder(placeholder)
                .scaleType(scaleType)
                .into(pImageView);
    }

    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, CSHelper.CS_IMAGE_SIZE size, int errorImg, int placeholder) {
        // The shorter overloads pass null for the size and the scale type and leave the handling
        // of null to CSHelper and Monet.
        displayImageByDentryId(pImageView, pDentryId, size, null, errorImg, placeholder);
    }

    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int errorImg, int placeholder) {
        displayImageByDentryId(pImageView, pDentryId, null, errorImg, placeholder);
    }

    public static void displayAvatar(ImageView imageView, long uid) {
        // The placeholder is resolved through CommonSkinUtils, so it follows the current skin.
        NDAvatarLoader.with(imageView.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(imageView);
    }
    
    /**
     * Builds the download URL for a dentry id with CSHelper under the fixed name
     * "com.nd.social.activity" and the requested size.
     */
    public static String getImageUrl(String dentryId, CSHelper.CS_IMAGE_SIZE size) {
        return CSHelper.getUrlByDentryId(
                "com.nd.social.activity",
                dentryId,
                size);
    }
}
