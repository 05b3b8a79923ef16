/*
 * start packs the caller's extras and the tag's enum name into an Intent. onBaseCreate reads them
 * back, titles the page with course_name and, only on a fresh start, adds the fragment chosen by
 * the tag into vg_container_content. The cancel button finishes the activity.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 宿主环境，Fragment 容器: shows the page named by its MenuFragmentTag with the extras as the
 * page's arguments; "course_name" is the title.
 */
public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate, View.OnClickListener {

    /**
     * Serves as the extra's key as well. Extras are copied in before the tag, so an extra under
     * this key would be replaced.
     */
    private static final String KEY_TAG = "ContainerActivity";

    public static void start(Context context, MenuFragmentTag tag, Bundle extras) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_TAG, tag.name());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, for example from the application context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_qa_activity_container_new);
        findViewById(R.id.ele_qa_iv_cancel).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        TextView tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        if (extras != null) {
            tvCenter.setText(extras.getString("course_name"));
        }
        if (savedInstanceState != null) {
            // The fragment manager brings the page back itself.
            return;
        }
        Fragment fragment = null;
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException if the extra is missing.
        MenuFragmentTag tag = MenuFragmentTag.valueOf(getIntent().getStringExtra(KEY_TAG));
        switch (tag) {
            case QaFragment:
                fragment = QaMainFragment.newInstance();
                // The whole extras bundle becomes the fragment's arguments, including course_name
                // and the tag key.
                fragment.setArguments(extras);
                break;
            default:
                break;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.vg_container_content, fragment).commit();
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
