/*
 * Hosts the question-and-answer main fragment under a header with a cancel button and a title from
 * the "course_name" extra. start forwards the caller's extras unchanged. onBaseCreate passes the
 * same extras to QaMainFragment.newInstance and adds the fragment into vg_container_content.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 宿主环境，Fragment 容器
 */
public class ContainerNewActivity extends BaseEleCompatActivity implements ISkinDelegate, View.OnClickListener {

    private static final String KEY_TAG = "ContainerActivity";

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, ContainerNewActivity.class);
        intent.putExtras(extras);
        // When ContextUtil.getActivity finds no activity for the context, FLAG_ACTIVITY_NEW_TASK
        // is added, which Android requires to start an activity from a non-activity context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_qa_activity_container_new);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        findViewById(R.id.ele_qa_iv_cancel).setOnClickListener(this);
        TextView tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        // With no extras the title keeps its layout text, and QaMainFragment still receives the
        // null bundle.
        if (extras != null) {
            String courseName = extras.getString("course_name");
            tvCenter.setText(courseName);
        }

        Fragment fragment;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tf = manager.beginTransaction();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy in the same container.
        if (savedInstanceState == null) {
            fragment = QaMainFragment.newInstance(extras, true);
            tf.add(R.id.vg_container_content, fragment);
            tf.commit();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ele_qa_iv_cancel) {
            finish();
        }
    }
}
