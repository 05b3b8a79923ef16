/*
 * Hosts a single QuestionInCourseFragment. launch packs the course id, name, view and from strings
 * into intent extras under the same keys that both this activity and the fragment restore.
 * onCreateFragment then forwards the restored fields to QuestionInCourseFragment.newInstance.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionListInCourseActivity extends BaseSingleFragmentActivity<QuestionInCourseFragment> {
    @Restore("custom_id")
    private String customId;

    @Restore("context_id")
    private String contextId;

    @Restore("biz_view")
    private String bizView;

    @Restore("question_type")
    private int     questionType = 3;
    @Restore("course_name")
    private String targetName;
    @Restore("from")
    private String from;

    QuestionInCourseFragment fragment;

    public QuestionListInCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected QuestionInCourseFragment onCreateFragment() {
        // Caches the fragment so repeated calls return the same instance instead of building a new
        // one.
        if (fragment ==null){
            fragment= QuestionInCourseFragment.newInstance(customId,targetName,bizView,from);
        }

        return fragment;
    }

    public static void launch(Activity context, String targetId, String targetName,String bizView,String from) {
        Intent it = new Intent(context, QuestionListInCourseActivity.class);
        Bundle b = new Bundle();
        b.putString("custom_id", targetId);
        b.putString("course_name",targetName);
        b.putString("biz_view", bizView);
        b.putString("from",from);
        it.putExtras(b);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added when ContextUtil cannot resolve an activity
        // from the given context.
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }
}
