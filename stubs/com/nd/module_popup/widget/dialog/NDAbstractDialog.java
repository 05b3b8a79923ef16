// Stand-in for the popup module's base dialog (com.nd.module_popup.widget.dialog, absent from the sources): the
// dialog a popup button's click is handed.
package com.nd.module_popup.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class NDAbstractDialog extends Dialog {

    public NDAbstractDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
