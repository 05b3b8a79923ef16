/*
 * Declares the contract between the multi-upload screen and its presenter. The presenter reports
 * how many photos it starts with, later reports the total with the paths that failed, and tells
 * the view when to clear its uploading state. The view also supplies the owner and photo task
 * through BaseView.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.ArrayList;

/**
 * Uploads several picked photos into one album, reporting the start and the photos that failed.
 */
public interface CloudalbumMultiUploadPresenter extends BasePresenter {

    interface View extends BaseView {

        void startMultiUploading(int total);

        /**
         * aBreakPhoto holds the paths reported as failed out of total. It is empty when every
         * photo was uploaded.
         */
        void multiUploadDone(int total, ArrayList<String> aBreakPhoto);

        void cleanMultiUploading();

        void addAlbumForPilot(Album album, ArrayList<String> photos, boolean isOriginal);
    }

    void multiUpload(Context context, String albumId, ArrayList<String> photoPaths, boolean isOriginal);
}
