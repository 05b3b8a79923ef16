// Stand-in for the periodic exam prepare page (its package holds no file of the sources; ExpPlatformHelper opens
// it for exam_prepare): opens with the config it is handed and shows it.
package com.nd.ele.android.exp.period.vp.period.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PeriodPrepareActivity extends Activity {

    private static final String CONFIG = "config";

    public static void launch(Context context, PeriodPrepareConfig config) {
        Intent intent = new Intent(context, PeriodPrepareActivity.class);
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
