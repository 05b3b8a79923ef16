/*
 * Shows a fixed screen that describes how task progress is calculated. getLayoutId names its
 * layout, afterCreate binds the header's back action and title after the base setup, and the
 * static start method opens the screen from any Context.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

/**
 * Description:任务进度算法
 */

public class TaskProgressRuleActivity extends BaseActivity{

    private SimpleHeader mHeader;

    public TaskProgressRuleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_progress_intro;
    }

    public static void start(Context context){
        Intent intent = new Intent(context,TaskProgressRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Runs after super.afterCreate, so the header is looked up once the base setup is done.
        mHeader = (SimpleHeader) findViewById(R.id.simple_header);
        mHeader.bindBackAction(this);
        mHeader.setCenterText(R.string.el_task_progress_calculate_rule);
    }
}
