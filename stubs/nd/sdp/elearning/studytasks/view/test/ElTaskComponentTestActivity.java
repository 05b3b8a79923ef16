// Stand-in for the test page of the study task component (absent from the sources; cmp .../test): opens the
// task list, or the page of the task whose id is typed, through the component's pages.
package nd.sdp.elearning.studytasks.view.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ElTaskComponentTestActivity extends Activity {

    private static final String CMP = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_task_test_activity);
        final EditText etTaskId = (EditText) findViewById(R.id.et_task_id);
        findViewById(R.id.btn_task_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(ElTaskComponentTestActivity.this, CMP + "tasklist");
            }
        });
        findViewById(R.id.btn_task_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String taskId = etTaskId.getText().toString().trim();
                if (!TextUtils.isEmpty(taskId)) {
                    AppFactory.instance().goPage(ElTaskComponentTestActivity.this, CMP + "taskdetail?taskId=" + taskId);
                }
            }
        });
    }
}
