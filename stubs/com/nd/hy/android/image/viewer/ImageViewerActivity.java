// Stand-in for the maker's e-learning image viewer SDK (absent): shows the pictures of an ImageConfig one at a time
// (next on a tap), deletes the one shown when allowed, and answers the configuration with each picture's state.
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ImageViewerActivity extends Activity {

    public static final int REQUEST_CODE = 8192;
    private static final String KEY_IMAGE_CONFIG = "image_config";

    private ImageConfig mConfig;
    private int mIndex;
    private ImageView mImage;

    public static void launch(Fragment fragment, ImageConfig imageConfig) {
        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        intent.putExtra(KEY_IMAGE_CONFIG, imageConfig);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void launch(android.app.Activity activity, ImageConfig imageConfig) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(KEY_IMAGE_CONFIG, imageConfig);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static ImageConfig getImageData(Intent data) {
        return data == null ? null : (ImageConfig) data.getSerializableExtra(KEY_IMAGE_CONFIG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getImageData(getIntent());
        if (mConfig == null || mConfig.getImages().isEmpty()) {
            finish();
            return;
        }
        mIndex = Math.max(0, Math.min(mConfig.getCurrentIndex() - 1, mConfig.getImages().size() - 1));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(this);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext(mIndex + 1);
            }
        });
        layout.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (mConfig.isDeletable()) {
            Button delete = new Button(this);
            delete.setText(android.R.string.cut);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfig.getImages().get(mIndex).setImageState(ImageConfig.ImageState.DELETED);
                    showNext(mIndex + 1);
                }
            });
            layout.addView(delete);
        }
        setContentView(layout);
        showNext(mIndex);
    }

    /** Shows the next picture not deleted from the position on; closes when none is left. */
    private void showNext(int from) {
        List<ImageConfig.Image> images = mConfig.getImages();
        for (int i = 0; i < images.size(); i++) {
            int index = (from + i) % images.size();
            if (images.get(index).getImageState() != ImageConfig.ImageState.DELETED) {
                mIndex = index;
                mImage.setImageURI(Uri.parse(images.get(index).getUrl()));
                return;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_CONFIG, mConfig));
        super.finish();
    }
}
