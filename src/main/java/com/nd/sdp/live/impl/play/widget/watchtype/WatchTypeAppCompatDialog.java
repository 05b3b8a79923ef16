package com.nd.sdp.live.impl.play.widget.watchtype;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The dialog of the bottom sheets of the play page (watch type, replay speed): full width, at the
 * bottom of the screen.
 */
public class WatchTypeAppCompatDialog extends AppCompatDialog {

    public WatchTypeAppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
