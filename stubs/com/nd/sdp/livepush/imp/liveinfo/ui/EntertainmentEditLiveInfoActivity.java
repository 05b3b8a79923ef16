// Stand-in for a page of the maker's live push module (com.nd.sdp.livepush.imp.liveinfo.ui), absent from the sources: the entertainment live's information page, the same edit page as the enterprise one.
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

/**
 * The entertainment push page's "edit information": edits the live like {@link EditLiveInfoActivity}
 * (its caller reads back the video and guest switches of the saved live).
 */
public class EntertainmentEditLiveInfoActivity extends EditLiveInfoActivity {

    public static void startThisActivityForResult(Activity activity, Broadcast broadcast, int requestCode) {
        Intent intent = new Intent(activity, EntertainmentEditLiveInfoActivity.class);
        intent.putExtra(INTENT_KEY_BROADCAST, broadcast);
        activity.startActivityForResult(intent, requestCode);
    }
}
