/*
 * Launcher screen that builds its UI in code: a ScrollView wrapping a vertical LinearLayout, into
 * which setupViews adds one button that opens TestEditorActivity. createButton appends each new
 * button to mRootLayout, so it may only be called after onCreate has created that layout.
 */
package com.nd.richeditor.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class TestMainActivity extends CommonBaseCompatActivity {
    private static final String TAG = "TestMainActivity";

    protected LinearLayout mRootLayout;

    public TestMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);

        setContentView(scrollView);

        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params because ScrollView is a FrameLayout; a wrap_content height lets the
        // column grow past the screen and scroll.
        scrollView.addView(mRootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        setupViews();
    }

    private void setupViews() {
        // Captured as a final local so the anonymous listener can pass the activity as the
        // context.
        final TestMainActivity activity = this;
        // test editor
        {
            Button testEditorBtn = createButton(this, "Test Editor");
            testEditorBtn.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    TestEditorActivity.start(activity);
                }
            });
        }
    }

    protected Button createButton(Context context, String title) {
        Button btn = new Button(context);
        // Full-width button with its title kept in original case; it is already attached when
        // returned, so callers only add listeners.
        btn.setAllCaps(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }
}
