// Stand-in for the maker's loading-view library ProgressDialog: a dialog with a spinning progress indicator.
package com.nd.android.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {

    public enum Style {
        SPIN_INDETERMINATE
    }

    public ProgressDialog(Context context, Style style) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
