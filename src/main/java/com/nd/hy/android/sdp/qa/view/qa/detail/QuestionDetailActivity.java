/*
 * Opens a single-fragment screen for one question and passes reply changes made in a screen it
 * started back to that fragment. Both launch overloads put the question into the intent extras.
 * onCreateFragment builds QuestionDetailFragment from questionInfo and from, and keeps a reference
 * so onActivityResult can hand it a changed or removed ReplyItem.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class QuestionDetailActivity extends BaseSingleFragmentActivity {

    /**
     * The key matches the Bundle key that both launch overloads write.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;
    
    @Restore("from")
    private String from;
    
    QuestionDetailFragment fragment;
    
    
    /**
     * If questionInfo is null, this logs and returns without starting anything; a null from is
     * stored as given.
     */
    public static void launch(Context context, QuestionList.QuestionItem questionInfo, String from) {
        if (questionInfo == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        // When no Activity is found behind the context, the NEW_TASK flag is added, because
        // Android refuses startActivity from a non-Activity context without it.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds a QuestionItem that holds only the id; no "from" extra is written.
     */
    public static void launch(Context context, String questionId) {
        if (questionId == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        QuestionList.QuestionItem questionInfo = new QuestionList.QuestionItem();
        questionInfo.setQuestionId(questionId);
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreateFragment() {
        fragment = QuestionDetailFragment.newInstance(questionInfo, from);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle paramBundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs request code 22 and a non-null "answer" extra. Result code 22 goes to
        // changeReplyData and 23 goes to delectReplyData; any other pair only reaches super.
        if (requestCode == 22 && resultCode == 22 && data != null) {
            QuestionReplyList.ReplyItem item = (QuestionReplyList.ReplyItem)data.getSerializableExtra("answer");
            if (item != null && fragment != null) {
                fragment.changeReplyData(item);
            }
        }
        if (requestCode == 22 && resultCode == 23 && data != null) {
            QuestionReplyList.ReplyItem item = (QuestionReplyList.ReplyItem)data.getSerializableExtra("answer");
            if (item != null && fragment != null) {
                fragment.delectReplyData(item);
            }
        }
        // This runs after both branches, so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
