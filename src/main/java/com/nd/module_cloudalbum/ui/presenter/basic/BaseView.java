package com.nd.module_cloudalbum.ui.presenter.basic;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;

/**
 * A screen of the cloud album as its presenter sees it: its context, the owner of the albums it
 * shows and the photo task it uploads for.
 */
public interface BaseView {

    Context getContext();

    AlbumOwner getAlbumOwner();

    PhotoTask getPhotoTask();
}
