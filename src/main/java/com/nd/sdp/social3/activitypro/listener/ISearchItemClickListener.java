/*
 * Callback receiving a context and the text of a clicked search item.
 */
package com.nd.sdp.social3.activitypro.listener;

import android.content.Context;

public interface ISearchItemClickListener {
    void onItemClick(Context context, String item);
}
