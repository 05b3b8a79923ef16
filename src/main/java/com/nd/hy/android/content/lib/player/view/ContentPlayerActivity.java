/*
 * Hosts a ContentPlayerFragment as its single fragment. It also offers a launcher that passes the
 * resource id and the content library id as intent extras.
 */
package com.nd.hy.android.content.lib.player.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.content.lib.player.base.BaseSingleFragmentActivity;

public class ContentPlayerActivity extends BaseSingleFragmentActivity<ContentPlayerFragment> {

    @Override
    protected ContentPlayerFragment onCreateFragment() {
        return ContentPlayerFragment.newInstance();
    }

    /**
     * Does nothing for a null context. Both ids are stored as strings under the exact key texts
     * shown, so changing a key changes what any reader of the intent must ask for.
     */
    public static void startActivity(Context context, String resourceId, String contentLibId) {
        if (context != null) {
            Intent intent = new Intent(context, ContentPlayerActivity.class);

            intent.putExtra("RESOURCE_ID", resourceId);
            intent.putExtra("CONTENT_LIBRARY_ID", contentLibId);

            context.startActivity(intent);
        }
    }
}
