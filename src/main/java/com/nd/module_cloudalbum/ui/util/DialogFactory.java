/*
 * Builds the app's standard popup dialogs. Here there is a single factory method for a reminder
 * that asks the user to confirm a multi-photo upload task. It returns a built but not shown
 * NDStandardDialog, so the caller must show it. Both buttons dismiss the dialog, and only confirm
 * runs the supplied callback.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class DialogFactory {

    private DialogFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static NDStandardDialog createPhotoTaskMultiUploadDialog(Context context, Runnable onConfirm) {
        return new NDStandardDialogBuilder(context)
                .titleRes(R.string.cloudalbum_remind)
                .contentRes(R.string.cloudalbum_remind_photo_task_upload)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        // The callback runs before dismiss, so it can still use the dialog state;
                        // a null callback just closes the dialog.
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                        dialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .build();
    }
}
