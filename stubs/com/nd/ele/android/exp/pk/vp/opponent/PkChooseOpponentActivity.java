// Stand-in for the PK module's choose-opponent page (its package is absent from the sources): a plain page
// opened with a PK id and the proposed rival that shows both.
package com.nd.ele.android.exp.pk.vp.opponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PkChooseOpponentActivity extends Activity {

    private static final String EXTRA_PK_ID = "pk_id";
    private static final String EXTRA_RIVAL_ID = "rival_id";

    public static void launch(Context context, String pkId, String rivalId) {
        Intent intent = new Intent(context, PkChooseOpponentActivity.class);
        intent.putExtra(EXTRA_PK_ID, pkId);
        intent.putExtra(EXTRA_RIVAL_ID, rivalId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("pk_id=" + getIntent().getStringExtra(EXTRA_PK_ID)
                + "\nrival_id=" + getIntent().getStringExtra(EXTRA_RIVAL_ID));
        setContentView(textView);
    }
}
