// Stand-in for the my-study module's task row widget (widget.TaskUnitView, absent from the sources): a study task's
// name and the user's state in it; a tap opens the task list.
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.mystudy.module.UserTaskVo;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Shows a task's name and a state picked from its status (0, 2, 3, 4, anything else as underway);
 * a tap on the row opens the task list page through AppFactory.
 */
public class TaskUnitView extends LinearLayout {

    private static final String TASK_LIST_PAGE = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist";

    private final TextView mTvName;
    private final TextView mTvState;

    public TaskUnitView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTvName = new TextView(context);
        mTvName.setTextSize(16);
        mTvState = new TextView(context);
        addView(mTvName);
        addView(mTvState);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(v.getContext(), TASK_LIST_PAGE);
            }
        });
    }

    public void refreshView(UserTaskVo task) {
        mTvName.setText(task.getTaskName());
        int state;
        switch (task.getStatus()) {
            case 0:
                state = R.string.ele_mystudy_task_not_started;
                break;
            case 2:
                state = R.string.ele_mystudy_task_not_passed;
                break;
            case 3:
                state = R.string.ele_mystudy_task_passed;
                break;
            case 4:
                state = R.string.ele_mystudy_task_ended;
                break;
            default:
                state = R.string.ele_mystudy_task_underway;
                break;
        }
        mTvState.setText(state);
    }
}
