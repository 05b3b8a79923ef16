/*
 * Hosts AnswerReplyListFragment for a single reply. launch puts the reply and its origin into
 * extras whose keys match the @Restore fields, then starts this screen with request code 22.
 * Pressing back returns the fragment's replyItem under "answer", with result code 22.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

public class AnswerReplyListActivity extends BaseSingleFragmentActivity<AnswerReplyListFragment> {

    AnswerReplyListFragment fragment;
    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;
    @Restore("from")
    String from;

    @Override
    protected AnswerReplyListFragment onCreateFragment() {

        if ( fragment== null ) {
            fragment = AnswerReplyListFragment.newInstance(replyItem,from);
        }

        return fragment;
    }



    public static void launch(Activity activity, QuestionReplyList.ReplyItem replyItem, String from){
        Intent it = new Intent(activity, AnswerReplyListActivity.class);
        it.putExtra("question_reply_item", replyItem);
        it.putExtra("from", from);
        activity.startActivityForResult(it, 22);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        // This relies on onCreateFragment having already set fragment.
        it.putExtra("answer", fragment.replyItem);
        setResult(22, it);
        super.onBackPressed();
    }
}
