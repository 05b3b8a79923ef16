// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): opens a finished download (from its notification).
package com.nd.android.sdp.dm.options;

import android.content.Context;

public interface OpenAction {
    void open(Context context, String filePath);
}
