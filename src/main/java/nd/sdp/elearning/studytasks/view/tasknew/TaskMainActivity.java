/*
 * Hosts the task list screen. onBaseCreate titles the header, shows the back button only when the
 * launching intent asked for it, and adds a full-size FrameLayout container to ll_task_main. It
 * then attaches TaskMainFragment, reusing one already held by the fragment manager under its tag.
 * The container is created before the fragment is added. startActivity is the entry point that
 * sets the back-button extra.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

public class TaskMainActivity extends BaseActivity {

    private LinearLayout mTaskMain;
    private SimpleHeader mTaskHead;
    private TaskMainFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_main;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        mTaskMain = (LinearLayout) mRootView.findViewById(R.id.ll_task_main);

        mTaskHead = (SimpleHeader) mRootView.findViewById(R.id.simple_header);
        mTaskHead.setCenterText(R.string.el_task_my_task);
        // INVISIBLE rather than GONE keeps the left view's space in the header layout.
        if (getIntent().getBooleanExtra("key_is_show_back", false)) {
            mTaskHead.getLeftView().setVisibility(View.VISIBLE);
        } else {
            mTaskHead.getLeftView().setVisibility(View.INVISIBLE);
        }
        mTaskHead.bindBackAction(this);

        generateContainerForActivity();
        generateFragmentForActivity();
        DataCollectUtil.dataCollect(this, "edu_mobileleatask_homepage_entering_load", null, "1");
    }

    private void generateFragmentForActivity() {
        // After the activity is recreated, the manager may already hold the fragment under TAG.
        // Reusing it avoids making a second instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TaskMainFragment.TAG);

        if (fragment == null) {
            mFragment = TaskMainFragment.newInstance();
        } else {
            mFragment = (TaskMainFragment) fragment;
        }
        FragmentUtil.addFragmentToContentView(this, mFragment, TaskMainFragment.TAG);
    }

    private void generateContainerForActivity() {
        FrameLayout frameLayout = new FrameLayout(this);
        // The container is built in code, so it gets a resource id here to be found by id.
        frameLayout.setId(R.id.el_task_vw_container);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTaskMain.addView(frameLayout);
    }

    public static void startActivity(Context context, boolean isShowBack) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            Intent intent = new Intent(context, TaskMainActivity.class);
            intent.putExtra("key_is_show_back", isShowBack);
            context.startActivity(intent);
        }
    }
}
