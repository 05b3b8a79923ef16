/*
 * Abstract Dialog base for the pickers that only passes the three standard Dialog constructors
 * through. Subclasses can therefore use the default theme, a given theme resource, or explicit
 * cancel settings.
 */
package com.nd.sdp.android.ele.addr.picker.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The dialog the pickers stand on.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(@NonNull Context context) {
        super(context);
    }

    public AbsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AbsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
