// Stand-in for the IM group-stick plug-in API (com.nd.sdp.android.im.plugin.groupstick.api), absent from the sources:
// the group chat a stick view is shown in.
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.content.Context;

public interface IGroupContext {
    Context getContext();
}
