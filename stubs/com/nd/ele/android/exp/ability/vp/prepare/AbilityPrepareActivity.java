// Stand-in for the ability-test module's prepare page (the module is absent from the sources): a plain page
// opened with its AbilityPrepareConfig that shows which ability exam it was opened for.
package com.nd.ele.android.exp.ability.vp.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AbilityPrepareActivity extends Activity {

    private static final String EXTRA_CONFIG = "ability_prepare_config";

    public static void launch(Context context, AbilityPrepareConfig config) {
        Intent intent = new Intent(context, AbilityPrepareActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbilityPrepareConfig config = (AbilityPrepareConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        TextView textView = new TextView(this);
        textView.setText("ability_exam_id=" + (config == null ? null : config.getAbilityExamId()));
        setContentView(textView);
    }
}
