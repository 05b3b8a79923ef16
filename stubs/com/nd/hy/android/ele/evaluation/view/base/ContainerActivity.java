/*
 * Stand-in for the evaluation module's container page (com.nd.hy.android.ele.evaluation.view.base, absent from
 * the sources): opened with a page name and its arguments (target_id, custom_id, custom_type); the appraisal
 * screens themselves are absent, so the page only names what it was opened for.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ContainerActivity extends Activity {

    public static final String EXTRA_TAG = "menu_fragment_tag";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_TAG, tag.name());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_TAG) + " " + getIntent().getStringExtra("target_id"));
        setContentView(textView);
    }
}
