// Stand-in for the ability-test module's record page (the module is absent from the sources): a plain page
// that opens and names itself.
package com.nd.ele.android.exp.ability.vp.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AbilityRecordActivity extends Activity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AbilityRecordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("ability_record");
        setContentView(textView);
    }
}
