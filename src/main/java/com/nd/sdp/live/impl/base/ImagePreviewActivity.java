/*
 * Shows one image: the caller passes a path or URL in the KEY_URL extra, and initComponent loads
 * that address into the image view through the shared Universal Image Loader instance.
 */
package com.nd.sdp.live.impl.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片预览页面
 */

public class ImagePreviewActivity extends BaseFragmentActivity {

    private ImageView image;
    private String displayUrl;
    public static final String KEY_URL = "KEY_URL";

    public ImagePreviewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_base_image_preview;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getResources().getString(R.string.ndl_apply_title_submit));
        image = (ImageView) findViewById(R.id.image);
        // Without the extra, displayUrl stays null and is still passed to displayImage.
        if (getIntent().hasExtra(KEY_URL)) {
            displayUrl = getIntent().getStringExtra(KEY_URL);
        }
        ImageLoader.getInstance().displayImage(displayUrl, image);
    }

    public static void startThisActivity(Context context, String path) {
        Intent i = new Intent(context, ImagePreviewActivity.class);
        i.putExtra(KEY_URL, path);
        // When given the application context rather than an activity, NEW_TASK is added because
        // Android requires it to start an activity from a non-activity context.
        if (context == context.getApplicationContext()) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
