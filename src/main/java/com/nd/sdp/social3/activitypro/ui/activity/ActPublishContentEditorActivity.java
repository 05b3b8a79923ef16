/*
 * Edits a plain-text activity description. It shows the text passed in under "content" and, when
 * Done is pressed, returns the edited text under the same key with RESULT_OK.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 编辑活动内容（纯文本）：打开时带入 "content"，完成时以 "content" 返回
 */
public class ActPublishContentEditorActivity extends BasicActivity {

    private static final String KEY_CONTENT = "content";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_content_editor);
        new ActToolBar(this).setTitle(R.string.act_publish_content_tip_1).setNavigationOnClickListener(v -> finish());
        EditText content = (EditText) findViewById(R.id.et_publish_content);
        // Null when the caller passed no content, which leaves the field empty.
        CharSequence text = getIntent().getCharSequenceExtra(KEY_CONTENT);
        if (text != null) {
            content.setText(text);
        }
        Button done = (Button) findViewById(R.id.btn_publish_content_done);
        done.setOnClickListener(v -> {
            // Returned as a String, so any spans in the edited text are dropped. Closing with the
            // arrow returns no result.
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT, content.getText().toString()));
            finish();
        });
    }
}
