/*
 * Debug launcher screen: after inflating its layout it adds one full-width button, labeled
 * CensorEditor, that opens the editor debug screen.
 */
package com.nd.module_texteditor.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class TextEditorDebugMainActivity extends CommonBaseCompatActivity {

    private ViewGroup mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_texteditor_activity_test_main);
        setupViews();
    }

    private void setupViews () {
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // The activity is captured in a final local so the click listener can pass it to launch as
        // the context.
        final Activity activity = TextEditorDebugMainActivity.this;
        createButton(TextEditorDebugMainActivity.this, "CensorEditor")
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorDebugEditorActivity.launch(activity);
            }
        });
    }

    /**
     * Creates a button, appends it to rootLayout with match-parent width and wrap-content height,
     * then sets its title. setupViews must set mRootLayout before this runs.
     */
    private Button createButton (Context context, String title) {
        Button btn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }
}
