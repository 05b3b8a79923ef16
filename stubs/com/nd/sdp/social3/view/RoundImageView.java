// Stands in for the social3 views' rounded picture (com.nd.sdp.social3.view.RoundImageView), absent from the
// sources: hands on to the activity UI's RoundImageView (com.nd.sdf.activityui.widget), which draws the corners.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImageView extends com.nd.sdf.activityui.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
