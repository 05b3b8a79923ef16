/*
 * Shows a full-screen, swipeable gallery of image strings passed in the intent, opening at a given
 * index. afterCreate reads the list and index, turns each string into a GalleryImage, and starts a
 * GalleryPager with a toolbar plugin. It then wires that toolbar's navigation button. The toolbar
 * button and the back key both call exit on the pager and finish the activity. mGallerPager is the
 * state they share. It is set only when the list has at least one entry, and each reader checks it
 * for null.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar.GalleryToolbarExt;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends BaseActivity {
    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String IMAGE_POSITION = "image_position";

    /**
     * Stays null when the list is null or empty; the activity finishes in that case.
     */
    private GalleryPager mGallerPager;

    public static void start(Context context, ArrayList<String> imgUrl, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(IMAGE_URL_LIST, imgUrl);
        intent.putExtra(IMAGE_POSITION, position);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_photo_preview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> photos = intent.getStringArrayListExtra(IMAGE_URL_LIST);
            // A missing position defaults to 0, the first image. The index is not range-checked
            // here; it is handed to the gallery as given.
            int index = intent.getIntExtra(IMAGE_POSITION, 0);

            // initExtView must run after startPhotoPreview, because it reads the pager that
            // startPhotoPreview creates.
            startPhotoPreview(photos, index);
            initExtView();
        } else {
            finish();
        }
    }

    private void initExtView() {
        if (mGallerPager != null) {
            View view = mGallerPager.getExtViewContainer();
            if (view != null) {
                // The toolbar is looked up inside the pager's extension container, not in the
                // activity's own layout.
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.ext_toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGallerPager.exit();
                        finish();
                    }
                });
            }
        }
    }

    private void startPhotoPreview(ArrayList<String> photos, int position) {
        if (photos != null && !photos.isEmpty()) {
            List<GalleryData> data = new ArrayList<>();
            for (String s : photos) {
                // One GalleryImage per string, in list order. The position index therefore points
                // into the same order as the intent's list.
                GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(PhotoPreviewUtil.addFileSchemaToPath(s)));
                data.add(galleryImage);
            }

            // The builder receives the images, the starting index and the toolbar plugin. start
            // returns the pager, which is kept so the exit paths can call exit on it.
            mGallerPager = Gallery.with(this)
                                  .data(data)
                                  .position(position)
                                  .plugin(new GalleryToolbarExt())
                                  .start();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is never called, so the default back handling does not run. The pager is
        // exited, if there is one, and the activity finishes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mGallerPager != null) {
                mGallerPager.exit();
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
