// Stand-in for the PK module's prepare page (its package is absent from the sources): a plain page opened
// with a PK id that shows which PK it was opened for.
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PkPrepareActivity extends Activity {

    private static final String EXTRA_PK_ID = "pk_id";

    public static void launch(Context context, String pkId) {
        Intent intent = new Intent(context, PkPrepareActivity.class);
        intent.putExtra(EXTRA_PK_ID, pkId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("pk_id=" + getIntent().getStringExtra(EXTRA_PK_ID));
        setContentView(textView);
    }
}
