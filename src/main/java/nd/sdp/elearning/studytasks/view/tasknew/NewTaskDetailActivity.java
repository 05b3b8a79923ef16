/*
 * Starts and hosts a single-task screen: startActivity puts the task id in the launch Intent, and
 * onBaseCreate, after the base class sets the layout, reuses the fragment found under its tag or
 * builds one from that id.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;

import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;

/**
 * The page of one task (cmp .../taskdetail?taskId=, or a row of the task list): hosts NewTaskDetailFragment,
 * which reads the task id from the extra task_id.
 */
public class NewTaskDetailActivity extends BaseActivity {

    private static final String TAG = "NewTaskDetailFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // After recreation the fragment manager may already hold the fragment under this tag, and
        // reusing it avoids a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = NewTaskDetailFragment.newInstance(getIntent().getStringExtra("task_id"));
        }
        FragmentUtil.addFragmentToContentView(this, fragment, TAG);
    }

    public static void startActivity(Context context, String taskId) {
        if (context != null) {
            Intent intent = new Intent(context, NewTaskDetailActivity.class);
            // onBaseCreate reads this same key, and with no extra the fragment gets a null id.
            intent.putExtra("task_id", taskId);
            context.startActivity(intent);
        }
    }
}
