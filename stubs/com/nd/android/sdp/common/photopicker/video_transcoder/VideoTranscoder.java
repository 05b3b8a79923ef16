// Stand-in for com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.common.photopicker.video_transcoder;

public class VideoTranscoder {

    /**
     * Transcodes the video at src into dst. The stand-in has no encoder: it emits false (not transcoded), so the
     * caller keeps the original file.
     */
    public static rx.Observable<Boolean> videoTranscodeWithObservable(String src, String dst) {
        return rx.Observable.just(Boolean.FALSE);
    }
}
