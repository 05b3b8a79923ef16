/*
 * Lets a tester type a target id and open three note pages for it: the my-notes and add-note pages
 * through AppFactory page addresses, and the course note page directly through its launch method.
 */
package com.nd.ele.android.note.pages.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.pages.course.CourseNoteActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The note component's test page (cmp://com.nd.sdp.component.ele-note/test): a target id, and buttons that open
 * "my notes", a new note on that target, and the course note page of that target.
 */
public class NoteTestActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mEtTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_note_activity_test);
        mEtTargetId = (EditText) findViewById(R.id.et_target_id);
        findViewById(R.id.btn_my_note).setOnClickListener(this);
        findViewById(R.id.btn_add_note).setOnClickListener(this);
        findViewById(R.id.btn_course_note).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every tap and put into the addresses without encoding; an empty box
        // still sends target_id with no value.
        String targetId = mEtTargetId.getText().toString().trim();
        int id = v.getId();
        // Buttons are told apart by view id, so a view with any other id does nothing.
        if (id == R.id.btn_my_note) {
            AppFactory.instance().goPage(this, NoteHelper.CMP_PAGE_MY_NOTE + "?target_id=" + targetId);
        } else if (id == R.id.btn_add_note) {
            AppFactory.instance().goPage(this, NoteHelper.URI_START + NoteHelper.PAGE_NAME_ADD_NOTE + "?target_id=" + targetId);
        } else if (id == R.id.btn_course_note) {
            CourseNoteActivity.launch(this, targetId, targetId, "1");
        }
    }
}
