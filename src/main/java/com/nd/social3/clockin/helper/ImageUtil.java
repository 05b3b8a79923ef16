/*
 * Loads a user's avatar by uid into an ImageView, cropped to a circle, with a default circle
 * drawable shown while it loads.
 */
package com.nd.social3.clockin.helper;

import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.imapp.fix.Hack;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    public ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayAvatar(final ImageView view, final long uid) {

        // The loader is bound to the view's own context, so the request follows that view.
        NDAvatarLoader.with(view.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(view);
    }

}
