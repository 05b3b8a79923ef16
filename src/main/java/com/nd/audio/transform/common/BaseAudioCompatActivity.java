/*
 * Base activity for the audio screens that removes the window title and hides the action bar when
 * one exists.
 */
package com.nd.audio.transform.common;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nd.sdp.imapp.fix.Hack;

public class BaseAudioCompatActivity extends Activity {

    public BaseAudioCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is set, so subclasses call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
