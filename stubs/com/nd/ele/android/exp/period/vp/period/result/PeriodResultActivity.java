// Stand-in for the periodic exam result page (its package holds no file of the sources; ExpPlatformHelper and
// PeriodHistoryListActivity open it): opens with the config it is handed and shows it.
package com.nd.ele.android.exp.period.vp.period.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PeriodResultActivity extends Activity {

    private static final String CONFIG = "config";

    public static void launch(Context context, PeriodResultConfig config) {
        Intent intent = new Intent(context, PeriodResultActivity.class);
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
