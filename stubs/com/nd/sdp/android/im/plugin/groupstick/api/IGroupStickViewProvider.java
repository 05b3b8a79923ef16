// Stand-in for the IM group-stick plug-in API (com.nd.sdp.android.im.plugin.groupstick.api), absent from the sources:
// a module that shows a bar stuck on top of a group chat for its messages (e.g. a vote started in the group).
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.content.Context;
import android.view.View;

public interface IGroupStickViewProvider {
    /** The module's code, matched against the message's business. */
    String getBizCode();

    String getBizName(Context context);

    /** Higher shows first. */
    int getPriority();

    /** The bar for a message of the module, or null when the message holds nothing to show. */
    View getStickView(Context context, String scene, String rawMessage);

    /** The group chat closed: the module lets go of what it held for its bars. */
    void onDestroy();
}
