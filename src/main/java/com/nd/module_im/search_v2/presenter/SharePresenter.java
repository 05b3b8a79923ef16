package com.nd.module_im.search_v2.presenter;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content addresses shared from another app into local files for sharing into groups.
 */
public interface SharePresenter {

    void share(Context context, List<Uri> uris);

    void onDestroy();

    interface ShareView {
        void shareToGroups(ArrayList<String> filePaths);

        void onShareFailed(Throwable e);

        void showLoading();

        void hideLoading();
    }
}
