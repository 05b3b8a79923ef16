// Stand-in for the popup module's dialog button (absent from the sources): a button of a standard dialog.
package com.nd.module_popup.widget.dialog.button;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NDDialogButton extends TextView {

    public NDDialogButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }
}
