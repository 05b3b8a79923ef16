/*
 * Collects a subject, a brief description and one file for an entry. It hands them to its view
 * model, which uploads the file when submit is pressed. When an entry is passed in, its id is
 * given to the view model. Results arrive on three LiveData fields: an upload failure, an add
 * response, or an edit response. A successful add or edit closes the page and returns the
 * resulting entry under "apply_exhibits".
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.AddExhibitsViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加作品：主题、简介与一个作品文件；提交后以 "apply_exhibits" 返回
 */
public class AddExhibitsActivity extends BasicActivity {

    /**
     * Request code for the local file picker. onActivityResult checks it before reading picked
     * paths.
     */
    private static final int REQUEST_CODE_FILE = 1;

    private AddExhibitsViewModel mViewModel;
    private TextView mFileName;

    /**
     * Stores the context id under the literal key "bizContextId", not under the shared constant
     * used by the other pages.
     */
    public static void start(Activity activity, String bizContextId, ActivityEntity activityEntity,
                             ApplyExhibits applyExhibits, int requestCode) {
        Intent intent = new Intent(activity, AddExhibitsActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("apply_exhibits", applyExhibits);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_add_exhibits);
        new ActToolBar(this).setTitle(R.string.act_exhibits_add_title).setNavigationOnClickListener(v -> finish());
        mViewModel = getViewModel(AddExhibitsViewModel.class);
        ActivityEntity entity = (ActivityEntity) getIntent().getSerializableExtra("activity_entity");
        // The selection id is set only when the activity carries production info. Otherwise the
        // view model keeps its own default.
        if (entity != null && entity.getProduction() != null) {
            mViewModel.selectionIdLD.setValue(entity.getProduction().getSelectionId());
        }
        ApplyExhibits editing = (ApplyExhibits) getIntent().getSerializableExtra("apply_exhibits");
        // A passed entry marks this as an edit of that entry id. Without it the view model's id
        // stays unset.
        if (editing != null) {
            mViewModel.applyExhibitsId = editing.getId();
        }
        EditText subject = (EditText) findViewById(R.id.et_exhibits_subject);
        EditText brief = (EditText) findViewById(R.id.et_exhibits_brief);
        mFileName = (TextView) findViewById(R.id.tv_exhibits_file);
        Button pick = (Button) findViewById(R.id.btn_exhibits_pick_file);
        pick.setOnClickListener(v -> startActivityForResult(new Intent(this, LocalFileExplorerActivity.class),
                REQUEST_CODE_FILE));
        Button submit = (Button) findViewById(R.id.btn_exhibits_submit);
        submit.setOnClickListener(v -> {
            // Trimmed, so surrounding whitespace is neither stored nor counted when validity()
            // checks the fields.
            mViewModel.subjectLD.setValue(subject.getText().toString().trim());
            mViewModel.briefLD.setValue(brief.getText().toString().trim());
            String invalid = mViewModel.validity();
            // A null or empty validity() result means the form is valid. Any text is shown and
            // stops the submit.
            if (!StringUtil.isEmpty(invalid)) {
                ToastUtil.show(this, invalid);
                return;
            }
            // The button stays disabled through the upload. An upload failure or an add or edit
            // response enables it again.
            submit.setEnabled(false);
            // Only the upload is started here. This page does not observe a successful upload.
            mViewModel.uploadFile(mBizContextId);
        });
        mViewModel.uploadResponseLD.observe(this, response -> {
            // Only a failed upload is handled here. It unlocks the button and shows the message.
            if (response != null && !response.isSuccess()) {
                submit.setEnabled(true);
                ToastUtil.show(this, response.getMessage());
            }
        });
        mViewModel.addResponseLD.observe(this, response -> {
            submit.setEnabled(true);
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                // A new entry is returned from addExhibitsLD, while an edited entry comes from
                // editApplyExhibitsLD below.
                setResult(RESULT_OK, new Intent().putExtra("apply_exhibits", mViewModel.addExhibitsLD.getValue()));
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
        mViewModel.editResponseLD.observe(this, response -> {
            submit.setEnabled(true);
            if (response != null && response.isSuccess()) {
                setResult(RESULT_OK, new Intent().putExtra("apply_exhibits", mViewModel.editApplyExhibitsLD.getValue()));
                finish();
            } else if (response != null) {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(LocalFileExplorerActivity.RESULT_PATHS);
            if (paths != null && !paths.isEmpty()) {
                File file = new File(paths.get(0));
                // Example: picking report.pdf creates one AddExhibits built from its absolute
                // path, name and path again, and the label shows "report.pdf". The list is a
                // mutable ArrayList copy, not the fixed-size singleton.
                List<AddExhibits> list = new ArrayList<>(Collections.singletonList(
                        new AddExhibits(file.getAbsolutePath(), file.getName(), file.getAbsolutePath())));
                mViewModel.newAddExhibitsListLD.setValue(list);
                mFileName.setText(file.getName());
            }
        }
    }
}
