// Stand-in for the network video page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery),
// absent from the sources: a video at a web address, streamed from there (subclasses may download it first).
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.content.Context;
import android.net.Uri;

import rx.Observable;

public class NetGalleryVideo extends GalleryVideo {

    protected NetGalleryVideo(Uri thumbUri, Uri originVideoUri) {
        super(thumbUri, originVideoUri);
    }

    public static NetGalleryVideo newVideo(Uri thumbUri, Uri originVideoUri) {
        return new NetGalleryVideo(thumbUri, originVideoUri);
    }

    @Override
    public Observable<Uri> getPlayUri(Context context, Callback callback) {
        return Observable.just(originVideoUri);
    }
}
