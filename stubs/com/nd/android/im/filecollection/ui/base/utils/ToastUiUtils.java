// Stand-in for the file-collection UI of the maker (com.nd.android.im.filecollection.ui), absent from the sources:
// shows a short message.
package com.nd.android.im.filecollection.ui.base.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUiUtils {
    private ToastUiUtils() {
    }

    public static void toast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
