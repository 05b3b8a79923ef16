// Stand-in for the video SDK's picture view (com.nd.sdp.ele.android.video.engine.widget), absent from the sources:
// the surface an engine draws the video on.
package com.nd.sdp.ele.android.video.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
