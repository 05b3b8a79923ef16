// Stand-in for the questionnaire result page (its package holds no file of the sources; ExpPlatformHelper opens
// it for questionnaire_result): opens with the config it is handed and shows it.
package com.nd.ele.android.exp.questionnaire.vp.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class QuestionnaireResultActivity extends Activity {

    private static final String CONFIG = "config";

    public static void launch(Context context, QuestionnaireResultConfig config) {
        Intent intent = new Intent(context, QuestionnaireResultActivity.class);
        intent.putExtra(CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(String.valueOf(getIntent().getSerializableExtra(CONFIG)));
        setContentView(textView);
    }
}
