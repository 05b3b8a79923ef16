package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.List;

/**
 * The timeline of an owner's photos, grouped by day and loaded page by page, and the actions on
 * the photos selected in it.
 */
public interface CloudalbumTimeLinePresenter extends BasePresenter {

    interface View extends BaseView {

        void gotTimeLine(TimeLineItems data);

        void multiPhotosDeleted(boolean success);

        void multiPhotosDownloaded(boolean success);

        void pending(@StringRes int resId);

        void cleanPending();

        void toast(@StringRes int resId);

        void errorToast(String msg);
    }

    /**
     * Loads the page after offsetId (the first page when it is null) and appends it to data (a new
     * timeline when it is null); forceRefresh skips the cache.
     */
    void getTimeLine(TimeLineItems data, String offsetId, String limit, boolean forceRefresh);

    void multiDeletePhotos(List<PhotoExt> photoExts);

    void multiDownloadPhotos(List<PhotoExt> photoExts);
}
