// Stand-in for com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat of the chat skin plug-in, absent from the sources: the IM's own switch that can be set from code without telling its listener.
package com.nd.android.sdp.im_plugin.chat_activity_skin.view;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendSwitchCompat extends com.nd.module_im.common.widget.ExtendSwitchCompat {

    public ExtendSwitchCompat(Context context) {
        super(context);
    }

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
