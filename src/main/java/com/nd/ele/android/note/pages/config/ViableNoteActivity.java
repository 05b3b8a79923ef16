/*
 * Full screen that tells the user notes are unavailable. It shows an empty-state view with an icon
 * and a disabled message, and closes when the cancel icon is tapped.
 */
package com.nd.ele.android.note.pages.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

public class ViableNoteActivity extends AppCompatActivity {

    private ImageView mIvCancel;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context cannot be traced to an Activity, since Android
     * requires that flag to start an activity from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ViableNoteActivity.class);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before bindListener, which dereferences mIvCancel.
        setContentView(R.layout.ele_note_activity_viable);
        findViews();
        bindListener();
        initStateView();
    }

    private void initStateView() {
        // The state view covers the rl_viable container, centered, and gets only an empty-state
        // configuration.
        StateViewManager mStateViewManager = StateViewManager.with(findViewById(R.id.rl_viable))
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data), getString(R.string.ele_note_disable), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build();

        // The screen only ever shows this empty state; no loading or error state is built here.
        mStateViewManager.showEmpty();
    }

    private void findViews() {
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
