package com.nd.module_cloudalbum.ui.activity;

import android.support.v4.app.Fragment;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;

/**
 * The user's own portrait album: its photos as in any photo list, opened for a result so that the
 * album list can refresh after a portrait changed.
 */
public class CloudalbumPortraitActivity extends CloudalbumPhotoListActivity {

    public static void launchForResult(Fragment fragment, Album album, int position, int requestCode,
                                       String ownerUri, String ownerType, PhotoTask photoTask) {
        android.content.Intent intent = buildIntent(fragment.getActivity(), CloudalbumPortraitActivity.class,
                album == null ? null : album.getAlbumId(), ownerUri, ownerType, photoTask);
        intent.putExtra(KEY_ALBUM, album);
        intent.putExtra(KEY_ALBUM_POSITION, position);
        fragment.startActivityForResult(intent, requestCode);
    }
}
