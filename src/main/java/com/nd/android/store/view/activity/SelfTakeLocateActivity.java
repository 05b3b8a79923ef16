/*
 * Shows a self-take point's name as text and, below it, the point's map screenshot, loaded from
 * the locate-shot value passed in.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.store.util.StoreUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

/**
 * 自提点的位置：自提点名称和它的地图截图
 */
public class SelfTakeLocateActivity extends SimpleStorePageActivity {
    private static final String KEY_TITLE = "self_take_title";
    private static final String KEY_LOCATE_SHOT = "self_take_locate_shot";

    public static void start(Context context, String title, String locateShot) {
        Intent intent = new Intent(context, SelfTakeLocateActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LOCATE_SHOT, locateShot);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_self_take_locate_title);
        addText(getIntent().getStringExtra(KEY_TITLE));
        ImageView shot = new ImageView(this);
        // With adjustViewBounds and wrap_content height, the image fills the width and keeps its
        // aspect ratio.
        shot.setAdjustViewBounds(true);
        // The title also serves as the image's accessibility description.
        shot.setContentDescription(getIntent().getStringExtra(KEY_TITLE));
        mContent.addView(shot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        StoreUtils.loadImage(this, getIntent().getStringExtra(KEY_LOCATE_SHOT), CsManager.CS_FILE_SIZE.SIZE_960, shot);
    }
}
