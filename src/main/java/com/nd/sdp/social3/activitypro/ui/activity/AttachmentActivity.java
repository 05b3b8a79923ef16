/*
 * Hosts one attachment-list fragment for a business context and reports RESULT_OK to its caller
 * whether the user leaves by the toolbar arrow or the back key. Callers launch it through the
 * static starter, which packs the context id and an editable flag into the intent. onCreate then
 * creates the fragment, or reuses the one the fragment manager restored, and applies the flag as
 * the fragment's swipe setting.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.ui.fragment.AttachmentFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 附件列表（AttachmentManager 中的附件）；可编辑时可添加、滑动删除
 */
public class AttachmentActivity extends BasicActivity {

    private static final String KEY_EDITABLE = "editable";

    /**
     * The page is started for a result so the caller's onActivityResult runs once the user leaves;
     * requestCode comes back unchanged so the caller can tell this result apart.
     */
    public static void startActivityForResult(FragmentActivity activity, String bizContextId, boolean editable,
                                              int requestCode) {
        Intent intent = new Intent(activity, AttachmentActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_EDITABLE, editable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_attachment);
        new ActToolBar(this).setTitle(R.string.act_attachment_title).setNavigationOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first; adding one unconditionally would put two fragments in the container.
        AttachmentFragment fragment = (AttachmentFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_attachment_container);
        if (fragment == null) {
            fragment = AttachmentFragment.newInstance(mBizContextId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_attachment_container, fragment).commit();
        }
        // This runs on both paths so a restored fragment also gets the flag; a missing extra means
        // not swipeable.
        fragment.setSwipeAble(getIntent().getBooleanExtra(KEY_EDITABLE, false));
    }

    @Override
    public void onBackPressed() {
        // Back gives the same RESULT_OK as the toolbar arrow, so the caller sees one outcome
        // however the page is left.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
