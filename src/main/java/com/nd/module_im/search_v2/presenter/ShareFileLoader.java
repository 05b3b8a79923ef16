/*
 * Contract for turning a list of content Uris into a file-sharing action, with a callback that
 * wraps the work in showLoading and hideLoading and reports the action or an error.
 */
package com.nd.module_im.search_v2.presenter;

import android.content.Context;
import android.net.Uri;

import com.nd.module_im.search_v2.action.ContextAction;

import java.util.List;

public interface ShareFileLoader {
    void loadFiles(Context context, List<Uri> uris);

    void cancel();

    interface LoadCallback {
        void showLoading();
        void hideLoading();
        void onLoaded(ContextAction fileShareAction);
        void onError2(Throwable throwable);
    }
}
