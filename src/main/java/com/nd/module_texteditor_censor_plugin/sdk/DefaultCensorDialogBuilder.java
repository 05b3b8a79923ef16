/*
 * Builds a two-button standard dialog showing a censor reminder text, where continue runs the
 * given callback and then dismisses, and cancel only dismisses.
 */
package com.nd.module_texteditor_censor_plugin.sdk;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultCensorDialogBuilder {

    /**
     * The class is used only through its static factory.
     */
    private DefaultCensorDialogBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the built dialog without showing it, so the caller must show it. A null
     * runWhenContinue makes continue behave like cancel.
     */
    public static NDStandardDialog censorReplaceDialog(
            Context context,
            String remind,
            final Runnable runWhenContinue) {
        return new NDStandardDialogBuilder(context)
                .content(remind)
                .addButton(new NDDialogButtonConfig(R.string.modult_texteditor_censor_plugin_continue) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // The callback runs before dismiss, while the dialog is still on screen.
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton btn) {
                        if (runWhenContinue != null) {
                            runWhenContinue.run();
                        }
                        dialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(R.string.modult_texteditor_censor_plugin_cancel) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton btn) {
                        dialog.dismiss();
                    }
                })
                .build();
    }

}
