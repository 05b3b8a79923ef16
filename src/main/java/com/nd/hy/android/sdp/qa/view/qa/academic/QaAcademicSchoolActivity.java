/*
 * Hosts a QaAcademicSchoolFragment as its single screen, with a start helper that can be called
 * from any Context.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class QaAcademicSchoolActivity extends BaseSingleFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, QaAcademicSchoolActivity.class);
        Activity act = ContextUtil.getActivity(context);
        if (act == null) {// 不是通常的上下文，如Activity上下文，则添加一个Task标识
            // Android requires the new-task flag when an activity is started from a context that
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    @Override
    protected Fragment onCreateFragment() {
        // Returns a fresh fragment instance on every call.
        return new QaAcademicSchoolFragment();
    }
}
