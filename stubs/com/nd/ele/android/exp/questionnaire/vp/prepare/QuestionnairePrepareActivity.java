// Stand-in for the questionnaire prepare page (its package holds no file of the sources; ExpPlatformHelper opens
// it for questionnaire_prepare): opens with the questionnaire id it is handed and shows it.
package com.nd.ele.android.exp.questionnaire.vp.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class QuestionnairePrepareActivity extends Activity {

    private static final String QUESTIONNAIRE_ID = "questionnaire_id";

    public static void launch(Context context, String questionnaireId) {
        Intent intent = new Intent(context, QuestionnairePrepareActivity.class);
        intent.putExtra(QUESTIONNAIRE_ID, questionnaireId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(QUESTIONNAIRE_ID + "=" + getIntent().getStringExtra(QUESTIONNAIRE_ID));
        setContentView(textView);
    }
}
