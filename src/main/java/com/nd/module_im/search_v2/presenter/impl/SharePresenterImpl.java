/*
 * Hands a share request to a UriFileLoader that calls back into this presenter, and passes the
 * loader's loading state, result and error on to the view. share starts the load and onDestroy
 * cancels it. A loaded result reaches the view as a list of local file paths for the group share.
 */
package com.nd.module_im.search_v2.presenter.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.module_im.search_v2.action.ContextAction;
import com.nd.module_im.search_v2.action.impl.SendFilesAction;
import com.nd.module_im.search_v2.presenter.ShareFileLoader;
import com.nd.module_im.search_v2.presenter.SharePresenter;

import java.util.List;

/**
 * Loads the shared files as the contact share does (UriFileLoader), then hands their local paths to
 * the group share.
 */
public class SharePresenterImpl implements SharePresenter, ShareFileLoader.LoadCallback {

    private final ShareView mView;
    private final ShareFileLoader mLoader;

    public SharePresenterImpl(ShareView view) {
        mView = view;
        // The loader gets this presenter as its LoadCallback, so it is the loader that calls
        // showLoading, hideLoading, onLoaded and onError2 below.
        mLoader = new UriFileLoader(this);
    }

    @Override
    public void share(Context context, List<Uri> uris) {
        mLoader.loadFiles(context, uris);
    }

    @Override
    public void onDestroy() {
        mLoader.cancel();
    }

    @Override
    public void showLoading() {
        mView.showLoading();
    }

    @Override
    public void hideLoading() {
        mView.hideLoading();
    }

    @Override
    public void onLoaded(ContextAction fileShareAction) {
        // The loader's action is taken as a SendFilesAction, and its file list goes to the view as
        // the paths to share into groups.
        mView.shareToGroups(((SendFilesAction) fileShareAction).getFiles());
    }

    @Override
    public void onError2(Throwable throwable) {
        mView.onShareFailed(throwable);
    }
}
