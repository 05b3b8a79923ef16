package com.nd.android.im.filecollection.ui.dialog;

import android.app.Dialog;

/**
 * Told when the user confirms a file-collection dialog (after the dialog has closed).
 */
public interface IDialogOkListener {

    void onOkClick(Dialog pDialog);
}
