// Stand-in for the local video page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery),
// absent from the sources: a video file on the device, played where it is.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.content.Context;
import android.net.Uri;

import rx.Observable;

public class LocalGalleryVideo extends GalleryVideo {

    protected LocalGalleryVideo(Uri video) {
        this(null, video);
    }

    protected LocalGalleryVideo(Uri thumbUri, Uri video) {
        super(thumbUri, video);
    }

    public static LocalGalleryVideo newLocalVideo(Uri video) {
        return new LocalGalleryVideo(video);
    }

    public static LocalGalleryVideo newLocalVideo(Uri thumbUri, Uri video) {
        return new LocalGalleryVideo(thumbUri, video);
    }

    @Override
    public Observable<Uri> getPlayUri(Context context, Callback callback) {
        return Observable.just(originVideoUri);
    }
}
