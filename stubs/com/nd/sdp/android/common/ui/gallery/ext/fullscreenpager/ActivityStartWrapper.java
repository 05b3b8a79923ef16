// Stand-in for the starter of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from the
// sources: shows the gallery's first picture in the device's image viewer.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStartWrapper {

    private ActivityStartWrapper() {
    }

    /** A gallery to start and what to do once it shows (its pager), e.g. start a video page. */
    public static class StartGalleryCallback {
        final Gallery gallery;

        public StartGalleryCallback(Gallery gallery) {
            this.gallery = gallery;
        }

        /** Called with the gallery's pager once it shows; the device's viewer has none. */
        protected void afterStart(GalleryPager pager) {
        }
    }

    public static void start(Activity activity, StartGalleryCallback callback) {
        start(activity, callback.gallery);
    }

    public static void start(Activity activity, Gallery gallery) {
        if (gallery.data.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(gallery.data.get(0).getUri(), "image/*");
        activity.startActivity(intent);
    }
}
