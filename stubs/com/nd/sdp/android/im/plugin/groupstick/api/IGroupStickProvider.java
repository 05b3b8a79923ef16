// Stand-in for the IM group-stick plug-in API (com.nd.sdp.android.im.plugin.groupstick.api), absent from the sources:
// a group-stick module with its switches and its tap handling.
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.view.View;

public interface IGroupStickProvider extends IGroupStickViewProvider {
    boolean isDefaultEnabled();

    boolean isManualEnabled();

    /** True when the module handled the tap itself. */
    boolean onStickViewClick(IGroupContext context);

    boolean showRepeatedly(String message);

    View getStickView(IGroupContext groupContext, String scene, String rawMessage);
}
