/*
 * Shows a fixed sequence of full-screen guidance images on a black background, one at a time. Each
 * tap advances to the next image, and a tap on the last image closes the activity. onCreate builds
 * the view, then start() shows the first image and installs the tap handler.
 */
package com.nd.pbl.pblcomponent.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

public class PblFriendsGuidanceActivity extends Activity {
    private static final int[] guidances = new int[] {
            R.drawable.starapp_life_send_msg_newer_guidance1,
            R.drawable.starapp_life_send_msg_newer_guidance2 };

    private ImageView mContent;

    /**
     * Index into guidances of the image currently shown; it starts at the first image.
     */
    private int mCurrentGuidance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new ImageView(this);
        mContent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent.setBackgroundResource(R.color.black);
        setContentView(mContent);
        start();
    }

    private void start() {
        mContent.setImageResource(guidances[mCurrentGuidance]);
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is incremented before the comparison. With two images, the first tap
                // moves it from 0 to 1 and shows the second image. The second tap makes it 2,
                // which is past the last index 1, so the screen finishes.
                if (++mCurrentGuidance > guidances.length - 1) {
                    finish();
                } else {
                    mContent.setImageResource(guidances[mCurrentGuidance]);
                }
            }
        });
    }

}
