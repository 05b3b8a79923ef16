/*
 * Hosts CreateQuestionFragment in a single-fragment activity, either to ask a new question or to
 * alter an existing one. The launch overloads pack a CreateQuestionVo and either a from string or
 * the alter flag into the intent extras, which come back through the @Restore fields, and
 * onCreateFragment picks the fragment factory from the alter flag.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class CreateAskQuestionActivity extends BaseSingleFragmentActivity {

    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;
    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;
    @Restore("from")
    private String from;

    public static void launch(Context context,CreateQuestionVo createQuestionVo, String from) {

        // Only this new-question path makes sure the SDK component is set up before starting the
        // screen; the alter launch below skips this check.
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }
        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; ContextUtil.getActivity returning null marks that case.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, CreateQuestionVo createQuestionVo, String from, boolean isUserQaLimit) {
        launch(context, createQuestionVo, from);
    }

    //修改
    public static void launch(Context context,CreateQuestionVo createQuestionVo, boolean isAlterQuestion) {

        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
    }

    @Override
    protected Fragment onCreateFragment() {
        // Only the alter launch puts is_alter_question; the other launches leave the field at its
        // false default and so get the new-question fragment.
        if(isAlterQuestion) {
            return CreateQuestionFragment.newInstance(createQuestionVo,isAlterQuestion,from);
        }else{
            return CreateQuestionFragment.newInstance(createQuestionVo,from);
        }
    }
}
