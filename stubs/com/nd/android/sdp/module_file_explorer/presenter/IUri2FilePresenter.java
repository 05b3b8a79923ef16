// Stand-in for the file explorer's presenter contract (com.nd.android.sdp.module_file_explorer.presenter), absent
// from the sources: copies the content of a uri that another app shares into a file.
package com.nd.android.sdp.module_file_explorer.presenter;

import android.content.Context;
import android.net.Uri;

public interface IUri2FilePresenter {
    void uri2File(Context context, Uri uri);

    void quit();

    interface IView {
        void pending();

        void dimissPending();

        void onUri2FileFaild(Throwable e);

        void onUri2FileSucs(String path);
    }
}
