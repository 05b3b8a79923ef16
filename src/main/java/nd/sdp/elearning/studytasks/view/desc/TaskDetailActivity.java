package nd.sdp.elearning.studytasks.view.desc;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;

import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;

/**
 * The older task page, opened from a row of the older task list (TaskFragment) with the task in the extra
 * "task_detail": hosts TaskDetailFragment, which reads it from the launch extras.
 */
public class TaskDetailActivity extends BaseActivity {

    private static final String TAG = "TaskDetailFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = TaskDetailFragment.newInstance();
        }
        FragmentUtil.addFragmentToContentView(this, fragment, TAG);
    }
}
