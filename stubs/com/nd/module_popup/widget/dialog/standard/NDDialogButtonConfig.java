// Stand-in for the popup module's dialog button settings (absent from the sources): a button's text and what its
// click does.
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

public abstract class NDDialogButtonConfig {

    private final int mTextResId;

    public NDDialogButtonConfig(int textResId) {
        mTextResId = textResId;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton btn);
}
