/*
 * Bridges the image viewer back to the event bus. launch starts this activity with a caller id and
 * an ImageConfig, afterCreate opens the viewer, and onActivityResult wraps an OK result together
 * with that id and posts it as a view-image-delete event. The activity finishes when the viewer
 * returns, whatever the result code. The @Restore keys are the same extra names that launch
 * writes.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.util.UUID;

public class ExpImageViewDelegateActivity extends BaseCoreCompatActivity {

    private static final String ID = "id";
    private static final String IMAGE_VIEW_CONFIG = "image_view_config";

    /**
     * The caller's id, passed back unchanged inside ExpActivityResult so that whoever receives the
     * event can match it to the launch that produced it.
     */
    @Restore(ID)
    private UUID mId;

    @Restore(IMAGE_VIEW_CONFIG)
    private ImageConfig mImageConfig;

    /**
     * Uses startActivity rather than startActivityForResult, so the caller learns the outcome only
     * through the event bus and never through its own onActivityResult.
     */
    public static void launch(Context context, UUID id, ImageConfig imageConfig) {
        Intent intent = new Intent(context, ExpImageViewDelegateActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(IMAGE_VIEW_CONFIG, imageConfig);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_delegate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs on every create, but the viewer is launched only on the first one; a recreated
        // activity keeps waiting for the viewer that is already open.
        if (savedInstanceState == null) {
            ImageViewerActivity.launch(this, mImageConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the image viewer
        if (requestCode == 8192) {
            if (resultCode == RESULT_OK) {
                // The viewer's data Intent is forwarded as is, paired with mId.
                ExpActivityResult result = new ExpActivityResult(mId, data);
                EventBus.postEvent("ele.exp.core.VIEW_IMAGE_DELETE", result);
            }

            // Finishing here, whether the result is OK or cancelled, keeps this delegate from
            // outliving the viewer. A result with any other request code leaves the activity open.
            finish();
        }
    }
}
