// Stand-in for the PK module's challenge result page (its package is absent from the sources): a plain page
// opened with a PK record id (and, after a hand-in, the user's latest answer time) that shows them.
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PkChallengeResultActivity extends Activity {

    private static final String EXTRA_PK_RECORD_ID = "pk_record_id";
    private static final String EXTRA_USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    public static void launch(Context context, String pkRecordId) {
        launch(context, pkRecordId, null);
    }

    public static void launch(Context context, String pkRecordId, String userLatestAnswerTime) {
        Intent intent = new Intent(context, PkChallengeResultActivity.class);
        intent.putExtra(EXTRA_PK_RECORD_ID, pkRecordId);
        intent.putExtra(EXTRA_USER_LATEST_ANSWER_TIME, userLatestAnswerTime);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("pk_record_id=" + getIntent().getStringExtra(EXTRA_PK_RECORD_ID)
                + "\nuser_latest_answer_time=" + getIntent().getStringExtra(EXTRA_USER_LATEST_ANSWER_TIME));
        setContentView(textView);
    }
}
