/*
 * Shows a picture favorite as one ImageView that keeps its aspect ratio, loading the normal-size
 * URL built from the content's image through ImageUtils. It uses the picture menu type, and with
 * no content it passes a null URL to the loader.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

/**
 * A picture favorite, full width.
 */
public class CollectionsImageDetailActivity extends CollectionsBaseDetailActivity {

    @Override
    protected View createContentView(FrameLayout parent) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        ImageUtils.showImage(image, mFavorite.content == null ? null : CsUrlUtils.getImageNormalUrl(mFavorite.content.image));
        return image;
    }

    @Override
    protected int getDetailType() {
        return CollectionsDetailDialog.TYPE_PICTURE;
    }
}
