// Stand-in for the ability-test module's result page (the module is absent from the sources): a plain page
// opened with its AbilityResultConfig that shows the session and latest answer time it was opened for.
package com.nd.ele.android.exp.ability.vp.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AbilityResultActivity extends Activity {

    private static final String EXTRA_CONFIG = "ability_result_config";

    public static void launch(Context context, AbilityResultConfig config) {
        Intent intent = new Intent(context, AbilityResultActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbilityResultConfig config = (AbilityResultConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        TextView textView = new TextView(this);
        if (config != null) {
            textView.setText("session_id=" + config.getSessionId()
                    + "\nuser_latest_answer_time=" + config.getUserLatestAnswerTime());
        }
        setContentView(textView);
    }
}
