/*
 * Shows one local image file full screen in a zoomable PhotoView, with the caller's title in the
 * action bar; launch puts the path and title into the intent and onCreate reads them back.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import uk.co.senab.photoview.PhotoView;

/**
 * A local photo (the one about to be uploaded) full screen, with its name as title.
 */
public class CloudalbumBigPhotoActivity extends CloudalbumAbsActivity {

    /**
     * These extra keys are shared only between launch and onCreate, so both sides must use the
     * same constant.
     */
    private static final String KEY_IMAGE_PATH = "cloudalbum_key_image_path";

    private static final String KEY_TITLE = "cloudalbum_key_title";

    public static void launch(Activity activity, String imagePath, String title) {
        activity.startActivity(new Intent(activity, CloudalbumBigPhotoActivity.class)
                .putExtra(KEY_IMAGE_PATH, imagePath).putExtra(KEY_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_big_photo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(KEY_TITLE));
        }
        String path = getIntent().getStringExtra(KEY_IMAGE_PATH);
        // Without a path the view stays empty and nothing is loaded.
        if (path != null) {
            ImageUtils.showImage((PhotoView) findViewById(R.id.photoview), ImageDownloader.Scheme.FILE.wrap(path));
        }
    }
}
