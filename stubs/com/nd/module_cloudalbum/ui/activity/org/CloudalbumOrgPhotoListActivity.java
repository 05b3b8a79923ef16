// Stand-in for the cloud album's organization album screen (com.nd.module_cloudalbum.ui.activity.org): the
// photos of one album of an organization, in the photo list of the cloud album.
package com.nd.module_cloudalbum.ui.activity.org;

import android.content.Context;
import android.content.Intent;

import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;

public class CloudalbumOrgPhotoListActivity extends CloudalbumPhotoListActivity {

    public static final String KEY_CATALOG_ID = "cloudalbum_key_catalog_id";

    public static void launch(Context context, String albumId, long catalogId, String ownerUri, String ownerType,
                              PhotoTask photoTask) {
        Intent intent = new Intent(context, CloudalbumOrgPhotoListActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_CATALOG_ID, catalogId);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        if (photoTask != null) {
            intent.putExtra("cloudalbum_key_photo_task_id", photoTask.getTaskId());
            intent.putExtra("cloudalbum_key_photo_task_name", photoTask.getTaskName());
            intent.putExtra("cloudalbum_key_photo_task_name_multi", photoTask.getTaskNameMulti());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
