// Stands in for the social3 views' flow layout (com.nd.sdp.social3.view.FlowLayout), absent from the sources: hands
// on to the activity UI's FlowLayout (com.nd.sdf.activityui.images.view), which lays children out in wrapping rows.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.nd.sdf.activityui.images.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
