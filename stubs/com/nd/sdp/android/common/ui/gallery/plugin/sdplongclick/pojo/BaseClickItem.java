// Stand-in for an entry of the common-ui gallery's long-click menu (com.nd.sdp.android.common.ui.gallery, absent from
// the sources): its label and what it does with the long-pressed page's picture.
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public abstract class BaseClickItem {

    /** The entry's label in the menu. */
    public abstract String getLabel(Context context);

    /**
     * Runs the entry on the page's picture.
     *
     * @param uri    the picture's address as the page shows it
     * @param file   the picture's file on the device, or null when it could not be had
     * @param bitmap the picture, or null when it is not decoded yet (the entry decodes the file itself)
     */
    public abstract void onClick(Context context, String uri, File file, Bitmap bitmap);
}
