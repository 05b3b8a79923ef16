package com.nd.ele.android.exp.container.vp.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The evaluation containers' sample screen (debug), opened from the container sample screen: names what it samples.
 */
public class EvaSampleTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("evaluation");
        setContentView(textView);
    }
}
