/*
 * Stand-in for the e-learning common widgets' callback (com.nd.hy.ele.common.widget.callback, absent from
 * the sources): told when a dialog fragment was dismissed.
 */
package com.nd.hy.ele.common.widget.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {

    void onDismiss(DialogInterface dialog);
}
