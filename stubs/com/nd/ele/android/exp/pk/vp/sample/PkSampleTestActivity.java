// Stand-in for the exam player's PK sample screen (its sample package is absent from the sources): a debug
// screen the sample menu (page sample_main_test) opens, that names what it samples.
package com.nd.ele.android.exp.pk.vp.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PkSampleTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("PK");
        setContentView(textView);
    }
}
