/*
 * Loads a user's avatar into an ImageView through NDAvatarLoader, using the application context
 * from AppFactory and a forced size read from a CsManager size constant. Failures are logged
 * rather than thrown.
 */
package com.nd.android.im.orgtree_ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

public class AvatarDisplayUtil {

    public AvatarDisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayAvatar(String uid, ImageView imageView, boolean isCircle, CsManager.CS_FILE_SIZE avatarSize) {

        try {

            Context mContext = AppFactory.instance().getApplicationContext();

            // A null avatarSize throws here, and a uid that is not a decimal long makes
            // Long.parseLong throw below; the catch block logs either case, so the caller never
            // sees an error.
            int forceSizeLong = avatarSize.getSize();

            NDAvatarLoader avatarDisplay =
                    NDAvatarLoader.with(mContext)
                            .forceSize(forceSizeLong)
                            .uid(Long.parseLong(uid));
            // noCircle is applied only when isCircle is false; otherwise the loader keeps its own
            // default shape.
            if (!isCircle) {
                avatarDisplay.noCircle();
            }
            avatarDisplay.into(imageView);
        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
        }
    }
}
